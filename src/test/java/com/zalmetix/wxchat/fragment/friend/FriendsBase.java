package com.zalmetix.wxchat.fragment.friend;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.ScreenTest;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.fragment.home.HomeContactsController;
import com.zalmetix.wxchat.fragment.home.HomeFragment;
import com.yzq.zxinglibrary.android.CaptureActivity;

import com.zalmetix.wxchat.net.Repo;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/** Friend screens' tests: helpers for friends, frames, lists and the scanner. */
abstract class FriendsBase extends ScreenTest {

    /** The user behind a token, as the server answers it (server.userByPhone's JSONObject is of another loader). */
    static JSONObject user(String token) {
        return JSON.parseObject(api("/user/getUserInfo", "token", token).getString("data"));
    }

    /** A chat frame sent over the websocket as the user behind token (another phone). */
    static void say(String token, int type, int to, String content) throws Exception {
        WebSocketClient c = new WebSocketClient(new URI(Repo.WS + token)) {
            public void onOpen(ServerHandshake h) {}
            public void onMessage(String m) {}
            public void onClose(int code, String reason, boolean remote) {}
            public void onError(Exception e) {}
        };
        c.connectBlocking(10, TimeUnit.SECONDS);
        JSONObject me = user(token), data = new JSONObject();
        data.put("messageId", System.currentTimeMillis() * 100000 + new Random().nextInt(100000));
        data.put("timestamp", System.currentTimeMillis() / 1000);
        data.putAll(Map.of("from", me.get("id"), "to", to, "type", type, "content", content, "nick", me.get("nickname")));
        c.send(JSON.toJSONString(Map.of("type", type, "from", me.get("id"), "to", to, "time", data.get("timestamp"),
                "data", data)));
        c.closeBlocking();
    }

    /** The contacts tab's list. */
    static ListView contacts(HomeActivity home) {
        View tab = shown(home, HomeFragment.class).getView().findViewById(R.id.tjhy);
        while (!(tab instanceof HomeContactsController)) {
            tab = (View) tab.getParent();
        }
        return tab.findViewById(R.id.list);
    }

    /** Row i of a list as its adapter makes it, with its listeners. */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** A tap by a finger (pressed while clicked), as the isPressed checks want it. */
    static void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        idle();
    }

    /** What the scanner reads from a picture file, or null. */
    static Intent scan(Intent request, String picture) {
        System.setProperty(CaptureActivity.SCAN_IMAGE_PROPERTY, picture);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
        return shadowOf(capture).getResultIntent();
    }
}
