// Stand-in for the websocket client library's com.zhangke.websocket.response.ResponseFactory.
package com.zhangke.websocket.response;

public final class ResponseFactory {

    private ResponseFactory() {
    }

    public static ErrorResponse createErrorResponse() {
        return new ErrorResponse();
    }

    public static Response<String> createTextResponse() {
        return new Response<>();
    }
}
