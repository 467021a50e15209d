package com.zalmetix.wxchat.fragment.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.alibaba.fastjson.JSON;
import com.google.common.util.concurrent.ListenableFuture;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.ScreenTest;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Group;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.model.User;

import org.junit.Test;

import java.util.List;

public class HomeTest extends ScreenTest {

    /** The page of the given tab, after selecting that tab. */
    static <T extends View> T page(HomeActivity home, int tab, Class<T> type) {
        HomeFragment fragment = shown(home, HomeFragment.class);
        ((ViewGroup) view(fragment, R.id.tabs)).getChildAt(tab).performClick();
        idle();
        ViewGroup pager = view(fragment, R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (type.isInstance(pager.getChildAt(i))) {
                return type.cast(pager.getChildAt(i));
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Row i of a list as its adapter draws it. */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void syncSavesWhatTheServerHoldsThenShowsTheTabs() throws Exception {
        String a = newPhone(), b = newPhone();
        String ta = account(a, "小安"), tb = account(b, "小白");
        befriend(tb, ta, a);
        int room = JSON.parseObject(api("/room/createRoom", "token", tb, "room_name", "周末爬山", "friend_ids",
                "" + id(ta)).getString("data")).getIntValue("id");
        api("/group/createGroup", "token", ta, "group_name", "同学", "friend_ids", "" + id(tb));
        send(tb, chat(id(tb), id(ta), 1, "在吗"));

        HomeActivity home = home(a, ta);
        assertEquals("小安", Content.liteOrm.queryById(id(ta), User.class).nickname);
        assertEquals(3, Content.liteOrm.queryById(id(tb), Friend.class).ask_status);
        assertEquals("周末爬山", Content.liteOrm.queryById(room, Room.class).room_name);
        assertEquals("同学", Content.liteOrm.query(Group.class).get(0).group_name);
        List<Msg> msgs = Content.liteOrm.query(Msg.class);
        assertEquals("在吗", msgs.get(0).content);
        assertEquals(id(ta) < id(tb) ? id(ta) + "_" + id(tb) : id(tb) + "_" + id(ta), msgs.get(0).un);

        ViewGroup tabs = view(shown(home, HomeFragment.class), R.id.tabs);
        assertEquals(3, tabs.getChildCount());
        assertEquals("聊天", ((android.widget.TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1)).getText());
        assertEquals("小安", ((android.widget.TextView) page(home, 2, HomeMyController.class).findViewById(R.id.nick_name)).getText());
        ListenableFuture<List<WorkInfo>> work = WorkManager.getInstance(home).getWorkInfosForUniqueWork("UploadData");
        idleUntil("work info", work::isDone);
        assertEquals(WorkInfo.State.ENQUEUED, work.get().get(0).getState());
    }
}
