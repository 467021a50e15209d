/*
 * Lists contact groups. addAllData replaces the rows, and getView shows each group's name with its
 * member names. A tap opens AddGroupFragment for that group, which requires the context to be a
 * HomeActivity.
 */
package com.zalmetix.wxchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.fragment.contacts.AddGroupFragment;
import com.zalmetix.wxchat.model.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact groups: name and member names; a tap opens the group for editing.
 */
public class GroupsAdapter extends BaseAdapter {
    private Context context;
    /**
     * addAllData copies the entries into this list, so changing the caller's list afterwards does
     * not change the rows.
     */
    private List<Group> data = new ArrayList<>();

    public GroupsAdapter(Context context) {
        this.context = context;
    }

    public void addAllData(List<Group> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_groups, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        // Final so that the click lambda captures this row's group. The listener is reset on each
        // bind, so a recycled row opens the group it now shows.
        final Group group = data.get(i);
        viewHolder.name.setText(group.group_name);
        // Reads the members' names from the local friend table.
        viewHolder.desc.setText(group.getGroupUserNames());
        view.setOnClickListener(v -> ((HomeActivity) context).startFragment(new AddGroupFragment(group)));
        return view;
    }

    static class ViewHolder {
        TextView name;
        TextView desc;

        public ViewHolder(View view) {
            name = view.findViewById(R.id.name);
            desc = view.findViewById(R.id.desc);
        }
    }
}
