/*
 * Builds a user with five friends, a room and a group through the server API, then opens search
 * from the home screen. It checks the sectioned result list, the extra page of friend matches,
 * long presses that open a friend page or the groups page, and an empty result. Rows are read from
 * list views laid out by hand, so each child index equals its adapter position.
 */
package com.zalmetix.wxchat.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.ScreenTest;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.fragment.contacts.GroupsFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Search over the local friends, rooms and groups from the chat list. */
public class IndexSearchTest extends ScreenTest {

    /** Home of a user with friends 李一..李四 and 王五, the room 李家群 and the group 李氏 (李一, 王五). */
    private static HomeActivity homeWithContacts() {
        String phone = newPhone();
        String token = account(phone, "小赵");
        List<String> ids = new ArrayList<>();
        for (String name : new String[]{"李一", "李二", "李三", "李四", "王五"}) {
            String other = newPhone();
            String otherToken = account(other, name);
            befriend(token, otherToken, other);
            // The ids come in name order, so ids 0, 1 and 4 are 李一, 李二 and 王五 for the room and the
            // group below.
            ids.add(JSON.parseObject(api("/user/getUserInfo", "token", otherToken).getString("data")).getString("id"));
        }
        api("/room/createRoom", "token", token, "room_name", "李家群", "friend_ids", ids.get(0) + "," + ids.get(1));
        api("/group/createGroup", "token", token, "group_name", "李氏", "friend_ids", ids.get(0) + "," + ids.get(4));
        return home(phone, token);
    }

    /** The row the list shows at position (all rows fit on a tall list). */
    private static View row(ListView list, int position) {
        // An exact 1080 by 4000 measure and layout gives every row a child view; with the first
        // row at the top, getChildAt(position) is the row at that adapter position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(position);
    }

    private static String rowText(ListView list, int position, int id) {
        View view = row(list, position).findViewById(id);
        // A hidden view reads as null, so callers can assert that a row carries no header.
        return view.getVisibility() == View.VISIBLE ? ((android.widget.TextView) view).getText().toString() : null;
    }

    @Test
    public void findsFriendsRoomsAndGroupsAndOpensThemOnLongPress() {
        HomeActivity home = homeWithContacts();
        home.findViewById(R.id.search).performClick();
        IndexSearchFragment search = shown(home, IndexSearchFragment.class);
        type(search, R.id.search_input, "李");
        ListView list = view(search, R.id.list_view);
        ListAdapter adapter = list.getAdapter();
        // With 李, four friends match but five rows show: three friends under one header with the
        // more link on the third, then the room and the group, each under its own header.
        assertEquals(5, adapter.getCount());
        assertEquals("联系人", rowText(list, 0, R.id.header));
        assertEquals(null, rowText(list, 1, R.id.header));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.more_friend).getVisibility());
        assertEquals("群聊", rowText(list, 3, R.id.header));
        assertEquals("李家群", rowText(list, 3, R.id.name));
        assertEquals("分组", rowText(list, 4, R.id.header));
        assertEquals("李氏", rowText(list, 4, R.id.name));
        assertEquals("李一,王五", rowText(list, 4, R.id.desc));
        String friend = rowText(list, 1, R.id.name);
        // The name is read from the row and compared with the opened page, so the check does not
        // depend on the order of the matches.
        row(list, 1).performLongClick();
        FriendHomePageFragment page = shown(home, FriendHomePageFragment.class);
        assertEquals(friend, text(page, R.id.name));
        click(page, R.id.back);
        shown(home, com.zalmetix.wxchat.fragment.home.HomeFragment.class);
        home.findViewById(R.id.search).performClick();
        search = shown(home, IndexSearchFragment.class);
        type(search, R.id.search_input, "李氏");
        // Only the group's name contains 李氏, so row 0 is the group row.
        row(view(search, R.id.list_view), 0).performLongClick();
        shown(home, GroupsFragment.class);
    }

    @Test
    public void moreFriendResultsListEveryMatchAndOpenTheOneChosen() {
        HomeActivity home = homeWithContacts();
        home.findViewById(R.id.search).performClick();
        IndexSearchFragment search = shown(home, IndexSearchFragment.class);
        type(search, R.id.search_input, "李");
        row(view(search, R.id.list_view), 2).findViewById(R.id.more_friend).performClick();
        MoreSearchFriendsFragment more = shown(home, MoreSearchFriendsFragment.class);
        assertEquals("李", text(more, R.id.search_input));
        ListView list = view(more, R.id.list_view);
        // The more page lists all four matching friends and shows no more link on its rows.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.more_friend).getVisibility());
        String friend = rowText(list, 3, R.id.name);
        row(list, 3).performLongClick();
        assertEquals(friend, text(shown(home, FriendHomePageFragment.class), R.id.name));
    }

    @Test
    public void aSearchWithNoMatchShowsNothing() {
        HomeActivity home = homeWithContacts();
        home.findViewById(R.id.search).performClick();
        IndexSearchFragment search = shown(home, IndexSearchFragment.class);
        type(search, R.id.search_input, "李");
        // Replacing the query must empty the list; the user's own nickname contains 赵, so the
        // empty result also shows that the user is not among the searched contacts.
        type(search, R.id.search_input, "赵");
        assertEquals(0, ((ListView) view(search, R.id.list_view)).getAdapter().getCount());
        click(search, R.id.cancel);
        shown(home, com.zalmetix.wxchat.fragment.home.HomeFragment.class);
    }
}
