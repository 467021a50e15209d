/*
 * Search screen over locally stored friends that opens with an initial query. After binding, it
 * fills the input with that query and lists the friends whose nickname contains it. Each later
 * non-empty edit runs the same LiteOrm query and passes the result to the adapter. Cancel and back
 * both pop this fragment.
 */
package com.zalmetix.wxchat.fragment;

import android.view.View;
import android.widget.EditText;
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

import java.util.ArrayList;

public class MoreSearchFriendsFragment extends BaseFragment {
    @BindView(R.id.list_view)
    ListView list_view;
    String qs;

    @OnTextChanged(R.id.search_input)
    public void search_input(CharSequence s){
        // An empty query is ignored, so clearing the box leaves the adapter untouched.
        if(s.length()<=0)
            return;
        // Substring match on nickname: typing an is wrapped as %an% for the LIKE parameter.
        ArrayList<Friend> list = Content.liteOrm.query(new QueryBuilder<>(Friend.class).where("nickname like ?","%"+s+"%"));

        adapter.addAllFriends(list);
    }

    public MoreSearchFriendsFragment(String qs) {
        this.qs = qs;
    }

    @OnClick(R.id.cancel)
    public void cancel(){
        popBackStack();
    }

    @Override
    @OnClick(R.id.back)
    public void back(){
        popBackStack();
    }

    @BindView(R.id.search_input)
    EditText search_input;

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_index_search2,null);
        ButterKnife.bind(this,view);
        // Runs after binding because setViewData uses the bound list and input.
        setViewData();
        return view;
    }

    IndexSearchAdapter adapter;

    public void setViewData() {
        adapter = new IndexSearchAdapter(getContext());
        list_view.setAdapter(adapter);
        // The adapter is created before this call because setText fires the bound watcher, which
        // runs search_input and adds to the adapter.
        search_input.setText(qs);

        ArrayList<Friend> list = Content.liteOrm.query(new QueryBuilder<>(Friend.class).where("nickname like ?","%"+qs+"%"));

        adapter.addAllFriends(list);
    }

}
