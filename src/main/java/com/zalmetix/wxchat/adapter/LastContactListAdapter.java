/*
 * Lists recent chats as targets to pick from. addAllData replaces the rows, and getView shows each
 * chat's avatar and nickname. A tap passes that row's LastMsg to the listener given at
 * construction. The adapter takes no action itself; what happens with the picked chat is up to the
 * listener.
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
import com.zalmetix.wxchat.model.view.LastMsg;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Recent chats to pick a target from (forward, send a card); a tap hands the row to the listener.
 */
public class LastContactListAdapter extends BaseAdapter {

    /**
     * Called from the row's click handler on the main thread, once per tap.
     */
    public interface OnClickListener {
        void onClick(LastMsg msg);
    }

    private Context context;
    /**
     * Called without a null check, so the constructor argument must not be null.
     */
    private OnClickListener listener;
    private List<LastMsg> data = new ArrayList<>();

    public LastContactListAdapter(Context context, OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void addAllData(List<LastMsg> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The live list, in row order.
     */
    public List<LastMsg> getData() {
        return data;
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
        final LastMsg lastMsg = data.get(i);
        // Glide cancels the earlier load on this ImageView, so a recycled row shows the
        // placeholder, not the previous chat's avatar, until the new image arrives.
        Glide.with(context).load(lastMsg.avatar).placeholder(R.mipmap.mrtx).into(viewHolder.avatar);
        viewHolder.nick_name.setText(lastMsg.nickname);
        // Set again on each bind, so a recycled row reports the chat it now shows.
        view.setOnClickListener(v -> listener.onClick(lastMsg));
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
