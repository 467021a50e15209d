/*
 * Shows one month of bills from the server, with income and expense totals above the list, for
 * either every bill type or a subset passed to the constructor. Creating the view binds the
 * widgets, sets the title, takes the current year and month, and loads them. The date picker and
 * the three radio buttons change year, month or expend_type, then call initData again. All filters
 * live in fields shared by these paths, so each reload sends the latest combination.
 */
package com.zalmetix.wxchat.fragment.my;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.adapter.BillListAdapter;
import com.zalmetix.wxchat.model.Bill;
import com.zalmetix.wxchat.model.view.BillList;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.zalmetix.wxchat.utils.Utils;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 账单
 */

public class MyBillListFragment extends BaseFragment {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.selected_date)
    TextView selected_date;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.list_view)
    ListView list_view;

    private BillListAdapter adapter;

    /**
     * Calendar year of the month shown; it is set from the clock on open and from the picker after
     * that.
     */
    private int year;
    /**
     * Zero-based month as Calendar returns it, so January is 0; initData adds 1 only for the
     * displayed text.
     */
    private int month;
    /**
     * Sent as expend_type: rb1 sets 0, rb2 sets 2 and rb3 sets 1, and 0 is the starting value.
     */
    private int expend_type = 0;

    /**
     * Comma-separated type codes sent as the types parameter; the exact string "0,2" also switches
     * the title.
     */
    private String types = "0,1,2,3,4"; //默认显示全部

    public MyBillListFragment() {

    }

    /**
     * setViewData compares this string exactly, so it must be passed as "0,2" to get the red
     * packet title.
     */
    public MyBillListFragment(String type){
        this.types = type;
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_my_bill_list, null);
        // Binding must come before setViewData, which writes to the bound text views and list.
        ButterKnife.bind(this, view);

        setViewData();

        return view;
    }

    private void setViewData() {
        if(types.equals("0,2")){
            title.setText("红包明细");
        }
        else {
            title.setText("账单");
        }
        adapter = new BillListAdapter(getContext());

        Calendar calendar = Calendar .getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);

        list_view.setAdapter(adapter);

        initData(year,month,expend_type,types);
    }

    /**
     * Fills the request parameters, posts them, and on success totals the returned bills into desc
     * and hands them to the adapter. Example: month 0 is shown as month 1.
     */
    public void initData(int year,int month,int expend_type,String types){
        selected_date.setText(String.format("%d年%d月",year,month + 1));

        // paras is not declared here and is reused between requests, so clearing it drops keys
        // left from the previous call.
        paras.clear();
        paras.put("token",getToken());
        // Both bounds come from Utils for the same year and zero-based month.
        paras.put("start_time",Utils.getFirstDayOfMonth(year,month));
        paras.put("end_time",Utils.getLastDayOfMonth(year,month));
        paras.put("expend_type",expend_type +"");
        paras.put("types",types);

        KK.Post(Repo.getBillList, paras, new DefaultCallBack<BillList>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<BillList, String> response) {
                // On failure nothing is updated, so the summary and list keep their earlier
                // content.
                if(response.isSucceed()){
                    List<Bill> bills = response.succeed().list;

                    float income = 0;
                    float expense = 0;

                    // A bill with no toId counts as income unless its type is 4; every other bill
                    // counts as expense. Example: 5 (no toId, type 1), 3 (no toId, type 4) and 2
                    // (with toId) give income 5.00 and expense 5.00.
                    for(Bill bill : bills){
                        if(bill.toId == null && bill.type != 4){
                            income += bill.money; //入账，收入
                        }
                        else {
                            expense += bill.money; //出账，支出
                        }
                    }

                    desc.setText(String.format("收入：￥%.2f  支出：￥%.2f",income,expense));

                    adapter.addAllData(bills);
                }
            }
        });
    }

    /**
     * Opens a picker that shows only year and month, the first two setType flags; the chosen date
     * replaces year and month and reloads, keeping expend_type and types.
     */
    @OnClick(R.id.rq)
    public void rq() {
        new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);

                initData(year,month,expend_type,types);
            }
        })
                .setContentTextSize(20)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setDividerColor(Color.TRANSPARENT)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setCancelColor(Color.parseColor("#666666"))
                .setSubmitColor(Color.parseColor("#3399FE"))
                .setTextColorCenter(Color.parseColor("#3399FE"))
                .isCenterLabel(false)
                .setOutSideColor(0x80000000)
                .build()
                .show();
    }

    @OnCheckedChanged({R.id.rb1,R.id.rb2,R.id.rb3})
    public void onSelect(CompoundButton btn,boolean checked){
        // Both the button being unchecked and the one being checked call this; only the checked
        // one sets expend_type and reloads.
        if(!checked){
            return;
        }
        if(btn.getId() == R.id.rb1){
            expend_type = 0;
        }

        if(btn.getId() == R.id.rb2){
            expend_type = 2;
        }

        if(btn.getId() == R.id.rb3){
            expend_type = 1;
        }

        // Reloads with the current year and month, so changing the filter keeps the chosen period.
        initData(year,month,expend_type,types);
    }
}
