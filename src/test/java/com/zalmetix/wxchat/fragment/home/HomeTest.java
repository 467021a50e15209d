/*
 * Checks the home screen after login: the first sync into the local store, the chat list with its
 * unread badges and swipe delete, the plus menu and search, the contacts list with its letter
 * order and common-use section, and the me tab. The static helpers page, row, text and rowNamed
 * are shared with FramesTest and SessionTest. page selects a tab and finds its page view. row
 * draws a row straight from the list's adapter, so tests read rows whether or not they are on
 * screen. opens clicks an entry, checks the screen it opens and goes back, so one test can walk
 * many entries in turn.
 */
package com.zalmetix.wxchat.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.alibaba.fastjson.JSON;
import com.google.common.util.concurrent.ListenableFuture;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.ScreenTest;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Group;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.model.User;
import com.zalmetix.wxchat.fragment.FriendHomePageFragment;
import com.zalmetix.wxchat.fragment.IndexSearchFragment;
import com.zalmetix.wxchat.fragment.MoreSearchFriendsFragment;
import com.zalmetix.wxchat.fragment.chat.ChatFragment;
import com.zalmetix.wxchat.fragment.index.AddFriendFragment;
import com.zalmetix.wxchat.fragment.index.AddRoomFragment;
import com.zalmetix.wxchat.fragment.contacts.FriendCommonUseFragment;
import com.zalmetix.wxchat.fragment.contacts.GroupsFragment;
import com.zalmetix.wxchat.fragment.contacts.NewFriendFragment;
import com.zalmetix.wxchat.fragment.contacts.RoomsFragment;
import com.zalmetix.wxchat.fragment.my.MySettingFragment;
import com.zalmetix.wxchat.fragment.my.MyMoneyFragment;
import com.zalmetix.wxchat.fragment.my.SettingFragment;
import com.zalmetix.wxchat.fragment.my.YinShiFragment;
import com.zalmetix.wxchat.fragment.room.ReportFragment;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class HomeTest extends ScreenTest {

    /** The page of the given tab, after selecting that tab. */
    static <T extends View> T page(HomeActivity home, int tab, Class<T> type) {
        HomeFragment fragment = shown(home, HomeFragment.class);
        ((ViewGroup) view(fragment, R.id.tabs)).getChildAt(tab).performClick();
        idle();
        ViewGroup pager = view(fragment, R.id.pager);
        // Each child is tested with isInstance, so the page is found by its class whatever its
        // child index. If no child matches, the test fails with the class name.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (type.isInstance(pager.getChildAt(i))) {
                return type.cast(pager.getChildAt(i));
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Row i of a list as its adapter draws it. */
    static View row(ListView list, int i) {
        // A null convert view makes the adapter build a new row on each call. The returned view is
        // detached from the list, shows the adapter's data at call time, and runs the listeners
        // the adapter set on it.
        return list.getAdapter().getView(i, null, list);
    }

    static String text(View row, int id) {
        // Throws ClassCastException if the view with that id is not a TextView, and
        // NullPointerException if the row has no view with that id.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row of the chat list whose name is name, or null. */
    static View rowNamed(ListView list, String name) {
        // Scans rows in order and redraws the first whose nick_name equals name. With two rows of
        // the same name, only the first is ever returned.
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(text(row(list, i), R.id.nick_name))) {
                return row(list, i);
            }
        }
        return null;
    }

    @Test
    public void syncSavesWhatTheServerHoldsThenShowsTheTabs() throws Exception {
        String a = newPhone(), b = newPhone();
        String ta = account(a, "小安"), tb = account(b, "小白");
        // All of this state is made on the server before home opens, so the sync at start must
        // bring it in: friend, room, group and one message.
        befriend(tb, ta, a);
        int room = JSON.parseObject(api("/room/createRoom", "token", tb, "room_name", "周末爬山", "friend_ids",
                "" + id(ta)).getString("data")).getIntValue("id");
        api("/group/createGroup", "token", ta, "group_name", "同学", "friend_ids", "" + id(tb));
        send(tb, chat(id(tb), id(ta), 1, "在吗"));

        HomeActivity home = home(a, ta);
        // The push alias saved under jpush_stand_in is the user's id as text.
        assertEquals("" + id(ta), home.getSharedPreferences("jpush_stand_in", 0).getString("alias", null));
        assertEquals("小安", Content.liteOrm.queryById(id(ta), User.class).nickname);
        assertEquals(3, Content.liteOrm.queryById(id(tb), Friend.class).ask_status);
        assertEquals("周末爬山", Content.liteOrm.queryById(room, Room.class).room_name);
        assertEquals("同学", Content.liteOrm.query(Group.class).get(0).group_name);
        List<Msg> msgs = Content.liteOrm.query(Msg.class);
        assertEquals("在吗", msgs.get(0).content);
        // The message key un joins the two user ids, smaller first, so both sides get the same
        // key. Ids 7 and 12 give "7_12" whichever of them sent.
        assertEquals(id(ta) < id(tb) ? id(ta) + "_" + id(tb) : id(tb) + "_" + id(ta), msgs.get(0).un);

        ViewGroup tabs = view(shown(home, HomeFragment.class), R.id.tabs);
        assertEquals(3, tabs.getChildCount());
        // Each tab holds its label as child 1.
        assertEquals("聊天", ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1)).getText());
        assertEquals("小安", ((TextView) page(home, 2, HomeMyController.class).findViewById(R.id.nick_name)).getText());
        // Looks up the unique work named UploadData after home opened. Its future completes off
        // the main thread, so the test waits for isDone before calling get().
        ListenableFuture<List<WorkInfo>> work = WorkManager.getInstance(home).getWorkInfosForUniqueWork("UploadData");
        idleUntil("work info", work::isDone);
        // get(0) is the first entry under that unique name; ENQUEUED means it is scheduled but not
        // run.
        assertEquals(WorkInfo.State.ENQUEUED, work.get().get(0).getState());
    }

    @Test
    public void aFriendsMessagesShowInTheChatListWithTheUnreadBadgeAndOpenTheChat() {
        String a = newPhone(), b = newPhone();
        String ta = account(a, "小安"), tb = account(b, "小白");
        befriend(tb, ta, a);
        HomeActivity home = home(a, ta);
        ListView list = page(home, 0, HomeIndexController.class).findViewById(R.id.list);
        send(tb, chat(id(tb), id(ta), 1, "第一条"));
        send(tb, chat(id(tb), id(ta), 1, "第二条"));
        // Two frames from the same friend must merge into a single row whose badge counts both.
        idleUntil("two unread", () -> list.getCount() == 1 && text(row(list, 0), R.id.not_read_num).equals("2"));
        View row = row(list, 0);
        assertEquals("小白", text(row, R.id.nick_name));
        assertEquals("第二条", text(row, R.id.last_msg));
        assertEquals(View.VISIBLE, row.findViewById(R.id.not_read_num).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.js).getVisibility());
        assertNotEquals("", text(row, R.id.time));
        // The click is made on a row the adapter drew, so the listener that opens the chat sits on
        // the row view itself.
        row.performClick();
        shown(home, ChatFragment.class);
    }

    @Test
    public void aMessageFromAnUnknownRoomOrSenderFetchesItFirst() {
        String a = newPhone(), b = newPhone();
        String ta = account(a, "小安"), tb = account(b, "小白");
        befriend(tb, ta, a);
        HomeActivity home = home(a, ta);
        ListView list = page(home, 0, HomeIndexController.class).findViewById(R.id.list);
        // The room is created after home opened, so the app has no record of it when the frame
        // arrives. The row name and the stored room show it was fetched.
        int room = JSON.parseObject(api("/room/createRoom", "token", tb, "room_name", "周末爬山", "friend_ids",
                "" + id(ta)).getString("data")).getIntValue("id");
        send(tb, chat(id(tb), room, 2, "出发了"));
        idleUntil("room row", () -> rowNamed(list, "周末爬山") != null);
        assertEquals("出发了", text(rowNamed(list, "周末爬山"), R.id.last_msg));
        assertEquals("周末爬山", Content.liteOrm.queryById(room, Room.class).room_name);

        // Deleting 小白 from the local store makes the sender unknown, so the row's name 小白 can only
        // come from a fetch.
        Content.liteOrm.delete(Content.liteOrm.queryById(id(tb), Friend.class));
        send(tb, chat(id(tb), id(ta), 1, "私聊"));
        idleUntil("friend row", () -> rowNamed(list, "小白") != null);
        assertEquals("私聊", text(rowNamed(list, "小白"), R.id.last_msg));
    }

    @Test
    public void deletingAChatBySwipingKeepsTheFriendsRoomMessages() {
        String a = newPhone(), b = newPhone();
        String ta = account(a, "小安"), tb = account(b, "小白");
        befriend(tb, ta, a);
        int room = JSON.parseObject(api("/room/createRoom", "token", tb, "room_name", "周末爬山", "friend_ids",
                "" + id(ta)).getString("data")).getIntValue("id");
        send(tb, chat(id(tb), room, 2, "群里说"));
        send(tb, chat(id(tb), id(ta), 1, "私下说"));
        HomeActivity home = home(a, ta);
        ListView list = page(home, 0, HomeIndexController.class).findViewById(R.id.list);
        assertEquals(2, list.getCount());
        // Clicking the row's menu view, which a swipe reveals, deletes that chat.
        rowNamed(list, "小白").findViewById(R.id.menu).performClick();
        idle();
        assertEquals(1, list.getCount());
        assertEquals("群里说", text(row(list, 0), R.id.last_msg));
        // Only the room message is left: the private message goes with the deleted chat, while the
        // room's message from the same friend stays.
        assertEquals(1, Content.liteOrm.query(Msg.class).size());
    }

    @Test
    public void thePlusMenuAndSearchOpenTheirScreens() {
        String a = newPhone();
        String ta = account(a, "小安");
        // Four friends share the prefix 小李. The search list is expected to show 3 rows, and the
        // full list behind it 4.
        for (String name : new String[]{"小李一", "小李二", "小李三", "小李四"}) {
            String p = newPhone(), t = account(p, name);
            befriend(t, ta, a);
        }
        HomeActivity home = home(a, ta);
        HomeIndexController index = page(home, 0, HomeIndexController.class);
        index.findViewById(R.id.more_action).performClick();
        // The plus menu is a popup window outside home's view tree, so it is reached through the
        // latest popup the application shadow recorded.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.ly_tjhy).performClick();
        shown(home, AddFriendFragment.class);
        // Each screen is popped and idled before the menu is opened again, so each click starts
        // from the home screen.
        home.popBackStack();
        idle();
        index.findViewById(R.id.more_action).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ly_cjql).performClick();
        shown(home, AddRoomFragment.class);
        home.popBackStack();
        idle();
        // CAMERA is granted first, so the scan entry goes on to start CaptureActivity for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        index.findViewById(R.id.more_action).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ly_sys).performClick();
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner's result comes back as its codedContent extra, a chat QR with id AK0. The
        // app must open the add-friend screen, and the toast 未找到该用户 reports the lookup found no
        // user.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "qr://chat?type=2&id=AK0"));
        shown(home, AddFriendFragment.class);
        idleUntil("the scanned id looked up", () -> "未找到该用户".equals(toast()));
        home.popBackStack();
        idle();

        index.findViewById(R.id.search).performClick();
        IndexSearchFragment search = shown(home, IndexSearchFragment.class);
        type(search, R.id.search_input, "小李");
        ListView found = view(search, R.id.list_view);
        assertEquals(3, found.getCount());
        // Row 2 of the search results holds the link to the full friend list.
        row(found, 2).findViewById(R.id.more_friend).performClick();
        ListView more = view(shown(home, MoreSearchFriendsFragment.class), R.id.list_view);
        assertEquals(4, more.getCount());
        // A ListView's children are only its drawn rows, counted from the first visible position.
        // Adapter position 3 is child 3 when the first visible is 0, and child 2 when it is 1.
        View last = more.getChildAt(3 - more.getFirstVisiblePosition());
        String name = text(last, R.id.name);
        // A long click on the row opens that friend's home page, whose name must match the row.
        last.performLongClick();
        assertEquals(name, text(shown(home, FriendHomePageFragment.class), R.id.name));
    }

    /** Clicks view (a row or a button of a home page), checks that screen opens, and goes back. */
    static void opens(HomeActivity home, View view, Class<? extends Fragment> screen) {
        // Idling first lets earlier navigation settle before the click.
        idle();
        view.performClick();
        shown(home, screen);
        home.popBackStack();
        // Back must return to HomeFragment, so the next opens call starts from the same screen.
        shown(home, HomeFragment.class);
    }

    @Test
    public void contactsAreSortedWithCommonOnesFirstAndTheirRowsOpenTheirScreens() {
        String a = newPhone();
        String ta = account(a, "小安");
        String zoe = account(newPhone(), "Zoe");
        befriend(zoe, ta, a);
        // Zoe is befriended first and later made the one common-use friend. Kim only sends a
        // request, which shows in the new-friend badge and not as a row.
        befriendAll(ta, a, "Jim", "Amy", "Ivy", "Bob", "Hal", "Cat", "Gus", "Dan", "Fay", "Eve");
        api("/friend/setFriendCommonUse", "token", ta, "set_friend_ids", "" + id(zoe));
        api("/friend/addFriend", "token", account(newPhone(), "Kim"), "phone", a, "vmsg", "我是Kim");
        HomeActivity home = home(a, ta);
        HomeContactsController contacts = page(home, 1, HomeContactsController.class);
        ListView list = contacts.findViewById(R.id.list);
        // 14 rows in all: three entry rows (rooms, groups, new friends), Zoe under the common
        // header at 3, then the ten other names in letter order, Amy at 4 to Jim at 13. Zoe is not
        // listed a second time under Z.
        assertEquals(14, list.getCount());
        assertEquals("新朋友", text(row(list, 2), R.id.nick_name));
        assertEquals("1", text(row(list, 2), R.id.new_ask_num));
        View common = row(list, 3);
        assertEquals("Zoe", text(common, R.id.nick_name));
        assertEquals(View.VISIBLE, common.findViewById(R.id.header_commonly_used).getVisibility());
        assertEquals(View.VISIBLE, common.findViewById(R.id.ly_add_commonly_used).getVisibility());
        assertEquals("Amy", text(row(list, 4), R.id.nick_name));
        // Amy's row shows its letter A.
        assertEquals("A", text(row(list, 4), R.id.first_letter));
        assertEquals("Jim", text(row(list, 13), R.id.nick_name));

        View bar = contacts.findViewById(R.id.side_bar);
        // A touch-down partway down the side bar must scroll the list until row 13, Jim, is the
        // last visible row. setSelection(0) then scrolls back to the top.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 10.5f / 28, 0));
        idle();
        assertEquals(13, list.getLastVisiblePosition());
        list.setSelection(0);
        idle();

        opens(home, row(list, 0), RoomsFragment.class);
        opens(home, row(list, 1), GroupsFragment.class);
        opens(home, row(list, 2), NewFriendFragment.class);
        // On the common row, it is the add entry, not the row itself, that opens the common-use
        // screen.
        opens(home, row(list, 3).findViewById(R.id.ly_add_commonly_used), FriendCommonUseFragment.class);
        opens(home, row(list, 4), FriendHomePageFragment.class);
        opens(home, contacts.findViewById(R.id.tjhy), AddFriendFragment.class);
        opens(home, contacts.findViewById(R.id.search), IndexSearchFragment.class);
    }

    @Test
    public void aSingleCommonUseFriendHasOneAddCommonRow() {
        String a = newPhone();
        String ta = account(a, "小安"), tz = account(newPhone(), "Zoe");
        befriend(tz, ta, a);
        api("/friend/setFriendCommonUse", "token", ta, "set_friend_ids", "" + id(tz));
        ListView list = page(home(a, ta), 1, HomeContactsController.class).findViewById(R.id.list);
        int adds = 0;
        for (int i = 0; i < list.getCount(); i++) {
            // Every row is checked, so with one common friend exactly one visible add entry is
            // allowed anywhere in the list.
            adds += row(list, i).findViewById(R.id.ly_add_commonly_used).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, adds);
    }

    @Test
    public void theMeTabShowsMyHeaderCopiesMyChatIdAndOpensItsScreens() {
        String a = newPhone();
        String ta = account(a, "小安");
        HomeActivity home = home(a, ta);
        HomeMyController me = page(home, 2, HomeMyController.class);
        // chat_id is read from the user the app holds after login.
        String chatId = Content.user.chat_id;
        assertEquals("小安", ((TextView) me.findViewById(R.id.nick_name)).getText());
        assertEquals(chatId, ((TextView) me.findViewById(R.id.youka_code)).getText());
        me.findViewById(R.id.copy).performClick();
        ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy must put the id in the clipboard as the first item, then toast 复制成功.
        assertEquals(chatId, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
        // ry4 is expected to stay hidden for this account.
        assertEquals(View.GONE, me.findViewById(R.id.ry4).getVisibility());
        opens(home, me.findViewById(R.id.lay1), MySettingFragment.class);
        opens(home, me.findViewById(R.id.ry1), MyMoneyFragment.class);
        opens(home, me.findViewById(R.id.ry2), YinShiFragment.class);
        opens(home, me.findViewById(R.id.ry3), SettingFragment.class);
        opens(home, me.findViewById(R.id.ry5), ReportFragment.class);
    }
}
