/*
 * Renders a red-packet message and handles claiming it. onBind shows the sender, the packet's
 * remark, and a claimed or unclaimed state taken from packetStatus. A click goes to onClickDeal,
 * which opens either the claim dialog or the RedPacketStatusFragment details screen, depending on
 * isSender, packetStatus and type. The dialog's open button calls toAccpetPacket, which passes the
 * token and packet id to KK.Post. On the response it dismisses the dialog, may notify a
 * single-chat friend through SocketHelper, then opens the details. mContext must be a
 * HomeActivity, since both paths cast it.
 */
package com.zalmetix.wxchat.adapter.holders;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.fragment.packet.RedPacketStatusFragment;
import com.zalmetix.wxchat.log.CLog;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.MsgType;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.zalmetix.wxchat.utils.ECache;
import com.zalmetix.wxchat.websocket.SocketHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 红包
 */

public class PacketViewHolder extends BaseMessageViewHolder {
    @BindView(R.id.avatar)
    QMUIRadiusImageView avatar;
    @BindView(R.id.nick_name)
    TextView nick_name;
    @BindView(R.id.msg_ly2)
    ConstraintLayout msg_ly2;
    @BindView(R.id.mark)
    TextView mark;
    @BindView(R.id.hb_status)
    TextView hb_status;
    @BindView(R.id.send_type)
    ImageView send_type;
    @BindView(R.id.msg_ly)
    LinearLayout msg_ly;


    /**
     * Decides both the click routing in onClickDeal and whether anything happens after a
     * successful claim.
     */
    private boolean isSender = true;


    public PacketViewHolder(View itemView, boolean isSender) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.isSender = isSender;
    }

    @Override
    public void onBind(Msg msg) {
        Glide.with(mContext).load(msg.avatar).placeholder(R.mipmap.mrtx).into(avatar);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAvatarClickListener.onAvatarClick(msg);
            }
        });
        if(MsgType.isRoom(msg.type)){
            nick_name.setVisibility(View.VISIBLE);
            nick_name.setText(msg.nick);
        }else{
            nick_name.setVisibility(View.GONE);
        }

        if(msg.send_type==1){
            send_type.setVisibility(View.VISIBLE);
        }else{
            send_type.setVisibility(View.GONE);
        }


        mark.setText(msg.content);
        // Statuses 0, 1 and 3 count as unclaimed; any other value, for example 2, shows the
        // claimed label with msg_ly2 selected.
        if(msg.packetStatus==1||msg.packetStatus==3||msg.packetStatus==0){
            msg_ly2.setSelected(false);
            hb_status.setText("未领取");
        }else{
            msg_ly2.setSelected(true);
            hb_status.setText("已领取");
        }


        // Unlike the other holders, a click on the body is routed to onClickDeal instead of
        // mMsgClickListener.
        msg_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDeal(msg);
            }
        });


        msg_ly.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mMsgLongClickListener.onMessageLongClick(v, msg);
                return true;
            }
        });
    }


    public void onClickDeal(Msg msg) {
        // Example: isSender false with packetStatus 1 opens the dialog, and isSender false with
        // status 3 goes straight to the details; for isSender true, only status 1 on a packetgroup
        // message opens the dialog.
        if (!isSender && (msg.packetStatus == 1||msg.packetStatus == 0)) {
            open(msg);
        } else if (!isSender) {
            //查看红包详情
            ((HomeActivity) mContext).startFragment(new RedPacketStatusFragment(msg,isSender));
        } else {
            //isSender
            if(msg.packetStatus == 1&&msg.type==MsgType.packetgroup.type){
                //可以领取
                open(msg);
            }else{
                //查看红包详情
                ((HomeActivity) mContext).startFragment(new RedPacketStatusFragment(msg,isSender));
            }
        }
    }

    private void open(Msg msg) {

        final QMUIDialog dialog = new QMUIDialog(mContext);

        // Inflating with a null root means the layout's root layout params are ignored, and the
        // dialog provides the container.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_hb_pop_view, null);
        QMUIRadiusImageView avatar = inflate.findViewById(R.id.avatar);
        TextView name = inflate.findViewById(R.id.name);
        TextView mark = inflate.findViewById(R.id.mark);

        Glide.with(mContext).load(msg.avatar).placeholder(R.mipmap.mrtx).into(avatar);
        name.setText(msg.nick);
        // Concatenating with "" turns a null content into the text "null".
        mark.setText("" + msg.content);
        inflate.findViewById(R.id.open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is passed along so the response callback can dismiss it.
                toAccpetPacket(msg, dialog);
            }
        });


        dialog.setContentView(inflate);

        dialog.show();


    }

    private void toAccpetPacket(Msg msg, Dialog dialog) {
        Map<String,String> map = new HashMap<>();
        // The token is read from ECache under the key "token", and packet_id is moneyId turned
        // into a string.
        map.put("token",ECache.get(mContext).getAsString("token"));
        map.put("packet_id",""+msg.moneyId);
        KK.Post(Repo.receivePacket, map, new DefaultCallBack<String>(mContext) {
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                // The dialog is dismissed before the code is checked, so it closes for every
                // response code.
                dialog.dismiss();
                // Code -1 shows a long toast and stops without opening the details.
                if(response.code()==-1){
                    Toast.makeText(mContext,"未完成实名认证，无法领取红包",Toast.LENGTH_LONG).show();
                    return;
                }
                // Code 0 means success; any other code besides -1 skips this block and still opens
                // the details below.
                if(response.code()==0){
                    CLog.e("-----------r0--");
                    // On success for an isSender row nothing follows: no event is sent and no
                    // details screen opens.
                    if(isSender)
                        return;
                    CLog.e("-----------r1--");
                    // Only non-room claims send the event; the friend is found by msg.from through
                    // Content.liteOrm and passed with moneyId to SocketHelper.sendPacketEventMsg.
                    if(!MsgType.isRoom(msg.type)){//单聊发送领取红包事件
                        Friend friend = Content.liteOrm.queryById(msg.from,Friend.class);
                        SocketHelper.sendPacketEventMsg(friend,null,false,msg.moneyId);
                    }
                }
                //查看红包详情
                ((HomeActivity) mContext).startFragment(new RedPacketStatusFragment(msg,isSender));
            }
        });
    }



}
