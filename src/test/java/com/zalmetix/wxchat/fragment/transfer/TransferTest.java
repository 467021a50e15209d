/*
 * Covers money transfers in a one-to-one chat on top of MoneyBase, which supplies the users pa and
 * pb, their tokens, and the chat, pay, wallet and frame helpers. A transfer starts from the chat's
 * zz button and goes through the remark dialog, the amount and confirm to the YopWebFragment
 * payment page. Once paid, the chat returns and the receiver is sent frame 5. The receiver opens
 * the status page from the transfer bubble and accepts, which sends frame 19 back to the sender.
 * The local helpers work on the latest dialog and on the transfer bubble's status page.
 */
package com.zalmetix.wxchat.fragment.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zalmetix.wxchat.MoneyBase;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.adapter.holders.TransferViewHolder;
import com.zalmetix.wxchat.fragment.chat.ChatFragment;
import com.zalmetix.wxchat.fragment.home.HomeFragment;
import com.zalmetix.wxchat.fragment.my.OpenWalletFragment;
import com.zalmetix.wxchat.fragment.yop.YopWebFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class TransferTest extends MoneyBase {

    /** Presses the latest dialog's action with this text. */
    private static void action(String text) {
        // Collects every view in the latest dialog showing the text and clicks the first one
        // found.
        ArrayList<View> found = new ArrayList<>();
        dialog().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static TransferStatusFragment status(ChatFragment chat) {
        // Opens the status page from the transfer bubble and waits until ly1 is visible, which
        // marks the bill info as loaded.
        bubble(chat, TransferViewHolder.class).findViewById(R.id.msg_ly).performClick();
        TransferStatusFragment status = shown(chat.getActivity(), TransferStatusFragment.class);
        idleUntil("bill info", () -> view(status, R.id.ly1).getVisibility() == View.VISIBLE);
        return status;
    }

    @Test
    public void transferToAFriendWhoAcceptsIt() {
        friends(true);
        ChatFragment chat = chat(pa, ta, idOf(pb), false);
        HomeActivity home = (HomeActivity) chat.getActivity();
        click(chat, R.id.zz);
        TransferFragment transfer = shown(home, TransferFragment.class);
        assertEquals("阿红", text(transfer, R.id.nick_name));
        click(transfer, R.id.add_mark);
        // Confirming an empty remark is refused with "请添加备注" and leaves the dialog up for the
        // EditText.
        action("确定");
        assertEquals("请添加备注", toast());
        ((EditText) firstOf(dialog(), EditText.class)).setText("午饭");
        action("确定");
        type(transfer, R.id.money, "12.5");
        click(transfer, R.id.confirm);
        paid(shown(home, YopWebFragment.class));
        chat = shown(home, ChatFragment.class);
        idleUntil("frame 5", () -> frame(pb, 5) != null);
        JSONObject sent = frame(pb, 5).getJSONObject("data");
        assertEquals(12.5, sent.getDoubleValue("value"), 0);
        // The sender's wallet drops from 100 to 87.5, which is 100 − 12.5.
        assertEquals(87.5, server.userByPhone(pa).getDoubleValue("wallet"), 0);
        assertEquals("转账-待收款", text(bubble(chat, TransferViewHolder.class), R.id.zz_status));
        TransferStatusFragment status = status(chat);
        assertEquals("等待对方收款", text(status, R.id.status_tips));
        assertEquals("转给阿红", text(status, R.id.receive_name_tip));
        // The amount is shown with two decimals, so 12.5 reads "￥12.50".
        assertEquals("￥12.50", text(status, R.id.money));
        assertEquals("备注内容:午饭", text(status, R.id.mark));
        // Only the receiver gets the accept button; the sender's status page hides it.
        assertEquals(View.GONE, view(status, R.id.receive_zz).getVisibility());

        ChatFragment chatB = chat(pb, tb, idOf(pa), false);
        TransferStatusFragment receive = status(chatB);
        assertEquals(View.VISIBLE, view(receive, R.id.receive_zz).getVisibility());
        click(receive, R.id.receive_zz);
        chatB = shown(chatB.getActivity(), ChatFragment.class);
        idleUntil("frame 19", () -> frame(pa, 19) != null);
        // The accept frame refers to the same moneyId as the transfer frame.
        assertEquals(sent.getIntValue("moneyId"), frame(pa, 19).getJSONObject("data").getIntValue("moneyId"));
        assertEquals(12.5, server.userByPhone(pb).getDoubleValue("wallet"), 0);
        assertEquals("已收款", text(bubble(chatB, TransferViewHolder.class), R.id.zz_status));
        receive = status(chatB);
        assertEquals("转账成功", text(receive, R.id.status_tips));
        assertEquals(View.GONE, view(receive, R.id.receive_zz).getVisibility());
        // A second accept through the API is refused with "该转账已被领取".
        assertEquals("该转账已被领取",
                api("/bill/acceptTransfer", "token", tb, "bill_id", sent.getString("moneyId")).getString("msg"));
    }

    @Test
    public void aTransferIsCheckedAndStaysUnsentUntilPaid() {
        friends(false);
        ChatFragment chat = chat(pa, ta, idOf(pb), false);
        HomeActivity home = (HomeActivity) chat.getActivity();
        click(chat, R.id.zz);
        TransferFragment transfer = shown(home, TransferFragment.class);
        // An empty amount, "0" and "." are all ignored with no toast, and the transfer page stays
        // on top.
        click(transfer, R.id.confirm);
        type(transfer, R.id.money, "0");
        click(transfer, R.id.confirm);
        type(transfer, R.id.money, ".");
        click(transfer, R.id.confirm);
        assertNull(toast());
        assertSame(transfer, top(home));
        // One cent over 10000 is refused with the single-transfer limit message.
        type(transfer, R.id.money, "10000.01");
        click(transfer, R.id.confirm);
        assertEquals("单笔最大转账金额10000元", toast());
        type(transfer, R.id.money, "10");
        click(transfer, R.id.confirm);
        idleUntil("refusal", () -> "对方未完成实名认证，无法进行交易".equals(toast()));
        // friends(false) lets the transfer be refused because the receiver has no verified name;
        // after wallet(tb, null) the same confirm reaches payment.
        wallet(tb, null);
        click(transfer, R.id.confirm);
        YopWebFragment page = shown(home, YopWebFragment.class);
        assertEquals("转账", text(page, R.id.title));
        assertTrue(pay(page).contains("等待支付"));
        shown(home, ChatFragment.class);
        // Leaving the payment page unpaid sends no transfer frame and leaves the sender's wallet
        // at 100.
        assertNull(frame(pb, 5));
        assertEquals(100.0, server.userByPhone(pa).getDoubleValue("wallet"), 0);
    }

    @Test
    public void withoutAWalletTheChatsMoneyButtonsOpenOne() {
        // Accounts are made here without MoneyBase's setup, so neither user has a wallet.
        ta = account(pa = newPhone(), "阿明");
        tb = account(pb = newPhone(), "阿红");
        befriend(ta, tb, pb);
        ChatFragment chat = chat(pa, ta, idOf(pb), false);
        HomeActivity home = (HomeActivity) chat.getActivity();
        click(chat, R.id.zz);
        // Backing out of the open-wallet page returns to the home screen, and the chat's hb button
        // also leads there.
        click(shown(home, OpenWalletFragment.class), R.id.back);
        shown(home, HomeFragment.class);
        home.startFragment(new ChatFragment(idOf(pb), false));
        click(shown(home, ChatFragment.class), R.id.hb);
        shown(home, OpenWalletFragment.class);
    }
}
