/*
 * Shows a system event message as plain text: the constructor binds event_msg through ButterKnife,
 * and onBind copies msg.content into it without reading any other Msg field.
 */
package com.zalmetix.wxchat.adapter.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.model.Msg;

/**
 * 事件
 */

public class EventViewHolder extends BaseMessageViewHolder {
    @BindView(R.id.event_msg)
    TextView event_msg;


    public EventViewHolder(View itemView, boolean isSender) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(Msg msg) {
        event_msg.setText(msg.content);
    }




}
