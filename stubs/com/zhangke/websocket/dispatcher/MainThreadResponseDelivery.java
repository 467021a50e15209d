// Stand-in for the websocket client library's com.zhangke.websocket.dispatcher.MainThreadResponseDelivery:
// calls every added listener on the Android main thread (at once when already there, else posted).
package com.zhangke.websocket.dispatcher;

import android.os.Handler;
import android.os.Looper;

import com.zhangke.websocket.SimpleListener;
import com.zhangke.websocket.response.ErrorResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class MainThreadResponseDelivery implements ResponseDelivery {

    private final List<SimpleListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(SimpleListener listener) {
        listeners.add(listener);
    }

    public void onConnected() {
        deliver(SimpleListener::onConnected);
    }

    public void onConnectFailed(Throwable cause) {
        deliver(l -> l.onConnectFailed(cause));
    }

    public void onDisconnect() {
        deliver(SimpleListener::onDisconnect);
    }

    @Override
    public <T> void onMessage(String message, T data) {
        deliver(l -> l.onMessage(message, data));
    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
        deliver(l -> l.onSendDataError(errorResponse));
    }

    private void deliver(Consumer<SimpleListener> call) {
        Runnable r = () -> {
            for (SimpleListener l : listeners) call.accept(l);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
