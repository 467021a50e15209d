package com.zalmetix.wxchat;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.fragment.WebExplorerFragment;
import com.zalmetix.wxchat.fragment.chat.ChatFragment;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Wallet, transfer and red-packet screens' tests: users with wallets, and the billing service's payment pages. */
public abstract class MoneyBase extends ScreenTest {

    /** Users made by friends(): 阿明 (phone pa, token ta) and 阿红 (pb, tb). */
    protected String pa, ta, pb, tb;

    /** 阿明 and 阿红 as new users and friends; 阿明's wallet open with 100, 阿红's only when bothWallets. */
    protected void friends(boolean bothWallets) {
        ta = account(pa = newPhone(), "阿明");
        tb = account(pb = newPhone(), "阿红");
        befriend(ta, tb, pb);
        wallet(ta, "100");
        if (bothWallets) {
            wallet(tb, null);
        }
    }

    /** The first frame of the type sent to (or kept for) the user, or null. */
    protected static JSONObject frame(String phone, int type) {
        for (String text : server.framesTo(idOf(phone))) {
            if (JSON.parseObject(text).getIntValue("type") == type) {
                return JSON.parseObject(text);
            }
        }
        return null;
    }

    /** The user's chat with a friend or a room, opened from the home screen once the websocket is up. */
    protected static ChatFragment chat(String phone, String token, int to, boolean isRoom) {
        HomeActivity home = home(phone, token);
        idleUntil("websocket", () -> server.isOnline(idOf(phone)));
        home.startFragment(new ChatFragment(to, isRoom));
        return shown(home, ChatFragment.class);
    }

    /** Opens the user's wallet by the real-name check, and recharges yuan (unless null) through a paid page. */
    protected static void wallet(String token, String yuan) {
        api("/wallet/open", "token", token, "name", "王小明", "certificateNo", "11010119900307123X");
        if (yuan != null) {
            server.paid = true;
            try {
                get(JSON.parseObject(api("/wallet/rechargeInitiate", "token", token, "amount", yuan)
                        .getString("data")).getString("url"));
            } finally {
                server.paid = false;
            }
        }
    }

    /**
     * Ends the payment page a screen shows, as its web view would: a paid order's page redirects to its close URL;
     * an unpaid one says 等待支付 and the person taps its cancel link. Answers the page's text.
     */
    protected static String pay(WebExplorerFragment page) {
        WebView web = (WebView) firstOf(page.getView(), WebView.class);
        String[] answer = get(shadowOf(web).getLastLoadedUrl());
        Matcher cancel = Pattern.compile("href=\"(https://close[^\"]*)\"").matcher(answer[1]);
        page.OverrideUrlLoading(web, answer[0] != null ? answer[0] : cancel.find() ? cancel.group(1) : "");
        idle();
        return answer[1];
    }

    /** pay with the order paid, as only the billing service (here the test) can say. */
    protected static void paid(WebExplorerFragment page) {
        server.paid = true;
        try {
            pay(page);
        } finally {
            server.paid = false;
        }
    }

    /** GETs url without following redirects; answers {Location, body}. */
    private static String[] get(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            try (InputStream in = connection.getInputStream()) {
                return new String[]{connection.getHeaderField("Location"), new String(in.readAllBytes(), UTF_8)};
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Row i of the screen's list_view, as its adapter makes it. */
    protected static View row(Fragment screen, int i) {
        ListView list = view(screen, R.id.list_view);
        return list.getAdapter().getView(i, null, list);
    }

    /** The text of the view with this id under view. */
    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The newest bubble of the chat drawn by a holder of the given class, made and bound as its list does. */
    protected static View bubble(Fragment chat, Class<?> holder) {
        RecyclerView list = view(chat, R.id.msg_view);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(i));
            if (holder.isInstance(h)) {
                adapter.bindViewHolder(h, i);
                return h.itemView;
            }
        }
        throw new AssertionError("no " + holder.getSimpleName() + " in the chat");
    }
}
