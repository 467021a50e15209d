/*
 * Exercises group-chat rooms through the UI and through direct server API calls, and provides the
 * static helpers that ReportTest also imports. The helpers create rooms with the API and read a
 * room as the server shows it to a given user, or from the local LiteOrm table. They also tap
 * views by their visible text and open a room's chat or settings page along the user's path.
 * Pictures are fed in as picture-selector results, and QR codes are scanned by pointing
 * CaptureActivity at a generated image through a system property. The tests compare the local
 * rows, the server's room record and the socket frames the server sent each member. The @After
 * hook clears that property so a scan image does not carry into the next test.
 */
package com.zalmetix.wxchat.fragment.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.encode.CodeCreator;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.ScreenTest;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.fragment.FriendHomePageFragment;
import com.zalmetix.wxchat.fragment.chat.ChatFragment;
import com.zalmetix.wxchat.fragment.contacts.RoomsFragment;
import com.zalmetix.wxchat.fragment.home.HomeFragment;
import com.zalmetix.wxchat.fragment.index.AddFriendFragment;
import com.zalmetix.wxchat.fragment.index.AddRoomFragment;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.net.Repo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RoomTest extends ScreenTest {

    /**
     * friendIds is a comma-separated string of user ids. The returned id is the room id that
     * roomAs, local and the chat QR strings use.
     */
    static int createRoom(String token, String name, String friendIds) {
        return data(api("/room/createRoom", "token", token, "room_name", name, "friend_ids", friendIds)).getIntValue("id");
    }

    static JSONObject data(JSONObject answer) {
        // The answer's data field holds JSON as a string, so it is parsed a second time.
        return JSON.parseObject(answer.getString("data"));
    }

    /** The room as the server shows it to the user of token. */
    static JSONObject roomAs(String token, int roomId) {
        return data(api("/room/getRoomInfoById", "token", token, "room_id", "" + roomId));
    }

    static Room local(int roomId) {
        // Returns null once no local row exists, which the quit test relies on.
        return Content.liteOrm.queryById(roomId, Room.class);
    }

    /** Clicks the view showing text (or the clickable row holding it). */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // Climbs from the view holding the text to its nearest clickable ancestor, so text inside
        // a list row clicks the row itself.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Clicks the view with id in the popup window shown last. */
    static View popup(int id) {
        // Only looks the view up; callers click it or read its visibility.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    /** A small PNG picture in the cache folder. */
    static File png(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8×8 bitmap saved as PNG, which is enough for upload flows; a file of the same
            // name is overwritten.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Hands a picture to the fragment as PictureSelector answers (request 188); nothing runs until idling. */
    static void pick(androidx.fragment.app.Fragment fragment, File picture) {
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // Path and cut path both point at the file, so the fragment gets the picture whichever
        // path it reads.
        media.setCutPath(picture.getPath());
        List<LocalMedia> list = new ArrayList<>();
        list.add(media);
        // The result is delivered straight to the fragment with request code 188 and RESULT_OK,
        // with no selector screen shown.
        fragment.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
    }

    /** Opens the room's chat as a user does: the contacts tab, 群聊, the room's row. */
    static ChatFragment chat(HomeActivity home, String name) {
        View root = shown(home, HomeFragment.class).getView();
        tap(root, "联系人");
        tap(root, "群聊");
        tap(shown(home, RoomsFragment.class).getView(), name);
        return shown(home, ChatFragment.class);
    }

    static RoomHomePageFragment settings(HomeActivity home, String name) {
        click(chat(home, name), R.id.more);
        return shown(home, RoomHomePageFragment.class);
    }

    /** Sends text from the open chat once the socket is up. */
    static void say(ChatFragment chat, String phone, String text) {
        // Sending before the socket is online could lose the message, so the wait comes first.
        idleUntil("socket", () -> server.isOnline(idOf(phone)));
        type(chat, R.id.text_msg, text);
        click(chat, R.id.send);
        // Waits first for the server to push the text back to the sender, then for a matching
        // local Msg row with send_type 2.
        idleUntil("echo", () -> got(phone, text));
        idleUntil("echo handled", () -> !Content.liteOrm.query(new QueryBuilder<>(Msg.class)
                .where("content = ? and send_type = 2", text)).isEmpty());
    }

    static boolean got(String phone, String text) {
        // Matches by substring over every frame the server sent that user, so any frame containing
        // the text counts.
        return server.framesTo(idOf(phone)).stream().anyMatch(f -> f.contains(text));
    }

    @After
    public void noScanImage() {
        System.clearProperty(CaptureActivity.SCAN_IMAGE_PROPERTY);
    }

    @Test
    public void createARoomFromFriendsAndOpenIt() {
        String a = newPhone(), b = newPhone(), c = newPhone();
        String ta = account(a, "甲"), tb = account(b, "乙"), tc = account(c, "丙");
        befriend(ta, tb, b);
        befriend(ta, tc, c);
        HomeActivity home = home(a, ta);
        click(top(home), R.id.more_action);
        popup(R.id.ly_cjql).performClick();
        AddRoomFragment add = shown(home, AddRoomFragment.class);
        type(add, R.id.name, "周末爬山");
        click(add, R.id.confirm);
        // Confirming with a name but no member selected gives no toast and creates nothing.
        assertNull(toast());
        tap(add.getView(), "乙");
        tap(add.getView(), "丙");
        assertEquals("成员（2)", text(add, R.id.seleted_tips));
        type(add, R.id.name, "");
        click(add, R.id.confirm);
        assertEquals("请设置群名", toast());
        // A 25-character name is refused as too long, and an empty one above it is refused too.
        type(add, R.id.name, "一二三四五六七八九十一二三四五六七八九十一二三四五");
        click(add, R.id.confirm);
        assertEquals("名字太长了", toast());
        type(add, R.id.name, "周末爬山");
        click(add, R.id.confirm);

        RoomsFragment rooms = shown(home, RoomsFragment.class);
        idleUntil("room listed", () -> find(rooms.getView(), "周末爬山") != null);
        // Only one room exists locally at this point, so the first row is the new room.
        Room room = Content.liteOrm.query(Room.class).get(0);
        // The member list is the creator first, then the friends in the order they were tapped,
        // and it is read as member 丙 to show that a member can see it.
        assertEquals(idOf(a) + "," + idOf(b) + "," + idOf(c), roomAs(tc, room.room_id).getString("room_user_ids"));
        tap(rooms.getView(), "周末爬山");
        ChatFragment chat = shown(home, ChatFragment.class);
        assertEquals("周末爬山", text(chat, R.id.title));
        say(chat, a, "大家好");
        idleUntil("members got it", () -> got(b, "大家好") && got(c, "大家好"));
    }

    @Test
    public void theSideBarOfFriendsToAddShowsTheFirstOfALetter() {
        String a = newPhone(), b = newPhone();
        String ta = account(a, "甲"), tb = account(b, "乙");
        befriend(ta, tb, b);
        // Adds the LETTERED friends so the add-member list is long enough to need its side bar.
        befriendAll(ta, a, LETTERED);
        createRoom(ta, "读书会", "" + idOf(b));
        HomeActivity home = home(a, ta);
        click(settings(home, "读书会"), R.id.ly_room_member);
        RoomMemberFragment members = shown(home, RoomMemberFragment.class);
        idleUntil("members shown", () -> find(members.getView(), "乙") != null);
        click(members, R.id.more);
        popup(R.id.add_member).performClick();
        letterAShowsTheTopRow(shown(home, AddRoomMemberFragment.class));
    }

    @Test
    public void theCreatorAddsAndRemovesMembers() {
        String a = newPhone(), b = newPhone(), d = newPhone();
        String ta = account(a, "甲"), tb = account(b, "乙"), td = account(d, "丁");
        befriend(ta, tb, b);
        befriend(ta, td, d);
        int roomId = createRoom(ta, "读书会", "" + idOf(b));
        HomeActivity home = home(a, ta);
        ChatFragment chat = chat(home, "读书会");
        // Sent while 乙 is still a member, so 乙 must receive it; the message after the removal must
        // not reach 乙.
        say(chat, a, "第一条");
        click(chat, R.id.more);
        click(shown(home, RoomHomePageFragment.class), R.id.ly_room_member);
        RoomMemberFragment members = shown(home, RoomMemberFragment.class);
        idleUntil("members shown", () -> find(members.getView(), "乙") != null);

        click(members, R.id.more);
        // The creator's menu shows the delete option; for an ordinary member it is hidden.
        assertEquals(View.VISIBLE, popup(R.id.delete_member).getVisibility());
        popup(R.id.add_member).performClick();
        AddRoomMemberFragment add = shown(home, AddRoomMemberFragment.class);
        // Existing members are not offered for adding.
        assertNull(find(add.getView(), "乙"));
        tap(add.getView(), "丁");
        click(add, R.id.confirm);
        RoomMemberFragment grown = shown(home, RoomMemberFragment.class);
        // Waits for both names so the list is known to hold the full reloaded set and not just the
        // new member.
        idleUntil("丁 added to the loaded members", () -> find(grown.getView(), "丁") != null && find(grown.getView(), "乙") != null);
        assertEquals(idOf(a) + "," + idOf(b) + "," + idOf(d), roomAs(ta, roomId).getString("room_user_ids"));

        click(grown, R.id.more);
        popup(R.id.delete_member).performClick();
        DeleteRoomMemberFragment delete = shown(home, DeleteRoomMemberFragment.class);
        idleUntil("members to remove shown", () -> find(delete.getView(), "乙") != null);
        tap(delete.getView(), "乙");
        click(delete, R.id.confirm);
        RoomMemberFragment shrunk = shown(home, RoomMemberFragment.class);
        idleUntil("乙 removed", () -> find(shrunk.getView(), "乙") == null && find(shrunk.getView(), "丁") != null);
        assertEquals(idOf(a) + "," + idOf(d), roomAs(ta, roomId).getString("room_user_ids"));

        // Two back presses leave the member list and the settings page and return to the chat.
        home.onBackPressed();
        home.onBackPressed();
        say(shown(home, ChatFragment.class), a, "第二条");
        idleUntil("丁 got it", () -> got(d, "第二条"));
        assertTrue(got(b, "第一条"));
        assertFalse(got(b, "第二条"));
    }

    @Test
    public void avatarNameAndAliasReachTheServerThroughTheUploadWork() throws IOException {
        String a = newPhone(), b = newPhone();
        String ta = account(a, "甲"), tb = account(b, "乙");
        befriend(ta, tb, b);
        int roomId = createRoom(ta, "旧名", "" + idOf(b));
        HomeActivity home = home(a, ta);
        RoomHomePageFragment page = settings(home, "旧名");
        // The avatar before the upload is kept so the wait can tell that a new host URL replaced
        // it.
        String before = local(roomId).room_avatar;
        click(page, R.id.room_avatar);
        pick(page, png("room.png"));
        idleUntil("avatar uploaded", () -> !local(roomId).room_avatar.equals(before)
                && local(roomId).room_avatar.startsWith(Repo.ImageHost));

        click(page, R.id.ly_room_name);
        RoomNameFragment name = shown(home, RoomNameFragment.class);
        assertEquals("群聊名字", text(name, R.id.title));
        assertEquals("旧名", text(name, R.id.name));
        // An empty name is refused with the length rule message.
        type(name, R.id.name, "");
        click(name, R.id.confirm);
        assertEquals("群名在24个字符内", toast());
        type(name, R.id.name, "新名");
        click(name, R.id.confirm);
        assertEquals("新名", text(shown(home, RoomHomePageFragment.class), R.id.title));
        click(page, R.id.ly_room_alise);
        RoomNameFragment alias = shown(home, RoomNameFragment.class);
        assertEquals("我的群聊别名", text(alias, R.id.title));
        type(alias, R.id.name, "我的群");
        click(alias, R.id.confirm);
        shown(home, RoomHomePageFragment.class);
        // Name and alias edits are only marked for upload locally; uploadWork sends them and
        // resets the flag to 0.
        assertEquals(1, local(roomId).is_need_upload);

        String avatar = local(roomId).room_avatar;
        uploadWork();
        idleUntil("room uploaded", () -> local(roomId).is_need_upload == 0);
        // The name and avatar are read as the other member to show they are shared, while the
        // alias is read as the owner.
        JSONObject seen = roomAs(tb, roomId);
        assertEquals("新名", seen.getString("room_name"));
        assertEquals(avatar, seen.getString("room_avatar"));
        assertEquals("我的群", roomAs(ta, roomId).getString("room_alias"));
    }

    static void press(View view) {
        // Clicks with the view in the pressed state that a real touch gives, then clears that
        // state and idles.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        idle();
    }

    @Test
    public void muteAndPinFollowTheUsersTaps() {
        String a = newPhone(), b = newPhone();
        String ta = account(a, "甲"), tb = account(b, "乙");
        befriend(ta, tb, b);
        int roomId = createRoom(ta, "同事群", "" + idOf(b));
        HomeActivity home = home(a, ta);
        RoomHomePageFragment page = settings(home, "同事群");
        press(view(page, R.id.xxmdr));
        press(view(page, R.id.set_top));
        // Both taps change the local row at once, before any upload.
        assertEquals(1, local(roomId).room_is_disturb);
        assertEquals(1, local(roomId).room_is_top);
        uploadWork();
        idleUntil("uploaded", () -> local(roomId).is_need_upload == 0);
        assertEquals(1, roomAs(ta, roomId).getIntValue("room_is_disturb"));
        assertEquals(1, roomAs(ta, roomId).getIntValue("room_is_top"));

        home.onBackPressed();
        click(shown(home, ChatFragment.class), R.id.more);
        RoomHomePageFragment again = shown(home, RoomHomePageFragment.class);
        // Reopening the page restores the switch from the stored value without marking anything
        // for upload; only a new tap sets the flag back to 1.
        assertTrue(((android.widget.Switch) view(again, R.id.xxmdr)).isChecked());
        assertEquals(0, local(roomId).is_need_upload);
        press(view(again, R.id.xxmdr));
        assertEquals(0, local(roomId).room_is_disturb);
        assertEquals(1, local(roomId).is_need_upload);
    }

    @Test
    public void theRoomQrInvitesFromMeAndIsSaved() throws Exception {
        String a = newPhone(), b = newPhone();
        String ta = account(a, "甲"), tb = account(b, "乙");
        befriend(ta, tb, b);
        int roomId = createRoom(ta, "二维码群", "" + idOf(b));
        HomeActivity home = home(a, ta);
        click(settings(home, "二维码群"), R.id.ly_room_qr);
        RoomEwmFragment qr = shown(home, RoomEwmFragment.class);
        assertEquals("二维码群", text(qr, R.id.nick_name));
        // Decodes the shown QR bitmap with ZXing from its raw pixels.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) view(qr, R.id.ic_ewm)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String content = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The payload carries type 1, the room id, the inviting user and a time in seconds; the
        // time must lie within 60 seconds of now.
        String prefix = "qr://chat?type=1&id=" + roomId + "&invitation_user_id=" + idOf(a) + "&time=";
        assertTrue(content, content.startsWith(prefix));
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(content.substring(prefix.length()))) < 60);
        click(qr, R.id.save);
        assertTrue(toast(), toast().startsWith("保存在") && toast().endsWith("/群二维码.jpg"));
        // The toast is "保存在" followed by the path, so dropping its first three characters leaves
        // the saved file's path.
        assertTrue(new File(toast().substring(3)).length() > 0);
    }

    /** Scans a picture of the QR code for content from the home screen's "+" menu. */
    static void scan(HomeActivity home, String content) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scan.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 300×300 QR image of content; CaptureActivity reads this file through the system
            // property set next instead of a camera frame.
            CodeCreator.createQRCode(content, 300, 300, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty(CaptureActivity.SCAN_IMAGE_PROPERTY, file.getPath());
        // The camera permission is granted so the scan entry starts the capture activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(shown(home, HomeFragment.class), R.id.more_action);
        popup(R.id.ly_sys).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Builds the capture activity from the intent the home screen started, then hands its
        // result back to home as if it had finished.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        shadowOf(home).receiveResult(intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        idle();
    }

    @Test
    public void joinARoomFromItsQrCode() throws IOException {
        String a = newPhone(), b = newPhone(), e = newPhone();
        String ta = account(a, "甲"), tb = account(b, "乙"), te = account(e, "戊");
        befriend(ta, tb, b);
        int roomId = createRoom(ta, "登山队", "" + idOf(b));
        String qr = "qr://chat?type=1&id=" + roomId + "&invitation_user_id=" + idOf(a) + "&time=";
        HomeActivity home = home(e, te);
        // A time eight days old is refused as expired.
        scan(home, qr + (System.currentTimeMillis() / 1000 - 8 * 24 * 3600));
        assertEquals("二维码已到期", toast());
        home.onBackPressed();
        // A payload missing the inviter and time is refused as malformed.
        scan(home, "qr://chat?type=1&id=" + roomId);
        assertEquals("二维码错误", toast());
        home.onBackPressed();
        // A fresh code opens the lookup screen, which offers "加入群" for a room the user is not in.
        scan(home, qr + System.currentTimeMillis() / 1000);
        AddFriendFragment found = shown(home, AddFriendFragment.class);
        idleUntil("room found", () -> "登山队".equals(text(found, R.id.nick_name)));
        assertEquals("加入群", text(found, R.id.add));
        click(found, R.id.ly_friend);
        NotInRoomHomePageFragment join = shown(home, NotInRoomHomePageFragment.class);
        assertEquals("登山队", text(join, R.id.title));
        click(join, R.id.join);
        RoomsFragment rooms = shown(home, RoomsFragment.class);
        assertNotNull(find(rooms.getView(), "登山队"));
        // The joining user is appended after the existing members.
        assertTrue(roomAs(ta, roomId).getString("room_user_ids").endsWith("," + idOf(e)));
    }

    @Test
    public void aMemberClearsTheHistoryAndQuits() {
        String a = newPhone(), b = newPhone();
        String ta = account(a, "甲"), tb = account(b, "乙");
        befriend(ta, tb, b);
        int roomId = createRoom(ta, "家人群", "" + idOf(b));
        // The app runs as member 乙 and not as the creator, so the member's limits apply.
        HomeActivity home = home(b, tb);
        ChatFragment chat = chat(home, "家人群");
        say(chat, b, "在吗");
        // Local messages of this room are keyed by un, the room id.
        QueryBuilder<Msg> roomMsgs = new QueryBuilder<>(Msg.class).where("un = ?", "" + roomId);
        assertEquals(1, Content.liteOrm.query(roomMsgs).size());
        click(chat, R.id.more);
        RoomHomePageFragment page = shown(home, RoomHomePageFragment.class);
        click(page, R.id.ly_room_member);
        RoomMemberFragment members = shown(home, RoomMemberFragment.class);
        idleUntil("members shown", () -> find(members.getView(), "甲") != null);
        click(members, R.id.more);
        // An ordinary member's menu hides the delete option; cancel closes the popup.
        assertEquals(View.GONE, popup(R.id.delete_member).getVisibility());
        popup(R.id.cancel).performClick();
        tap(members.getView(), "甲");
        shown(home, FriendHomePageFragment.class);
        home.onBackPressed();
        home.onBackPressed();

        // Clearing history removes the room's local messages.
        click(shown(home, RoomHomePageFragment.class), R.id.ly_clean_history);
        assertEquals("清理完成", toast());
        assertEquals(0, Content.liteOrm.query(roomMsgs).size());
        // Quitting returns to the home screen, deletes the local room row and leaves only the
        // creator on the server.
        click(top(home), R.id.quit);
        shown(home, HomeFragment.class);
        assertNull(local(roomId));
        assertEquals("" + idOf(a), roomAs(ta, roomId).getString("room_user_ids"));
    }
}
