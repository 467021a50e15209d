/*
 * Extends the JPush message receiver, leaving notifications to the superclass and logging each
 * custom message before the default handling.
 */
package com.zalmetix.wxchat.push;

import android.app.Notification;
import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.zalmetix.wxchat.log.CLog;

public class JPushReceiver extends JPushMessageReceiver {

    @Override
    public Notification getNotification(Context context, NotificationMessage notificationMessage) {
        // Returns the superclass notification, so display stays at the library default.
        return super.getNotification(context, notificationMessage);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        CLog.e("----------"+customMessage.toString());
        super.onMessage(context, customMessage);
    }
}
