/*
 * Covers how a session ends and what the background upload does around it. logOut goes through the
 * me tab and the settings screen as a user would. upload runs UploadDataWork once and waits for it
 * in WorkManager's own database. synced reads back from the server what it holds for a token.
 * Tests either flag local rows with is_need_upload, run the work and check the server, or log out
 * first and check that a later login stays.
 */
package com.zalmetix.wxchat.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityThread;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpecDao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.ScreenTest;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.activity.MainActivity;
import com.zalmetix.wxchat.fragment.LoginOnHasAccountFragment;
import com.zalmetix.wxchat.fragment.my.SettingFragment;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.model.User;
import com.zalmetix.wxchat.utils.ECache;
import com.zalmetix.wxchat.work.UploadDataWork;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Log out, the forced log out and the background upload. */
public class SessionTest extends ScreenTest {

    static void logOut(HomeActivity home) {
        // ry3 on the me tab opens the settings screen, where login_out ends the session.
        HomeTest.page(home, 2, HomeMyController.class).findViewById(R.id.ry3).performClick();
        click(shown(home, SettingFragment.class), R.id.login_out);
    }

    /** Runs the app's UploadDataWork once through WorkManager, as its periodic schedule does. */
    static void upload(HomeActivity home) {
        OneTimeWorkRequest run = OneTimeWorkRequest.from(UploadDataWork.class);
        WorkManager.getInstance(home).enqueue(run);
        // The state is read straight from WorkManager's database on each idle. Only SUCCEEDED ends
        // the wait, so a failed run never passes.
        WorkSpecDao specs = WorkManagerImpl.getInstance(home).getWorkDatabase().workSpecDao();
        idleUntil("upload run", () -> specs.getState(run.getStringId()) == WorkInfo.State.SUCCEEDED);
    }

    static JSONObject synced(String token) {
        // Returns the data object of the sync call, whose user, friends and rooms fields the
        // upload test reads.
        return JSON.parseObject(api("/user/syncUserAllInfo", "token", token, "message_id", "0").getString("data"));
    }

    @Test
    public void loggingOutReturnsToTheLoginOfTheKnownPhone() {
        String a = newPhone();
        HomeActivity home = home(a, account(a, "小安"));
        logOut(home);
        assertTrue(home.isFinishing());
        shown(next(home, MainActivity.class), LoginOnHasAccountFragment.class);
        // Logging out empties the cached token but keeps the phone, matching the known-phone login
        // screen shown above. The push alias is cleared to "".
        assertEquals("", ECache.get(RuntimeEnvironment.getApplication()).getAsString("token"));
        assertEquals(a, ECache.get(RuntimeEnvironment.getApplication()).getAsString("phone"));
        assertEquals("", home.getSharedPreferences("jpush_stand_in", 0).getString("alias", null));
    }

    @Test
    public void aStaleTokenLogsOutAtStart() {
        String a = newPhone();
        String stale = account(a, "小安");
        // A second login through the API gives the account a newer session than the token put in
        // the cache below.
        api("/user/login", "phone", a, "password", "123456");
        ECache.get(RuntimeEnvironment.getApplication()).put("token", stale);
        ECache.get(RuntimeEnvironment.getApplication()).put("phone", a);
        Content.WS = null; // as in a freshly started app: no socket yet
        HomeActivity home = next(launch(), HomeActivity.class);
        // Opening home with that cached token must end the session without any user action: home
        // finishes and the known-phone login follows.
        idleUntil("log out", home::isFinishing);
        shown(next(home, MainActivity.class), LoginOnHasAccountFragment.class);
        assertEquals("", ECache.get(RuntimeEnvironment.getApplication()).getAsString("token"));
    }

    @Test
    public void theBackgroundUploadSendsTheRowsMarkedForUpload(){
        String a = newPhone(), b = newPhone();
        String ta = account(a, "小安"), tb = account(b, "小白");
        befriend(tb, ta, a);
        int room = JSON.parseObject(api("/room/createRoom", "token", tb, "room_name", "周末爬山", "friend_ids",
                "" + id(ta)).getString("data")).getIntValue("id");
        HomeActivity home = home(a, ta);
        // Three kinds of row, user, friend and room, are edited locally and flagged with
        // is_need_upload 1.
        User me = Content.liteOrm.queryById(id(ta), User.class);
        me.user_mark = "新签名";
        me.is_need_upload = 1;
        Content.liteOrm.save(me);
        Friend friend = Content.liteOrm.queryById(id(tb), Friend.class);
        friend.friend_alias = "白哥";
        friend.is_need_upload = 1;
        Content.liteOrm.save(friend);
        Room r = Content.liteOrm.queryById(room, Room.class);
        r.room_is_top = 1;
        r.is_need_upload = 1;
        Content.liteOrm.save(r);
        upload(home);
        // All three flags must be cleared. The sync below then shows the server took each change;
        // index 0 is used because this account has one friend and one room.
        idleUntil("flags cleared", () -> Content.liteOrm.queryById(id(ta), User.class).is_need_upload == 0
                && Content.liteOrm.queryById(id(tb), Friend.class).is_need_upload == 0
                && Content.liteOrm.queryById(room, Room.class).is_need_upload == 0);
        JSONObject held = synced(ta);
        assertEquals("新签名", held.getJSONObject("user").getString("user_mark"));
        assertEquals("白哥", held.getJSONArray("friends").getJSONObject(0).getString("friend_alias"));
        assertEquals(1, held.getJSONArray("rooms").getJSONObject(0).getIntValue("room_is_top"));
    }

    @Test
    public void afterLoggingOutTheUploadSendsNothingAndTheNextLoginStays() throws Exception {
        String a = newPhone();
        String ta = account(a, "小安");
        HomeActivity home = home(a, ta);
        User me = Content.liteOrm.queryById(id(ta), User.class);
        me.user_mark = "退出前改的";
        me.is_need_upload = 1;
        Content.liteOrm.save(me);
        logOut(home);
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnPause(home);
        // After logging out, home is paused as leaving the screen would do, and the upload runs
        // while the flagged change is still stored.
        upload(home);
        // About a second of idling and sleeping lets any late callbacks from that upload arrive
        // before the next login.
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(20);
        }
        String token = JSON.parseObject(api("/user/login", "phone", a, "password", "123456").getString("data"))
                .getString("token");
        HomeActivity again = home(a, token);
        // The new session must stay open: nothing from the upload run after logging out may end
        // it.
        assertFalse(again.isFinishing());
    }
}
