// Stand-in for the websocket client library's com.zhangke.websocket.WebSocketManager: one websocket
// connection (org.java-websocket's WebSocketClient) that reconnects after a failure or loss until
// destroyed. Frames go through the setting's dispatcher, results and events reach the listeners on
// the main thread.
package com.zhangke.websocket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zhangke.websocket.dispatcher.MainThreadResponseDelivery;
import com.zhangke.websocket.request.StringRequest;
import com.zhangke.websocket.response.ErrorResponse;
import com.zhangke.websocket.response.ResponseFactory;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WebSocketManager {

    private static final String TAG = "WebSocketManager";

    private final WebSocketSetting setting;
    private final MainThreadResponseDelivery delivery = new MainThreadResponseDelivery();
    /** Runs the dispatcher in frame order (when processing on background) and the reconnects. */
    private final ScheduledThreadPoolExecutor worker = new ScheduledThreadPoolExecutor(1, r -> {
        Thread t = new Thread(r, "websocket-worker");
        t.setDaemon(true);
        return t;
    });
    private WebSocketClient client;
    private boolean destroyed;

    WebSocketManager(WebSocketSetting setting) {
        this.setting = setting;
        worker.setKeepAliveTime(10, TimeUnit.SECONDS);
        worker.allowCoreThreadTimeOut(true);
    }

    WebSocketSetting setting() {
        return setting;
    }

    public WebSocketManager addListener(SimpleListener listener) {
        delivery.addListener(listener);
        return this;
    }

    public void start() {
        connect();
    }

    public void send(String text) {
        StringRequest request = new StringRequest(text);
        WebSocketClient c;
        synchronized (this) {
            c = client;
        }
        ErrorResponse error = ResponseFactory.createErrorResponse();
        if (c == null) {
            error.setErrorCode(2);
            error.setCause(new IllegalStateException("The connection is not started."));
        } else {
            try {
                c.send(text);
                return;
            } catch (WebsocketNotConnectedException e) {
                error.setErrorCode(0);
                error.setCause(e);
            } catch (RuntimeException e) {
                error.setErrorCode(1);
                error.setCause(e);
            }
        }
        error.setRequestData(request);
        process(() -> {
            if (setting.dispatcher != null) {
                setting.dispatcher.onSendDataError(error, delivery);
            } else {
                delivery.onSendDataError(error);
            }
        });
    }

    /** Closes the connection and stops reconnecting; the manager cannot be started again. */
    public void destroy() {
        WebSocketClient c;
        synchronized (this) {
            destroyed = true;
            c = client;
            client = null;
        }
        worker.getQueue().clear();
        if (c != null) c.close();
    }

    /** Connects unless destroyed or a connection is open or under way. */
    synchronized void connect() {
        if (destroyed || (client != null && !client.isClosed() && !client.isClosing())) return;
        WebSocketClient c = new WebSocketClient(URI.create(setting.connectUrl), new Draft_6455(), null,
                setting.connectTimeout) {
            private boolean opened;
            private Exception error;

            @Override
            public void onOpen(ServerHandshake handshake) {
                opened = true;
                delivery.onConnected();
            }

            @Override
            public void onMessage(String message) {
                process(() -> {
                    if (setting.dispatcher != null) {
                        setting.dispatcher.onMessage(message, delivery);
                    } else {
                        delivery.onMessage(message, message);
                    }
                });
            }

            @Override
            public void onError(Exception ex) {
                error = ex;
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                if (opened) {
                    delivery.onDisconnect();
                } else {
                    delivery.onConnectFailed(error != null ? error : new IOException(code + " " + reason));
                }
                reconnectLater(this);
            }
        };
        c.setDaemon(true);
        c.setConnectionLostTimeout(setting.connectionLostTimeout);
        client = c;
        c.connect();
    }

    private synchronized void reconnectLater(WebSocketClient closed) {
        if (destroyed || closed != client) return;
        worker.schedule(this::connect, Math.max(0, setting.reconnectFrequency), TimeUnit.MILLISECONDS);
    }

    private void process(Runnable r) {
        Runnable safe = () -> {
            try {
                r.run();
            } catch (RuntimeException e) {
                Log.e(TAG, "processing failed", e);
            }
        };
        if (setting.processDataOnBackground) {
            worker.execute(safe);
        } else {
            new Handler(Looper.getMainLooper()).post(safe);
        }
    }
}
