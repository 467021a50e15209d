/*
 * Shows the locally stored Group rows in a list and opens AddGroupFragment from the add button.
 * The list is refilled from the database on each resume, so groups saved on that screen appear on
 * return.
 */
package com.zalmetix.wxchat.fragment.contacts;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.adapter.GroupsAdapter;
import com.zalmetix.wxchat.model.Group;

import java.util.List;

public class GroupsFragment extends BaseFragment {
    @BindView(R.id.list_view)
    ListView list_view;
    private GroupsAdapter adapter;

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_groups, null);
        ButterKnife.bind(this, view);
        setViewData();
        return view;
    }

    private void setViewData() {
        adapter = new GroupsAdapter(getContext());
        list_view.setAdapter(adapter);
    }


    /**
     * Queries all Group rows, with no filter or ordering.
     */
    private List<Group> getAllGroups() {
        return Content.liteOrm.query(Group.class);
    }

    @OnClick(R.id.add)
    public void add() {
        // No Group is passed, so the new screen creates a group instead of editing one.
        startFragment(new AddGroupFragment());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list reflects the database after returning from another
        // screen.
        adapter.addAllData(getAllGroups());
    }
}
