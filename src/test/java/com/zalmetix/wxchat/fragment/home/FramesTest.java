/*
 * Drives the home screen with frames a test server sends over the websocket, with JPush broadcasts
 * built by push(), and with one reply sent by the app. It then reads the results from the chat and
 * contacts lists, from the local store and from the frames the server recorded. Each test first
 * builds fresh accounts and server-side state through the API, then opens home for one of them.
 * Frames land asynchronously, so every check waits with idleUntil. The row helpers come from
 * HomeTest, which draws rows straight from the adapter.
 */
package com.zalmetix.wxchat.fragment.home;

import static com.zalmetix.wxchat.fragment.home.HomeTest.page;
import static com.zalmetix.wxchat.fragment.home.HomeTest.row;
import static com.zalmetix.wxchat.fragment.home.HomeTest.rowNamed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.ScreenTest;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.activity.MainActivity;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.websocket.SocketHelper;
import com.zhangke.websocket.WebSocketHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Frames that reach the home screen over the websocket or through a push. */
public class FramesTest extends ScreenTest {

    /** A JPush broadcast as the push service sends it, its EXTRA carrying extra. */
    static void push(String action, JSONObject extra) {
        // The payload goes in as a JSON string under the EXTRA key, so the receiver gets text of
        // the shape the push service delivers.
        Intent intent = new Intent(action).putExtra("cn.jpush.android.EXTRA", extra.toJSONString());
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling runs the main looper, so the broadcast's receivers have handled it before the
        // caller asserts.
        idle();
    }

    @Test
    public void friendFramesRaiseTheBadgeAddTheFriendAndRemoveOne() {
        String a = newPhone(), b = newPhone(), d = newPhone();
        String ta = account(a, "小安"), tb = account(b, "小白"), td = account(d, "小丁");
        api("/friend/addFriend", "token", ta, "phone", b, "vmsg", "我是小安");
        befriend(td, ta, a);
        int room = JSON.parseObject(api("/room/createRoom", "token", td, "room_name", "周末爬山", "friend_ids",
                "" + id(ta)).getString("data")).getIntValue("id");
        send(td, chat(id(td), room, 2, "群里说"));
        send(td, chat(id(td), id(ta), 1, "私下说"));
        HomeActivity home = home(a, ta);
        ListView chats = page(home, 0, HomeIndexController.class).findViewById(R.id.list);
        ListView contacts = page(home, 1, HomeContactsController.class).findViewById(R.id.list);
        // Counted before any friend frame arrives, so the later waits for 6 and then 5 measure one
        // added contact and one removed.
        assertEquals(5, contacts.getCount());

        api("/friend/addFriend", "token", account(newPhone(), "小陈"), "phone", a, "vmsg", "我是小陈");
        // Row 2 of the contacts list carries the new-friend badge. A request from the fresh
        // account 小陈 must raise it to 1 without reopening the screen.
        idleUntil("new friend badge", () -> HomeTest.text(row(contacts, 2), R.id.new_ask_num).equals("1"));

        api("/friend/agreeAdd", "token", tb, "friend_id", "" + id(ta));
        idleUntil("小白 in contacts", () -> contacts.getCount() == 6);
        // Once 小白 accepts, the stored friend row is expected to hold ask_status 3, the same value
        // HomeTest expects after a full sync for an accepted friend.
        assertEquals(3, Content.liteOrm.queryById(id(tb), Friend.class).ask_status);
        idleUntil("notice", () -> rowNamed(chats, "小白") != null);
        assertEquals("通过好友申请", HomeTest.text(rowNamed(chats, "小白"), R.id.last_msg));

        // 小丁 ends the friendship on the server. The app must drop the contact and the private chat
        // row, but keep the room 小丁 created, whose last message stays 群里说.
        api("/friend/deleteFriend", "token", td, "friend_id", "" + id(ta));
        idleUntil("小丁 removed", () -> contacts.getCount() == 5);
        assertNull(rowNamed(chats, "小丁"));
        assertEquals("群里说", HomeTest.text(rowNamed(chats, "周末爬山"), R.id.last_msg));
    }

    @Test
    public void aReplyIsRelayedToTheFriendAndEchoedAsDelivered() {
        String a = newPhone(), b = newPhone();
        String ta = account(a, "小安"), tb = account(b, "小白");
        befriend(tb, ta, a);
        HomeActivity home = home(a, ta);
        ListView chats = page(home, 0, HomeIndexController.class).findViewById(R.id.list);
        send(tb, chat(id(tb), id(ta), 1, "在吗"));
        idleUntil("message", () -> chats.getCount() == 1);
        // The reply is passed the stored friend 小白 and a null second argument.
        SocketHelper.sendTextMsg(Content.liteOrm.queryById(id(tb), Friend.class), null, "在的");
        // The wait ends only when the store holds the reply with send_type 2, not as soon as it is
        // sent.
        idleUntil("echo", () -> Content.liteOrm.query(Msg.class).stream().anyMatch(m -> "在的".equals(m.content) && m.send_type == 2));
        List<String> frames = server.framesTo(id(tb));
        // The last frame the server pushed to 小白 is taken as the relayed reply. msg_type 0 is the
        // value the test expects for this text.
        JSONObject relayed = JSON.parseObject(frames.get(frames.size() - 1)).getJSONObject("data");
        assertEquals("在的", relayed.getString("content"));
        assertEquals(0, relayed.getIntValue("msg_type"));
    }

    @Test
    public void aPushCarriesTheMessageWhileTheSocketIsDown() {
        String a = newPhone(), b = newPhone();
        String ta = account(a, "小安"), tb = account(b, "小白");
        befriend(tb, ta, a);
        HomeActivity home = home(a, ta);
        ListView chats = page(home, 0, HomeIndexController.class).findViewById(R.id.list);
        // With the socket for home destroyed, the next message can only arrive through the push
        // below.
        WebSocketHandler.destory(home);
        send(tb, chat(id(tb), id(ta), 1, "推送来的"));
        // The last frame the server recorded for 小安 is reused as the push's msg, so both paths
        // carry the same text.
        List<String> kept = server.framesTo(id(ta));
        JSONObject extra = new JSONObject();
        extra.put("msg", kept.get(kept.size() - 1));
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", extra);
        idleUntil("pushed message", () -> chats.getCount() == 1);
        assertEquals("推送来的", HomeTest.text(row(chats, 0), R.id.last_msg));
        // The pushed message counts as unread, giving one row with badge 1.
        assertEquals("1", HomeTest.text(row(chats, 0), R.id.not_read_num));

        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnPause(home);
        // home is paused first, so the notification tap is handled while no home screen is
        // resumed; it must start MainActivity.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", extra);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("tapping the notification opens nothing", open);
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // A notification whose push carries no EXTRA opens the app all the same.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7));
        // Sent without push(), so this intent has no EXTRA at all, yet the tap must still start
        // MainActivity.
        idle();
        open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a notification without EXTRA opens nothing", open);
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void aFrameThatCannotBeReadIsReportedAndTheNextOneStillArrives() {
        String a = newPhone(), b = newPhone();
        String ta = account(a, "小安"), tb = account(b, "小白");
        befriend(tb, ta, a);
        HomeActivity home = home(a, ta);
        ListView chats = page(home, 0, HomeIndexController.class).findViewById(R.id.list);
        JSONObject unreadable = chat(id(tb), id(ta), 1, "坏的");
        // Putting a text under duration gives a frame that the app must report with the toast
        // 数据格式异常 instead of showing it.
        unreadable.put("duration", "三秒");
        send(tb, unreadable);
        idleUntil("reported", () -> "数据格式异常".equals(toast()));
        // The next good frame shows the socket still delivers after the bad one. The count of 1
        // also shows the bad frame left no row.
        send(tb, chat(id(tb), id(ta), 1, "好的"));
        idleUntil("next message", () -> chats.getCount() == 1);
        assertEquals("好的", HomeTest.text(row(chats, 0), R.id.last_msg));
    }
}
