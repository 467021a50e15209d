/*
 * Shows one bill's details as title/content rows. addAllData replaces the rows, and getView fills
 * each row and sets its click behaviour from the row's title.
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
import com.zalmetix.wxchat.fragment.packet.RedPacketStatusFragment;
import com.zalmetix.wxchat.model.Bill;
import com.zalmetix.wxchat.model.view.BillDetailItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Title/content rows of one bill. The "红包详情" row opens the packet's claim list.
 */
public class BillDetailListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Passed unchanged to RedPacketStatusFragment; no row text is read from it.
     */
    private Bill bill;
    private List<BillDetailItem> data = new ArrayList<>();

    public BillDetailListAdapter(Context context, Bill bill) {
        this.context = context;
        this.bill = bill;
    }

    public void addAllData(List<BillDetailItem> list) {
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
            view = LayoutInflater.from(context).inflate(R.layout.item_bill_detail_list, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        BillDetailItem item = data.get(i);
        viewHolder.title.setText(item.title);
        viewHolder.content.setText(item.content);
        // Only the packet row is clickable; recycled rows lose the listener.
        if ("红包详情".equals(item.title)) {
            // The cast requires the adapter's context to be a HomeActivity.
            view.setOnClickListener(v -> ((HomeActivity) context).startFragment(new RedPacketStatusFragment(bill)));
        } else {
            // setOnClickListener makes a view clickable even when it is given null, so
            // setClickable(false) must follow it. Without it, a recycled packet row would still
            // react to taps as clickable.
            view.setOnClickListener(null);
            view.setClickable(false);
        }
        return view;
    }

    static class ViewHolder {
        TextView title;
        TextView content;

        public ViewHolder(View view) {
            title = view.findViewById(R.id.title);
            content = view.findViewById(R.id.content);
        }
    }
}
