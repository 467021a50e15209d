/*
 * Draws one text chat message into a list row. It loads the sender's avatar, shows the nickname
 * only for room messages, sets the message text and shows or hides a send-status icon. Avatar taps
 * and long presses on the text go to listeners inherited from BaseMessageViewHolder, which also
 * supplies mContext.
 */
package com.zalmetix.wxchat.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.MsgType;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.vanniktech.emoji.EmojiTextView;

public class TextViewHolder extends BaseMessageViewHolder {
    @BindView(R.id.avatar)
    QMUIRadiusImageView avatar;
    @BindView(R.id.msg)
    EmojiTextView t_msg;
    @BindView(R.id.send_type)
    ImageView send_type;
    @BindView(R.id.nick_name)
    TextView nick_name;
    public TextViewHolder(View rootView, boolean isSender) {
        super(rootView);
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void onBind(Msg msg) {
        Glide.with(mContext).load(msg.avatar).placeholder(R.mipmap.mrtx).into(avatar);
        avatar.setOnClickListener(v->{
            mAvatarClickListener.onAvatarClick(msg);
        });
        // Both branches set visibility because holders are recycled: a row reused from a room
        // message would otherwise keep showing an old nickname. GONE also removes the view's
        // space.
        if(MsgType.isRoom(msg.type)){
            nick_name.setVisibility(View.VISIBLE);
            nick_name.setText(msg.nick);
        }else {
            nick_name.setVisibility(View.GONE);
        }
        t_msg.setText(msg.content);
        // Only the value 1 shows the status icon; 0, 2 or any other value hides it.
        if(msg.send_type==1){
            send_type.setVisibility(View.VISIBLE);
        }else {
            send_type.setVisibility(View.GONE);
        }
        t_msg.setOnLongClickListener(v->{
            mMsgLongClickListener.onMessageLongClick(v,msg);
            // Returning true consumes the long press, so no plain click fires after it.
            return true;
        });

    }
}
