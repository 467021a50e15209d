// Stand-in for Kalle's com.yanzhenjie.kalle.simple.SimpleBodyRequest (HTTP client): builds a form POST.
package com.yanzhenjie.kalle.simple;

import com.yanzhenjie.kalle.Kalle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SimpleBodyRequest {

    private SimpleBodyRequest() {
    }

    public static final class Api {

        private final String url;
        private final Map<String, String> params = new LinkedHashMap<>();

        public Api(String url) {
            this.url = url;
        }

        /** A null value is sent as "". */
        public Api param(String key, String value) {
            params.put(key, value);
            return this;
        }

        public <S, F> void perform(Callback<S, F> callback) {
            Kalle.perform(url, new LinkedHashMap<>(params), callback);
        }
    }
}
