// Stand-in for the websocket client library's com.zhangke.websocket.SimpleListener: connection and
// message events, called on the main thread; each does nothing unless overridden.
package com.zhangke.websocket;

import com.zhangke.websocket.response.ErrorResponse;

public abstract class SimpleListener {

    public void onConnected() {
    }

    public void onConnectFailed(Throwable e) {
    }

    public void onDisconnect() {
    }

    /** message is the raw frame, data what the dispatcher made of it. */
    public <T> void onMessage(String message, T data) {
    }

    public void onSendDataError(ErrorResponse errorResponse) {
    }
}
