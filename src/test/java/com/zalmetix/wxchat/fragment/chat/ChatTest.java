/*
 * Robolectric tests that drive the chat screen inside HomeActivity and check the result in three
 * places: the rows on screen, the Msg rows in the local LiteOrm store, and the websocket frames
 * the test server records for each user. open builds the cast through api calls and then shows A's
 * chat with B or with the room. B's side is played two ways: got reads what B received, and peer
 * plus say push frames as B. Most tests follow the same order: open, act through views, then
 * idleUntil a store row or frame exists before asserting.
 */
package com.zalmetix.wxchat.fragment.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.ScreenTest;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.activity.ImageSelectorActivity;
import com.zalmetix.wxchat.activity.PreviewActivity;
import com.zalmetix.wxchat.fragment.FriendHomePageFragment;
import com.zalmetix.wxchat.fragment.room.RoomHomePageFragment;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.view.LastMsg;
import com.zalmetix.wxchat.net.Repo;
import com.zalmetix.wxchat.views.ChatYYInputView;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

public class ChatTest extends ScreenTest {

    /**
     * Each test instance gets two new phone numbers, so accounts never collide between tests; C's
     * number is made per call to open.
     */
    private final String pa = newPhone(), pb = newPhone();
    /**
     * Tokens for A, B and C; they stay unset until open runs, and every helper that reads them
     * must come after it.
     */
    private String ta, tb, tc;
    /**
     * User ids of A, B and C and the id of the room, all filled by open.
     */
    private int a, b, c, room;
    private HomeActivity home;

    /**
     * 小甲 (A) and 小乙 (B) are friends and in a room; 小丙 (C) is A's friend too when friendC, else a stranger.
     * A's app shows the chat with B, or the room when inRoom.
     */
    private ChatFragment open(boolean inRoom, boolean friendC) {
        // Order matters: accounts, then friendships, then the room, then the app, so the app's
        // first load already sees the friend notices it waits for.
        String pc = newPhone();
        ta = account(pa, "小甲");
        tb = account(pb, "小乙");
        tc = account(pc, "小丙");
        a = id(ta);
        b = id(tb);
        c = id(tc);
        // A sends a request to each listed phone and that user accepts it with A's id, giving one
        // friendship per pair (one when friendC is false, two when true).
        for (String[] f : friendC ? new String[][]{{pb, tb}, {pc, tc}} : new String[][]{{pb, tb}}) {
            api("/friend/addFriend", "token", ta, "phone", f[0], "vmsg", "你好");
            api("/friend/agreeAdd", "token", f[1], "friend_id", "" + a);
        }
        // The room starts with A as creator and B as the only invited friend, so C is never in it.
        room = JSON.parseObject(api("/room/createRoom", "token", ta, "room_name", "周末", "friend_ids", "" + b)
                .getString("data")).getIntValue("id");
        home = home(pa, ta);
        // One type-1002 row is expected per accepted friend, and the wait keeps tests from racing
        // the app's initial sync.
        int notices = friendC ? 2 : 1;
        idleUntil("friend notices", () -> Content.liteOrm.query(new QueryBuilder<>(Msg.class).where("type=1002")).size() == notices);
        return chat(inRoom);
    }

    private ChatFragment chat(boolean inRoom) {
        // A room chat is keyed by the room id and a private chat by the friend's user id; the
        // boolean tells ChatFragment which one it got.
        home.startFragment(new ChatFragment(inRoom ? room : b, inRoom));
        return shown(home, ChatFragment.class);
    }

    private ChatFragment open(boolean inRoom) {
        return open(inRoom, false);
    }

    /** The frames B got of the given type, data only. */
    private List<JSONObject> got(int type) {
        // Shorthand for frames addressed to B, the peer in every private chat opened here.
        return got(b, type);
    }

    /**
     * Keeps the server's order and returns only each frame's data object, so a list index is the
     * nth frame of that type, e.g. got(1).get(1) is the second type-1 frame.
     */
    private static List<JSONObject> got(int user, int type) {
        List<JSONObject> out = new ArrayList<>();
        for (String f : server.framesTo(user)) {
            JSONObject frame = JSON.parseObject(f);
            if (frame.getIntValue("type") == type) out.add(frame.getJSONObject("data"));
        }
        return out;
    }

    private JSONObject awaitFrame(int type) {
        // got is read twice, once to wait and once to answer, so the first matching frame is
        // returned even if more arrive in between.
        idleUntil("frame " + type, () -> !got(type).isEmpty());
        return got(type).get(0);
    }

    /** The view id of the chat row at position (0 is the newest). */
    private static <T extends View> T row(ChatFragment chat, int position, int id) {
        RecyclerView list = view(chat, R.id.msg_view);
        // RecyclerView binds holders only for rows on screen, and findViewHolderForAdapterPosition
        // answers null for any other row, so the list is scrolled first and the lookup waits for
        // the bind.
        list.scrollToPosition(position);
        idleUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static File file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        // A .png name gets a real 40 by 30 RGB picture, which is what the w and h checks in the
        // gallery test compare against.
        if (name.endsWith(".png")) {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        } else {
            // Any other name gets the same fixed 16 bytes, whatever its extension, so the video
            // and .txt files share this content.
            Files.write(f.toPath(), new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0});
        }
        return f;
    }

    private static byte[] fetch(String url) throws Exception {
        // Reads the whole body at url so uploaded bytes can be compared with the local file byte
        // for byte.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static Intent picked(File... files) {
        // Wraps each file in a LocalMedia that carries only its path, which is the form the picker
        // library's result intent takes.
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (File f : files) {
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            list.add(m);
        }
        return PictureSelector.putIntentResult(list);
    }

    /** B's own client: B's websocket, sending frames as the app does. */
    private WebSocketClient peer() throws Exception {
        // The four callbacks are empty because this socket only sends; what B receives is read
        // through got, not here.
        WebSocketClient ws = new WebSocketClient(URI.create(Repo.WS + tb)) {
            public void onOpen(ServerHandshake h) {
            }

            public void onMessage(String m) {
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception e) {
            }
        };
        // Fails the test if the socket is not open within 10 seconds, so say never sends on a
        // closed client.
        assertTrue(ws.connectBlocking(10, TimeUnit.SECONDS));
        return ws;
    }

    /** B sends a frame of type to to at time (epoch s); its messageId is id(time, type) unless kv sets one. */
    private void say(WebSocketClient ws, int type, int to, long time, Object... kv) {
        // The data object carries the message fields and the outer frame repeats from, to, type
        // and time around it, so both layers agree.
        JSONObject d = new JSONObject();
        d.put("messageId", id(time, type));
        d.put("timestamp", time);
        d.put("from", b);
        d.put("to", to);
        d.put("type", type);
        d.put("nick", "小乙");
        d.put("avatar", "");
        d.put("msg_type", 1);
        // kv is read as key/value pairs and runs after the defaults, so a key such as messageId
        // overrides the default; keys must be Strings and the count even, or the cast or index
        // fails.
        for (int i = 0; i < kv.length; i += 2) d.put((String) kv[i], kv[i + 1]);
        JSONObject f = new JSONObject();
        f.put("from", b);
        f.put("to", to);
        f.put("type", type);
        f.put("time", time);
        f.put("data", d);
        ws.send(f.toJSONString());
    }

    /** An id as the app makes them (milliseconds times 100000 plus a small part). */
    private static long id(long time, int type) {
        // Seconds times 100000000 plus the type, e.g. time 1000 and type 6 give 100000000006; say
        // and the recall test rebuild the same id to look a message up.
        return time * 100000000L + type;
    }

    private static String rowText(ChatFragment chat, int position, int id) {
        return ((TextView) row(chat, position, id)).getText().toString();
    }

    /** A sends text and waits for the server's echo; answers its id. */
    private long send(ChatFragment chat, String text) {
        // Typing and clicking go through the views, so the fragment's own send path runs.
        type(chat, R.id.text_msg, text);
        click(chat, R.id.send);
        // Waits until exactly one row with this text has send_type 2, then answers the messageId
        // of the first row with that text, so the text must be unique within the test.
        idleUntil("echo", () -> Content.liteOrm.query(new QueryBuilder<>(Msg.class).where("content=? and send_type=2", text)).size() == 1);
        return Content.liteOrm.query(new QueryBuilder<>(Msg.class).where("content=?", text)).get(0).messageId;
    }

    /** Long-presses the bubble (id) of the row at position and answers the message menu. */
    private static View menu(ChatFragment chat, int position, int id) {
        // The long press is expected to open a PopupWindow, and the latest one the shadow
        // application saw is taken as the menu.
        row(chat, position, id).performLongClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void sendTextToFriendButNotEmpty() {
        ChatFragment chat = open(false);
        long id = send(chat, "你好");
        // The input box is cleared once the text is sent.
        assertEquals("", text(chat, R.id.text_msg));
        assertEquals("你好", rowText(chat, 0, R.id.msg));
        JSONObject sent = awaitFrame(1);
        assertEquals(id, sent.getLongValue("messageId"));
        assertEquals("你好", sent.getString("content"));
        assertEquals(a, sent.getIntValue("from"));

        // A second click with the box now empty must add neither a frame nor a stored type-1 row.
        click(chat, R.id.send);
        idle();
        assertEquals(1, got(1).size());
        assertEquals(1, Content.liteOrm.query(new QueryBuilder<>(Msg.class).where("type=1")).size());
    }

    @Test
    public void sendTextInRoomAndOpenItsSettings() throws Exception {
        ChatFragment chat = open(true);
        type(chat, R.id.text_msg, "周末去哪");
        click(chat, R.id.send);
        // Room texts go out as type 2 frames addressed to the room id, not to a user.
        JSONObject sent = awaitFrame(2);
        assertEquals("周末去哪", sent.getString("content"));
        assertEquals(room, sent.getIntValue("to"));
        WebSocketClient ws = peer();
        say(ws, 2, room, System.currentTimeMillis() / 1000, "content", "去爬山");
        // Two rows: A's own text and B's answer, so row 0 holds the answer.
        idleUntil("answer", () -> ((RecyclerView) view(chat, R.id.msg_view)).getAdapter().getItemCount() == 2);
        assertEquals("去爬山", rowText(chat, 0, R.id.msg));
        assertEquals("小乙", rowText(chat, 0, R.id.nick_name));
        ws.close();
        // The more button in a room chat opens the room's home page.
        click(chat, R.id.more);
        shown(home, RoomHomePageFragment.class);
    }

    @Test
    public void laterMessagesGetLargerIds() throws Exception {
        ChatFragment chat = open(false);
        long last = 0;
        // Eight sends in a row must each get a messageId above the previous one.
        for (int i = 0; i < 8; i++) {
            type(chat, R.id.text_msg, "第" + i + "条");
            click(chat, R.id.send);
            long id = Content.liteOrm.query(new QueryBuilder<>(Msg.class).where("content=?", "第" + i + "条")).get(0).messageId;
            assertTrue(id > last);
            last = id;
            // Spaces the sends a couple of milliseconds apart.
            Thread.sleep(2);
        }
    }

    @Test
    public void insertEmoji() {
        ChatFragment chat = open(false);
        // The bq button toggles the emoji popup: the first click shows it, the second hides it.
        click(chat, R.id.bq);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView grid = (GridView) popup.getContentView();
        String emoji = (String) grid.getAdapter().getItem(0);
        // Clicking grid item 0 must put that item's string into the input box.
        grid.performItemClick(null, 0, 0);
        assertEquals(emoji, text(chat, R.id.text_msg));
        click(chat, R.id.bq);
        assertTrue(!popup.isShowing());
    }

    @Test
    public void sendVoiceAndPlayIt() throws Exception {
        ChatFragment chat = open(false);
        // The permission is granted before the click so the voice panel opens instead of asking
        // for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(chat, R.id.btn_voice);
        ChatYYInputView panel = view(chat, R.id.yy_ly);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // All three events share the down time t, and the event times only order the gesture; the
        // clip length comes from the sleep.
        long t = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        Thread.sleep(1500); // the recorder times the clip by the wall clock
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 50, 50, 0));
        JSONObject sent = awaitFrame(6);
        // The duration is in whole seconds, so a 1.5 s hold gives at least 1, and the row shows it
        // as seconds followed by a double quote, e.g. 1".
        int seconds = sent.getIntValue("duration");
        assertTrue(seconds >= 1);
        String url = sent.getString("voiceUrl");
        assertTrue(url, url.startsWith(Repo.ImageHost));
        assertEquals(seconds + "\"", rowText(chat, 0, R.id.play_time));

        // Registers a 2000 ms clip for the uploaded URL so Robolectric's shadow player has media
        // to play for that data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 0));
        View bubble = row(chat, 0, R.id.ly_msg);
        ImageView status = row(chat, 0, R.id.play_status);
        // The first click starts playing and shows yy_bf_b; the second click, with the clip still
        // running, shows yy_wb_b.
        bubble.performClick();
        idle();
        assertEquals(R.mipmap.yy_bf_b, shadowOf(status.getDrawable()).getCreatedFromResId());
        bubble.performClick();
        assertEquals(R.mipmap.yy_wb_b, shadowOf(status.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void voiceSlidUpOrUnderASecondIsNotSent() throws Exception {
        ChatFragment chat = open(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(chat, R.id.btn_voice);
        ChatYYInputView panel = view(chat, R.id.yy_ly);
        long t = SystemClock.uptimeMillis();
        // First case: press at y=300, hold 1.2 s, slide up to y=150 and release; this drops the
        // clip and hides the panel.
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        Thread.sleep(1200);
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_MOVE, 50, 150, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 50, 150, 0));
        assertEquals(View.GONE, panel.getVisibility());
        click(chat, R.id.btn_voice);
        // Second case: press and release 100 ms apart with no sleep, so the recording stays under
        // a second.
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_DOWN, 50, 300, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, 50, 300, 0));
        // The system takes the gesture away while recording: the clip is dropped.
        click(chat, R.id.btn_voice);
        // Third case: a 1.2 s hold that ends in ACTION_CANCEL instead of ACTION_UP.
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_DOWN, 50, 300, 0));
        Thread.sleep(1200);
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 4200, MotionEvent.ACTION_CANCEL, 50, 300, 0));
        assertEquals(View.GONE, panel.getVisibility());
        idle();
        // After all three gestures no type-6 row may be stored.
        assertEquals(0, Content.liteOrm.query(new QueryBuilder<>(Msg.class).where("type=6")).size());
    }

    @Test
    public void voiceAsksForTheMicrophoneOnTheScreenShownNow() {
        // RECORD_AUDIO is never granted here, so each click on the voice button asks for it.
        click(open(false), R.id.btn_voice);
        // The second HomeActivity replaces the first, and the request must be recorded on this new
        // activity, the one now shown, not on the first.
        home = home(pa, ta); // the app's screen made anew
        click(chat(false), R.id.btn_voice);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void sendPictureAndVideoFromGallery() throws Exception {
        ChatFragment chat = open(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The tp button must start an activity from the picture-selector library.
        click(chat, R.id.tp);
        assertTrue(shadowOf(home).getNextStartedActivity().getComponent().getClassName().startsWith("com.luck.picture"));
        File png = file("p.png"), mp4 = file("v.mp4");
        // Three files come back from the picker, and the .txt one must produce no message; 188 is
        // the request code passed back to the fragment here.
        chat.onActivityResult(188, Activity.RESULT_OK, picked(png, mp4, file("n.txt")));
        JSONObject picture = awaitFrame(9), video = awaitFrame(15);
        // Exactly two messages from A apart from the friend notice: one picture (type 9) and one
        // video (type 15).
        assertEquals(2, Content.liteOrm.query(new QueryBuilder<>(Msg.class).where("_from=? and type<>1002", a)).size());
        // The sent size matches the 40 by 30 picture written by file.
        assertEquals(40, picture.getIntValue("w"));
        assertEquals(30, picture.getIntValue("h"));
        // The bytes served at each uploaded URL must equal the local file, so the upload changed
        // nothing.
        assertArrayEquals(Files.readAllBytes(png.toPath()), fetch(picture.getString("imageUrl")));
        assertArrayEquals(Files.readAllBytes(mp4.toPath()), fetch(video.getString("videoUrl")));
    }

    @Test
    public void sendPhotoFromCamera() throws Exception {
        ChatFragment chat = open(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The pz button also goes through the picture-selector library; from a room the picture
        // arrives as a type-10 frame.
        click(chat, R.id.pz);
        assertTrue(shadowOf(home).getNextStartedActivity().getComponent().getClassName().startsWith("com.luck.picture"));
        chat.onActivityResult(188, Activity.RESULT_OK, picked(file("c.png")));
        JSONObject picture = awaitFrame(10);
        assertTrue(picture.getString("imageUrl").startsWith(Repo.ImageHost));
    }

    @Test
    public void sendContactCard() {
        ChatFragment chat = open(false);
        // This text is the first type-1 frame B gets, which is why the note to the card is checked
        // at index 1 further down.
        send(chat, "在吗");
        click(chat, R.id.mp);
        MpFragment mp = shown(home, MpFragment.class);
        ListView list = view(mp, R.id.list_view);
        // A has only B as friend here, so the card picker lists one entry.
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.mark)).setText("加他");
        // Confirming sends the card and the typed note as separate frames and returns to the chat.
        dialog.findViewById(R.id.confirm).performClick();
        shown(home, ChatFragment.class);
        String bChatId = JSON.parseObject(api("/user/getUserInfo", "token", tb).getString("data")).getString("chat_id");
        JSONObject card = awaitFrame(12);
        assertEquals("小乙", card.getString("cardNick"));
        // The card carries B's chat_id from the profile API, not B's numeric user id.
        assertEquals(bChatId, card.getString("cardId"));
        idleUntil("note", () -> got(1).size() == 2);
        assertEquals("加他", got(1).get(1).getString("content"));
        assertEquals(bChatId, Content.liteOrm.query(new QueryBuilder<>(Msg.class).where("type=12")).get(0).cardId);
    }

    @Test
    public void receiveEveryTypeLiveThenHistoryNewestFirst() throws Exception {
        ChatFragment chat = open(false);
        RecyclerView list = view(chat, R.id.msg_view);
        WebSocketClient ws = peer();
        // Times start 100 s in the past so every frame here is older than the friend notice stored
        // when open ran.
        long t = System.currentTimeMillis() / 1000 - 100;
        say(ws, 1, a, t, "content", "早");
        say(ws, 6, a, t + 1, "voiceUrl", Repo.ImageHost + "v.wav", "duration", 3);
        say(ws, 9, a, t + 2, "imageUrl", Repo.ImageHost + "p.png", "w", 40, "h", 30);
        say(ws, 12, a, t + 3, "cardId", "AK1", "cardNick", "小丁", "cardAvatar", "");
        say(ws, 15, a, t + 4, "videoUrl", Repo.ImageHost + "v.mp4");
        say(ws, 2, room, t + 5, "content", "群里说");
        // A type-11 frame that reuses the messageId of the first text turns that stored row into a
        // recall.
        say(ws, 11, a, t, "messageId", id(t, 1), "content", "你撤回了一条消息");
        idleUntil("recall", () -> {
            Msg m = Content.liteOrm.queryById(id(t, 1), Msg.class);
            return m != null && m.type == 11;
        });
        // The room frame, the last one sent, is awaited before counting rows; it belongs to the
        // room chat, so it adds no row to this private chat.
        idleUntil("room message", () -> Content.liteOrm.queryById(id(t + 5, 2), Msg.class) != null);
        idle();
        // Six rows: the friend notice loaded first, then the five private frames, with the recall
        // taking the text's place; as received live they sit newest first by arrival, so the video
        // (shown through image_msg) is row 0.
        assertEquals(6, list.getAdapter().getItemCount());
        assertNotNull(row(chat, 0, R.id.image_msg));
        assertEquals("友咖号:AK1", rowText(chat, 1, R.id.code));
        assertNotNull(row(chat, 2, R.id.image_msg));
        assertEquals("3\"", rowText(chat, 3, R.id.play_time));
        assertEquals("小乙撤回了一条消息", rowText(chat, 4, R.id.event_msg));
        ws.close();

        click(chat, R.id.back);
        // Reopening reloads from the store ordered by timestamp, newest first: notice, video,
        // card, picture, voice, recalled text, so the card moves to row 2 and the recall to row 5.
        chat = chat(false);
        assertEquals("通过好友申请", rowText(chat, 0, R.id.event_msg));
        assertEquals("友咖号:AK1", rowText(chat, 2, R.id.code));
        assertEquals("小乙撤回了一条消息", rowText(chat, 5, R.id.event_msg));
    }

    @Test
    public void copyThenDeleteMessage() {
        ChatFragment chat = open(false);
        long id = send(chat, "抄一下");
        RecyclerView list = view(chat, R.id.msg_view);
        int rows = list.getAdapter().getItemCount();
        // fz in the menu copies the bubble text to the clipboard and shows a toast.
        menu(chat, 0, R.id.msg).findViewById(R.id.fz).performClick();
        ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("抄一下", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
        // sc deletes the message from the store and removes its row.
        menu(chat, 0, R.id.msg).findViewById(R.id.sc).performClick();
        idle();
        assertNull(Content.liteOrm.queryById(id, Msg.class));
        assertEquals(rows - 1, list.getAdapter().getItemCount());
    }

    @Test
    public void recallMyMessageOnlyWithin120s() {
        ChatFragment chat = open(false);
        long id = send(chat, "说错了");
        // ch sends a type-11 frame with the same messageId and turns the local row into a recall
        // event.
        menu(chat, 0, R.id.msg).findViewById(R.id.ch).performClick();
        JSONObject recall = awaitFrame(11);
        assertEquals(id, recall.getLongValue("messageId"));
        assertEquals("你撤回了一条消息", rowText(chat, 0, R.id.event_msg));
        assertEquals(11, Content.liteOrm.queryById(id, Msg.class).type);

        Msg old = Content.liteOrm.queryById(send(chat, "旧话"), Msg.class);
        // Moving the timestamp back 120 s makes this message reach the time limit and also older
        // than every other row, so after the reload it is the last row.
        old.timestamp -= 120;
        Content.liteOrm.save(old);
        // Leaving and reopening makes the list load the edited row from the store.
        click(chat, R.id.back);
        chat = chat(false);
        int last = ((RecyclerView) view(chat, R.id.msg_view)).getAdapter().getItemCount() - 1;
        // At that age the recall item ch is hidden in the menu.
        assertEquals(View.GONE, menu(chat, last, R.id.msg).findViewById(R.id.ch).getVisibility());
    }

    private void forward(ChatFragment chat, String to) {
        menu(chat, 0, R.id.msg).findViewById(R.id.zf).performClick();
        ZfMsgFragment zf = shown(home, ZfMsgFragment.class);
        ListView list = view(zf, R.id.list_view);
        int i = 0;
        while (!((LastMsg) list.getAdapter().getItem(i)).nickname.equals(to)) i++;
        // Clicking the entry forwards at once and returns to the chat.
        list.getAdapter().getView(i, null, list).performClick();
        shown(home, ChatFragment.class);
    }

    @Test
    public void forwardMessageToAnotherFriendAndFromARoom() {
        // friendC is true so that C appears as a forward target.
        ChatFragment chat = open(false, true);
        send(chat, "转给小丙");
        forward(chat, "小丙");
        // The forwarded text reaches C as a type-1 frame addressed to C.
        idleUntil("forwarded", () -> !got(c, 1).isEmpty());
        assertEquals("转给小丙", got(c, 1).get(0).getString("content"));
        // A room text forwarded to a friend reaches the friend as a private message.
        ChatFragment inRoom = chat(true);
        send(inRoom, "群里的话");
        forward(inRoom, "小丙");
        idleUntil("from the room", () -> got(c, 1).size() == 2);
        assertEquals("群里的话", got(c, 1).get(1).getString("content"));
    }

    @Test
    public void viewPictureAndSaveItThenPlayVideo() throws Exception {
        ChatFragment chat = open(false);
        // No permission is granted here, since onActivityResult is called directly and the picker
        // never runs.
        chat.onActivityResult(188, Activity.RESULT_OK, picked(file("s.png")));
        awaitFrame(9);
        row(chat, 0, R.id.image_msg).performClick();
        ShowImageFragment image = shown(home, ShowImageFragment.class);
        ImageView photo = view(image, R.id.photo_view);
        // Waits until the full view holds a loaded bitmap, which the save button needs.
        idleUntil("picture", () -> photo.getDrawable() instanceof BitmapDrawable);
        click(image, R.id.down);
        assertTrue(toast(), toast().startsWith("保存在"));
        // The toast is 保存在 followed by the path; substring(3) drops those three characters and
        // leaves a file that must not be empty.
        assertTrue(new File(toast().substring(3)).length() > 0);
        // Tapping the picture closes the viewer and returns to the chat.
        click(image, R.id.photo_view);

        chat = shown(home, ChatFragment.class);
        chat.onActivityResult(188, Activity.RESULT_OK, picked(file("s.mp4")));
        String url = awaitFrame(15).getString("videoUrl");
        // A video row also uses image_msg, and clicking it opens the video player on the uploaded
        // URL.
        row(chat, 0, R.id.image_msg).performClick();
        ShowVideoFragment video = shown(home, ShowVideoFragment.class);
        assertEquals(url, shadowOf((VideoView) view(video, R.id.video_view)).getVideoURIString());
    }

    @Test
    public void openProfilesFromCardAndAvatars() throws Exception {
        ChatFragment chat = open(false);
        send(chat, "看名片");
        // The avatar on A's own row opens A's own profile page.
        row(chat, 0, R.id.avatar).performClick();
        shown(home, SelfHomPageFragment.class);
        home.popBackStack();
        shown(home, ChatFragment.class);

        WebSocketClient ws = peer();
        String cChatId = JSON.parseObject(api("/user/getUserInfo", "token", tc).getString("data")).getString("chat_id");
        // B's clock runs a little ahead, so the card stays the newest row when the chat reloads.
        say(ws, 12, a, System.currentTimeMillis() / 1000 + 5, "cardId", cChatId, "cardNick", "小丙", "cardAvatar", "");
        // Three rows: the friend notice, A's text and B's card.
        idleUntil("card", () -> ((RecyclerView) view(chat, R.id.msg_view)).getAdapter().getItemCount() == 3);
        // Row 0 is now B's card, so its avatar opens B's profile as a friend.
        row(chat, 0, R.id.avatar).performClick();
        shown(home, FriendHomePageFragment.class);
        home.popBackStack();
        shown(home, ChatFragment.class);
        // The card body opens the profile of the person on the card, C, who is not A's friend in
        // this test.
        row(chat, 0, R.id.msg_ly).performClick();
        NotFriendHomPageFragment card = shown(home, NotFriendHomPageFragment.class);
        idleUntil("card profile", () -> text(card, R.id.name).equals("小丙"));
        ws.close();
    }

    /** The device's media store: the pictures in files, under content://media/external/images/media/<n>. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static so the test can fill it before Robolectric creates the provider; tests must clear
         * it first, since it outlives each test.
         */
        static final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the columns asked for are filled, in the order asked.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int n = 1; n <= files.size(); n++) {
                // A numeric last segment selects the single file with that 1-based number, e.g.
                // .../media/2 yields only files.get(1); any other URI yields every file.
                if (uri.getLastPathSegment().matches("\\d+") && !uri.getLastPathSegment().equals("" + n)) continue;
                File f = files.get(n - 1);
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    // _id is the 1-based number, _data the path, date_added the modified time in
                    // seconds and _display_name the file name; every other column gets image/png.
                    row[i] = projection[i].equals("_id") ? n : projection[i].equals("_data") ? f.getPath()
                            : projection[i].equals("date_added") ? f.lastModified() / 1000
                            : projection[i].equals("_display_name") ? f.getName() : "image/png";
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickPictureOnTheDeviceWithPreview() throws Exception {
        ChatFragment chat = open(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreProvider.files.clear();
        MediaStoreProvider.files.add(file("d.png"));
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The storage state is set to mounted so the picker reads storage and lists the one file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ImageSelectorActivity picker = Robolectric.buildActivity(ImageSelectorActivity.class,
                new Intent(home, ImageSelectorActivity.class)).setup().get();
        TextView title = picker.findViewById(R.id.title2), send = picker.findViewById(R.id.send);
        idleUntil("pictures", () -> title.getText().toString().equals("共1张照片"));
        GridView grid = picker.findViewById(R.id.grid_view);
        // Selecting the first cell sets the send label to count one picture.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_select).performClick();
        assertEquals("发送(1)", send.getText().toString());

        idle();
        picker.findViewById(R.id.pre_view).performClick();
        // The preview is started for a result, and its intent is reused to build PreviewActivity
        // by hand.
        Intent open = shadowOf(picker).getNextStartedActivityForResult().intent;
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, open).setup().get();
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.title)).getText().toString());
        View select = preview.findViewById(R.id.iv_select);
        // In the preview a click unselects the picture and a second click selects it again, so the
        // count the picker gets back is still one.
        select.performClick();
        assertTrue(!select.isSelected());
        idle();
        select.performClick();
        idle();
        preview.findViewById(R.id.back).performClick();
        // The result is passed back by hand, since the activities are built separately and are not
        // linked by Robolectric.
        shadowOf(picker).receiveResult(open, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals("发送(1)", send.getText().toString());

        idle();
        send.performClick();
        // Sending closes the picker, and the chat then uploads the picked file as a type-9 frame
        // with the same bytes.
        assertTrue(picker.isFinishing());
        JSONObject picture = awaitFrame(9);
        assertArrayEquals(Files.readAllBytes(MediaStoreProvider.files.get(0).toPath()), fetch(picture.getString("imageUrl")));
    }
}
