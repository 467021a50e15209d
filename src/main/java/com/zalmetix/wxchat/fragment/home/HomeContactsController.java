/*
 * Shows the contacts tab: accepted contacts read from the local database as list rows, a letter
 * side bar that scrolls the list, and a count of pending friend asks passed to the adapter. The
 * constructor inflates the layout, binds views and calls init, which fills the adapter once. Later
 * refreshes come only from the two sticky EventBus handlers, which re-query the database and then
 * clear their sticky event.
 */
package com.zalmetix.wxchat.fragment.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.activity.base.BindEventBus;
import com.zalmetix.wxchat.adapter.ContactsAdapter;
import com.zalmetix.wxchat.fragment.IndexSearchFragment;
import com.zalmetix.wxchat.fragment.index.AddFriendFragment;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.event.ContactsChangeEvent;
import com.zalmetix.wxchat.model.event.NewAskEvent;
import com.zalmetix.wxchat.model.view.VContacts;
import com.zalmetix.wxchat.views.SideBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The annotation makes HomeController register this view with the default EventBus once it is
 * attached, which is how the sticky handlers below get called.
 */
@BindEventBus
public class HomeContactsController extends HomeController {

    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.show_letter)
    TextView show_letter;
    @BindView(R.id.side_bar)
    SideBar side_bar;

    ContactsAdapter adapter;

    /**
     * Inflating must come before ButterKnife.bind, since bind looks the views up inside this
     * layout, and init needs the bound views.
     */
    public HomeContactsController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_contacts, this);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        // The side bar writes the touched letter into show_letter.
        side_bar.setTextView(show_letter);
        adapter = new ContactsAdapter(getContext());
        list.setAdapter(adapter);
        adapter.addAllData(getData());
        adapter.setNewAskNum((int) getAskmeNum());

        side_bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                List<VContacts> data = adapter.getAllData();
                // "*" always jumps to the first row, whatever the data holds.
                if (s.equals("*")) {
                    list.setSelection(0);
                    return;
                }
                // The search starts at index 5, so the first five entries of getAllData are never
                // matched. The first row whose pinyin starts with the touched letter wins; for
                // example, touching "B" with rows 5 "A…", 6 "B…", 7 "B…" selects row 6. If nothing
                // matches, the list does not move.
                for (int i = 5; i < data.size(); i++) {
                    if (data.get(i).pinyin.substring(0, 1).equals(s)) {
                        list.setSelection(i);
                        break;
                    }
                }
            }
        });
    }


    //获取通讯录列表数据
    private List<VContacts> getData() {
        List<VContacts> datas = new ArrayList<>();
        // Only rows with ask_status 3 and friend_type 0 become contacts.
        List<Friend> friends = Content.liteOrm.query(new QueryBuilder(Friend.class).where("ask_status=3 and friend_type =0"));
        for (Friend f : friends) {
            VContacts v = new VContacts();
            v.friend_id = f.friend_id;
            v.friend_is_common_use = f.friend_is_common_use;
            v.pinyin = f.name_pinyin;
            // A non-empty alias wins over the nickname; a null or empty alias falls back to the
            // nickname.
            v.nick_name = StringUtils.isEmpty(f.friend_alias) ? f.nickname : f.friend_alias;
            v.avatar = f.avatarUrl;
            datas.add(v);
        }
        return datas;
    }

    private long getAskmeNum() {
        // Counts rows with ask_status 2. Callers cast the long count to int for the adapter.
        return Content.liteOrm.queryCount(new QueryBuilder(Friend.class).where("ask_status=2"));
    }

    /**
     * getContext() must be a HomeActivity, or the cast throws ClassCastException.
     */
    @OnClick(R.id.tjhy)
    public void tjhy() {
        ((HomeActivity) getContext()).startFragment(new AddFriendFragment());
    }

    @OnClick(R.id.search)
    public void search() {
        ((HomeActivity) getContext()).startFragment(new IndexSearchFragment());
    }


    /**
     * The event is sticky, so one posted before registration is still delivered on attach.
     * Removing it keeps it from firing again on the next registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveMsg(NewAskEvent newAskEvent) {
        adapter.setNewAskNum((int) getAskmeNum());
        EventBus.getDefault().removeStickyEvent(newAskEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onContactsChange(ContactsChangeEvent contactsChangeEvent) {
        // The contact rows and the ask count are rebuilt together, because a contacts change can
        // also change the pending asks.
        adapter.addAllData(getData());
        adapter.setNewAskNum((int) getAskmeNum());
        EventBus.getDefault().removeStickyEvent(contactsChangeEvent);
    }
}
