/*
 * Lets the user pick a recent conversation to forward a message to. getData reads the newest
 * stored Msg for each conversation from the local LiteOrm database, newest first, and turns each
 * into a LastMsg carrying the room's or friend's name and avatar; rows whose room or friend is no
 * longer stored are skipped. The list feeds LastContactListAdapter. A tap calls zf, which sends
 * the message held since construction to that room or friend through SocketHelper and closes the
 * page. Typing in the search box only scrolls the list to a match and does not filter it.
 */
package com.zalmetix.wxchat.fragment.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZfMsgFragment extends BaseFragment {

    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.search_input)
    EditText search_input;
    LastContactListAdapter adapter;

    /**
     * The message being forwarded; it is sent unchanged to whichever conversation is tapped.
     */
    private Msg msg;

    public ZfMsgFragment(Msg msg) {
        this.msg = msg;
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_mp_fx, null);
        ButterKnife.bind(this,view);
        setViewData();
        return view;
    }

    public void setViewData(){
        adapter = new LastContactListAdapter(getContext(), new LastContactListAdapter.OnClickListener() {
            @Override
            public void onClick(LastMsg lastMsg) {
                zf(lastMsg);
            }
        });
        list_view.setAdapter(adapter);

        adapter.addAllData(getData());
    }

    public List<LastMsg> getData(){
        List<LastMsg> list = new ArrayList<>();

        // The subquery keeps, for each un value, only the row with the highest messageId, and
        // those rows are then ordered by timestamp, newest first; e.g. three messages in one
        // conversation yield a single entry.
        List<Msg> msgList = Content.liteOrm.query(new QueryBuilder(Msg.class).where("messageId in (select max(messageId) from msg group by un) order by timestamp desc"));
        for (Msg msg : msgList){
            LastMsg lastMsg = new LastMsg();
            // Room messages are keyed by msg.to, while direct messages use whichever side is not
            // the current user.
            if (MsgType.isRoom(msg.type)){
                //群聊
                Room room = Content.liteOrm.queryById(msg.to, Room.class);
                if (room == null)
                    continue;
                lastMsg.isRoom = true;
                lastMsg.avatar = room.room_avatar;
                lastMsg.nickname  = room.room_name;

            }else{
                //对单聊
                int id = msg.from == Content.user.id ? msg.to : msg.from;
                Friend friend = Content.liteOrm.queryById(id,Friend.class);
                if (friend == null)
                    continue;
                lastMsg.isRoom = false;
                lastMsg.avatar  = friend.avatarUrl;
                lastMsg.nickname  = friend.nickname;
            }


            lastMsg.from  = msg.from;
            lastMsg.to  = msg.to;
            // These are fixed values: the picker shows no blocked flag and no unread count, and
            // send_type is always 1.
            lastMsg.is_pinbi  = 0;
            lastMsg.last_msg  = msg.getMsgString();
            lastMsg.send_type  = 1;
            lastMsg.not_read_num  = 0;
            // msg.timestamp is in seconds; multiplying by 1000L makes the product a long, so it
            // cannot overflow int before the Date is built.
            lastMsg.timestamp  = new Date(msg.timestamp*1000L);
            lastMsg.type  = msg.type;


            list.add(lastMsg);
        }

        return list;

    }

    @OnTextChanged(R.id.search_input)
    public void search_input(CharSequence s){
        // Clearing the box returns early and leaves the list where it is.
        if (s.length() <= 0){
            return;
        }

        List<LastMsg> lastMsgList = adapter.getData();

        // Every match calls setSelection, so the last match wins; e.g. matches at rows 2 and 7
        // leave the list scrolled to 7. The match is a case-sensitive substring test.
        for (int i = 0; i < lastMsgList.size(); i++) {
            LastMsg lastMsg = lastMsgList.get(i);
            if (lastMsg.nickname.contains(s)){
                list_view.setSelection(i);
            }
        }
    }
    @OnClick(R.id.cancel)
    public void cancel(){
        popBackStack();
    }


    private void zf(LastMsg lastMsg) {
       // Repeats getData's rule to find the conversation, looks the room or friend up again, and
       // passes null for the other argument of zfMsg.
       if (lastMsg.isRoom){
           Room room = Content.liteOrm.queryById(lastMsg.to,Room.class);
           SocketHelper.zfMsg(null,room,msg);
       }else{
           int id = Content.user.id == lastMsg.from ? lastMsg.to :lastMsg.from;
           Friend friend = Content.liteOrm.queryById(id,Friend.class);
           SocketHelper.zfMsg(friend,null,msg);
       }

        // Closes the picker straight after handing the message to SocketHelper.
        popBackStack();
    }
}
