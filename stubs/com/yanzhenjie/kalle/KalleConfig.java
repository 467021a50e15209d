// Stand-in for Kalle's com.yanzhenjie.kalle.KalleConfig (HTTP client): timeouts, interceptors,
// converter and network check used by every request.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.connect.BroadcastNetwork;
import com.yanzhenjie.kalle.connect.Interceptor;
import com.yanzhenjie.kalle.simple.Converter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class KalleConfig {

    final int connectTimeout;
    final int readTimeout;
    final List<Interceptor> interceptors;
    final Converter converter;
    final BroadcastNetwork network;

    private KalleConfig(Builder b) {
        connectTimeout = b.connectTimeout;
        readTimeout = b.readTimeout;
        interceptors = new ArrayList<>(b.interceptors);
        // A converter that was never set stays null here, so every perform ends in onException
        // with a ParseError; Kalle falls back to its default converter instead.
        converter = b.converter;
        network = b.network;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private int connectTimeout = 10000;
        private int readTimeout = 10000;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private Converter converter;
        private BroadcastNetwork network;

        private Builder() {
        }

        public Builder connectionTimeout(int timeout, TimeUnit unit) {
            connectTimeout = (int) unit.toMillis(timeout);
            return this;
        }

        public Builder readTimeout(int timeout, TimeUnit unit) {
            readTimeout = (int) unit.toMillis(timeout);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder converter(Converter converter) {
            this.converter = converter;
            return this;
        }

        public Builder network(BroadcastNetwork network) {
            this.network = network;
            return this;
        }

        public KalleConfig build() {
            return new KalleConfig(this);
        }
    }
}
