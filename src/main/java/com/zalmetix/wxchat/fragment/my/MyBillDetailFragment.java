/*
 * Shows one Bill passed to the constructor: setViewData picks an icon from its type and writes its
 * description and signed amount. It fills the list with the entries from bill.getDetail through a
 * BillDetailListAdapter that also receives the bill.
 */
package com.zalmetix.wxchat.fragment.my;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.adapter.BillDetailListAdapter;
import com.zalmetix.wxchat.model.Bill;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class MyBillDetailFragment extends BaseFragment {

    private Bill bill;

    public MyBillDetailFragment(Bill bill) {
        this.bill = bill;
    }

    @BindView(R.id.avatar)
    QMUIRadiusImageView avatar;

    @BindView(R.id.bill_desc)
    TextView bill_desc;

    @BindView(R.id.money)
    TextView money;

    @BindView(R.id.list_view)
    ListView list_view;

    private BillDetailListAdapter adapter;

    @Override
    protected View onCreateView() {
        View root = View.inflate(getActivity(), R.layout.fragment_bill_detail, null);
        ButterKnife.bind(this, root);
        setViewData();
        return root;
    }

    private void setViewData() {

        // Types 0 and 2 share one icon; every other type gets the second one.
        if (bill.type == 0 || bill.type == 2) {
            avatar.setImageResource(R.mipmap.hbao);
        } else {
            avatar.setImageResource(R.mipmap.lqcz);
        }
        bill_desc.setText(bill.billDesc);
        // A bill with a toId, or of type 4, is shown with a minus sign and the first colour, and
        // any other bill with a plus sign and the second; money 12.5 with toId set reads -12.50.
        if (bill.toId != null || bill.type == 4) {
            money.setTextColor(Color.parseColor("#3B424C"));
            money.setText("-" + String.format("%.2f", bill.money));
        } else {
            money.setTextColor(Color.parseColor("#FB3D36"));
            money.setText("+" + String.format("%.2f", bill.money));
        }

        adapter = new BillDetailListAdapter(getContext(), bill);
        list_view.setAdapter(adapter);
        adapter.addAllData(bill.getDetail());
    }
}
