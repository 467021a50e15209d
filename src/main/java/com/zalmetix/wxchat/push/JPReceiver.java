/*
 * Handles JPush broadcast intents. Every intent first has the "msg" field of its EXTRA JSON
 * replayed through WSResponseDispatcher to a SocketListener, as if it had come over the websocket,
 * but only once the database and current user are ready. The action then decides what is logged.
 * Only a notification tap while HomeActivity is not in front starts MainActivity with the push
 * extras. Any Exception in the handler is caught and dropped.
 */
package com.zalmetix.wxchat.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.activity.MainActivity;
import com.zalmetix.wxchat.log.CLog;
import com.zalmetix.wxchat.model.User;
import com.zalmetix.wxchat.utils.DBUtils;
import com.zalmetix.wxchat.utils.ECache;
import com.zalmetix.wxchat.websocket.SocketListener;
import com.zalmetix.wxchat.websocket.WSResponseDispatcher;
import com.zhangke.websocket.dispatcher.MainThreadResponseDelivery;

import java.util.List;

import org.apache.commons.text.StringEscapeUtils;

public class JPReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // Runs before the action check for every intent. An intent without EXTRA passes on to
            // the action check; EXTRA that is not a JSON object throws, and the catch below then
            // skips the rest.
            onReceiveMsg(context,bundle);
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())){
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                CLog.e("[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                CLog.e("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                CLog.e("[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                CLog.e("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                CLog.e("[MyReceiver] 用户点击打开了通知");
                // A tap while HomeActivity reports itself in front does nothing further.
                if(HomeActivity.isForeground){
                    return ;
                }
                //打开自定义的Activity
                Intent i = new Intent(context, MainActivity.class);
                i.putExtras(bundle);
                // NEW_TASK is needed to start an activity from a receiver context; CLEAR_TOP
                // closes activities above an existing MainActivity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                CLog.e("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                CLog.e("[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
            } else {
                CLog.e("[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){

        }

    }



    private void onReceiveMsg(Context context,Bundle bundle){
        JSONObject jsonObject= JSON.parseObject(bundle.getString("cn.jpush.android.EXTRA"));
        String msg= jsonObject == null ? null : jsonObject.getString("msg");
        // init runs first and can open the database even when msg is null, because && evaluates
        // its left side first.
        if(init(context)&&msg!=null) {
            // The msg value is JSON-escaped inside the EXTRA string; unescaping turns sequences
            // such as \" back into quotes before dispatch.
            msg= StringEscapeUtils.unescapeJson(msg);
            // A fresh delivery with its own SocketListener is built per push, so listeners do not
            // accumulate across broadcasts.
            MainThreadResponseDelivery mDelivery = new MainThreadResponseDelivery();
            mDelivery.addListener(new SocketListener(context));
            new WSResponseDispatcher().onMessage(msg,mDelivery);
        }
    }

    /**
     * Returns true only when both Content.liteOrm and Content.user are set after the lazy setup
     * below; an empty User table leaves user null and yields false.
     */
    private boolean init(Context context){
        if(Content.liteOrm==null){
            // The database name comes from the cached phone number, so each phone number gets its
            // own file through DBUtils.createDb.
            String phone= ECache.get(context).getAsString("phone");
            DBUtils.createDb(context,phone);
        }
        if(Content.user==null){
            // The first stored User is taken as the current one.
            List<User> users = Content.liteOrm.query(User.class);
            if(users.size()>0) {
                Content.user = users.get(0);
            }
        }
        if(Content.user==null||Content.liteOrm==null) {
            return false;
        }else {
            return true;
        }
    }

}
