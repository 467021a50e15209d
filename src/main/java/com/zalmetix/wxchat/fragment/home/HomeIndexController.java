/*
 * Shows the chat list: one row per conversation key un, built from its newest message, with the
 * room or friend's avatar and name and a per-conversation count. The data list is shared with
 * IndexAdapter and refilled in place whenever either sticky event arrives. A "more" popup offers
 * add friend, scan and create group. Scanning asks for the camera permission through the host
 * fragment and starts the scanner from that fragment, so both the permission result and
 * REQUEST_CODE_SCAN come back to HomeFragment.
 */
package com.zalmetix.wxchat.fragment.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.activity.base.BindEventBus;
import com.zalmetix.wxchat.adapter.IndexAdapter;
import com.zalmetix.wxchat.fragment.IndexSearchFragment;
import com.zalmetix.wxchat.fragment.index.AddFriendFragment;
import com.zalmetix.wxchat.fragment.index.AddRoomFragment;
import com.zalmetix.wxchat.log.CLog;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.MsgType;
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.model.event.IndexChangeEvent;
import com.zalmetix.wxchat.model.view.LastMsg;
import com.zalmetix.wxchat.utils.PermissionHelper;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class HomeIndexController extends HomeController implements View.OnClickListener {

    @BindView(R.id.list)
    ListView list;

    /**
     * The adapter is given this same list, so refreshes clear and refill it and then notify the
     * adapter. Assigning a new list would leave the adapter showing the old one.
     */
    private List<LastMsg> data;
    private IndexAdapter adapter;
    private Fragment fragment;
    /**
     * Inflating comes before ButterKnife.bind, and init runs after bind, because init needs list.
     */
    public HomeIndexController(Context context, Fragment fragment) {
        super(context);
        data = new ArrayList<>();
        this.fragment = fragment;
        LayoutInflater.from(context).inflate(R.layout.layout_index, this);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        CLog.e("index----------"+new Date().getTime());
        data.addAll(getData());
        adapter = new IndexAdapter(getContext(), data);
        list.setAdapter(adapter);
    }

    //获取首页的消息列表
    public List<LastMsg> getData() {
        List<LastMsg> datas = new ArrayList<>();
        // The subquery keeps the message with the highest messageId for each un. Those rows are
        // ordered by timestamp, newest first.
        List<Msg> messages = Content.liteOrm.query(
                new QueryBuilder(Msg.class).where("messageId in (select max(messageId) from msg group by un) order by timestamp desc"));

        for (Msg m : messages) {
            LastMsg lastMsg = new LastMsg();
            if (MsgType.isRoom(m.type)) {
                Room room = Content.liteOrm.queryById(m.to,Room.class);
                // A message whose room or friend is no longer stored is left out of the list.
                if (room==null){
                    continue;
                }
                lastMsg.avatar = room.room_avatar;
                lastMsg.nickname = room.room_name;
            } else {
                // The other party is the recipient when the current user sent the message,
                // otherwise the sender. With user id 7, both from 7 to 12 and from 12 to 7 give
                // 12. This needs Content.user to be set.
                int friend_id = (m.from == Content.user.id) ? m.to : m.from;
                Friend friend = Content.liteOrm.queryById(friend_id,Friend.class);
                if (friend==null){
                    continue;
                }
                lastMsg.avatar = friend.avatarUrl;
                lastMsg.nickname = StringUtils.isEmpty(friend.friend_alias)?friend.nickname:friend.friend_alias;
            }
            // Counts every row of the same conversation whose msg_type is 0.
            lastMsg.not_read_num = (int) Content.liteOrm.queryCount(new QueryBuilder(Msg.class)
                    .where("un = ? and msg_type = 0", m.un));
            lastMsg.from = m.from;
            lastMsg.to = m.to;
            lastMsg.is_pinbi = 0;
            lastMsg.last_msg = m.getMsgString();
            lastMsg.send_type = m.send_type;
            // Stored seconds become milliseconds; for example, 90 becomes 90000. The long literal
            // makes the product long, so large second counts do not overflow int.
            lastMsg.timestamp = new Date(m.timestamp * 1000L);
            lastMsg.type = m.type;
            datas.add(lastMsg);
        }
        return datas;
    }

    @OnClick(R.id.search)
    public void search() {
        ((HomeActivity) getContext()).startFragment(new IndexSearchFragment());
    }

    @OnClick(R.id.more_action)
    public void more_action(View v){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_index_pop_aciton,null);
        //初始化监听
        view.findViewById(R.id.ly_tjhy).setOnClickListener(this);
        view.findViewById(R.id.ly_sys).setOnClickListener(this);
        view.findViewById(R.id.ly_cjql).setOnClickListener(this);
        pw = new PopupWindow(getContext());
        //此句，消除背景颜色
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);//窗口关闭时，将屏幕变亮
            }
        });
        pw.setContentView(view);
        pw.setOutsideTouchable(true);
        pw.showAsDropDown(v);
        backgroundAlpha(0.4f);  //将屏幕变暗
    }
    private PopupWindow pw;
    //修改屏幕背景颜色
    private void backgroundAlpha(float f) {
        // Needs getContext() to be an Activity. This changes the alpha of the whole window, not
        // only this page.
        WindowManager.LayoutParams lp = ((Activity)getContext()).getWindow().getAttributes();
        lp.alpha = f;
        ((Activity)getContext()).getWindow().setAttributes(lp);
    }

    /**
     * Each item opens its target and then dismisses the popup. For scanning, the dismiss happens
     * right away, even though the scanner opens only after the permission is granted.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ly_tjhy:
                ((HomeActivity) getContext()).startFragment(new AddFriendFragment());
                pw.dismiss();
                break;
            case R.id.ly_sys:
                sys();
                pw.dismiss();
                break;
            case R.id.ly_cjql:
                ((HomeActivity) getContext()).startFragment(new AddRoomFragment());
                pw.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * HomeFragment.onActivityResult matches this code to pick out scan results.
     */
    public static final int REQUEST_CODE_SCAN = 1023;

    //调用摄像头扫码添加好友
    public void sys() {
        // to_sys runs only from the success callback, so the scanner never starts without the
        // camera permission.
        PermissionHelper.getInstance(getContext()).requestFragment(fragment, Manifest.permission.CAMERA, new PermissionHelper.OnSuccessListener() {
            @Override
            public void onSuccess() {
                to_sys();
            }
        });
    }

    public void to_sys(){
        Intent intent = new Intent(getContext(), CaptureActivity.class);
                        /*ZxingConfig是配置类
                         * */
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);//是否播放扫描声音
        config.setShake(true);//是否震动
        config.setDecodeBarCode(false);//是否扫描条形码
        config.setReactColor(R.color.app_icon);//设置扫描框四个角的颜色
        config.setFrameLineColor(R.color.app_icon);//设置扫描框边框颜色
        config.setScanLineColor(R.color.colorAccent);//设置扫描线的颜色
        config.setFullScreenScan(false);//是否全屏扫描
        intent.putExtra("zxingConfig", config);
        // Starting from the fragment, not the activity, sends the result to
        // HomeFragment.onActivityResult.
        fragment.startActivityForResult(intent, REQUEST_CODE_SCAN);
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveMsg(IndexNewMsgEvent lastMsgEvent) {
        // The list is rebuilt from the database, not patched, so the order and counts follow the
        // query.
        data.clear();
        data.addAll(getData());
        adapter.notifyDataSetChanged();
        // Removes by class, so any sticky IndexNewMsgEvent is cleared, not only this instance.
        EventBus.getDefault().removeStickyEvent(lastMsgEvent.getClass());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onFriendDelete(IndexChangeEvent indexChangeEvent) {
        data.clear();
        data.addAll(getData());
        adapter.notifyDataSetChanged();
        // Removes this exact instance; another sticky IndexChangeEvent posted since would stay.
        EventBus.getDefault().removeStickyEvent(indexChangeEvent);
    }

    /**
     * Carries no data; posting it only signals that the list should be rebuilt.
     */
    public static class IndexNewMsgEvent {

    }
}
