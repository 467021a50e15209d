// Stand-in for the websocket client library's com.zhangke.websocket.response.ErrorResponse: a failed
// send (code 0 not connected, 1 unknown, 2 no connection started) or a frame that failed to process.
package com.zhangke.websocket.response;

import com.zhangke.websocket.request.StringRequest;

public class ErrorResponse {

    private int errorCode;
    private Throwable cause;
    private String description;
    private StringRequest requestData;
    private Response<?> responseData;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public Throwable getCause() {
        return cause;
    }

    public void setCause(Throwable cause) {
        this.cause = cause;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The request whose send failed; null when the error came from a received frame. */
    public StringRequest getRequestData() {
        return requestData;
    }

    public void setRequestData(StringRequest requestData) {
        this.requestData = requestData;
    }

    /** The received frame that failed; null for a failed send. */
    public Response<?> getResponseData() {
        return responseData;
    }

    public void setResponseData(Response<?> responseData) {
        this.responseData = responseData;
    }

    /** Drops everything this error holds. */
    public void release() {
        errorCode = 0;
        cause = null;
        description = null;
        requestData = null;
        responseData = null;
    }
}
