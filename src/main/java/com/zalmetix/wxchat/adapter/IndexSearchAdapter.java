/*
 * Shows search results in sections: at most three friends (type 0), then every matching room (type
 * 1), then every group (type 2). addData builds this flat list and remembers the query. getView
 * adds a section header wherever the type changes and a "more friends" link when more than three
 * friends matched. A long press opens the friend, room or groups page. addAllFriends fills the
 * list with every friend and no link.
 */
package com.zalmetix.wxchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.fragment.FriendHomePageFragment;
import com.zalmetix.wxchat.fragment.MoreSearchFriendsFragment;
import com.zalmetix.wxchat.fragment.contacts.GroupsFragment;
import com.zalmetix.wxchat.fragment.room.RoomHomePageFragment;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Group;
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.model.view.IndexSearch;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class IndexSearchAdapter extends BaseAdapter {

    private List<IndexSearch> data = new ArrayList<>();
    private Context context;
    /**
     * The query from the last addData call, handed to MoreSearchFriendsFragment; addAllFriends
     * does not change it.
     */
    private String qs;

    public IndexSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_search, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        IndexSearch indexSearch = data.get(position);
        // A header shows only on the first row of each section, and every other row hides it,
        // because recycled rows may have shown one before.
        if (isFirst(position)) {
            holder.header.setVisibility(View.VISIBLE);

            // Type 0 is labelled as contacts, type 1 as group chats, and any other type as groups.
            if (indexSearch.type == 0)
                holder.header.setText("联系人");
            else if (indexSearch.type == 1)
                holder.header.setText("群聊");
            else holder.header.setText("分组");
        } else {
            holder.header.setVisibility(View.GONE);
        }

        // In addData lists, position 2 is the third and last kept friend, and count holds the full
        // match total. For example, 5 matches give rows 0–2 with count 5, so the link appears.
        // addAllFriends sets count to 0, which keeps the link hidden.
        if (position == 2 && indexSearch.count > 3) {
            holder.more_friend.setVisibility(View.VISIBLE);
            holder.more_friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built at click time, so it uses whatever qs holds then.
                    MoreSearchFriendsFragment moreSearchFriendsFragment = new MoreSearchFriendsFragment(qs);
                    ((HomeActivity)context).startFragment(moreSearchFriendsFragment);
                }
            });
        }else
            holder.more_friend.setVisibility(View.GONE);

        // Friends and rooms show an avatar with no description; groups show member names in desc
        // instead of an avatar.
        if (indexSearch.type == 0 || indexSearch.type == 1) {
            holder.avatar.setVisibility(View.VISIBLE);
            Glide.with(context).load(indexSearch.icon).placeholder(R.mipmap.mrtx).into(holder.avatar);
            holder.name.setText(indexSearch.name);
            holder.desc.setVisibility(View.GONE);
        } else if (indexSearch.type == 2) {
            holder.avatar.setVisibility(View.GONE);
            holder.name.setText(indexSearch.name);
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(indexSearch.desc);
        }

        // A long press replaces the current fragment with the matching page.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (indexSearch.type == 0) {
                    FriendHomePageFragment friendHomePageFragment = new FriendHomePageFragment(indexSearch.to);
                    ((HomeActivity)context).startFragmentAndDestroyCurrent(friendHomePageFragment, false);
                } else if (indexSearch.type == 1) {
                    RoomHomePageFragment roomHomePageFragment = new RoomHomePageFragment(indexSearch.to);
                    ((HomeActivity)context).startFragmentAndDestroyCurrent(roomHomePageFragment, false);
                } else {
                    ((HomeActivity)context).startFragmentAndDestroyCurrent(new GroupsFragment(), false);
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });


        return convertView;
    }

    public void addData(String qs, List<Friend> friends, List<Room> rooms, List<Group> groups) {
        this.qs = qs;
        this.data.clear();
        // Caps friend rows at three, while each kept row stores the full match count: 5 friends
        // give 3 rows with count 5.
        int i = friends.size() > 3 ? 3 : friends.size();
        for (int j = 0; j < i; j++) {
            IndexSearch indexSearch = new IndexSearch();
            indexSearch.type = 0;
            indexSearch.to = friends.get(j).friend_id;
            indexSearch.count = friends.size();
            indexSearch.icon = friends.get(j).avatarUrl;
            indexSearch.name = friends.get(j).nickname;
            this.data.add(indexSearch);
        }

        // Rooms and groups are added with no cap and no count.
        for (Room room :
                rooms) {
            IndexSearch indexSearch = new IndexSearch();
            indexSearch.type = 1;
            indexSearch.to = room.room_id;
            indexSearch.icon = room.room_avatar;
            indexSearch.name = room.room_name;
            this.data.add(indexSearch);
        }

        for (Group group :
                groups) {
            IndexSearch indexSearch = new IndexSearch();
            indexSearch.type = 2;
            indexSearch.name = group.group_name;
            indexSearch.desc = group.getGroupUserNames();
            this.data.add(indexSearch);
        }

        notifyDataSetChanged();
    }

    /**
     * Lists every friend with count 0, so the link stays hidden.
     */
    public void addAllFriends(List<Friend> friends) {
        this.data.clear();
        int j = friends.size();

        for (int i = 0; i < j; i++) {
            IndexSearch indexSearch = new IndexSearch();
            indexSearch.type = 0;
            indexSearch.count = 0;
            indexSearch.to = friends.get(i).friend_id;
            indexSearch.icon = friends.get(i).avatarUrl;
            indexSearch.name = friends.get(i).nickname;
            this.data.add(indexSearch);
        }

        notifyDataSetChanged();
    }

    /**
     * 当前位置数据是否应为每块首行
     */
    private boolean isFirst(int position) {
        // A row starts a section at the top or where its type differs from the row above. For
        // example, types [0,0,1,2,2] put headers at positions 0, 2 and 3.
        if (position == 0) return true;
        if (data.get(position - 1).type != data.get(position).type)
            return true;
        return false;
    }

    static class ViewHolder {
        @BindView(R.id.header)
        TextView header;
        @BindView(R.id.avatar)
        QMUIRadiusImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.desc)
        TextView desc;

        @BindView(R.id.more_friend)
        ConstraintLayout more_friend;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
