// Stand-in for the websocket client library's com.zhangke.websocket.SimpleDispatcher: turns each received
// text frame into data for the listeners, and sees each send error before they do.
package com.zhangke.websocket;

import com.zhangke.websocket.dispatcher.ResponseDelivery;
import com.zhangke.websocket.response.ErrorResponse;

public abstract class SimpleDispatcher {

    public abstract void onMessage(String message, ResponseDelivery delivery);

    public void onSendDataError(ErrorResponse errorResponse, ResponseDelivery delivery) {
        delivery.onSendDataError(errorResponse);
    }
}
