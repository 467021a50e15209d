/*
 * Screen tests for the wallet under the 我的 tab: opening it by a real-name check, the balance and
 * category header, recharge and withdrawal through the payment web page, and the monthly bill list
 * with its filters. money() builds a fresh account, opens its wallet with an amount when one is
 * given, and navigates to the wallet page. balance() reads the server's figure, so each test
 * checks both the screen and the server. shows() waits for the wallet page to come back with a
 * given toast and balance, since payments finish asynchronously.
 */
package com.zalmetix.wxchat.fragment.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.viewpager.widget.ViewPager;

import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.MoneyBase;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.fragment.home.HomeFragment;
import com.zalmetix.wxchat.fragment.yop.YopWebFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Locale;

public class WalletTest extends MoneyBase {

    /** 我的 → 零钱 of a new user: with yuan, the wallet is open holding it; with null, there is none. */
    private static MyMoneyFragment money(String yuan) {
        String phone = newPhone();
        String token = account(phone, "钱多多");
        if (yuan != null) {
            wallet(token, yuan);
        }
        HomeActivity home = home(phone, token);
        HomeFragment tabs = (HomeFragment) top(home);
        ((ViewPager) view(tabs, R.id.pager)).setCurrentItem(2);
        idle();
        click(tabs, R.id.ry1);
        MyMoneyFragment money = shown(home, MyMoneyFragment.class);
        // An opened wallet makes its category field visible, and the wait ends then; with no
        // wallet the field stays hidden, so there is nothing to wait for.
        if (yuan != null) {
            idleUntil("balance", () -> view(money, R.id.account_categray).getVisibility() == View.VISIBLE);
        }
        return money;
    }

    private static double balance() {
        // Reads the wallet figure the server object keeps for the signed-in user's phone, whatever
        // the screen shows.
        return server.userByPhone(Content.user.phone).getDoubleValue("wallet");
    }

    /** Back on the wallet once the toast and the balance shown are these. */
    private static void shows(HomeActivity home, String toast, String balance) {
        MyMoneyFragment money = shown(home, MyMoneyFragment.class);
        // Both must hold in the same check, so a matching toast beside a stale balance does not
        // end the wait.
        idleUntil(toast, () -> toast.equals(toast()) && balance.equals(text(money, R.id.money)));
    }

    @Test
    public void openTheWalletByTheRealNameCheck() {
        MyMoneyFragment money = money(null);
        HomeActivity home = (HomeActivity) money.getActivity();
        // With no wallet the category field is gone, and the recharge button leads to opening a
        // wallet instead.
        assertEquals(View.GONE, view(money, R.id.account_categray).getVisibility());
        click(money, R.id.chongzhi);
        OpenWalletFragment open = shown(home, OpenWalletFragment.class);
        type(open, R.id.name, "王小明");
        // A name without an ID number is refused with a prompt for both; a short number such as
        // 12345 is then refused by the real-name check.
        click(open, R.id.confirm);
        assertEquals("请输入真实名字和身份证", toast());
        type(open, R.id.code, "12345");
        click(open, R.id.confirm);
        idleUntil("refusal", () -> "实名认证失败，请重新认证".equals(toast()));
        type(open, R.id.code, "11010119900307123X");
        click(open, R.id.confirm);
        OpenWalletSuccessFragment done = shown(home, OpenWalletSuccessFragment.class);
        // The success page masks all but the last character: "王小明" becomes "**明", and the
        // 18-character ID keeps only its first and last, with 16 stars between.
        assertEquals("**明", text(done, R.id.name));
        assertEquals("1****************X", text(done, R.id.code));
        click(done, R.id.back);
        MyMoneyFragment opened = shown(home, MyMoneyFragment.class);
        // Back on the wallet, the new account reads category III with a 0.00 balance; the ly_rz
        // row then reopens the masked success page.
        idleUntil("category", () -> "III类用户>".equals(text(opened, R.id.account_categray)));
        assertEquals("0.00", text(opened, R.id.money));
        click(opened, R.id.ly_rz);
        assertEquals("**明", text(shown(home, OpenWalletSuccessFragment.class), R.id.name));
    }

    @Test
    public void theWalletShowsBalanceCategoryAndTheProvidersPages() {
        MyMoneyFragment money = money("100");
        HomeActivity home = (HomeActivity) money.getActivity();
        // An opening amount of "100" is shown with two decimals.
        assertEquals("100.00", text(money, R.id.money));
        assertEquals("III类用户>", text(money, R.id.account_categray));
        click(money, R.id.account_categray);
        click(shown(home, WalletCategoryDescFragment.class), R.id.back);
        // Bank cards and pay password both open the provider's web page titled 安全设置; the text
        // pay() returns for the page must name the matching section.
        for (int id : new int[]{R.id.ly_bank_card, R.id.ly_pay_password}) {
            click(shown(home, MyMoneyFragment.class), id);
            YopWebFragment page = shown(home, YopWebFragment.class);
            assertEquals("安全设置", text(page, R.id.title));
            assertTrue(pay(page).contains(id == R.id.ly_bank_card ? "银行卡管理" : "支付密码管理"));
        }
        shown(home, MyMoneyFragment.class);
    }

    @Test
    public void rechargeThroughThePaymentPage() {
        MyMoneyFragment money = money("100");
        HomeActivity home = (HomeActivity) money.getActivity();
        click(money, R.id.chongzhi);
        RechargeFragment recharge = shown(home, RechargeFragment.class);
        // Empty, a lone dot and zero all give the enter-amount prompt; 10000.5 is over the
        // single-recharge cap of 10000.
        for (String amount : new String[]{"", ".", "10000.5", "0"}) {
            type(recharge, R.id.input_money, amount);
            click(recharge, R.id.confirm);
            assertEquals(amount.equals("10000.5") ? "单笔最大充值10000元" : "请输入金额", toast());
        }
        GridView grid = view(recharge, R.id.grid_view);
        // Tapping a preset cell fills the amount field; the third cell gives 50.
        grid.getAdapter().getView(2, null, grid).performClick();
        assertEquals("50", text(recharge, R.id.input_money));
        click(recharge, R.id.confirm);
        YopWebFragment page = shown(home, YopWebFragment.class);
        assertEquals("充值", text(page, R.id.title));
        // The payment page opens waiting for payment; backing out of it leaves the server balance
        // at 100, so nothing was charged.
        assertTrue(pay(page).contains("等待支付"));
        click(shown(home, MyMoneyFragment.class), R.id.chongzhi);
        assertEquals(100.0, balance(), 0);
        recharge = shown(home, RechargeFragment.class);
        type(recharge, R.id.input_money, "50.5");
        click(recharge, R.id.confirm);
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // a decimal comma
        try {
            // Under the German locale the balance, 100 plus 50.5, must still read "150.50" with a
            // dot, and all_out fills the same dotted text.
            paid(shown(home, YopWebFragment.class));
            shows(home, "充值成功", "150.50");
            click(shown(home, MyMoneyFragment.class), R.id.tixian);
            CashOutFragment cashOut = shown(home, CashOutFragment.class);
            click(cashOut, R.id.all_out);
            assertEquals("150.50", text(cashOut, R.id.input_money));
        } finally {
            // The default locale is put back even when an assertion fails, so later tests run
            // under their own.
            Locale.setDefault(locale);
        }
        assertEquals(150.5, balance(), 0);
    }

    @Test
    public void withdrawPartOfTheBalance() {
        MyMoneyFragment money = money("100");
        HomeActivity home = (HomeActivity) money.getActivity();
        click(money, R.id.tixian);
        CashOutFragment cashOut = shown(home, CashOutFragment.class);
        assertEquals("当前余额:100.00，手续费：￥0.8", text(cashOut, R.id.tips));
        for (String amount : new String[]{"", ".", "0", "5000.01"}) {
            type(cashOut, R.id.input_money, amount);
            click(cashOut, R.id.confirm);
            // The checks run in order: empty or only dots, then zero, then over 5000, so "." gives
            // the enter-amount prompt, not the zero one.
            assertEquals(amount.replace(".", "").isEmpty() ? "请输入金额" : amount.equals("0") ? "提现金额需大于0"
                    : "单笔提现金额最多5000", toast());
        }
        // all_out fills the full balance, 100.00, before a partial amount of 30 replaces it.
        click(cashOut, R.id.all_out);
        assertEquals("100.00", text(cashOut, R.id.input_money));
        type(cashOut, R.id.input_money, "30");
        click(cashOut, R.id.confirm);
        YopWebFragment page = shown(home, YopWebFragment.class);
        assertEquals("提现", text(page, R.id.title));
        paid(page);
        // After paying, 100 − 30 leaves 70.00 on screen and 70 on the server.
        shows(home, "提现成功", "70.00");
        assertEquals(70.0, balance(), 0);
    }

    @Test
    public void billsByMonthWithTheFiltersAndABillsDetail() {
        MyMoneyFragment money = money("100");
        HomeActivity home = (HomeActivity) money.getActivity();
        click(money, R.id.tixian);
        type(shown(home, CashOutFragment.class), R.id.input_money, "30");
        // A 30 withdrawal is paid first, so this month holds the 100 recharge from opening and one
        // 30 expense.
        click(top(home), R.id.confirm);
        paid(shown(home, YopWebFragment.class));
        click(shown(home, MyMoneyFragment.class), R.id.zd);
        MyBillListFragment bills = shown(home, MyBillListFragment.class);
        Calendar now = Calendar.getInstance();
        // Calendar months count from 0, so 1 is added to match the label.
        String month = (now.get(Calendar.MONTH) + 1) + "月";
        assertEquals(now.get(Calendar.YEAR) + "年" + month, text(bills, R.id.selected_date));
        idleUntil("bills", () -> "收入：￥100.00  支出：￥30.00".equals(text(bills, R.id.desc)));
        // Row 0 holds the 30 withdrawal; row 1, opened later, is the 100 recharge.
        assertEquals("-30.00", text(row(bills, 0), R.id.money));
        // rb2 keeps only expenses and rb3 only income, each with its totals worked out again; rb1
        // shows both once more.
        click(bills, R.id.rb2);
        idleUntil("expenses", () -> "收入：￥0.00  支出：￥30.00".equals(text(bills, R.id.desc)));
        click(bills, R.id.rb3);
        idleUntil("income", () -> "收入：￥100.00  支出：￥0.00".equals(text(bills, R.id.desc)));
        assertEquals(1, ((ListView) view(bills, R.id.list_view)).getAdapter().getCount());
        click(bills, R.id.rb1);
        idleUntil("all", () -> "收入：￥100.00  支出：￥30.00".equals(text(bills, R.id.desc)));
        row(bills, 1).performClick();
        MyBillDetailFragment detail = shown(home, MyBillDetailFragment.class);
        assertEquals("充值", text(detail, R.id.bill_desc));
        assertEquals("+100.00", text(detail, R.id.money));
        assertEquals("充值成功", text(row(detail, 1), R.id.content));
        click(detail, R.id.back);
        // Back on the list, 全部 still holds both bills: the filter that was left does not come back.
        idleUntil("all again", () -> ((ListView) view(bills, R.id.list_view)).getAdapter().getCount() == 2);
        assertEquals("收入：￥100.00  支出：￥30.00", text(bills, R.id.desc));

        click(shown(home, MyBillListFragment.class), R.id.rq);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first NumberPicker in the dialog is taken as the year; moving it back one and
        // confirming shows the same month of last year, with no bills and zero totals.
        NumberPicker year = (NumberPicker) firstOf(picker.getWindow().getDecorView(), NumberPicker.class);
        year.setValue(year.getValue() - 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals((now.get(Calendar.YEAR) - 1) + "年" + month, text(bills, R.id.selected_date));
        idleUntil("none", () -> ((ListView) view(bills, R.id.list_view)).getAdapter().getCount() == 0);
        assertEquals("收入：￥0.00  支出：￥0.00", text(bills, R.id.desc));
    }
}
