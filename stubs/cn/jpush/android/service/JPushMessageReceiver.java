package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Stand-in for JPush's JPushMessageReceiver (not served): turns a push broadcast into onMessage (custom
 * message), or posts the notification getNotification builds (none by default).
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    /**
     * The SDK's receiver also reports registration, alias results and opened notifications through
     * callbacks such as onRegister and onNotifyMessageOpened; this stub handles only these two
     * broadcasts.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            CustomMessage message = new CustomMessage();
            message.message = intent.getStringExtra("cn.jpush.android.MESSAGE");
            message.extra = intent.getStringExtra("cn.jpush.android.EXTRA");
            onMessage(context, message);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            NotificationMessage message = new NotificationMessage();
            message.notificationId = intent.getIntExtra("cn.jpush.android.NOTIFICATION_ID", 0);
            message.notificationExtras = intent.getStringExtra("cn.jpush.android.EXTRA");
            Notification notification = getNotification(context, message);
            if (notification != null) {
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                        .notify(message.notificationId, notification);
            }
        }
    }

    public Notification getNotification(Context context, NotificationMessage message) {
        return null;
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }
}
