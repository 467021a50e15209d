/*
 * Drives the report screen through the app's UI in three flows: reporting a room from its settings
 * page, reporting a friend from the friend settings page, and sending a complaint with pictures
 * from the "我的" tab. Each test sets up accounts and friendships through helpers and reaches the
 * screen by clicking as a user would. It fills in the fields and confirms, then calls reportOf,
 * which waits for the success toast and fetches the one report the server holds for the reporting
 * user. The tests then check that report's JSON fields. Room navigation, tapping and picture
 * picking come from RoomTest's static helpers.
 */
package com.zalmetix.wxchat.fragment.room;

import static com.zalmetix.wxchat.fragment.room.RoomTest.createRoom;
import static com.zalmetix.wxchat.fragment.room.RoomTest.pick;
import static com.zalmetix.wxchat.fragment.room.RoomTest.png;
import static com.zalmetix.wxchat.fragment.room.RoomTest.settings;
import static com.zalmetix.wxchat.fragment.room.RoomTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.ScreenTest;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.fragment.FriendHomePageFragment;
import com.zalmetix.wxchat.fragment.friend.FriendSettingFragment;
import com.zalmetix.wxchat.fragment.home.HomeContactsController;
import com.zalmetix.wxchat.fragment.home.HomeFragment;
import com.zalmetix.wxchat.net.Repo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

public class ReportTest extends ScreenTest {

    /** The one report the user of phone made, once it reached the server. */
    private static JSONObject reportOf(String phone) {
        // Reading the server before the "提交成功" toast appears could find no report yet, so the wait
        // comes first.
        idleUntil("report", () -> "提交成功".equals(toast()));
        List<JSONObject> mine = server.reports();
        // Drops reports by any other user, so the count check below fails on a duplicate
        // submission as well as on a missing one.
        mine.removeIf(r -> r.getIntValue("user_id") != idOf(phone));
        assertEquals(1, mine.size());
        return mine.get(0);
    }

    /** The contacts tab's page. */
    private static View contacts(View view) {
        // Depth-first search that returns the first HomeContactsController in the tree, or null if
        // there is none; a view that is not a ViewGroup ends the loop at once.
        if (view instanceof HomeContactsController) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = contacts(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void reportARoomWithAChosenType() {
        String a = newPhone(), b = newPhone();
        String ta = account(a, "甲"), tb = account(b, "乙");
        befriend(ta, tb, b);
        int roomId = createRoom(ta, "可疑群", "" + idOf(b));
        HomeActivity home = home(a, ta);
        click(settings(home, "可疑群"), R.id.ly_report);
        ReportFragment report = shown(home, ReportFragment.class);
        assertEquals("举报", text(report, R.id.title));
        assertEquals("群成员存在赌博行为", text(report, R.id.rp1));
        // For a room report the phone field stays hidden, unlike the complaint flow.
        assertEquals(View.GONE, view(report, R.id.ly_phone).getVisibility());
        // Picking a type but leaving the content empty must be refused with "请输入内容" and must send
        // nothing.
        click(report, R.id.rp2);
        click(report, R.id.confirm);
        assertEquals("请输入内容", toast());
        type(report, R.id.content, "有人骗钱");
        click(report, R.id.confirm);
        JSONObject sent = reportOf(a);
        shown(home, RoomHomePageFragment.class);
        // The sent type is the label of the chosen rp2 option, the target is the room id, and with
        // no pictures images is the empty string and phone is absent.
        assertEquals("群成员存在欺诈骗钱行为", sent.getString("reportType"));
        assertEquals("有人骗钱", sent.getString("content"));
        assertEquals("" + roomId, sent.getString("targetId"));
        assertEquals("", sent.getString("images"));
        assertNull(sent.getString("phone"));
    }

    @Test
    public void reportAFriendWithTheDefaultType() {
        String a = newPhone(), b = newPhone();
        String ta = account(a, "甲"), tb = account(b, "乙");
        befriend(ta, tb, b);
        HomeActivity home = home(a, ta);
        View root = shown(home, HomeFragment.class).getView();
        tap(root, "联系人");
        // Searching only inside the contacts page makes tap find the friend's row there and not
        // some other view showing the same text.
        tap(contacts(root), "乙");
        click(shown(home, FriendHomePageFragment.class), R.id.more);
        click(shown(home, FriendSettingFragment.class), R.id.ly_jb);
        ReportFragment report = shown(home, ReportFragment.class);
        assertEquals("发布不适当内容", text(report, R.id.rp1));
        type(report, R.id.content, "发广告");
        click(report, R.id.confirm);
        JSONObject sent = reportOf(a);
        // No option was tapped, so the default type "建议" is sent, which differs from rp1's label.
        assertEquals("建议", sent.getString("reportType"));
        assertEquals("" + idOf(b), sent.getString("targetId"));
    }

    @Test
    public void aComplaintNeedsAPhoneAndWaitsForItsPictures() throws IOException {
        String a = newPhone();
        HomeActivity home = home(a, account(a, "甲"));
        View root = shown(home, HomeFragment.class).getView();
        tap(root, "我的");
        click(shown(home, HomeFragment.class), R.id.ry5);
        ReportFragment report = shown(home, ReportFragment.class);
        assertEquals("投诉与建议", text(report, R.id.title));
        // In complaint mode the type list is hidden and a phone number is required instead.
        assertEquals(View.GONE, view(report, R.id.ly_report_type).getVisibility());
        type(report, R.id.content, "希望有夜间模式");
        click(report, R.id.confirm);
        assertEquals("请留下联系电话", toast());
        type(report, R.id.phone, "13800000000");

        GridView grid = view(report, R.id.grid_view);
        // pick only delivers the result, and the uploads run during idle, which is why the grid is
        // counted after it.
        pick(report, png("a.png"));
        pick(report, png("b.png"));
        pick(report, png("c.png"));
        idle();
        assertEquals(3, grid.getCount());
        // Removes the second picture with its del button; after one more pick the grid still
        // counts three.
        grid.getChildAt(1).findViewById(R.id.del).performClick();
        idle();
        pick(report, png("d.png"));
        assertEquals(3, grid.getCount());
        click(report, R.id.confirm);
        // Confirming while uploads are still pending is refused with this toast.
        assertEquals("图片还未上传完成，稍后提交", toast());
        idleUntil("pictures uploaded", () -> {
            // Clearing toasts before each retry keeps an earlier refusal from being read again;
            // the loop stops on the first toast that is anything else.
            ShadowToast.reset();
            click(report, R.id.confirm);
            return !"图片还未上传完成，稍后提交".equals(toast());
        });
        JSONObject sent = reportOf(a);
        assertEquals("13800000000", sent.getString("phone"));
        assertNull(sent.getString("targetId"));
        // Four pictures were picked and one removed, so exactly three image URLs are expected,
        // each on the image host.
        String[] images = sent.getString("images").split(",");
        assertEquals(3, images.length);
        for (String image : images) {
            assertTrue(image, image.startsWith(Repo.ImageHost));
        }
    }
}
