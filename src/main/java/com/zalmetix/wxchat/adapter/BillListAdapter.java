/*
 * Lists bills. Each row shows an icon chosen by type, the description, the creation time and a
 * signed, coloured amount. addAllData replaces the rows. A tap opens MyBillDetailFragment for that
 * bill, which requires the context to be a HomeActivity.
 */
package com.zalmetix.wxchat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.fragment.my.MyBillDetailFragment;
import com.zalmetix.wxchat.model.Bill;

import java.util.ArrayList;
import java.util.List;

/**
 * Bills of one month. Icon and amount follow the same rules as MyBillDetailFragment; a tap opens
 * the bill's details.
 */
public class BillListAdapter extends BaseAdapter {
    private Context context;
    private List<Bill> data = new ArrayList<>();

    public BillListAdapter(Context context) {
        this.context = context;
    }

    public void addAllData(List<Bill> list) {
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
            view = LayoutInflater.from(context).inflate(R.layout.item_bill_list, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        final Bill bill = data.get(i);
        // Types 0 and 2 get one icon; every other type, unknown ones included, gets the other.
        if (bill.type == 0 || bill.type == 2) {
            viewHolder.avatar.setImageResource(R.mipmap.hbao);
        } else {
            viewHolder.avatar.setImageResource(R.mipmap.lqcz);
        }
        viewHolder.bill_desc.setText(bill.billDesc);
        viewHolder.time.setText(bill.createdAt);
        // Outgoing (a receiver id, or a withdrawal) in dark grey with a minus, otherwise red with a plus.
        if (bill.toId != null || bill.type == 4) {
            // Any non-null toId counts as outgoing whatever the type, and type 4 is outgoing even
            // without one. The amount always has two decimals: 12.5 prints as "-12.50" here and
            // "+12.50" in the red branch.
            viewHolder.money.setTextColor(Color.parseColor("#3B424C"));
            viewHolder.money.setText("-" + String.format("%.2f", bill.money));
        } else {
            viewHolder.money.setTextColor(Color.parseColor("#FB3D36"));
            viewHolder.money.setText("+" + String.format("%.2f", bill.money));
        }
        // The lambda captures this row's bill and the listener is replaced on every bind, so a
        // recycled row opens the bill it now shows.
        view.setOnClickListener(v -> ((HomeActivity) context).startFragment(new MyBillDetailFragment(bill)));
        return view;
    }

    static class ViewHolder {
        ImageView avatar;
        TextView bill_desc;
        TextView time;
        TextView money;

        public ViewHolder(View view) {
            avatar = view.findViewById(R.id.avatar);
            bill_desc = view.findViewById(R.id.bill_desc);
            time = view.findViewById(R.id.time);
            money = view.findViewById(R.id.money);
        }
    }
}
