// Stand-in for Kalle's com.yanzhenjie.kalle.Response (HTTP client): status, headers and the whole body.
package com.yanzhenjie.kalle;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class Response {

    private final int code;
    private final Map<String, List<String>> headers;
    private final Body body;

    Response(int code, Map<String, List<String>> headers, Body body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public Map<String, List<String>> headers() {
        return headers;
    }

    public Body body() {
        return body;
    }

    public static class Body {

        private final byte[] bytes;
        private final Charset charset;

        Body(byte[] bytes, String contentType) {
            this.bytes = bytes;
            Charset cs = StandardCharsets.UTF_8;
            int at = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
            if (at >= 0) {
                try {
                    cs = Charset.forName(contentType.substring(at + 8).split(";")[0].trim().replace("\"", ""));
                } catch (RuntimeException ignored) {
                    // unknown charset: keep UTF-8
                }
            }
            charset = cs;
        }

        public String string() {
            return new String(bytes, charset);
        }
    }
}
