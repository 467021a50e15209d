/*
 * Shares a contact card with a recent conversation: it lists the latest message of each
 * conversation from the local database and lets the user jump to one by nickname. Tapping a row
 * shows a confirm dialog. Confirming sends the card held in cardId, cardAvatar and cardNick, plus
 * an optional note, to that friend or room through SocketHelper, then opens the chat in place of
 * this screen.
 */
package com.zalmetix.wxchat.fragment.my;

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
import com.zalmetix.wxchat.fragment.chat.ChatFragment;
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

public class MpFxFragment extends BaseFragment {
    @BindView(R.id.list_view)
    ListView list_view;

    LastContactListAdapter adapter;

    /**
     * Card to send, supplied by the constructor and read only in showDialog and toChat.
     */
    String cardId;
    String cardAvatar;
    String cardNick;

    public MpFxFragment(String cardId, String cardAvatar, String cardNick) {
        this.cardId = cardId;
        this.cardAvatar = cardAvatar;
        this.cardNick = cardNick;
    }


    @BindView(R.id.search_input)
    EditText search_input;

    @Override
    protected View onCreateView() {
        View root = View.inflate(getActivity(), R.layout.fragment_mp_fx, null);
        ButterKnife.bind(this, root);
        setViewData();
        return root;
    }


    public void setViewData() {
        // Tapping a row opens the confirm dialog for that row's LastMsg rather than going straight
        // to a chat.
        adapter = new LastContactListAdapter(getContext(), new LastContactListAdapter.OnClickListener() {
            @Override
            public void onClick(LastMsg lastMsg) {
                showDialog(lastMsg);
            }
        });
        list_view.setAdapter(adapter);

        List<LastMsg> msgList = getData();
        adapter.addAllData(msgList);
    }

    public List<LastMsg> getData() {
        List<LastMsg> result = new ArrayList<>();
        // For each value of un, picks the row with the largest messageId, then orders those rows
        // newest timestamp first, so each conversation appears once with its latest message.
        String sql = "messageId in (select max(messageId) from msg group by un) order by timestamp desc";
        ArrayList<Msg> msgList = Content.liteOrm.query(new QueryBuilder<Msg>(Msg.class).where(sql));
        for (Msg msg : msgList) {

            LastMsg lastMsg = new LastMsg();

            // Room messages take their name and avatar from the Room whose id is msg.to; a message
            // whose room is not stored locally is left out of the list.
            if (MsgType.isRoom(msg.type)) {
                Room room = Content.liteOrm.queryById(msg.to, Room.class);
                if (room == null) {
                    continue;
                }
                lastMsg.avatar = room.room_avatar;
                lastMsg.nickname = room.room_name;
            } else {
                // The other party is whichever end is not the current user: from 7 to 3 with user
                // id 7 gives 3, and from 3 to 7 also gives 3.
                int id = msg.from == Content.user.id ? msg.to : msg.from;
                Friend friend = Content.liteOrm.queryById(id, Friend.class);
                if (friend == null) {
                    continue;
                }
                lastMsg.avatar = friend.avatarUrl;
                lastMsg.nickname = friend.nickname;
            }


            lastMsg.from = msg.from;
            lastMsg.to = msg.to;
            lastMsg.is_pinbi = 0;
            lastMsg.last_msg = msg.getMsgString();

            lastMsg.send_type = 1;
            lastMsg.not_read_num = 0;
            // msg.timestamp is in seconds and Date expects milliseconds, so 1000 becomes 1000000;
            // multiplying by a long literal keeps the product in long arithmetic.
            lastMsg.timestamp = new Date(msg.timestamp * 1000L);
            lastMsg.type = msg.type;

            result.add(lastMsg);
        }


        return result;
    }


    @OnTextChanged(R.id.search_input)
    public void search_input(CharSequence s) {
        // Empty text leaves the list where it is.
        if (s.length() <= 0) {
            return;
        }
        List<LastMsg> data = adapter.getData();
        // Every match calls setSelection, so the list ends up on the last row whose nickname
        // contains the text, not the first.
        for (int i = 0; i < data.size(); i++) {
            LastMsg lastMsg = data.get(i);
            if (lastMsg.nickname.contains(s)) {
                list_view.setSelection(i);
            }

        }
    }


    @OnClick(R.id.cancel)
    public void cancel() {
        popBackStack();
    }

    private void showDialog(LastMsg lastMsg) {
        final QMUIDialog qmuiDialog = new QMUIDialog(getContext());

        qmuiDialog.setContentView(R.layout.layout_fx_mp_tip);


        // The avatar view is cast to QMUIRadiusImageView, so the dialog layout must use that type
        // under the avatar id; the placeholder shows until Glide loads the image.
        Glide.with(getContext()).load(lastMsg.avatar).placeholder(R.mipmap.mrtx).into((QMUIRadiusImageView) qmuiDialog.findViewById(R.id.avatar));

        TextView name = qmuiDialog.findViewById(R.id.name);
        TextView mp_name = qmuiDialog.findViewById(R.id.mp_name);
        EditText mark = qmuiDialog.findViewById(R.id.mark);

        name.setText(lastMsg.nickname);
        mp_name.setText(String.format("【联系名片】%s", cardNick));

        qmuiDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qmuiDialog.dismiss();
            }
        });

        qmuiDialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The note is read at the moment confirm is tapped, so it holds whatever was typed
                // by then.
                String markStr = mark.getText().toString();
                toChat(lastMsg, markStr);
                qmuiDialog.dismiss();
            }
        });


        qmuiDialog.show();


    }

    private void toChat(LastMsg lastMsg, String markStr) {
        if (MsgType.isRoom(lastMsg.type)) {
            Room room = Content.liteOrm.queryById(lastMsg.to, Room.class);
            // The card is sent first and the note second, and an empty note sends nothing extra;
            // the chat then replaces this screen.
            SocketHelper.sendCardMsg(null, room, cardId, cardAvatar, cardNick);
            if (markStr.length() != 0) {
                SocketHelper.sendTextMsg(null, room, markStr);
            }
            startFragmentAndDestroyCurrent(new ChatFragment(lastMsg.to, true));
        } else {
            // Same other-party rule as getData, applied to the stored from and to.
            int toId = Content.user.id == lastMsg.from ? lastMsg.to : lastMsg.from;
            Friend friend = Content.liteOrm.queryById(toId, Friend.class);
            SocketHelper.sendCardMsg(friend, null, cardId, cardAvatar, cardNick);
            if (markStr.length() != 0) {
                SocketHelper.sendTextMsg(friend, null, markStr);
            }
            startFragmentAndDestroyCurrent(new ChatFragment(toId, false));
        }
    }
}
