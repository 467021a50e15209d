// Stand-in for Kalle's com.yanzhenjie.kalle.Request (HTTP client): the request a Chain passes on.
package com.yanzhenjie.kalle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Request {

    /**
     * This stub has only POST, while Kalle also builds requests with other methods such as GET.
     */
    public enum Method { POST }

    private final String url;
    private final Method method;
    private final Map<String, List<String>> headers = new LinkedHashMap<>();
    final byte[] body;

    Request(String url, Method method, String contentType, byte[] body) {
        this.url = url;
        this.method = method;
        this.body = body;
        headers.put("Content-Type", Collections.singletonList(contentType));
    }

    public String url() {
        return url;
    }

    public Method method() {
        return method;
    }

    public Map<String, List<String>> headers() {
        return headers;
    }
}
