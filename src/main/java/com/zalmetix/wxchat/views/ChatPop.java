/*
 * A popup menu for one chat message, offering copy, delete, recall and forward. The constructor
 * stores the message, its list adapter and the friend or room, sets top, horizontally centred
 * gravity and a transparent background, then initView hides the actions that do not apply to this
 * message. A tap on any item runs its action through onClick and then closes the popup.
 */
package com.zalmetix.wxchat.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.adapter.MsgListAdapter;
import com.zalmetix.wxchat.fragment.chat.ZfMsgFragment;
import com.zalmetix.wxchat.fragment.home.HomeIndexController;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.MsgType;
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.websocket.SocketHelper;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class ChatPop extends BasePopupWindow implements View.OnClickListener {
    private TextView copyView, deleteView, recallView, forwardView;

    private Msg msg;
    private MsgListAdapter adapter;

    private Friend friend;
    private Room room;

    /**
     * 必须实现的有参构造
     *
     * @param context 使用PopupWindow的Dialog或Activity
     */
    public ChatPop(Context context, Friend f, Room r, Msg m, MsgListAdapter adp) {
        super(context);

        msg = m;
        adapter = adp;

        friend = f;
        room = r;

        setPopupGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        // Alpha is zero, so only the inflated layout is visible.
        setBackgroundColor(Color.parseColor("#00000000"));

        // initView reads msg, so the fields must be set first.
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.layout_chat_pop);
    }


    /**
     * 初始化view
     */
    public void initView() {
        View view = getContentView();

        copyView = view.findViewById(R.id.fz);
        copyView.setOnClickListener(this);

        deleteView = view.findViewById(R.id.sc);
        deleteView.setOnClickListener(this);

        recallView = view.findViewById(R.id.ch);
        recallView.setOnClickListener(this);

        forwardView = view.findViewById(R.id.zf);
        forwardView.setOnClickListener(this);

        // now is in seconds, the same scale msg.timestamp is compared on; recall shows only for
        // the user's own message under 120 s old, e.g. a timestamp of 1000 shows it at 1100 but
        // not at 1120.
        long now = new Date().getTime() / 1000;
        if (msg.from == Content.user.id && now - msg.timestamp < 120) {
            recallView.setVisibility(View.VISIBLE);
        } else {
            recallView.setVisibility(View.GONE);
        }

        // Copy stays only for text and for types that none of these checks match; transfers and
        // packets also lose recall and forward, while delete is always offered.
        if (!MsgType.isText(msg.type)) {
            //不是文本
            if (MsgType.isCard(msg.type)) {
                copyView.setVisibility(View.GONE);

            } else if (MsgType.isImage(msg.type)) {
                copyView.setVisibility(View.GONE);

            } else if (MsgType.isVoice(msg.type)) {
                copyView.setVisibility(View.GONE);

            } else if (MsgType.isTransfer(msg.type) || MsgType.isPacket(msg.type)) {
                copyView.setVisibility(View.GONE);
                recallView.setVisibility(View.GONE);
                forwardView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fz:
                fz();
                break;

            case R.id.sc:
                sc();
                break;

            case R.id.ch:
                ch();
                break;

            case R.id.zf:
                zf();
                break;
        }

        // Runs after every tap, even for an id not listed.
        dismiss();
    }

    /**
     * 复制
     */
    public void fz() {
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("Label", msg.content));
        Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 删除
     */
    public void sc() {
        // The message is removed from the local database and from the list, then a sticky event
        // lets the home index refresh even if its subscriber registers later.
        Content.liteOrm.delete(msg);
        adapter.delete(msg);
        EventBus.getDefault().postSticky(new HomeIndexController.IndexNewMsgEvent());
    }

    /**
     * 撤回
     */
    public void ch() {
        // Only the recall event is sent here; this method does not change the list itself.
        SocketHelper.sendBackEvent(friend, room, msg);
        EventBus.getDefault().postSticky(new HomeIndexController.IndexNewMsgEvent());
    }

    /**
     * 转发
     */
    public void zf() {
        ((HomeActivity) getContext()).startFragment(new ZfMsgFragment(msg));
    }
}
