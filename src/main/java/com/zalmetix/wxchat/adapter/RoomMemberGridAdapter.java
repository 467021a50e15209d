/*
 * Backs the grid of room members. addAllData replaces the list, and addData appends a further
 * batch. Both redraw the grid. getView reuses cells through a ViewHolder kept in the tag and binds
 * avatar, nickname and a click that passes that cell's User to the listener. getAllData hands out
 * the internal list itself.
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
import com.zalmetix.wxchat.model.User;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of room members; a tap hands the member to the listener.
 */
public class RoomMemberGridAdapter extends BaseAdapter {

    public interface OnClickMemberListener {
        void onClick(User user);
    }

    private Context context;
    private OnClickMemberListener listener;
    /**
     * The adapter's own list. Changes made through getAllData reach the grid only after
     * notifyDataSetChanged.
     */
    private List<User> data = new ArrayList<>();

    public RoomMemberGridAdapter(Context context, OnClickMemberListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void addAllData(List<User> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current members without checking for duplicates, so a user passed twice
     * shows twice.
     */
    public void addData(List<User> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The live list, in grid order.
     */
    public List<User> getAllData() {
        return data;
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
        // Ids follow the position, so they shift whenever members are added or replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled cell got its holder tag when it was inflated.
        if (convertView != null)
            holder = (ViewHolder) convertView.getTag();
        else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_room_member_grid, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final User user = data.get(position);
        Glide.with(context).load(user.avatarUrl).placeholder(R.mipmap.mrtx).into(holder.avatar);
        holder.name.setText(user.nickname);
        // Set again on each bind so a recycled cell reports the user it now shows, not the one it
        // showed before.
        convertView.setOnClickListener(v -> listener.onClick(user));
        return convertView;
    }

    /**
     * Caches the avatar and name lookups for one inflated cell.
     */
    static class ViewHolder {
        QMUIRadiusImageView avatar;
        TextView name;

        public ViewHolder(View view) {
            avatar = view.findViewById(R.id.avatar);
            name = view.findViewById(R.id.name);
        }
    }
}
