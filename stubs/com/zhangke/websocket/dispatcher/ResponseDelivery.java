// Stand-in for the websocket client library's com.zhangke.websocket.dispatcher.ResponseDelivery: where a
// dispatcher hands its results on to the listeners.
package com.zhangke.websocket.dispatcher;

import com.zhangke.websocket.response.ErrorResponse;

public interface ResponseDelivery {

    <T> void onMessage(String message, T data);

    void onSendDataError(ErrorResponse errorResponse);
}
