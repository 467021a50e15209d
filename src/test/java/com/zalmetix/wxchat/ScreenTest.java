package com.zalmetix.wxchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.activity.MainActivity;
import com.zalmetix.wxchat.fragment.home.HomeFragment;
import com.zalmetix.wxchat.net.Repo;
import com.zalmetix.wxchat.utils.ECache;
import com.zalmetix.wxchat.utils.Sign;
import com.zalmetix.wxchat.work.UploadDataWork;
import com.zhangke.websocket.WebSocketHandler;

import chatserver.TestServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** A test that drives the app's screens as a person would, against the stand-in chat server. */
@RunWith(ServerRunner.class)
public abstract class ScreenTest {

    protected static final TestServer server = TestServer.INSTANCE;
    private static final AtomicInteger phones = new AtomicInteger((int) (System.nanoTime() % 100000) * 100);

    /** A phone number no other test uses. */
    protected static String newPhone() {
        return "139" + String.format("%08d", phones.incrementAndGet());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds; fails after 15 s. */
    protected static void idleUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The fragment shown on top of a QMUI activity. */
    protected static Fragment top(FragmentActivity activity) {
        int id = activity instanceof MainActivity ? 997 : R.id.framelayout_content;
        return activity.getSupportFragmentManager().findFragmentById(id);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        idleUntil(type.getSimpleName(), () -> type.isInstance(top(activity)));
        return (T) top(activity);
    }

    protected static <T extends View> T view(Fragment fragment, int id) {
        T view = fragment.getView().findViewById(id);
        assertNotNull(view);
        return view;
    }

    protected static void type(Fragment fragment, int id, String text) {
        ((TextView) view(fragment, id)).setText(text);
    }

    protected static void click(Fragment fragment, int id) {
        view(fragment, id).performClick();
        idle();
    }

    protected static String text(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    /** Starts the app as its launcher does. */
    protected static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The activity that from started last, created and resumed. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The home made anew from its saved state, as the system does after a rotation: the sync at its start puts a new
     * home page over the restored pages, and back shows the page that was open.
     */
    protected static HomeActivity rotate(HomeActivity home) {
        ActivityController<HomeActivity> controller = ReflectionHelpers.getField(shadowOf(home), "controller");
        controller.recreate();
        HomeActivity again = controller.get();
        shown(again, HomeFragment.class);
        again.onBackPressed();
        return again;
    }

    /** Posts a form to the server as net/KK does, signature included; answers {code, msg, data}. */
    protected static JSONObject api(String path, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        StringBuilder form = new StringBuilder("signature=" + Sign.MakeSignature(params));
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.append('&').append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(Repo.Host + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(body);
            }
            return JSON.parseObject(body.toString("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The upload token each account's login gave, as the app stores it with the token. */
    private static final Map<String, String> uploadTokens = new ConcurrentHashMap<>();

    /** A user that has registered by SMS, set the password 123456 and a profile; answers its token. */
    protected static String account(String phone, String nickname) {
        api("/user/sendVerificationCode", "phone", phone);
        JSONObject session = JSON.parseObject(api("/user/register", "phone", phone, "code", server.smsCode(phone))
                .getString("data"));
        String token = session.getString("token");
        uploadTokens.put(token, session.getString("upload_token"));
        api("/user/updateUserInfo", "token", token, "password", "123456", "nickname", nickname,
                "avatarUrl", Repo.ImageHost + "avatar.png");
        return token;
    }

    /** The app started with a logged-in user, on its home screen. */
    protected static HomeActivity home(String phone, String token) {
        ECache cache = ECache.get(RuntimeEnvironment.getApplication());
        cache.put("token", token);
        cache.put("phone", phone);
        cache.put("upload_token", uploadTokens.get(token));
        HomeActivity home = next(launch(), HomeActivity.class);
        shown(home, HomeFragment.class);
        return home;
    }

    @After
    public void closeSocket() {
        WebSocketHandler.destory(RuntimeEnvironment.getApplication());
        EventBus.getDefault().removeAllStickyEvents();
        Content.user = null;
        Content.token = null;
    }

    /**
     * WorkManager as the app's merged manifest starts it (androidx.startup), which Robolectric does not do: a fresh
     * one per test (its statics outlive the test's application), running its tasks and workers on the main looper
     * when a test idles, with an in-memory database.
     */
    @Before
    public void startWorkManager() {
        Handler main = new Handler(Looper.getMainLooper());
        Configuration config = new Configuration.Builder().setExecutor(main::post).setTaskExecutor(main::post).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), config,
                new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    /** One run of UploadDataWork, as WorkManager starts it every 15 minutes; its requests answer when idling. */
    protected static void uploadWork() {
        new UploadDataWork(RuntimeEnvironment.getApplication(), new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                List.of(), new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null)).doWork();
    }

    /** The id of the user with this phone, as the server holds it. */
    protected static int idOf(String phone) {
        return server.userByPhone(phone).getIntValue("id");
    }

    /** The id of the user with this token, as getUserInfo answers it. */
    protected static int id(String token) {
        return JSON.parseObject(api("/user/getUserInfo", "token", token).getString("data")).getIntValue("id");
    }

    /** Makes the two users friends: the first asks, the second agrees. */
    protected static void befriend(String token1, String token2, String phone2) {
        api("/friend/addFriend", "token", token1, "phone", phone2, "vmsg", "你好");
        api("/friend/agreeAdd", "token", token2, "friend_id", "" + id(token1));
    }

    /** Twelve names, one a letter from A to L: more friends than a list shows at once. */
    protected static final String[] LETTERED = {"Amy", "Bob", "Cat", "Dan", "Eve", "Fay", "Gus", "Hal", "Ivy", "Jim",
            "Kim", "Lee"};

    /** New users, one a name, who become friends of the user with token and phone. */
    protected static void befriendAll(String token, String phone, String... names) {
        for (String name : names) {
            befriend(account(newPhone(), name), token, phone);
        }
    }

    /** On a page listing the LETTERED friends, scrolled to its end, the side bar's A brings back the top row. */
    protected static void letterAShowsTheTopRow(Fragment page) {
        ListView list = view(page, R.id.list_view);
        list.setSelection(list.getCount() - 1);
        idle();
        assertTrue("the list does not scroll", list.getFirstVisiblePosition() > 0);
        View bar = view(page, R.id.side_bar);
        float a = bar.getHeight() * 1.5f / 28;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, a, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, a, 0));
        idle();
        assertEquals(0, list.getFirstVisiblePosition());
    }

    /** A chat message's data as SocketHelper builds it (Msg fields). */
    protected static JSONObject chat(int from, int to, int type, String content) {
        JSONObject data = new JSONObject();
        data.put("messageId", System.currentTimeMillis() * 100000 + phones.incrementAndGet() % 100000);
        data.put("timestamp", System.currentTimeMillis() / 1000);
        data.put("from", from);
        data.put("to", to);
        data.put("type", type);
        data.put("content", content);
        data.put("nick", "对方");
        data.put("msg_type", 1);
        data.put("send_type", 0);
        return data;
    }

    /** Sends data over the websocket in SocketHelper.sendMsg's envelope as the user with token; waits for the echo. */
    protected static void send(String token, JSONObject data) {
        JSONObject frame = new JSONObject();
        frame.put("from", data.get("from"));
        frame.put("to", data.get("to"));
        frame.put("type", data.get("type"));
        frame.put("time", data.get("timestamp"));
        frame.put("data", data);
        CountDownLatch echoed = new CountDownLatch(1);
        WebSocketClient client = new WebSocketClient(URI.create(Repo.WS + token)) {
            public void onOpen(ServerHandshake handshake) {
            }

            public void onMessage(String message) {
                if (message.contains(data.getString("messageId"))) {
                    echoed.countDown();
                }
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception ex) {
            }
        };
        try {
            assertTrue(client.connectBlocking(10, TimeUnit.SECONDS));
            client.send(frame.toJSONString());
            assertTrue("no echo", echoed.await(10, TimeUnit.SECONDS));
            client.closeBlocking();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ButterKnife ignores clicks until a re-enable it posts to the main looper has run; Robolectric drops what is
     * still queued when a test ends, so each test starts with clicks enabled.
     */
    @Before
    public void enableClicks() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The view showing text in the tree under view, or null. */
    protected static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the given type in the tree under view, or null. */
    protected static View firstOf(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstOf(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
