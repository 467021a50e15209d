/*
 * Backs a grid with the fixed preset amounts. Each cell shows an amount with a 元 suffix, and a tap
 * reports the bare amount string without the suffix to the listener given at construction.
 */
package com.zalmetix.wxchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmetix.wxchat.R;

/**
 * Grid of preset recharge amounts; a tap hands the amount to the listener.
 */
public class RechargeGridAdapter extends BaseAdapter {

    public interface OnSelectLinstener {
        void onSelect(String money);
    }

    /**
     * Preset amounts in yuan (the code names none; all are within RechargeFragment's 10000 limit).
     */
    private static final String[] moneys = {"10", "20", "50", "100", "200", "500"};

    private Context context;
    private OnSelectLinstener listener;

    public RechargeGridAdapter(Context context, OnSelectLinstener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return moneys.length;
    }

    @Override
    public Object getItem(int position) {
        return moneys[position];
    }

    @Override
    public long getItemId(int position) {
        // The array never changes, so the position serves as a stable id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its inflated layout; only the text and the click listener are set
        // again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge_grid, parent, false);
        }
        final String money = moneys[position];
        TextView moneyView = convertView.findViewById(R.id.money);
        moneyView.setText(money + "元");
        // The listener is replaced on every bind, so a recycled cell reports the amount it now
        // shows: position 3 shows "100元" and reports "100". A null listener passed to the
        // constructor throws on the first tap.
        convertView.setOnClickListener(v -> listener.onSelect(money));
        return convertView;
    }
}
