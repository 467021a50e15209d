/*
 * Backs the list of red-packet claim records. addAllData replaces the whole list and asks the list
 * view to redraw. getView reuses rows through a ViewHolder kept in each row's tag and fills the
 * avatar, name, time and amount from the record at that position.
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
import com.zalmetix.wxchat.model.view.RedpacketLog;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Who claimed a red packet: avatar, name, claim time and amount.
 */
public class RedPacketStatusAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter's own list; addAllData copies the elements in, so later changes to the caller's
     * list do not show here.
     */
    private List<RedpacketLog> data = new ArrayList<>();

    public RedPacketStatusAdapter(Context context) {
        this.context = context;
    }

    public void addAllData(List<RedpacketLog> list) {
        // Clearing first makes each call a full replacement rather than an append.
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
        // The tag is set only when a row is inflated, so every recycled row already carries its
        // holder.
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_red_packet_status, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        RedpacketLog log = data.get(i);
        // The placeholder shows while the avatar loads.
        Glide.with(context).load(log.avatarUrl).placeholder(R.mipmap.mrtx).into(viewHolder.avatar);
        viewHolder.nick_name.setText(log.nickname);
        viewHolder.time.setText(log.received_time);
        // Two decimals, so a money value of 1.5 shows as "1.50"; the format follows the device's
        // default locale.
        viewHolder.money.setText(String.format("%.2f", log.money));
        return view;
    }

    /**
     * Caches the four view lookups so findViewById runs once per inflated row instead of on every
     * bind.
     */
    static class ViewHolder {
        QMUIRadiusImageView avatar;
        TextView nick_name;
        TextView time;
        TextView money;

        public ViewHolder(View view) {
            avatar = view.findViewById(R.id.avatar);
            nick_name = view.findViewById(R.id.nick_name);
            time = view.findViewById(R.id.time);
            money = view.findViewById(R.id.money);
        }
    }
}
