/*
 * Wraps a full-size Dialog showing an animated loading GIF; it is built once in the constructor,
 * so show and close can repeat on the same instance, and getDialog exposes it to callers.
 */
package com.zalmetix.wxchat.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalmetix.wxchat.R;

import pl.droidsonroids.gif.GifImageView;

public class LoadingDialog {



    Dialog mLoadingDialog;

    public LoadingDialog(Context context) {

        // Inflated without a parent because setContentView supplies the layout params below.
        View view = LayoutInflater.from(context).inflate(R.layout.loading, null);
        GifImageView gifImageView = view.findViewById(R.id.ld);
        gifImageView.setImageResource(R.drawable.loading);


        // 创建自定义样式dialog
        mLoadingDialog = new Dialog(context, R.style.loading);
        // Back presses and outside touches won't dismiss it, so close() is the only way to hide
        // it.
        mLoadingDialog.setCancelable(false);
        // 设置布局
        mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
    }

    public void show() {
        mLoadingDialog.show();
    }

    public void close() {
        if (mLoadingDialog != null) {
            // The dialog is kept, so the same LoadingDialog can be shown again.
            mLoadingDialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return mLoadingDialog;
    }

}
