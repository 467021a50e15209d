/*
 * Draws a money-transfer message in a list row. It shows the avatar, the nickname for room
 * messages, the send-status icon, the amount and a pending-or-received label. It then routes row
 * taps and long presses to inherited listeners. Every field is reset on each bind because the
 * holder is recycled across messages.
 */
package com.zalmetix.wxchat.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.MsgType;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class TransferViewHolder extends BaseMessageViewHolder {
    @BindView(R.id.avatar)
    QMUIRadiusImageView avatar;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.zz_status)
    TextView zz_status;
    @BindView(R.id.msg_ly)
    LinearLayout msg_ly;
    @BindView(R.id.msg_ly2)
    ConstraintLayout msg_ly2;
    @BindView(R.id.send_type)
    ImageView send_type;
    @BindView(R.id.nick_name)
    TextView nick_name;
    /**
     * Stored from the constructor; onBind does not read it.
     */
    private boolean isSender = true;

    public TransferViewHolder(View rootView, boolean isSender) {
        super(rootView);
        ButterKnife.bind(this, rootView);
        this.isSender = isSender;

    }

    @Override
    public void onBind(Msg msg) {
        Glide.with(mContext).load(msg.avatar).placeholder(R.mipmap.mrtx).into(avatar);
        avatar.setOnClickListener(v->{
            mAvatarClickListener.onAvatarClick(msg);
        });
        if(MsgType.isRoom(msg.type)){
            nick_name.setVisibility(View.VISIBLE);
            nick_name.setText(msg.nick);
        }else {
            nick_name.setVisibility(View.GONE);
        }
        if(msg.send_type==1){
            send_type.setVisibility(View.VISIBLE);
        }else {
            send_type.setVisibility(View.GONE);
        }

        // The value is turned into a Float and formatted to two decimals, so a value of 12.5 shows
        // as ￥12.50.
        money.setText("￥"+String.format("%.2f",Float.valueOf(msg.value)));
        // Statuses 1 and 3 both count as pending; every other value, including 0 and 2, falls to
        // the received branch.
        if(msg.transferStatus==1||msg.transferStatus==3){
            //待收款
            msg_ly2.setSelected(false);
            zz_status.setText("转账-待收款");
        }else {
            //已经领取
            msg_ly2.setSelected(true);
            zz_status.setText("已收款");
        }

        // The click and long-click handlers sit on msg_ly, not on msg_ly2, which only carries the
        // selected state.
        msg_ly.setOnClickListener(v->{
            mMsgClickListener.onMessageClick(msg);
        });

        msg_ly.setOnLongClickListener(v->{
            mMsgLongClickListener.onMessageLongClick(v,msg);
            return true;
        });
    }
}
