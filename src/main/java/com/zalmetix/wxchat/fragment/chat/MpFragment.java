/*
 * Shares a contact card. The screen lists one-to-one friends taken from the latest message of each
 * conversation, and typing scrolls to a matching nickname. Tapping a row opens a confirm dialog
 * with an optional note. Confirming sends a card message, then the note as text if one was
 * written, to the friend or room given to the constructor, and closes the screen.
 */
package com.zalmetix.wxchat.fragment.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.adapter.LastContactListAdapter;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.MsgType;
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.model.view.LastMsg;
import com.zalmetix.wxchat.websocket.SocketHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MpFragment extends BaseFragment {
    @BindView(R.id.search_input)
    EditText search_input;
    @BindView(R.id.list_view)
    ListView list_view;
    LastContactListAdapter adapter;
    private Friend friend;
    private Room room;

    /**
     * friend and room name the recipient of the card and are passed unchanged to the socket
     * helper.
     */
    public MpFragment(Friend friend, Room room) {
        this.friend = friend;
        this.room = room;
    }

    @Override
    protected View onCreateView() {
        View layout = View.inflate(getActivity(), R.layout.fragment_mp_fx, null);
        ButterKnife.bind(this, layout);
        setViewData();
        return layout;
    }

    public void setViewData() {
        adapter = new LastContactListAdapter(getContext(), new LastContactListAdapter.OnClickListener() {
            @Override
            public void onClick(LastMsg msg) {
                showDialog(msg);
            }
        });
        list_view.setAdapter(adapter);
        // Rows are built once when the view is created; searching only moves the list and never
        // filters it.
        adapter.addAllData(getData());

    }

    public List<LastMsg> getData() {
        List<LastMsg> list = new ArrayList<>();
        // Takes the highest messageId per conversation key as that conversation's latest message,
        // then orders those messages newest first by timestamp.
        List<Msg> query = Content.liteOrm.query(new QueryBuilder(Msg.class).where("messageId in (select max(messageId) from msg group by un) order by timestamp desc"));
        for (Msg msg : query) {
            LastMsg lastMsg = new LastMsg();
            // Room conversations and peers with no stored Friend row are skipped, so only
            // one-to-one friends can be shared.
            if (MsgType.isRoom(msg.type)) {
                continue;
            }
            // The peer is whichever side is not the signed-in user.
            int fr = msg.from == Content.user.id ? msg.to : msg.from;
            Friend friend = Content.liteOrm.queryById(fr, Friend.class);
            if (friend == null) {
                continue;
            }
            lastMsg.avatar = friend.avatarUrl;
            lastMsg.nickname = friend.nickname;
            lastMsg.chat_id = friend.chat_id;
            lastMsg.from = msg.from;
            lastMsg.to = msg.to;
            lastMsg.is_pinbi = 0;
            lastMsg.last_msg = msg.getMsgString();
            lastMsg.send_type = 1;
            lastMsg.not_read_num = 0;
            // timestamp is in seconds and Date takes milliseconds, so 1700 becomes 1700000.
            lastMsg.timestamp = new Date(msg.timestamp * 1000l);
            lastMsg.type = msg.type;
            list.add(lastMsg);
        }
        return list;
    }

    @OnTextChanged(R.id.search_input)
    public void search_input(CharSequence s) {
        //在这里实现搜索操作
        if (s.length() <= 0) return;
        // An empty query returns early and leaves the list where it is.
        List<LastMsg> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            LastMsg lastMsg = list.get(i);
            if (lastMsg.nickname.contains(s)) {
                // Every match calls setSelection, so with several matches the list ends on the
                // last one. Matching is a case-sensitive substring test on the nickname.
                list_view.setSelection(i);
            }
        }
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        popBackStack();
    }

    private void showDialog(LastMsg msg) {
        QMUIDialog qmuiDialog = new QMUIDialog(getContext());
        qmuiDialog.setContentView(R.layout.layout_fx_mp_tip);
        Glide.with(getContext()).load(msg.avatar).placeholder(R.mipmap.mrtx).into((QMUIRadiusImageView) qmuiDialog.findViewById(R.id.avatar));
        TextView name = qmuiDialog.findViewById(R.id.name);
        TextView mp_name = qmuiDialog.findViewById(R.id.mp_name);
        EditText mark = qmuiDialog.findViewById(R.id.mark);
        if (friend != null) {
            name.setText(friend.nickname);
        }
        // If both friend and room are set, the room name wins because it is written second.
        if (room != null) {
            name.setText(room.room_name);
        }
        mp_name.setText(String.format("【联系名片】%s", msg.nickname));
        qmuiDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qmuiDialog.dismiss();
            }
        });
        qmuiDialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The note is read when confirm is tapped, so edits up to that moment are sent.
                String note = mark.getText().toString();
                toChat(msg, note);
                qmuiDialog.dismiss();
            }
        });
        qmuiDialog.show();
    }

    private void toChat(LastMsg msg, String note) {
        SocketHelper.sendCardMsg(friend, room, msg.chat_id, msg.avatar, msg.nickname);
        // The card is always sent first; an empty note sends the card alone.
        if (note.length() != 0) {
            SocketHelper.sendTextMsg(friend, room, note);
        }
        popBackStack();
    }
}
