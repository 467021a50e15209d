/*
 * Lets the user pick or type a recharge amount, checks it, and asks the server to start a
 * recharge. A grid of preset amounts writes the chosen value into the input box. confirm reads
 * that box, rejects empty or out-of-range input, and posts the raw text with the session token. On
 * success the returned url is opened in YopWebFragment, which replaces this screen.
 */
package com.zalmetix.wxchat.fragment.my;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.adapter.RechargeGridAdapter;
import com.zalmetix.wxchat.fragment.yop.YopWebFragment;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.Map;

public class RechargeFragment extends BaseFragment {

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_recharge, null);
        ButterKnife.bind(this,view);
        setViewData();
        return view;
    }

    private RechargeGridAdapter adapter;
    private void setViewData() {
        title.setText("充值");
        // Selecting a grid cell only fills the input field. Nothing is sent until confirm is
        // tapped, so a picked amount can still be edited.
        adapter = new RechargeGridAdapter(getContext(), new RechargeGridAdapter.OnSelectLinstener() {
            @Override
            public void onSelect(String money) {
                input_money.setText(money);
            }
        });
        grid_view.setAdapter(adapter);

    }
    @BindView(R.id.input_money)
    EditText input_money;
    @BindView(R.id.grid_view)
    GridView grid_view;
    @BindView(R.id.title)
    TextView title;
    @OnClick(R.id.confirm)
    public void confirm(){
        String money = input_money.getText().toString();
        if(money.length() == 0){
            showMsg("请输入金额");
            return;
        }
        // Text that is no number (a lone "."), a value of exactly zero and anything over 10000 are
        // refused.
        float value;
        try {
            value = Float.parseFloat(money);
        } catch (NumberFormatException e) {
            showMsg("请输入金额");
            return;
        }
        if(value == 0){
            showMsg("请输入金额");
            return;
        }
        // The limit is inclusive: 10000 passes, while 10000.01 is refused.
        if(value > 10000){
            showMsg("单笔最大充值10000元");
            return;
        }
        paras.clear();
        paras.put("token", getToken());
        // The text as typed is sent, not the parsed float, so the server receives exactly what the
        // user entered.
        paras.put("amount", money);
        KK.Post(Repo.rechargeInitiate, paras, new DefaultCallBack<Map<String,String>>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<Map<String,String>, String> response) {
                // This callback does nothing on a failed response, so the user stays on this
                // screen.
                if(response.isSucceed()){
                    String url = response.succeed().get("url");
                    startFragmentAndDestroyCurrent(new YopWebFragment(YopWebFragment.Charge,"充值",url));
                }
            }
        });
    }
}
