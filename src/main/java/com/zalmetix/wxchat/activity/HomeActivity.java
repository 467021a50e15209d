/*
 * Hosts the signed-in home screen. On creation it stores the token and opens this phone's
 * database. It then asks the server for everything newer than the highest stored message id, saves
 * the returned friends, groups, messages, rooms and user, and only then shows HomeFragment. A
 * static flag records whether the screen is in the foreground. While the screen is resumed, it
 * listens on EventBus for a sticky LoginOutEvent that logs the user out.
 */
package com.zalmetix.wxchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;

import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragmentActivity;
import com.zalmetix.wxchat.fragment.home.HomeFragment;
import com.zalmetix.wxchat.log.CLog;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Group;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.model.event.LoginOutEvent;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.zalmetix.wxchat.net.entitys.Message;
import com.zalmetix.wxchat.net.entitys.SyncData;
import com.zalmetix.wxchat.utils.AudioRecoderUtils;
import com.zalmetix.wxchat.utils.DBUtils;
import com.zalmetix.wxchat.utils.ECache;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.zhangke.websocket.WebSocketHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseFragmentActivity {
    
    
    @Override
    protected int getContextViewId() {
        return R.id.framelayout_content;
    }
    
    /**
     * Static, so it can be read without an instance; it is true only between onResume and onPause,
     * and it is also reset in onDestroy.
     */
    public static boolean isForeground = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //取消全屏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置状态栏文字颜色及图标为深色
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // The database is opened before syncUserAllInfo, because that method queries
        // Content.liteOrm straight away.
        Content.token = getToken();
        DBUtils.createDb(this, getPhone());
        syncUserAllInfo();
        
    }
    
    
    private void syncUserAllInfo() {
        // The highest stored messageId is sent as message_id; for example, with rows 5, 9 and 12
        // stored, the request carries "12".
        long maxId = Content.liteOrm.createSQLStatement("select max(messageId) from msg", new String[]{}).queryForLong(Content.liteOrm.getReadableDatabase());
        CLog.e("---------" + maxId);
        // paras is reused between requests, so it is cleared first to keep keys from an earlier
        // request out of this one.
        paras.clear();
        paras.put("token", getToken());
        paras.put("message_id", maxId + "");
        // The push registration id is sent so the server can address push notifications to this
        // device.
        paras.put("push_token", JPushInterface.getRegistrationID(this));
        
        KK.Post(Repo.syncUserAllInfo, paras, new DefaultCallBack<SyncData>(null) {
            @Override
            public void onResponse(SimpleResponse<SyncData, String> response) {
                // Data is saved and HomeFragment is started only on success; a failed response
                // leaves the container without a fragment.
                if (response.isSucceed()) {
                    for (Friend friend : response.succeed().friends) {
                        Content.liteOrm.save(friend);
                    }
                    for (Group group : response.succeed().groups) {
                        Content.liteOrm.save(group);
                    }
                    for (Message message : response.succeed().msgs) {
                        // Each server Message is converted to the stored Msg form and passed
                        // through set_un before it is saved.
                        Msg msg = message.getMsg();
                        msg.set_un();
                        Content.liteOrm.save(msg);
                    }
                    for (Room room : response.succeed().rooms) {
                        Content.liteOrm.save(room);
                    }
                    Content.liteOrm.save(response.succeed().user);
                    // The push alias is set to the user's id so that pushes can target the user
                    // rather than the device.
                    JPushInterface.setAlias(HomeActivity.this, 0, response.succeed().user.id + "");
                    // Records a per-phone "<phone>Sync" marker for 24*60*60 = 86,400 seconds (one
                    // day).
                    ECache.get(HomeActivity.this).put(getPhone() + "Sync", "1", 24 * 60 * 60);
                    // HomeFragment starts only after every list above is stored, so it reads a
                    // populated database.
                    startFragment(new HomeFragment());
                }
            }
        });
        
        
    }
    
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results so AudioRecoderUtils can finish its own permission request.
        AudioRecoderUtils.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isForeground = false;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        // Registration happens in onResume and unregistration in onPause; keeping them paired
        // matters because EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        EventBus.getDefault().unregister(this);
    }
    
    public void loginOut() {
        // The push alias, the websocket (none yet when the sync at start was refused) and the
        // cached token are cleared before returning to MainActivity. finish() keeps back
        // navigation from reaching this screen.
        JPushInterface.setAlias(this, 0, "");
        WebSocketHandler.destory(this);
        if (Content.WS != null) Content.WS.destroy();
        ECache.get(this).put("token", "");
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
    
    /**
     * Because the event is sticky, a logout posted while the screen was paused is still delivered
     * on the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginOut(LoginOutEvent event) {
        loginOut();
        // The sticky event is removed so it is not delivered again on a later registration.
        EventBus.getDefault().removeStickyEvent(event);
    }
    
}
