/*
 * Lists blocked friends: after binding, setViewData sets the title and attaches a
 * BlackFriendListAdapter to the list view. It then loads every Friend row whose friend_type is -1
 * from the local LiteOrm database into that adapter.
 */
package com.zalmetix.wxchat.fragment.my;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.adapter.BlackFriendListAdapter;
import com.zalmetix.wxchat.model.Friend;

import java.util.ArrayList;

/**
 * 黑名单
 */
public class BlackFriendFragment extends BaseFragment {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.list_view)
    ListView list_view;
    BlackFriendListAdapter adapter;

    @Override
    protected View onCreateView() {
        View root = View.inflate(getActivity(), R.layout.fragment_black_friend, null);
        ButterKnife.bind(this, root);
        setViewData();
        return root;
    }

    private void setViewData() {
        title.setText("黑名单");
        adapter = new BlackFriendListAdapter(getContext());
        list_view.setAdapter(adapter);
        // The query runs on the calling thread, since query returns the rows directly; the adapter
        // is already on the list before the rows are added to it.
        ArrayList<Friend> friends = Content.liteOrm.query(new QueryBuilder<>(Friend.class).where("friend_type = -1"));
        adapter.addAllData(friends);
    }
}
