// Stand-in for Kalle's com.yanzhenjie.kalle.Kalle (HTTP client): form POSTs over HttpURLConnection
// on a background thread, with the callbacks delivered on the main thread.
package com.yanzhenjie.kalle;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.kalle.connect.http.Chain;
import com.yanzhenjie.kalle.exception.ConnectTimeoutError;
import com.yanzhenjie.kalle.exception.HostError;
import com.yanzhenjie.kalle.exception.NetworkError;
import com.yanzhenjie.kalle.exception.ParseError;
import com.yanzhenjie.kalle.exception.ReadTimeoutError;
import com.yanzhenjie.kalle.exception.URLError;
import com.yanzhenjie.kalle.exception.WriteException;
import com.yanzhenjie.kalle.simple.Callback;
import com.yanzhenjie.kalle.simple.SimpleBodyRequest;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Kalle {

    private static volatile KalleConfig sConfig;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "kalle");
        t.setDaemon(true);
        return t;
    });

    private Kalle() {
    }

    public static void setConfig(KalleConfig config) {
        sConfig = config;
    }

    public static SimpleBodyRequest.Api post(String url) {
        return new SimpleBodyRequest.Api(url);
    }

    /**
     * Runs a form POST of params to url: onStart, then onResponse or onException, then onEnd,
     * all on the main thread.
     */
    public static <S, F> void perform(String url, Map<String, String> params, Callback<S, F> callback) {
        KalleConfig config = sConfig != null ? sConfig : KalleConfig.newBuilder().build();
        Handler main = new Handler(Looper.getMainLooper());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onStart();
        } else {
            main.post(callback::onStart);
        }
        // No handle to this task is kept, so a request here cannot be cancelled and onCancel is
        // never called; in Kalle, perform returns a Canceller that cancels the request and leads
        // to onCancel.
        EXECUTOR.execute(() -> {
            try {
                // The body is always built as form-urlencoded text from string params; Kalle's
                // body requests can also send files as multipart.
                Request request = new Request(url, Request.Method.POST,
                        "application/x-www-form-urlencoded; charset=utf-8", formBody(params));
                Response response = proceed(config, request, 0);
                SimpleResponse<S, F> result;
                try {
                    // fromCache is always false because this stub has no cache, unlike Kalle,
                    // whose cache modes can answer a request from a stored response.
                    result = config.converter.convert(callback.getSucceed(), callback.getFailed(), response, false);
                } catch (Exception e) {
                    throw new ParseError("The response could not be converted.", e);
                }
                main.post(() -> {
                    callback.onResponse(result);
                    callback.onEnd();
                });
            } catch (Exception e) {
                main.post(() -> {
                    callback.onException(e);
                    callback.onEnd();
                });
            }
        });
    }

    private static byte[] formBody(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static Response proceed(KalleConfig config, Request request, int index) throws IOException {
        if (index == config.interceptors.size()) return connect(config, request);
        return config.interceptors.get(index).intercept(new Chain() {
            @Override
            public Request request() {
                return request;
            }

            @Override
            public Response proceed(Request next) throws IOException {
                return Kalle.proceed(config, next, index + 1);
            }
        });
    }

    private static Response connect(KalleConfig config, Request request) throws IOException {
        if (config.network != null && !config.network.isAvailable()) {
            throw new NetworkError("The network is not available.", null);
        }
        HttpURLConnection conn;
        try {
            URLConnection c = new URL(request.url()).openConnection();
            if (!(c instanceof HttpURLConnection)) throw new URLError("Not an http url: " + request.url(), null);
            conn = (HttpURLConnection) c;
        } catch (MalformedURLException | IllegalArgumentException e) {
            throw new URLError("Bad url: " + request.url(), e);
        }
        try {
            conn.setConnectTimeout(config.connectTimeout);
            conn.setReadTimeout(config.readTimeout);
            conn.setRequestMethod(request.method().name());
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(request.body.length);
            for (Map.Entry<String, List<String>> h : request.headers().entrySet()) {
                for (String v : h.getValue()) conn.addRequestProperty(h.getKey(), v);
            }
            try {
                conn.connect();
            } catch (UnknownHostException e) {
                throw new HostError("Unknown host: " + conn.getURL().getHost(), e);
            } catch (SocketTimeoutException e) {
                throw new ConnectTimeoutError("Connect timed out: " + request.url(), e);
            }
            try (OutputStream out = conn.getOutputStream()) {
                out.write(request.body);
            } catch (IOException e) {
                throw new WriteException("Writing the body failed: " + request.url(), e);
            }
            try {
                int code = conn.getResponseCode();
                Map<String, List<String>> headers = new LinkedHashMap<>();
                for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                    if (h.getKey() != null) headers.put(h.getKey(), h.getValue());
                }
                InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                if (in != null) {
                    try (InputStream is = in) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = is.read(buf)) != -1; ) bytes.write(buf, 0, n);
                    }
                }
                return new Response(code, headers, new Response.Body(bytes.toByteArray(), conn.getContentType()));
            } catch (SocketTimeoutException e) {
                throw new ReadTimeoutError("Read timed out: " + request.url(), e);
            }
        } finally {
            conn.disconnect();
        }
    }
}
