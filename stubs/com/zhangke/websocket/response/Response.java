// Stand-in for the websocket client library's com.zhangke.websocket.response.Response: data received from the server.
package com.zhangke.websocket.response;

public class Response<T> {

    private T responseData;

    public T getResponseData() {
        return responseData;
    }

    public void setResponseData(T responseData) {
        this.responseData = responseData;
    }
}
