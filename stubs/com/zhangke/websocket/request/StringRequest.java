// Stand-in for the websocket client library's com.zhangke.websocket.request.StringRequest: a text frame to send.
package com.zhangke.websocket.request;

public class StringRequest {

    private final String requestData;

    public StringRequest(String requestData) {
        this.requestData = requestData;
    }

    public String getRequestData() {
        return requestData;
    }
}
