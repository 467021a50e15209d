/*
 * Lists blocked friends for display only. addAllData replaces the rows, and getView loads each
 * avatar with Glide and picks the name to show. Rows have no click handling here.
 */
package com.zalmetix.wxchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.model.Friend;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Blocked friends: avatar and name (the alias when one is set).
 */
public class BlackFriendListAdapter extends BaseAdapter {
    private Context context;
    private List<Friend> data = new ArrayList<>();

    public BlackFriendListAdapter(Context context) {
        this.context = context;
    }

    public void addAllData(List<Friend> list) {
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
            view = LayoutInflater.from(context).inflate(R.layout.item_avatar_name, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        Friend friend = data.get(i);
        // Glide cancels the earlier load on the same ImageView, so a recycled row shows the
        // placeholder, not the previous friend's avatar, until the new image arrives.
        Glide.with(context).load(friend.avatarUrl).placeholder(R.mipmap.mrtx).into(viewHolder.avatar);
        // StringUtils.isEmpty is true for both null and "", so either falls back to the nickname.
        // An alias of " " counts as set and is shown.
        viewHolder.nick_name.setText(StringUtils.isEmpty(friend.friend_alias) ? friend.nickname : friend.friend_alias);
        return view;
    }

    static class ViewHolder {
        QMUIRadiusImageView avatar;
        TextView nick_name;

        public ViewHolder(View view) {
            avatar = view.findViewById(R.id.avatar);
            nick_name = view.findViewById(R.id.nick_name);
        }
    }
}
