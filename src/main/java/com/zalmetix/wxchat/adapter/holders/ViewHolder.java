/*
 * Generic RecyclerView holder whose subclasses fill their views from one DATA item.
 */
package com.zalmetix.wxchat.adapter.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewHolder<DATA> extends RecyclerView.ViewHolder {

    public ViewHolder(View rootView) {
        super(rootView);
    }

    public abstract void onBind(DATA data);
}
