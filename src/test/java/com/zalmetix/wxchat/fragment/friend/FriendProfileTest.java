/*
 * Robolectric tests of a friend's home page and the screens it opens: mute and pin, clearing the
 * chat, editing alias and phone, sharing a card, and the settings page. makeFriends sets up two
 * befriended accounts and their fields, and friendPage opens 小张's page from the contacts tab.
 * Assertions then reload his local Friend row by otherId, and the changes made here are checked to
 * set is_need_upload to 1.
 */
package com.zalmetix.wxchat.fragment.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.fragment.FriendHomePageFragment;
import com.zalmetix.wxchat.fragment.chat.ChatFragment;
import com.zalmetix.wxchat.fragment.contacts.GroupsFragment;
import com.zalmetix.wxchat.fragment.my.MpFxFragment;
import com.zalmetix.wxchat.fragment.room.ReportFragment;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.view.LastMsg;
import com.zalmetix.wxchat.model.view.VContacts;
import com.zalmetix.wxchat.websocket.SocketHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class FriendProfileTest extends FriendsBase {

    private String phone, other, token, otherToken;
    /**
     * 小张's server user id, which also keys his Friend row in liteOrm.
     */
    private int otherId;

    /** Me (小李) with a friend (小张). */
    private void makeFriends() {
        phone = newPhone();
        other = newPhone();
        token = account(phone, "小李");
        otherToken = account(other, "小张");
        befriend(token, otherToken, other);
        otherId = user(otherToken).getIntValue("id");
    }

    private HomeActivity homeWithFriend() {
        makeFriends();
        return home(phone, token);
    }

    /** 小张's page, opened from the contacts tab. */
    private FriendHomePageFragment friendPage(HomeActivity home) {
        ListView list = contacts(home);
        // The walk has no bound check, so 小张 must be listed before it passes the end of the
        // adapter.
        int i = 0;
        while (!"小张".equals(((VContacts) list.getAdapter().getItem(i)).nick_name)) i++;
        row(list, i).performClick();
        return shown(home, FriendHomePageFragment.class);
    }

    private Friend friend() {
        return Content.liteOrm.queryById(otherId, Friend.class);
    }

    @Test
    public void muteAndPinAreStoredForUpload() {
        HomeActivity home = homeWithFriend();
        FriendHomePageFragment page = friendPage(home);
        assertEquals("小张", text(page, R.id.name));
        // tap presses the view while clicking, so the page takes it as a user change. Tapping
        // xxmdr sets friend_is_disturb, and tapping zdhy sets friend_is_top.
        tap(view(page, R.id.xxmdr));
        tap(view(page, R.id.zdhy));
        Friend friend = friend();
        assertEquals(1, friend.friend_is_disturb);
        assertEquals(1, friend.friend_is_top);
        assertEquals(1, friend.is_need_upload);
        // A second tap on the same switch sets the flag back to 0.
        tap(view(page, R.id.xxmdr));
        assertEquals(0, friend().friend_is_disturb);
    }

    @Test
    public void aMessageSentFromThePageIsClearedFromIt() {
        HomeActivity home = homeWithFriend();
        click(friendPage(home), R.id.fs_xx);
        ChatFragment chat = shown(home, ChatFragment.class);
        type(chat, R.id.text_msg, "在吗");
        click(chat, R.id.send);
        // The query selects my conversation with 小张 by the key Msg.getUn builds; it is kept and
        // rerun both while waiting and after the clear.
        QueryBuilder<Msg> ours = new QueryBuilder<>(Msg.class).where("un = ?", Msg.getUn(otherId, false));
        idleUntil("delivered", () -> Content.liteOrm.query(ours).stream().anyMatch(m -> m.send_type == 2
                && "在吗".equals(m.content)));
        // A fresh page is opened on top of the chat instead of going back to the first one.
        home.startFragment(new FriendHomePageFragment(otherId));
        click(shown(home, FriendHomePageFragment.class), R.id.ly_qklt);
        assertEquals("清理完成", toast());
        // Clearing must delete every stored message of the conversation, not just hide them.
        assertTrue(Content.liteOrm.query(ours).isEmpty());
    }

    @Test
    public void anEditedAliasAndPhoneShowAndTheNumberDials() {
        HomeActivity home = homeWithFriend();
        FriendHomePageFragment page = friendPage(home);
        click(page, R.id.ly_bjlxr);
        EditContactInfoFragment edit = shown(home, EditContactInfoFragment.class);
        type(edit, R.id.alise, "张三");
        ((EditText) row(view(edit, R.id.list_view), 0).findViewById(R.id.phone)).setText("13800138000");
        click(edit, R.id.ly_fz); // 分组 and back: the number being typed stays
        // Coming back from groups must return to the same edit page with the typed number kept, so
        // confirm saves it.
        click(shown(home, GroupsFragment.class), R.id.back);
        shown(home, EditContactInfoFragment.class);
        click(edit, R.id.confirm);
        shown(home, FriendHomePageFragment.class);
        assertEquals("张三", text(page, R.id.name));
        // With an alias, name shows the alias and the nickname moves to its own line.
        assertEquals("昵称：小张", text(page, R.id.nick_name));
        assertEquals("13800138000", text(page, R.id.phone1));
        Friend friend = friend();
        assertEquals("张三", friend.friend_alias);
        assertEquals("13800138000", friend.friend_moblies);
        assertEquals(1, friend.is_need_upload);
        click(page, R.id.phone1);
        // Clicking the number starts a dial intent for it, read as the next activity the home
        // screen started.
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800138000", dial.getDataString());
    }

    @Test
    public void aCardSharedFromThePageReachesTheChosenChat() {
        makeFriends();
        String third = newPhone(), thirdToken = account(third, "小王");
        befriend(token, thirdToken, third);
        int thirdId = user(thirdToken).getIntValue("id");
        HomeActivity home = home(phone, token);
        // Sending 小王 a message gives me a chat with him, so he shows in the share page's list of
        // chats.
        SocketHelper.sendTextMsg(Content.liteOrm.queryById(thirdId, Friend.class), null, "你好");
        idle();
        click(friendPage(home), R.id.fx_mp);
        MpFxFragment share = shown(home, MpFxFragment.class);
        ListView chats = view(share, R.id.list_view);
        int i = 0;
        while (!"小王".equals(((LastMsg) chats.getAdapter().getItem(i)).nickname)) i++;
        row(chats, i).performClick();
        // The share is sent only after the dialog is confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        shown(home, ChatFragment.class);
        idleUntil("card", () -> {
            List<String> frames = server.framesTo(thirdId);
            // The server keeps the frames sent to each user; the last one to 小王 must carry 小张 as
            // cardNick.
            return frames.get(frames.size() - 1).contains("\"cardNick\":\"小张\"");
        });
    }

    @Test
    public void friendSettingsMarkCommonUseAndOpenTheReport() {
        HomeActivity home = homeWithFriend();
        click(friendPage(home), R.id.more);
        FriendSettingFragment settings = shown(home, FriendSettingFragment.class);
        // Tapping cylxr marks common use locally and flags the row for upload.
        tap(view(settings, R.id.cylxr));
        assertEquals(1, friend().friend_is_common_use);
        assertEquals(1, friend().is_need_upload);
        click(settings, R.id.ly_jb);
        shown(home, ReportFragment.class);
    }
}
