package cn.jpush.android.api;

/**
 * Stand-in for JPush's NotificationMessage (not served): a pushed notification.
 */
public class NotificationMessage {
    public int notificationId;
    public String notificationExtras;
}
