/*
 * Shows one conversation, either with a friend or in a room, reloading its 50 newest stored
 * messages on each resume and merging in live messages that arrive as sticky EventBus events.
 * Opening the screen marks the conversation's unread messages as read and notifies the home
 * screen. Taps on messages open transfer, image, card or video screens, and a long press opens an
 * action popup. Media picked in the gallery or taken with the camera comes back through
 * onActivityResult and is sent through the socket helper. The adapter is built in onCreateView,
 * and setViewChangeData in onResume depends on that order.
 */
package com.zalmetix.wxchat.fragment.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.SQLStatement;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.activity.base.BindEventBus;
import com.zalmetix.wxchat.adapter.MsgListAdapter;
import com.zalmetix.wxchat.fragment.home.HomeIndexController;
import com.zalmetix.wxchat.fragment.room.RoomHomePageFragment;
import com.zalmetix.wxchat.fragment.transfer.TransferStatusFragment;
import com.zalmetix.wxchat.log.CLog;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.MsgType;
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.model.event.IndexChangeEvent;
import com.zalmetix.wxchat.utils.MediaFile;
import com.zalmetix.wxchat.utils.PermissionHelper;
import com.zalmetix.wxchat.views.ChatInputView;
import com.zalmetix.wxchat.views.ChatPop;
import com.zalmetix.wxchat.views.MessageList;
import com.zalmetix.wxchat.websocket.SocketHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.matisse.Matisse;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天Fm
 */
@BindEventBus
public class ChatFragment extends BaseFragment implements MsgListAdapter.OnMsgClickListener, MsgListAdapter.OnMsgLongClickListener, MsgListAdapter.OnAvatarClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.msg_view)
    MessageList msg_view;
    @BindView(R.id.ly_input)
    ChatInputView ly_input;

    private Friend friend = null;
    private Room room = null;
    /**
     * Holds a friend id for a one-to-one chat or a room id for a group chat; isRoom says which.
     */
    private int to;
    private boolean isRoom;//是否群聊
    private MsgListAdapter adapter;

    /**
     * to and isRoom are kept in the arguments, which outlive a re-creation by the system.
     */
    public ChatFragment(int to, boolean isRoom) {
        this.to = to;
        this.isRoom = isRoom;
        // Only one of friend and room is loaded and the other stays null; later code picks between
        // them by isRoom.
        if (!isRoom) {
            this.friend = Content.liteOrm.queryById(to, Friend.class);
        } else {
            this.room = Content.liteOrm.queryById(to, Room.class);
        }
        Bundle args = new Bundle();
        args.putInt("to", to);
        args.putBoolean("isRoom", isRoom);
        setArguments(args);
    }

    /**
     * For the system, which re-creates the fragment after a rotation or process death.
     */
    public ChatFragment() {
    }

    @Override
    protected View onCreateView() {
        // A fragment that the system re-created reads its friend or room back from the database.
        if (friend == null && room == null) {
            to = getArguments().getInt("to");
            isRoom = getArguments().getBoolean("isRoom");
            friend = isRoom ? null : Content.liteOrm.queryById(to, Friend.class);
            room = isRoom ? Content.liteOrm.queryById(to, Room.class) : null;
        }
        View layout = View.inflate(getActivity(), R.layout.fragment_chat, null);
        ButterKnife.bind(this, layout);
        setViewData();
        return layout;
    }

    public void setViewData() {
        // This fragment acts as the adapter's click, long-click and avatar listener.
        adapter = new MsgListAdapter(getActivity(), Content.user.id);
        adapter.setOnMsgClickListener(this);
        adapter.setAudioPlayByEarPhone(0);
        adapter.setMsgLongClickListener(this);
        adapter.setOnAvatarClickListener(this);
        msg_view.setAdapter(adapter);
        // The input bar receives the fragment plus friend and room, one of which is null.
        ly_input.setData(this, friend, room);

        //清除未读数
        // Marks this conversation's unread messages (msg_type 0) as read (1). The event is posted
        // sticky so a home screen that is not yet subscribed still refreshes its count.
        SQLStatement statement = Content.liteOrm.createSQLStatement(
                "update msg set msg_type = 1 where un = ? and msg_type = 0", new Object[]{Msg.getUn(to, isRoom)});
        Content.liteOrm.execute(Content.liteOrm.getWritableDatabase(), statement);
        EventBus.getDefault().postSticky(new HomeIndexController.IndexNewMsgEvent());
    }

    private void setViewChangeData() {
        if (!isRoom) {
            // For a friend, a non-empty alias wins over the nickname. For a room, any non-null
            // alias wins, even an empty one.
            title.setText(StringUtils.isEmpty(friend.friend_alias) ? friend.nickname : friend.friend_alias);
            more.setVisibility(View.GONE);
        } else {
            title.setText(room.room_alias == null ? room.room_name : room.room_alias);
            more.setVisibility(View.VISIBLE);
        }
        // Clearing first makes each resume replace the list with a fresh history query instead of
        // appending duplicates.
        adapter.clear();
        adapter.addToEnd(getHistortMsg());
    }

    public List<Msg> getHistortMsg() {
        // The one-to-one key puts the smaller user id first so both sides share it: user 5
        // chatting with 9 gives "5_9", and user 12 with 9 gives "9_12". Rooms use the room id
        // alone.
        String un = Content.user.id < to ? "" + Content.user.id + "_" + to : "" + to + "_" + Content.user.id;
        if (isRoom) {
            un = "" + to;
        }
        // Returns the 50 newest messages by timestamp, newest first.
        return Content.liteOrm.query(new QueryBuilder(Msg.class).where("un=? order by timestamp desc limit 50", un));
    }

    @Override
    @OnClick(R.id.back)
    public void back() {
        popBackStack();
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(Msg msg) {
        // For a one-to-one message, the peer is the sender unless the sender is the signed-in
        // user, in which case it is the recipient. With user 5, messages from 5 to 9 and from 9 to
        // 5 both resolve to 9. Room messages use the recipient, which is the room id.
        int to = !isRoom ? (Content.user.id != msg.from ? msg.from : msg.to) : msg.to;
        // Messages for other conversations (another peer, or a room message in a one-to-one chat
        // and the reverse) are left sticky for other subscribers.
        if (MsgType.isRoom(msg.type) != isRoom || to != this.to)
            return;
        // Matching on messageId means a second event with the same id replaces the existing row
        // instead of adding another.
        adapter.updateOrAddMessage(msg.messageId, msg, true);
        // The message is consumed so a later subscriber does not receive it again, and the home
        // screen is told to refresh.
        EventBus.getDefault().removeStickyEvent(msg);
        EventBus.getDefault().postSticky(new IndexChangeEvent());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveMsgs(List<Msg> list) {
        for (Msg msg : list) {
            // Each message is filtered on its own, so a batch may mix conversations. The whole
            // list is then dropped from the sticky store, even if some entries were not shown
            // here.
            onReceiveMsg(msg);
        }
        EventBus.getDefault().removeStickyEvent(list);
    }

    @Override
    public void onMessageClick(Msg msg) {
        // These checks are independent ifs, not else branches, so a type that matches several of
        // them starts several screens.
        if (MsgType.isTransfer(msg.type)) {
            //进入交易详情页
            startFragment(new TransferStatusFragment(friend, msg));
        }
        if (MsgType.isImage(msg.type)) {
            //进入图片查看页
            startFragment(new ShowImageFragment(msg));
        }
        // Card taps pass the shared card's id to toHomePage; avatar taps below pass the sender's
        // user id instead.
        if (MsgType.isCard(msg.type)) {
            //进入对方的个人名片页
            toHomePage(msg.cardId, 0);
        }
        if (MsgType.isVideo(msg.type)) {
            //进入视频查看页面
            startFragment(new ShowVideoFragment(msg));
        }
    }

    @Override
    public void onAvatarClick(Msg msg) {
        toHomePage(null, msg.from);
    }

    @Override
    public void onMessageLongClick(View view, Msg msg) {
        // Video messages get no popup. Other messages are logged as JSON, and the popup receives
        // the adapter so its actions can change the list.
        if (MsgType.isVideo(msg.type)) {
            return;
        }
        CLog.e(JSON.toJSONString(msg));
        ChatPop pop = new ChatPop(getContext(), friend, room, msg, adapter);
        pop.showPopupWindow(view);
    }

    @Override
    protected void popBackStack() {
        super.popBackStack();
        // Voice playback is paused after leaving, so audio does not continue once the chat is
        // closed.
        adapter.pauseVoice();
    }

    /**
     * 进入群主页
     */
    @OnClick(R.id.more)
    public void more() {
        // The more button is visible only for rooms (see setViewChangeData), so room is set when
        // this runs.
        startFragment(new RoomHomePageFragment(room.room_id));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Title and history are reloaded on every resume, so changes made on screens opened from
        // here show up on return.
        setViewChangeData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 相册选择结果
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
                    // Each item uses its compressed file when it has one, and files that are
                    // neither video nor image by type are skipped. The recipient comes from
                    // ChatInputView's static friend and room, not from this fragment's fields.
                    for (LocalMedia media : selectList) {
                        String path;
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        if (MediaFile.isVideoFileType(path)) {
                            SocketHelper.sendVedioMsg0(getContext(), ChatInputView.friend, ChatInputView.room, path);
                        } else if (MediaFile.isImageFileType(path)) {
                            SocketHelper.sendImageMsg0(getContext(), ChatInputView.friend, ChatInputView.room, path);
                        }
                    }
                    break;
                // 拍照结果
                case ChatInputView.OPEN_CAMARA:
                    String path = Matisse.obtainCaptureImageResult(intent);
                    // The camera result is a single image path, which is sent as an image message.
                    SocketHelper.sendImageMsg0(getContext(), ChatInputView.friend, ChatInputView.room, path);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to the shared PermissionHelper instance.
        PermissionHelper.getInstance(getContext()).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
