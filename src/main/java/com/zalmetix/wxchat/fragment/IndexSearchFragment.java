/*
 * Runs a live search screen. Each text change queries the local database for friends by nickname,
 * rooms by room name and groups by group name that contain the typed text. The three result lists
 * go to the list view's adapter, and the cancel button pops the screen off the back stack.
 */
package com.zalmetix.wxchat.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.adapter.IndexSearchAdapter;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Group;
import com.zalmetix.wxchat.model.Room;

import java.util.ArrayList;

public class IndexSearchFragment extends BaseFragment {
    IndexSearchAdapter adapter;

    @BindView(R.id.list_view)
    ListView list_view;

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_index_search, null);
        // Binding must come before `setViewData`, because `list_view` is null until then.
        ButterKnife.bind(this, view);
        setViewData();
        return view;
    }

    public void setViewData() {
        adapter = new IndexSearchAdapter(getContext());
        list_view.setAdapter(adapter);
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        popBackStack();
    }

    @OnTextChanged(R.id.search_input)
    public void search_input(CharSequence seq) {
        // Empty input returns without querying, so the adapter keeps showing whatever it held
        // before.
        if (seq.length() <= 0) {
            return;
        }
        // Wrapping the text in `%` gives a substring match: typing "an" matches a nickname like
        // "Dan". The text goes in as a bound argument.
        ArrayList<Friend> friends = Content.liteOrm.query(new QueryBuilder<>(Friend.class).where("nickname like ?", "%" + seq + "%"));
        ArrayList<Room> rooms = Content.liteOrm.query(new QueryBuilder<>(Room.class).where("room_name like ?", "%" + seq + "%"));
        ArrayList<Group> groups = Content.liteOrm.query(new QueryBuilder<>(Group.class).where("group_name like ?", "%" + seq + "%"));
        // The adapter gets the query text together with all three result lists.
        adapter.addData(seq.toString(), friends, rooms, groups);
    }
}
