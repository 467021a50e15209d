/*
 * Kalle interceptor that, when enabled, logs request URL, method and headers, then the response
 * code and headers.
 */
package com.zalmetix.wxchat.net;

import android.util.Log;

import com.yanzhenjie.kalle.Request;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.connect.Interceptor;
import com.yanzhenjie.kalle.connect.http.Chain;

import java.io.IOException;
import java.util.Map;

/**
 * 网络请求日志打印
 */

public class LoggerInterceptor implements Interceptor {

    private final boolean isEnable;
    private final String mTag;

    public LoggerInterceptor(String tag, boolean enable) {
        mTag = tag;
        isEnable = enable;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Bodies are never logged, only the request line, code and headers.
        if (isEnable) {
            Log.i(mTag, "Print Request.");
            Log.i(mTag, String.format("Url: %1$s.", request.url().toString()));
            Log.i(mTag, String.format("Method: %1$s.", request.method().name()));
            for (Map.Entry item : request.headers().entrySet()) {
                Log.i(mTag, String.format("%1$s: %2$s.", item.getKey(), item.getValue()));
            }

            // Proceeding between the two log blocks keeps request and response lines in order for
            // each call.
            Response response = chain.proceed(request);

            Log.i(mTag, "Print Response.");
            Log.i(mTag, String.format("Code: %1$d", response.code()));
            for (Map.Entry item : response.headers().entrySet()) {
                Log.i(mTag, String.format("%1$s: %2$s.", item.getKey(), item.getValue()));
            }
            return response;
        }
        // When disabled, the request passes straight through with no logging.
        return chain.proceed(request);
    }
}
