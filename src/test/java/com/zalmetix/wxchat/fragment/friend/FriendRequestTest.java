/*
 * Robolectric tests of friend requests and deletions as they reach the contacts tab, the
 * new-friends page and the local database. The other side acts through the API or sends raw
 * websocket frames with say(...). lastFrame reads the newest frame the server pushed to a user,
 * and tests match frame types as text in it. Each test waits with idleUntil for the local effect
 * before asserting on it.
 */
package com.zalmetix.wxchat.fragment.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.adapter.ContactsAdapter;
import com.zalmetix.wxchat.fragment.FriendHomePageFragment;
import com.zalmetix.wxchat.fragment.IndexSearchFragment;
import com.zalmetix.wxchat.fragment.contacts.NewFriendFragment;
import com.zalmetix.wxchat.fragment.home.HomeContactsController;
import com.zalmetix.wxchat.fragment.home.HomeFragment;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.event.NewAskEvent;
import com.zalmetix.wxchat.model.view.VContacts;
import com.zalmetix.wxchat.net.Repo;
import com.zalmetix.wxchat.websocket.SocketHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.List;

public class FriendRequestTest extends FriendsBase {

    /**
     * Searches every item the ContactsAdapter holds through getAllData, not by adapter position.
     */
    private static boolean listed(HomeActivity home, String name) {
        for (VContacts v : ((ContactsAdapter) contacts(home).getAdapter()).getAllData()) {
            if (name.equals(v.nick_name)) return true;
        }
        return false;
    }

    private static List<Msg> msgs() {
        return Content.liteOrm.query(Msg.class);
    }

    /**
     * Gives an empty string when nothing was sent to that user, so a contains check fails instead
     * of throwing.
     */
    private static String lastFrame(String token) {
        List<String> frames = server.framesTo(user(token).getIntValue("id"));
        return frames.isEmpty() ? "" : frames.get(frames.size() - 1);
    }

    @Test
    public void aRequestToMeIsCountedListedAndAccepted() {
        String phone = newPhone(), other = newPhone(), token = account(phone, "小李");
        String otherToken = account(other, "小张");
        String third = newPhone(), thirdToken = account(third, "小王");
        befriend(token, thirdToken, third);
        HomeActivity home = home(phone, token);
        // 小张 asks me; position 2 of contacts carries the pending count new_ask_num.
        api("/friend/addFriend", "token", otherToken, "phone", phone, "vmsg", "我是小张");
        ListView list = contacts(home);
        idleUntil("badge", () -> ((VContacts) list.getAdapter().getItem(2)).new_ask_num == 1);
        // Another contacts change (a friend deleting me) keeps the count of the pending request.
        api("/friend/deleteFriend", "token", thirdToken, "friend_id", "" + id(token));
        // Waiting for 小王 to vanish proves the deletion has been handled before the count is
        // checked again.
        idleUntil("frame 1003", () -> !listed(home, "小王"));
        assertEquals(1, ((VContacts) list.getAdapter().getItem(2)).new_ask_num);
        row(list, 2).performClick();
        NewFriendFragment asks = shown(home, NewFriendFragment.class);
        ListView rows = view(asks, R.id.list_view);
        idleUntil("request", () -> rows.getCount() == 1);
        assertEquals("我是小张", ((TextView) row(rows, 0).findViewById(R.id.vmsg)).getText().toString());
        // Accepting must show a toast, mark the row as added and push a 1002 frame to 小张.
        row(rows, 0).findViewById(R.id.accept).performClick();
        idleUntil("accepted", () -> "添加成功".equals(toast()));
        assertEquals("已添加", ((TextView) row(rows, 0).findViewById(R.id.status)).getText().toString());
        assertTrue(lastFrame(otherToken).contains("\"type\":1002"));
        click(asks, R.id.back);
        // Back on home, 小张 is now a contact.
        assertTrue(listed(home, "小张"));
    }

    @Test
    public void aRequestWhileAwayFromHomeIsCountedOnReturn() {
        String phone = newPhone(), token = account(phone, "小李");
        HomeActivity home = home(phone, token);
        View page = contacts(home);
        // Climbs from the list to the HomeContactsController holding it, which is the object
        // registered with EventBus.
        while (!(page instanceof HomeContactsController)) {
            page = (View) page.getParent();
        }
        page.findViewById(R.id.search).performClick();
        shown(home, IndexSearchFragment.class);
        // With another page on top, the contacts page no longer takes events, so the request
        // arrives while nothing on home listens.
        assertFalse("the page left behind still takes events", EventBus.getDefault().isRegistered(page));
        api("/friend/addFriend", "token", account(newPhone(), "小张"), "phone", phone, "vmsg", "我是小张");
        idleUntil("request", () -> Content.liteOrm.queryCount(new QueryBuilder<>(Friend.class).where("ask_status=2")) == 1);
        home.onBackPressed();
        assertEquals(1, ((VContacts) contacts(home).getAdapter().getItem(2)).new_ask_num);
        // On return, the count shows the request and the sticky NewAskEvent must be gone, meaning
        // it was handled.
        assertNull("the request's event was not handled", EventBus.getDefault().getStickyEvent(NewAskEvent.class));
    }

    @Test
    public void deletingAFriendTellsThemAndForgetsTheChat() {
        String phone = newPhone(), other = newPhone(), token = account(phone, "小李");
        String otherToken = account(other, "小张");
        befriend(token, otherToken, other);
        HomeActivity home = home(phone, token);
        int otherId = user(otherToken).getIntValue("id");
        SocketHelper.sendTextMsg(Content.liteOrm.queryById(otherId, Friend.class), null, "你好");
        idleUntil("sent", () -> lastFrame(otherToken).contains("你好"));
        home.startFragment(new FriendHomePageFragment(otherId));
        click(shown(home, FriendHomePageFragment.class), R.id.more);
        FriendSettingFragment settings = shown(home, FriendSettingFragment.class);

        String url = Repo.deleteFriend;
        // The first delete goes to a closed local port so the network fails. The real URL is
        // restored in finally, so later steps and tests use the server.
        Repo.deleteFriend = "http://127.0.0.1:1/friend/deleteFriend"; // no server there: the network fails
        try {
            click(settings, R.id.delete_lxr);
            idleUntil("failure", () -> toast() != null);
        } finally {
            Repo.deleteFriend = url;
        }
        // A failed delete must keep both the Friend row and the chat.
        assertNotNull(Content.liteOrm.queryById(otherId, Friend.class));
        assertFalse(msgs().isEmpty());

        // The retry reaches the server: the friend, all messages and the contact go, and 小张 gets a
        // 1003 frame.
        click(settings, R.id.delete_lxr);
        shown(home, HomeFragment.class);
        assertNull(Content.liteOrm.queryById(otherId, Friend.class));
        assertTrue(msgs().isEmpty());
        assertTrue(lastFrame(otherToken).contains("\"type\":1003"));
        assertFalse(listed(home, "小张"));
    }

    @Test
    public void aFriendWhoDeletesMeTakesOnlyOurChat() throws Exception {
        String phone = newPhone(), other = newPhone(), token = account(phone, "小李");
        String otherToken = account(other, "小张");
        befriend(token, otherToken, other);
        int room = JSON.parseObject(api("/room/createRoom", "token", token, "room_name", "同学",
                "friend_ids", user(otherToken).getString("id")).getString("data")).getIntValue("id");
        HomeActivity home = home(phone, token);
        int me = user(token).getIntValue("id"), otherId = user(otherToken).getIntValue("id");
        // Type 1 goes to me and type 2 goes to the room, both sent over the websocket as 小张.
        say(otherToken, 1, me, "私聊");
        say(otherToken, 2, room, "群聊");
        idleUntil("messages", () -> msgs().size() == 3); // with the notice of frame 1002
        api("/friend/deleteFriend", "token", otherToken, "friend_id", "" + me);
        // The local Friend row vanishing shows the 1003 frame was handled.
        idleUntil("frame 1003", () -> Content.liteOrm.queryById(otherId, Friend.class) == null);
        assertFalse(listed(home, "小张"));
        List<Msg> left = msgs();
        // Only the room message is left: the private message and the notice go with the friend.
        assertEquals(1, left.size());
        assertEquals("群聊", left.get(0).content);
    }
}
