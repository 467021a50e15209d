/*
 * Renders a contact-card chat message into a recycled row. The constructor fills the @BindView
 * fields through ButterKnife.bind, and onBind then reads them. onBind loads the sender avatar and
 * the card avatar with Glide, shows the nickname only for room messages and toggles the send_type
 * indicator. Clicks on the avatar, clicks on the card body and long presses on the body are passed
 * with the bound Msg to listeners inherited from BaseMessageViewHolder.
 */
package com.zalmetix.wxchat.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.MsgType;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class CardViewHolder extends BaseMessageViewHolder {
    @BindView(R.id.avatar)
    QMUIRadiusImageView avatar;
    @BindView(R.id.nick_name)
    TextView nick_name;
    @BindView(R.id.msg_ly)
    LinearLayout msg_ly;
    @BindView(R.id.send_type)
    ImageView send_type;
    @BindView(R.id.ic_card_avatar)
    QMUIRadiusImageView ic_card_avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.code)
    TextView code;


    private boolean isSender = true;


    public CardViewHolder(View itemView, boolean isSender) {
        super(itemView);
        // ButterKnife.bind creates CardViewHolder_ViewBinding, which looks up every @BindView
        // field by id, so it must finish before the first onBind.
        ButterKnife.bind(this, itemView);
        this.isSender = isSender;
    }

    @Override
    public void onBind(Msg msg) {
        Glide.with(mContext).load(msg.avatar).placeholder(R.mipmap.mrtx).into(avatar);
        // A new listener is set on every bind so that a recycled row reports the message it shows
        // now, not an earlier one.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAvatarClickListener.onAvatarClick(msg);
            }
        });
        if (MsgType.isRoom(msg.type)) {
            nick_name.setVisibility(View.VISIBLE);
            nick_name.setText(msg.nick);
        } else {
            // The else branches reset visibility because a recycled row may still hold the state
            // of the previous message.
            nick_name.setVisibility(View.GONE);
        }

        if (msg.send_type == 1) {
            send_type.setVisibility(View.VISIBLE);
        } else {
            send_type.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(msg.cardAvatar).placeholder(R.mipmap.mrtx).into(ic_card_avatar);
        name.setText(msg.cardNick);
        // The label is a fixed prefix joined to cardId; a null cardId prints as "null".
        code.setText("友咖号:" + msg.cardId);

        msg_ly.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mMsgLongClickListener.onMessageLongClick(v, msg);
                // Returning true consumes the long press, so the click listener below does not
                // also fire.
                return true;
            }
        });

        msg_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMsgClickListener.onMessageClick(msg);
            }
        });
    }





}
