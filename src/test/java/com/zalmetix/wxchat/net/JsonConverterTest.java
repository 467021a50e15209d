/*
 * Runs KK.Post against a local JDK HttpServer that answers with a chosen status and body, then
 * checks what reaches a DefaultCallBack subclass. It checks successes converted to the callback's
 * type argument, fixed failure texts for bad JSON and HTTP errors, server messages for non-zero
 * codes, and a sticky LoginOutEvent for code -1005. serve() and stop() give each test a fresh
 * server and clear sticky events afterwards.
 */
package com.zalmetix.wxchat.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.zalmetix.wxchat.model.User;
import com.zalmetix.wxchat.model.event.LoginOutEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** Replies of every shape go through KK.Post, Kalle and JsonConverter into the app's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class JsonConverterTest {

    private HttpServer http;
    private String url;
    /**
     * Set on the test thread and read on the server's handler thread, so both fields are volatile.
     */
    private volatile int status;
    private volatile String body;

    @Before
    public void serve() throws Exception {
        // Port 0 binds a free loopback port, and url is built from the port actually bound.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // A length of 0, as with the empty bodies below, makes the JDK server send a chunked
            // reply with no content.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/x";
    }

    @After
    public void stop() {
        http.stop(0);
        // Without this, the logout event posted by one test would still be sticky during another
        // test's assertNull.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Sets the reply, posts, then keeps idling the Robolectric main looper so queued work can run,
     * until the callback holds a response or 10 seconds pass. It returns null if nothing arrived
     * in time.
     */
    private <S> SimpleResponse<S, String> post(int status, String body, Got<S> callBack) {
        this.status = status;
        this.body = body;
        KK.Post(url, new HashMap<>(), callBack);
        long end = System.currentTimeMillis() + 10000;
        while (callBack.response == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return callBack.response;
    }

    /** Keeps the response the app's callback is handed; its type argument is the type data converts to. */
    abstract static class Got<S> extends DefaultCallBack<S> {
        SimpleResponse<S, String> response;

        Got() {
            super(null);
        }

        /**
         * Only stores the response for post() to return; DefaultCallBack's own onResponse is not
         * called.
         */
        @Override
        public void onResponse(SimpleResponse<S, String> response) {
            this.response = response;
        }
    }

    @Test
    public void codeZeroConvertsDataToTheCallbacksType() {
        // Each Got is an anonymous subclass, so its type argument survives at run time. Here the
        // JSON string "42" becomes an Integer, and "true" a Boolean.
        assertEquals(Integer.valueOf(42), post(200, "{\"code\":0,\"msg\":\"\",\"data\":\"42\"}", new Got<Integer>() {}).succeed());
        assertEquals(Boolean.TRUE, post(200, "{\"code\":0,\"data\":\"true\"}", new Got<Boolean>() {}).succeed());
        JSONObject object = post(200, "{\"code\":0,\"data\":\"{\\\"a\\\":1}\"}", new Got<JSONObject>() {}).succeed();
        assertEquals(1, object.getIntValue("a"));
        // data is a JSON object here rather than a string, and it still maps onto User.
        User user = post(200, "{\"code\":0,\"data\":{\"id\":7,\"nickname\":\"小明\"}}", new Got<User>() {}).succeed();
        assertEquals(7, user.id);
        assertEquals("小明", user.nickname);
    }

    @Test
    public void failuresCarryTheirText() {
        // A body that is not JSON fails with code -6 and the data-format text.
        SimpleResponse<User, String> bad = post(200, "not json", new Got<User>() {});
        assertEquals(-6, bad.code());
        assertEquals("服务器数据格式异常", bad.failed());
        // Code 0 whose data "x" cannot become an Integer gives the same format text.
        assertEquals("服务器数据格式异常", post(200, "{\"code\":0,\"data\":\"x\"}", new Got<Integer>() {}).failed());
        // A non-zero code hands the server's msg through as the failure.
        assertEquals("余额不足", post(200, "{\"code\":3,\"msg\":\"余额不足\"}", new Got<String>() {}).failed());
        // HTTP 500 and 404 with empty bodies give two different fixed texts.
        assertEquals("服务器开小差啦", post(500, "", new Got<String>() {}).failed());
        assertEquals("发生未知异常", post(404, "", new Got<String>() {}).failed());
        // None of these failures may post the logout event.
        assertNull(EventBus.getDefault().getStickyEvent(LoginOutEvent.class));
    }

    @Test
    public void staleTokenPostsTheLogOutEvent() {
        // Code -1005 fails with the server's msg and also leaves a sticky LoginOutEvent.
        SimpleResponse<String, String> response = post(200, "{\"code\":-1005,\"msg\":\"请重新登录\"}", new Got<String>() {});
        assertEquals("请重新登录", response.failed());
        assertNotNull(EventBus.getDefault().getStickyEvent(LoginOutEvent.class));
    }
}
