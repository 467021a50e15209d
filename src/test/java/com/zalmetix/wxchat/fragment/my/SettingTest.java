/*
 * Robolectric screen tests drive the 我的 tab of a signed-in home screen through its privacy,
 * settings, about, password, log-out and invite pages. They check the widgets and also what lands
 * in the local database, the cache and the server object. Each test makes a fresh account with
 * user(), which sets the phone and token fields that friend() and myTab() rely on, so user() must
 * run first. Pages are reached by clicking rows on the tab and fetched with shown(), and switches
 * are flipped with tap().
 */
package com.zalmetix.wxchat.fragment.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.alibaba.fastjson.JSON;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.ScreenTest;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.activity.MainActivity;
import com.zalmetix.wxchat.fragment.ForgetPasswordFragment;
import com.zalmetix.wxchat.fragment.LoginOnHasAccountFragment;
import com.zalmetix.wxchat.fragment.ResetPsdFragment;
import com.zalmetix.wxchat.fragment.home.HomeFragment;
import com.zalmetix.wxchat.fragment.home.HomeIndexController;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.MsgType;
import com.zalmetix.wxchat.model.view.LocalSetting;
import com.zalmetix.wxchat.utils.DBUtils;
import com.zalmetix.wxchat.utils.ECache;
import com.zalmetix.wxchat.work.UploadDataWork;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The 我的 tab's privacy, settings and invite pages. */
public class SettingTest extends ScreenTest {

    /**
     * Set by user() for the current test; friend() befriends through token, so calling it before
     * user() would use another test's token or null.
     */
    private String phone;
    private String token;

    /** A new user; answers its id. */
    private int user() {
        phone = newPhone();
        token = account(phone, "小吴");
        return id(token);
    }

    /** A new friend of the user; answers its id. */
    private int friend(String name) {
        String other = newPhone();
        String otherToken = account(other, name);
        // Befriending needs both tokens and the other account's phone, so both accounts exist
        // before the link is made.
        befriend(token, otherToken, other);
        return id(otherToken);
    }

    /** Home of a new user on the 我的 tab. */
    private HomeActivity myTab() {
        user();
        return myTab(home(phone, token));
    }

    private static HomeActivity myTab(HomeActivity home) {
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2);
        idle();
        return home;
    }

    /**
     * Clicks a row on the home screen and answers the fragment of the given class that is then
     * showing, so the row id and the page class must belong together.
     */
    private static <T extends androidx.fragment.app.Fragment> T open(HomeActivity home, int row, Class<T> page) {
        home.findViewById(row).performClick();
        return shown(home, page);
    }

    /** A tap: the switch is pressed while it changes, as under a finger. */
    private static void tap(androidx.fragment.app.Fragment page, int id) {
        CompoundButton button = view(page, id);
        button.setPressed(true);
        button.performClick();
        // Released afterwards so the next tap starts from an unpressed switch.
        button.setPressed(false);
    }

    @Test
    public void privacySwitchesAreKeptAndTheBlacklistListsBlockedFriends() {
        user();
        // 小黑 is set to friend_type -1 on the server before the home screen loads, while 小白 stays a
        // plain friend, so the blacklist later must hold only the first.
        api("/friend/updateFriendInfo", "token", token, "friend_id", "" + friend("小黑"), "friend_type", "-1");
        friend("小白");
        HomeActivity home = myTab(home(phone, token));
        YinShiFragment privacy = open(home, R.id.ry2, YinShiFragment.class);
        // Verification starts on; after the two taps verification reads off and recommendation on,
        // so recommendation must have started off.
        assertTrue(((CompoundButton) view(privacy, R.id.friend_verification)).isChecked());
        tap(privacy, R.id.friend_verification);
        tap(privacy, R.id.friend_recommend);
        // Leaving and reopening the page makes the switches load their state again rather than
        // keep the old views.
        click(privacy, R.id.back);
        privacy = open(home, R.id.ry2, YinShiFragment.class);
        assertFalse(((CompoundButton) view(privacy, R.id.friend_verification)).isChecked());
        assertTrue(((CompoundButton) view(privacy, R.id.friend_recommend)).isChecked());
        // Settings live in one LocalSetting row with id 1; the switches not touched here, phone
        // search and chat-id search, keep their true value.
        LocalSetting setting = Content.liteOrm.queryById(1L, LocalSetting.class);
        assertFalse(setting.friend_verification);
        assertTrue(setting.friend_recommend && setting.phone_search && setting.chat_id_search);

        privacy.getView().findViewById(R.id.ly_black_friend).performClick();
        BlackFriendFragment black = shown(home, BlackFriendFragment.class);
        ListView list = view(black, R.id.list_view);
        // Only the blocked friend is listed; 小白 is left out.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("小黑", ((Friend) list.getAdapter().getItem(0)).nickname);
    }

    @Test
    public void newMessageSwitchesAreKeptBesideThePrivacyOnes() {
        HomeActivity home = myTab();
        YinShiFragment privacy = open(home, R.id.ry2, YinShiFragment.class);
        // Phone search is turned off on the privacy page first, so the later check shows that the
        // message page's saves did not overwrite it.
        tap(privacy, R.id.phone_search);
        click(privacy, R.id.back);
        SettingFragment settings = open(home, R.id.ry3, SettingFragment.class);
        click(settings, R.id.ly_new_msg);
        NewMsgSettingFragment newMsg = shown(home, NewMsgSettingFragment.class);
        tap(newMsg, R.id.new_msg_voice);
        tap(newMsg, R.id.new_msg_zhendong);
        click(newMsg, R.id.back);
        // The page is opened again from the settings page so the switches are read back rather
        // than reused.
        click(shown(home, SettingFragment.class), R.id.ly_new_msg);
        newMsg = shown(home, NewMsgSettingFragment.class);
        assertFalse(((CompoundButton) view(newMsg, R.id.new_msg_voice)).isChecked());
        assertFalse(((CompoundButton) view(newMsg, R.id.new_msg_zhendong)).isChecked());
        assertTrue(((CompoundButton) view(newMsg, R.id.new_msg_notify)).isChecked());
        LocalSetting setting = Content.liteOrm.queryById(1L, LocalSetting.class);
        // All five flags share the row with id 1: phone search, voice and vibration read false,
        // while notify and detail stay true.
        assertFalse(setting.phone_search || setting.new_msg_voice || setting.new_msg_zhendong);
        assertTrue(setting.new_msg_notify && setting.new_msg_detail);
    }

    @Test
    public void clearingChatHistoryAsksThenDeletesEveryMessage() {
        int me = user();
        int friend = friend("小郑");
        // The database for this phone is created before the saves, so the messages go into this
        // user's database.
        DBUtils.createDb(RuntimeEnvironment.getApplication(), phone);
        for (int i = 1; i <= 3; i++) {
            Msg msg = new Msg();
            msg.messageId = i;
            msg.from = friend;
            msg.to = me;
            msg.type = MsgType.text.type;
            msg.content = "你好" + i;
            // The chat key puts the smaller id first, e.g. ids 9 and 5 give "5_9" whoever sends,
            // so all three messages fall in one conversation and the list shows one row.
            msg.un = Math.min(me, friend) + "_" + Math.max(me, friend);
            Content.liteOrm.save(msg);
        }
        HomeActivity home = home(phone, token);
        ListView chats = home.findViewById(R.id.list);
        assertEquals(1, chats.getAdapter().getCount());
        SettingFragment settings = open(myTab(home), R.id.ry3, SettingFragment.class);
        // Counted right before the dialog, so cancelling must leave exactly this many.
        int stored = Content.liteOrm.query(Msg.class).size();
        click(settings, R.id.ly_clean);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals(stored, Content.liteOrm.query(Msg.class).size());
        click(settings, R.id.ly_clean);
        // Confirming must leave no Msg rows at all, and idle() lets the delete finish before
        // counting.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        idle();
        assertEquals(0, Content.liteOrm.query(Msg.class).size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(settings, R.id.back);
        // Back on home, tab 0 is clicked so the chat list is built again; it must now be empty as
        // well.
        HomeFragment back = shown(home, HomeFragment.class);
        ((ViewGroup) view(back, R.id.tabs)).getChildAt(0).performClick();
        idle();
        // The list is looked up under the first HomeIndexController view rather than from the
        // activity as before.
        chats = firstOf(back.getView(), HomeIndexController.class).findViewById(R.id.list);
        assertEquals(0, chats.getAdapter().getCount());
    }

    @Test
    public void headerShowsMeAndCopiesMyChatId() {
        HomeActivity home = myTab();
        TextView code = home.findViewById(R.id.youka_code);
        // The header shows the signed-in user's chat_id, and the copy button puts that same text
        // as the clipboard's first item with a 复制成功 toast.
        assertEquals(Content.user.chat_id, code.getText().toString());
        home.findViewById(R.id.copy).performClick();
        assertEquals("复制成功", toast());
        ClipboardManager clipboard = home.getSystemService(ClipboardManager.class);
        assertEquals(Content.user.chat_id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aboutShowsTheAppVersion() {
        HomeActivity home = myTab();
        SettingFragment settings = open(home, R.id.ry3, SettingFragment.class);
        // About is reached from the settings page, not from the tab itself.
        click(settings, R.id.ly_about);
        assertEquals("1.0", text(shown(home, AboutFragment.class), R.id.version));
    }

    @Test
    public void passwordIsChangedWithAnSmsCode() {
        HomeActivity home = myTab();
        // Account settings open the forgot-password page, titled 重置密码 here, and the user's own
        // phone is typed in.
        click(open(home, R.id.ry3, SettingFragment.class), R.id.ly_account_setting);
        ForgetPasswordFragment forget = shown(home, ForgetPasswordFragment.class);
        assertEquals("重置密码", text(forget, R.id.title));
        type(forget, R.id.account, phone);
        click(forget, R.id.get_code);
        // The server object keeps the SMS code per phone; the wait ends once one exists, and that
        // code is typed back.
        idleUntil("the code", () -> server.smsCode(phone) != null);
        type(forget, R.id.verification_code, server.smsCode(phone));
        click(forget, R.id.login_btn);
        shown(home, ResetPsdFragment.class);
        home = rotate(home); // the page comes back
        ResetPsdFragment reset = shown(home, ResetPsdFragment.class);
        // Mismatched passwords 654321 and 654320 are refused with a toast; then matching ones are
        // sent.
        type(reset, R.id.password1, "654321");
        type(reset, R.id.password2, "654320");
        click(reset, R.id.login_btn);
        assertEquals("两次输入密码不一致", toast());
        type(reset, R.id.password2, "654321");
        click(reset, R.id.login_btn);
        idleUntil("重置成功", () -> "重置成功".equals(toast()));
        // Success returns to the settings page, not to a login screen.
        shown(home, SettingFragment.class);
        // The session goes on with the new token: a new friend's first message is asked about and kept.
        String other = newPhone(), otherToken = account(other, "路人");
        // The cached token is the one used here, so it must still be accepted by the server after
        // the reset.
        befriend(ECache.get(home).getAsString("token"), otherToken, other);
        send(otherToken, chat(id(otherToken), idOf(phone), 1, "在吗"));
        idleUntil("kept", () -> !Content.liteOrm.query(new QueryBuilder<>(Msg.class).where("content=?", "在吗")).isEmpty());
        // No activity was started, so the user was not sent back to login.
        assertNull(shadowOf(home).getNextStartedActivity());
        // The new password logs in with code 0 and the old 123456 no longer does.
        assertEquals(0, api("/user/login", "phone", phone, "password", "654321").getIntValue("code"));
        assertTrue(api("/user/login", "phone", phone, "password", "123456").getIntValue("code") != 0);
    }

    @Test
    public void logOutKeepsThePhoneAndANewLoginIsNotUndoneByPendingWork() throws Exception {
        HomeActivity home = myTab();
        // The user row is changed and flagged with is_need_upload = 1 before logging out, so a
        // pending local change exists when the upload work runs later.
        Content.user.nickname = "吴吴";
        Content.user.is_need_upload = 1;
        Content.liteOrm.save(Content.user);
        click(open(home, R.id.ry3, SettingFragment.class), R.id.login_out);
        // Logging out starts MainActivity on the login page for an account that is already known.
        MainActivity main = next(home, MainActivity.class);
        LoginOnHasAccountFragment login = shown(main, LoginOnHasAccountFragment.class);
        ECache cache = ECache.get(RuntimeEnvironment.getApplication());
        // The cached token is blanked to an empty string while the phone stays, so logging in
        // again needs only the password.
        assertEquals("", cache.getAsString("token"));
        assertEquals(phone, cache.getAsString("phone"));
        // The periodic upload still runs after the log-out; a second lets any request it makes be answered.
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).enqueue(OneTimeWorkRequest.from(UploadDataWork.class));
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(20);
        }
        // Logging back in must reach home and stay there: no further activity started and home not
        // finishing, so the earlier upload did not undo the new login.
        type(login, R.id.password, "123456");
        click(login, R.id.login_btn);
        idleUntil("home", () -> shadowOf(main).peekNextStartedActivity() != null);
        home = next(main, HomeActivity.class);
        shown(home, HomeFragment.class);
        idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void inviteAndAccountPagesOpen() {
        HomeActivity home = myTab();
        open(home, R.id.ry4, YqhyFragment.class);
        // The account page is started directly through startFragment and checked by its title.
        home.startFragment(new AccountFragment());
        assertEquals("账号与安全", text(shown(home, AccountFragment.class), R.id.title));
    }
}
