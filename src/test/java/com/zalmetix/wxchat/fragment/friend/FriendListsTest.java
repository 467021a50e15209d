/*
 * Robolectric tests of the friend lists, each driven through a HomeActivity logged in against the
 * test server. Each test first creates accounts and friendships through helper calls, then opens
 * the home screen and clicks rows and buttons. It then checks three places: the screen, the local
 * liteOrm tables and what the server answers through api(...). List items are read from adapters,
 * and row(...) builds a fresh row view so its listeners can be clicked without layout. Anything
 * that waits on the network goes through idleUntil with a condition, so each assertion comes after
 * the call that produces its data.
 */
package com.zalmetix.wxchat.fragment.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.fragment.FriendHomePageFragment;
import com.zalmetix.wxchat.fragment.chat.NotFriendHomPageFragment;
import com.zalmetix.wxchat.fragment.chat.SelfHomPageFragment;
import com.zalmetix.wxchat.fragment.contacts.AddGroupFragment;
import com.zalmetix.wxchat.fragment.contacts.FriendCommonUseFragment;
import com.zalmetix.wxchat.fragment.contacts.GroupsFragment;
import com.zalmetix.wxchat.fragment.contacts.NewFriendFragment;
import com.zalmetix.wxchat.fragment.home.HomeFragment;
import com.zalmetix.wxchat.fragment.index.AddFriendFragment;
import com.zalmetix.wxchat.fragment.index.PhoneContactsFragment;
import com.zalmetix.wxchat.fragment.room.RoomMemberFragment;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.model.view.VContacts;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FriendListsTest extends FriendsBase {

    /**
     * Numbers and tokens of me, 小张 and 小王; set by homeWithFriends or by the test itself and read
     * by its later steps. JUnit 4 makes a new instance for each test, so they never carry over.
     */
    private String phone, token, zhang, zhangToken, wang, wangToken;

    /** Me (小李) with two friends, 小王 and 小张, on the home screen. */
    private HomeActivity homeWithFriends() {
        // Every call registers fresh numbers, so tests share no accounts; both friendships are
        // made on the server before home(...) logs me in.
        phone = newPhone();
        token = account(phone, "小李");
        zhang = newPhone();
        zhangToken = account(zhang, "小张");
        wang = newPhone();
        wangToken = account(wang, "小王");
        befriend(token, zhangToken, zhang);
        befriend(token, wangToken, wang);
        return home(phone, token);
    }

    /**
     * Clicks the first adapter position whose VContacts nick_name equals name, and fails the test
     * with an AssertionError if none does. Every item must be a VContacts, or the cast throws.
     */
    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((VContacts) list.getAdapter().getItem(i)).nick_name)) {
                row(list, i).performClick();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /**
     * Position 3 of contacts opens the common-use picker; after 小张 is marked, the same position
     * holds 小张, which is what "listed first" checks.
     */
    @Test
    public void commonUseContactsAreSetOnTheServerAndListedFirst() {
        HomeActivity home = homeWithFriends();
        row(contacts(home), 3).performClick();
        FriendCommonUseFragment common = shown(home, FriendCommonUseFragment.class);
        // A confirm with nothing picked is expected to change nothing and say so in a toast,
        // leaving the page open for the pick.
        click(common, R.id.confirm);
        assertEquals("没有任何改变", toast());
        pick(view(common, R.id.list_view), "小张");
        click(common, R.id.confirm);
        shown(home, HomeFragment.class);
        // The server's user id keys both the local Friend row and the getFriendInfo request.
        int zhangId = user(zhangToken).getIntValue("id");
        assertEquals(1, Content.liteOrm.queryById(zhangId, Friend.class).friend_is_common_use);
        // The flag is read back from the server too, so it must have been sent, not only stored
        // locally.
        assertEquals(1, JSON.parseObject(api("/friend/getFriendInfo", "token", token, "friend_id", "" + zhangId)
                .getString("data")).getIntValue("friend_is_common_use"));
        assertEquals("小张", ((VContacts) contacts(home).getAdapter().getItem(3)).nick_name);
    }

    @Test
    public void theSideBarsOfCommonUseAndGroupPagesShowTheFirstFriendOfALetter() {
        phone = newPhone();
        token = account(phone, "小李");
        befriendAll(token, phone, LETTERED);
        HomeActivity home = home(phone, token);
        // Both pickers are checked with the same helper. onBackPressed returns to home between
        // them so contacts(home) can find the tab again.
        row(contacts(home), 3).performClick();
        letterAShowsTheTopRow(shown(home, FriendCommonUseFragment.class));
        home.onBackPressed();
        row(contacts(home), 1).performClick();
        click(shown(home, GroupsFragment.class), R.id.add);
        letterAShowsTheTopRow(shown(home, AddGroupFragment.class));
    }

    @Test
    public void aContactGroupIsCreatedThenEdited() {
        HomeActivity home = homeWithFriends();
        row(contacts(home), 1).performClick();
        GroupsFragment groups = shown(home, GroupsFragment.class);
        click(groups, R.id.add);
        AddGroupFragment add = shown(home, AddGroupFragment.class);
        // Confirm with no member picked must leave this same fragment instance on top.
        click(add, R.id.confirm);
        assertTrue(top(home) == add);
        pick(view(add, R.id.list_view), "小张");
        click(add, R.id.confirm);
        assertEquals("请设置组名", toast());
        // This name is 25 characters and is rejected. The earlier confirm, with a member but no
        // name, was rejected for the missing name.
        type(add, R.id.name, "一二三四五六七八九十一二三四五六七八九十一二三四五");
        click(add, R.id.confirm);
        assertEquals("名字太长了", toast());
        type(add, R.id.name, "同学");
        click(add, R.id.confirm);
        shown(home, GroupsFragment.class);
        ListView list = view(groups, R.id.list_view);
        assertEquals("同学", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());
        // desc lists the members' nick names; with one member it is just 小张.
        assertEquals("小张", ((TextView) row(list, 0).findViewById(R.id.desc)).getText().toString());

        // Clicking a group reopens AddGroupFragment in edit mode, with its title and the saved
        // name filled in.
        row(list, 0).performClick();
        AddGroupFragment edit = shown(home, AddGroupFragment.class);
        assertEquals("编辑分组", text(edit, R.id.title));
        assertEquals("同学", text(edit, R.id.name));
        // 小王 is added to the existing 小张, so desc joins both with a comma in that order. The
        // rename edits the same group, so the count stays 1.
        pick(view(edit, R.id.list_view), "小王");
        type(edit, R.id.name, "朋友");
        click(edit, R.id.confirm);
        list = view(shown(home, GroupsFragment.class), R.id.list_view);
        assertEquals(1, list.getCount());
        assertEquals("朋友", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());
        assertEquals("小张,小王", ((TextView) row(list, 0).findViewById(R.id.desc)).getText().toString());
    }

    /** The address book: names by phone number. */
    public static class Book extends ContentProvider {
        /**
         * Each entry is {display name, number}. The field is static so a test can set it before
         * Robolectric builds the provider, and every query returns the latest array. The empty
         * default gives a cursor with no rows.
         */
        static String[][] entries = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns come from the caller's projection, and each row supplies exactly two values,
            // name then number. MatrixCursor.addRow throws unless the projection has exactly two
            // columns. URI, selection and sort order are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] e : entries) cursor.addRow(new Object[]{e[0], e[1]});
            return cursor;
        }

        /**
         * The rest of the ContentProvider is stubbed: creation succeeds and writes change nothing.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void usersInThePhoneBookAreListedAndAsked() {
        HomeActivity home = homeWithFriends();
        String stranger = newPhone(), strangerToken = account(stranger, "小赵");
        // The stranger's number is stored as "+86 " plus its first three digits, a dash and the
        // rest, so the app must match it to the plain registered number. 王同学 is already a friend;
        // 没注册 has a fresh number with no account behind it.
        Book.entries = new String[][]{{"赵同学", "+86 " + stranger.substring(0, 3) + "-" + stranger.substring(3)},
                {"王同学", wang}, {"没注册", newPhone()}};
        // Registered under the contacts authority, so the app's ContactsContract queries reach
        // Book.
        Robolectric.setupContentProvider(Book.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(shown(home, HomeFragment.class), R.id.tjhy);
        click(shown(home, AddFriendFragment.class), R.id.ly_sjtxl);
        ListView list = view(shown(home, PhoneContactsFragment.class), R.id.list_view);
        // Only two rows are expected, because the unregistered number is left out; row 0 is the
        // friend and row 1 the stranger.
        idleUntil("contacts", () -> list.getCount() == 2);
        View wangRow = row(list, 0), zhaoRow = row(list, 1);
        assertEquals("王同学", ((TextView) wangRow.findViewById(R.id.user_mark)).getText().toString());
        // A friend's row hides its add button.
        assertEquals(View.GONE, wangRow.findViewById(R.id.add).getVisibility());
        assertEquals("赵同学", ((TextView) zhaoRow.findViewById(R.id.user_mark)).getText().toString());
        zhaoRow.findViewById(R.id.add).performClick();
        shown(home, NewFriendFragment.class);
        // The stranger's pending asks on the server must include my nickname.
        assertTrue(api("/friend/getNewAskList", "token", strangerToken).getString("data").contains("小李"));
    }

    /** A room member's page: my own, a friend's or a stranger's. */
    @Test
    public void aMembersPageIsMineAFriendsOrAStrangers() throws Exception {
        phone = newPhone();
        token = account(phone, "小李");
        zhang = newPhone();
        zhangToken = account(zhang, "小张");
        String stranger = newPhone(), strangerToken = account(stranger, "小赵");
        befriend(token, zhangToken, zhang);
        // createRoom takes my token and the member ids (here only 小张's) and answers with the new
        // room, whose id is read from data.
        int room = JSON.parseObject(api("/room/createRoom", "token", token, "room_name", "同学",
                "friend_ids", user(zhangToken).getString("id")).getString("data")).getIntValue("id");
        // The stranger joins through the API, invited by me, so the room has three members and one
        // of them is not my friend.
        api("/room/joinRoom", "token", strangerToken, "room_id", "" + room, "invitation_user_id", user(token).getString("id"));
        HomeActivity home = home(phone, token);
        home.startFragment(new RoomMemberFragment(Content.liteOrm.queryById(room, Room.class)));
        GridView grid = view(shown(home, RoomMemberFragment.class), R.id.grid_view);
        // Members load asynchronously. The clicks below rely on their order: me, then 小张, then the
        // stranger.
        idleUntil("members", () -> grid.getCount() == 3);
        grid.getAdapter().getView(0, null, grid).performClick();
        SelfHomPageFragment self = shown(home, SelfHomPageFragment.class);
        assertEquals("小李", text(self, R.id.name));
        // Index 2 of getCompoundDrawables is the right-hand drawable; non-empty bounds mean an
        // icon is shown beside the name.
        assertFalse(((TextView) view(self, R.id.name)).getCompoundDrawables()[2].getBounds().isEmpty());
        assertEquals("友咖号：" + user(token).getString("chat_id"), text(self, R.id.user_code));
        home.popBackStack();
        grid.getAdapter().getView(1, null, grid).performClick();
        assertEquals("小张", text(shown(home, FriendHomePageFragment.class), R.id.name));
        home.popBackStack();
        grid.getAdapter().getView(2, null, grid).performClick();
        NotFriendHomPageFragment page = shown(home, NotFriendHomPageFragment.class);
        // The stranger's page fills the name from a network answer, so the test waits for it.
        idleUntil("stranger", () -> text(page, R.id.name).equals("小赵"));
        assertFalse(((TextView) view(page, R.id.name)).getCompoundDrawables()[2].getBounds().isEmpty());
        // Left before the answer comes: the answer finds no page to fill.
        home.popBackStack();
        grid.getAdapter().getView(2, null, grid).performClick();
        home.popBackStack();
        // The one-second sleep lets the answer to the abandoned page arrive, idle runs its
        // callback, and the member grid must still be on top afterwards.
        Thread.sleep(1000);
        idle();
        shown(home, RoomMemberFragment.class);
    }
}
