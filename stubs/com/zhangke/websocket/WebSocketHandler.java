// Stand-in for the websocket client library's com.zhangke.websocket.WebSocketHandler: holds the
// default WebSocketManager and the receiver that reconnects it when the network comes back.
package com.zhangke.websocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class WebSocketHandler {

    private static WebSocketManager sDefault;
    private static Context sReceiverContext;
    private static BroadcastReceiver sReceiver;

    private WebSocketHandler() {
    }

    /** Makes the default manager from setting; a previous default manager is destroyed. */
    public static synchronized WebSocketManager init(WebSocketSetting setting) {
        if (sDefault != null) sDefault.destroy();
        sDefault = new WebSocketManager(setting);
        return sDefault;
    }

    @SuppressWarnings("deprecation")
    public static synchronized void registerNetworkChangedReceiver(Context context) {
        Context app = context.getApplicationContext();
        if (sReceiver != null && sReceiverContext == app) return;
        unregister();
        sReceiverContext = app;
        sReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                WebSocketManager manager;
                synchronized (WebSocketHandler.class) {
                    manager = sDefault;
                }
                if (info != null && info.isConnected() && manager != null
                        && manager.setting().reconnectWithNetworkChanged) {
                    manager.connect();
                }
            }
        };
        sReceiverContext.registerReceiver(sReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Unregisters the network receiver and destroys the default manager. */
    public static synchronized void destory(Context context) {
        unregister();
        if (sDefault != null) {
            sDefault.destroy();
            sDefault = null;
        }
    }

    private static void unregister() {
        if (sReceiver == null) return;
        try {
            sReceiverContext.unregisterReceiver(sReceiver);
        } catch (IllegalArgumentException e) {
            // no longer registered (its application is gone)
        }
        sReceiver = null;
        sReceiverContext = null;
    }
}
