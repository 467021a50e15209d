/*
 * Screen tests for red packets sent between two or three accounts, in single and room chats, with
 * claims made both through the app and straight through the server API. The base class provides
 * the accounts and tokens, chats, payment and the socket frames each account received. status(),
 * tapPacket() and details() read the packet bubble, claim the packet and wait for its details page
 * to load. sendSingle() is shared by two tests and must follow friends(), since it uses the two
 * accounts that call sets up.
 */
package com.zalmetix.wxchat.fragment.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmetix.wxchat.MoneyBase;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.adapter.holders.PacketViewHolder;
import com.zalmetix.wxchat.fragment.chat.ChatFragment;
import com.zalmetix.wxchat.fragment.my.MyBillDetailFragment;
import com.zalmetix.wxchat.fragment.my.MyBillListFragment;
import com.zalmetix.wxchat.fragment.yop.YopWebFragment;
import com.zalmetix.wxchat.net.Repo;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.util.Map;

public class RedPacketTest extends MoneyBase {

    private static String status(ChatFragment chat) {
        // Reads the status label on the chat's packet bubble, such as 未领取 or 已领取.
        return text(bubble(chat, PacketViewHolder.class), R.id.hb_status);
    }

    /** Taps the chat's packet; when its dialog opens, taps 开. */
    private static void tapPacket(ChatFragment chat, boolean open) {
        bubble(chat, PacketViewHolder.class).findViewById(R.id.msg_ly).performClick();
        idle();
        if (open) {
            ShadowDialog.getLatestDialog().findViewById(R.id.open).performClick();
            idle();
        }
    }

    private static RedPacketStatusFragment details(ChatFragment chat) {
        RedPacketStatusFragment details = shown(chat.getActivity(), RedPacketStatusFragment.class);
        // The details arrive after a request, so the wait ends once the ly_tt1 block is visible.
        idleUntil("packet info", () -> view(details, R.id.ly_tt1).getVisibility() == View.VISIBLE);
        return details;
    }

    /** 阿明 sends 阿红 a packet of 5 in their chat, paid; answers 阿明's chat. */
    private ChatFragment sendSingle() {
        ChatFragment chat = chat(pa, ta, idOf(pb), false);
        HomeActivity home = (HomeActivity) chat.getActivity();
        click(chat, R.id.hb);
        SingleRedPacketFragment single = shown(home, SingleRedPacketFragment.class);
        click(single, R.id.confirm);
        // An empty amount is refused; typing 5 updates the button label to 5.00 before it is sent.
        assertEquals("请输入金额", toast());
        type(single, R.id.money, "5");
        assertEquals("发红包  5.00", text(single, R.id.confirm));
        click(single, R.id.confirm);
        YopWebFragment page = shown(home, YopWebFragment.class);
        assertEquals("发红包", text(page, R.id.title));
        paid(page);
        // The wait ends when the receiver has a frame for frame(pb, 3), which the next steps read.
        idleUntil("frame 3", () -> frame(pb, 3) != null);
        return shown(home, ChatFragment.class);
    }

    @Test
    public void aPacketInASingleChatIsClaimedOnce() {
        friends(false);
        ChatFragment chat = sendSingle();
        JSONObject sent = frame(pb, 3).getJSONObject("data");
        assertEquals("恭喜发财", sent.getString("content"));
        // No wish was typed, so the default one is sent; the sender paid 5 and holds 95 on the
        // server.
        assertEquals(95.0, server.userByPhone(pa).getDoubleValue("wallet"), 0);
        assertEquals("未领取", status(chat));
        // The sender's own tap goes straight to the details, with no open dialog.
        tapPacket(chat, false);
        RedPacketStatusFragment mine = details(chat);
        assertEquals("阿明的红包", text(mine, R.id.name));
        assertEquals("￥5.00", text(mine, R.id.money));
        assertEquals(View.VISIBLE, view(mine, R.id.single_packet_status).getVisibility());

        ChatFragment chatB = chat(pb, tb, idOf(pa), false);
        tapPacket(chatB, true);
        // Without a wallet the receiver is refused; after wallet() opens one, the same tap
        // succeeds.
        idleUntil("no wallet", () -> "未完成实名认证，无法领取红包".equals(toast()));
        wallet(tb, null);
        tapPacket(chatB, true);
        RedPacketStatusFragment got = details(chatB);
        assertEquals("来自阿明的红包", text(got, R.id.name));
        assertEquals("￥5.00", text(got, R.id.money));
        idleUntil("frame 17", () -> frame(pa, 17) != null);
        // The sender is told through frame 17 carrying the same moneyId, and the receiver's server
        // wallet holds the 5.
        assertEquals(sent.getIntValue("moneyId"), frame(pa, 17).getJSONObject("data").getIntValue("moneyId"));
        assertEquals(5.0, server.userByPhone(pb).getDoubleValue("wallet"), 0);
        click(got, R.id.back);
        chatB = shown(chatB.getActivity(), ChatFragment.class);
        assertEquals("已领取", status(chatB));
        // A claimed packet reopens its details without the dialog, and the server answers a second
        // claim with code 3 rather than 0.
        tapPacket(chatB, false);
        details(chatB);
        assertEquals(3, api("/packet/receivePacket", "token", tb, "packet_id", sent.getString("moneyId"))
                .getIntValue("code"));
    }

    @Test
    public void aRoomPacketIsSplitUntilNoneIsLeft() {
        friends(true);
        // A third account joins, is befriended and gets a wallet so it is able to claim.
        String pc = newPhone(), tc = account(pc, "阿青");
        befriend(ta, tc, pc);
        wallet(tc, null);
        // The room API returns its data as a JSON string, which is parsed again for the room id.
        int room = JSON.parseObject(api("/room/createRoom", "token", ta, "room_name", "饭友", "friend_ids",
                idOf(pb) + "," + idOf(pc)).getString("data")).getIntValue("id");
        ChatFragment chat = chat(pa, ta, room, true);
        HomeActivity home = (HomeActivity) chat.getActivity();
        click(chat, R.id.hb);
        shown(home, RoomRedPacketFragment.class);
        home = rotate(home); // the form comes back, for the same room
        RoomRedPacketFragment packet = shown(home, RoomRedPacketFragment.class);
        type(packet, R.id.money, "3");
        click(packet, R.id.confirm);
        // An amount alone is refused for lacking a count; a count of 0 is refused with the
        // per-packet cap message.
        assertEquals("请输入红包数量", toast());
        type(packet, R.id.num, "0");
        click(packet, R.id.confirm);
        assertEquals("单个红包金额不能超过200", toast());
        click(packet, R.id.rb2);
        type(packet, R.id.num, "2");
        type(packet, R.id.mark, "吃好喝好");
        click(packet, R.id.confirm);
        paid(shown(home, YopWebFragment.class));
        // Both room members must have the packet frame before the chat is used.
        idleUntil("frame 4", () -> frame(pb, 4) != null && frame(pc, 4) != null);
        chat = shown(home, ChatFragment.class);
        tapPacket(chat, true);
        // The sender claims a share as well; the wait ends at 98.5, which a start of 100 less the
        // 3 sent plus an even half of 1.5 gives, and the chat stays on top.
        idleUntil("own share", () -> server.userByPhone(pa).getDoubleValue("wallet") == 98.5);
        assertTrue(top(home) instanceof ChatFragment);
        String packetId = frame(pb, 4).getJSONObject("data").getString("moneyId");
        // The second member's API claim succeeds with code 0, taking the last share.
        assertEquals(0, api("/packet/receivePacket", "token", tb, "packet_id", packetId).getIntValue("code"));

        ChatFragment chatC = chat(pc, tc, room, true);
        tapPacket(chatC, true);
        // The third member is too late: the details show the packets gone, two of two taken and
        // the 3.00 total, with both claims listed.
        RedPacketStatusFragment none = details(chatC);
        assertEquals("来自阿明的红包", text(none, R.id.name));
        assertEquals("吃好喝好", text(none, R.id.mark));
        assertEquals("手慢了，红包抢光了", text(none, R.id.money));
        assertEquals("总数量2", text(none, R.id.packet_num));
        assertEquals("领取2", text(none, R.id.linqu_num));
        assertEquals("红包总额3.00", text(none, R.id.packet_all_money));
        assertEquals(2, ((ListView) view(none, R.id.list_view)).getAdapter().getCount());
    }

    @Test
    public void theSenderIsToldOfTheClaimAndFindsThePacketInTheHistory() throws Exception {
        friends(true);
        ChatFragment chat = sendSingle();
        HomeActivity home = (HomeActivity) chat.getActivity();
        int packetId = frame(pb, 3).getJSONObject("data").getIntValue("moneyId");
        // The claim goes straight to the server, so the sender's app learns of it only from the
        // frame sent below.
        api("/packet/receivePacket", "token", tb, "packet_id", "" + packetId);
        // 阿红's app tells 阿明 over its own connection, as SocketHelper.sendPacketEventMsg does.
        long now = System.currentTimeMillis();
        // messageId is the time in milliseconds times 100000, and the timestamp is in seconds.
        Map<String, Object> told = Map.of("messageId", now * 100000, "timestamp", now / 1000, "from", idOf(pb),
                "to", idOf(pa), "type", 17, "moneyId", packetId, "content", "阿红领取了", "nick", "阿红");
        WebSocketClient b = new WebSocketClient(URI.create(Repo.WS + tb)) {
            public void onOpen(ServerHandshake handshake) {
            }

            public void onMessage(String message) {
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception ex) {
            }
        };
        // connectBlocking waits until the socket is open before the send; the socket is closed
        // once the bubble reads 已领取.
        b.connectBlocking();
        b.send(JSON.toJSONString(Map.of("from", idOf(pb), "to", idOf(pa), "type", 17, "time", now / 1000,
                "data", told)));
        idleUntil("told", () -> "已领取".equals(status(chat)));
        b.closeBlocking();

        click(chat, R.id.hb);
        click(shown(home, SingleRedPacketFragment.class), R.id.hb_history);
        // The history reached from the packet form is the bill list titled 红包明细, holding only the
        // 5 expense.
        MyBillListFragment history = shown(home, MyBillListFragment.class);
        assertEquals("红包明细", text(history, R.id.title));
        idleUntil("bills", () -> "收入：￥0.00  支出：￥5.00".equals(text(history, R.id.desc)));
        assertEquals(1, ((ListView) view(history, R.id.list_view)).getAdapter().getCount());
        row(history, 0).performClick();
        MyBillDetailFragment bill = shown(home, MyBillDetailFragment.class);
        assertEquals("-5.00", text(bill, R.id.money));
        ListView rows = view(bill, R.id.list_view);
        // The last row of the bill detail links to the packet's details.
        View last = row(bill, rows.getAdapter().getCount() - 1);
        assertEquals("红包详情", text(last, R.id.title));
        last.performClick();
        RedPacketStatusFragment details = shown(home, RedPacketStatusFragment.class);
        // Reached from the bill, this page is waited on through ly_tt2 instead, and it lists the
        // one claim.
        idleUntil("packet info", () -> view(details, R.id.ly_tt2).getVisibility() == View.VISIBLE);
        assertEquals("阿明的红包", text(details, R.id.name));
        assertEquals(1, ((ListView) view(details, R.id.list_view)).getAdapter().getCount());
    }
}
