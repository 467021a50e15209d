/*
 * Renders a one-line notice that a red packet or a transfer was received. onBind uses the transfer
 * wording with the icon hidden, or the packet wording with the icon shown. The isSender flag from
 * the constructor chooses between a fixed first-person sentence and msg.content followed by the
 * keyword.
 */
package com.zalmetix.wxchat.adapter.holders;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.MsgType;

/**
 * 红包
 */

public class PacketEventViewHolder extends BaseMessageViewHolder {
    @BindView(R.id.event_msg)
    TextView event_msg;

    @BindView(R.id.icon)
    ImageView icon;

    private boolean isSender;


    public PacketEventViewHolder(View itemView, boolean isSender) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.isSender = isSender;
    }

    @Override
    public void onBind(Msg msg) {
        String s = null;
        if(MsgType.isTransferEvent(msg.type)){
            icon.setVisibility(View.GONE);
            s = isSender?("你接收了一个<font color='#14C8A1'>转账</font>"):(msg.content+"<font color='#14C8A1'>转账</font>");

        }else{
            icon.setVisibility(View.VISIBLE);
            s = isSender?("你领取了一个<font color='#FB3D36'>红包</font>"):(msg.content+"<font color='#FB3D36'>红包</font>");

        }
        // Html.fromHtml turns the font tags into colored spans; for example, a non-sender row with
        // content "X" shows "X" followed by the colored keyword.
        event_msg.setText(Html.fromHtml(s));
    }


}
