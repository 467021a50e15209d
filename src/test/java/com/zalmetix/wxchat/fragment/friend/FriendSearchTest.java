/*
 * Robolectric tests of finding people from the add-friend page: by phone number, by chat id, by an
 * empty or unknown keyword, and by scanned QR codes. Scanning is run for real through
 * FriendsBase.scan, which decodes a picture file with CaptureActivity. The resulting intent is
 * handed back to the home activity as the scan's activity result. Results and requests are then
 * checked on screen, on the server and in the local tables.
 */
package com.zalmetix.wxchat.fragment.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.fragment.FriendHomePageFragment;
import com.zalmetix.wxchat.fragment.chat.AddFriendMsgFragment;
import com.zalmetix.wxchat.fragment.chat.NotFriendHomPageFragment;
import com.zalmetix.wxchat.fragment.contacts.NewFriendFragment;
import com.zalmetix.wxchat.fragment.home.HomeFragment;
import com.zalmetix.wxchat.fragment.index.AddFriendFragment;
import com.zalmetix.wxchat.fragment.index.MyEwmFragment;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.utils.ImageUtil;
import com.yzq.zxinglibrary.encode.CodeCreator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class FriendSearchTest extends FriendsBase {

    /**
     * The add-friend page is reached through the home screen's tjhy button.
     */
    private static AddFriendFragment addFriend(HomeActivity home) {
        click(shown(home, HomeFragment.class), R.id.tjhy);
        return shown(home, AddFriendFragment.class);
    }

    private static void search(AddFriendFragment add, String keyword) {
        type(add, R.id.search_input, keyword);
        click(add, R.id.sousuo);
        // Waits for the result card to be shown, so this helper suits only searches that find
        // someone.
        idleUntil("result", () -> view(add, R.id.ly_friend).getVisibility() == View.VISIBLE);
    }

    @Test
    public void askAStrangerFoundByPhoneWhoAccepts() {
        String phone = newPhone(), other = newPhone(), token = account(phone, "小李");
        String otherToken = account(other, "小张");
        HomeActivity home = home(phone, token);
        AddFriendFragment add = addFriend(home);
        search(add, other);
        assertEquals("小张", text(add, R.id.nick_name));
        // A stranger's result offers 添加, while a friend's shows 已添加 in add2 instead.
        assertEquals("添加", text(add, R.id.add));
        click(add, R.id.ly_friend);
        NotFriendHomPageFragment page = shown(home, NotFriendHomPageFragment.class);
        idleUntil("profile", () -> text(page, R.id.name).equals("小张"));
        assertEquals("友咖号：" + user(otherToken).getString("chat_id"), text(page, R.id.user_code));
        click(page, R.id.add);
        AddFriendMsgFragment msg = shown(home, AddFriendMsgFragment.class);
        // The message is prefilled as 我是 plus my nickname and can be edited before sending.
        assertEquals("我是小李", text(msg, R.id.vmsg));
        type(msg, R.id.vmsg, "我是小李，同学");
        click(msg, R.id.confirm);
        NewFriendFragment asks = shown(home, NewFriendFragment.class);
        ListView list = view(asks, R.id.list_view);
        idleUntil("my request", () -> list.getCount() == 1);
        // My own request is listed as waiting for verification.
        assertEquals("等待验证", ((TextView) row(list, 0).findViewById(R.id.status)).getText().toString());
        assertTrue(api("/friend/getNewAskList", "token", otherToken).getString("data").contains("我是小李，同学"));

        int otherId = user(otherToken).getIntValue("id");
        api("/friend/agreeAdd", "token", otherToken, "friend_id", user(token).getString("id"));
        // After 小张 agrees, his local row reaches ask_status 3, and exactly one Msg of type 1002 is
        // stored.
        idleUntil("frame 1002", () -> Content.liteOrm.queryById(otherId, Friend.class).ask_status == 3);
        assertEquals(1, Content.liteOrm.query(new QueryBuilder<>(Msg.class).where("type = 1002")).size());
    }

    @Test
    public void aFriendFoundByChatIdOpensTheirPage() {
        String phone = newPhone(), other = newPhone(), token = account(phone, "小李");
        String otherToken = account(other, "小张");
        befriend(token, otherToken, other);
        HomeActivity home = home(phone, token);
        AddFriendFragment add = addFriend(home);
        search(add, user(otherToken).getString("chat_id"));
        assertEquals("已添加", text(add, R.id.add2));
        click(add, R.id.ly_friend);
        assertEquals("小张", text(shown(home, FriendHomePageFragment.class), R.id.name));
    }

    @Test
    public void anEmptyOrUnknownKeywordFindsNobody() {
        String phone = newPhone();
        HomeActivity home = home(phone, account(phone, "小李"));
        AddFriendFragment add = addFriend(home);
        // With an empty keyword, nothing is searched and no toast appears even after idling.
        click(add, R.id.sousuo);
        idle();
        assertNull(toast());
        // A fresh number has no account, so the search reports not found and the result card stays
        // hidden.
        type(add, R.id.search_input, newPhone());
        click(add, R.id.sousuo);
        idleUntil("not found", () -> "未找到该用户".equals(toast()));
        assertEquals(View.GONE, view(add, R.id.ly_friend).getVisibility());
    }

    /** My code saved from 我的二维码 reads back as my chat id; a friend's code scanned from home "+" finds them. */
    @Test
    public void myCodeIsSavedAndAScannedCodeFindsItsUser() throws Exception {
        String phone = newPhone(), other = newPhone(), token = account(phone, "小李");
        String otherToken = account(other, "小张");
        HomeActivity home = home(phone, token);
        AddFriendFragment add = addFriend(home);
        click(add, R.id.ly_ewm);
        click(shown(home, MyEwmFragment.class), R.id.save);
        // The save toast is 保存在 followed by the file path, which is cut out and scanned.
        String saved = toast().substring("保存在".length());
        assertEquals("qr://chat?type=2&id=" + user(token).getString("chat_id"),
                scan(new Intent(), saved).getStringExtra("codedContent"));

        String code = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.jpg").getPath();
        // 小张's code is drawn at 220 by 220 and written to the cache, where the scanner reads it.
        ImageUtil.saveBitmap(CodeCreator.createQRCode("qr://chat?type=2&id=" + user(otherToken).getString("chat_id"),
                220, 220, null), code);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Pops back to HomeFragment, keeping it (flag 0), so its more_action button is reachable.
        home.getSupportFragmentManager().popBackStack(HomeFragment.class.getName(), 0);
        click(shown(home, HomeFragment.class), R.id.more_action);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.ly_sys).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        // The scan request is answered with -1, RESULT_OK, and with the intent the scanner
        // produced from the picture.
        shadowOf(home).receiveResult(asked.intent, -1, scan(asked.intent, code));
        AddFriendFragment found = shown(home, AddFriendFragment.class);
        idleUntil("result", () -> view(found, R.id.ly_friend).getVisibility() == View.VISIBLE);
        assertEquals("小张", text(found, R.id.nick_name));

        click(found, R.id.sys);
        asked = shadowOf(home).getNextStartedActivityForResult();
        // Plain text that is not a chat link must be refused.
        ImageUtil.saveBitmap(CodeCreator.createQRCode("你好", 220, 220, null), code);
        shadowOf(home).receiveResult(asked.intent, -1, scan(asked.intent, code));
        idleUntil("bad code", () -> "二维码错误".equals(toast()));
        // The toasts are reset so the next wait sees a new toast, not the last one.
        ShadowToast.reset();
        click(found, R.id.sys);
        asked = shadowOf(home).getNextStartedActivityForResult();
        // A URI with no query is refused the same way.
        ImageUtil.saveBitmap(CodeCreator.createQRCode("tel:10086", 220, 220, null), code);
        shadowOf(home).receiveResult(asked.intent, -1, scan(asked.intent, code));
        idleUntil("a code that is no query", () -> "二维码错误".equals(toast()));
    }
}
