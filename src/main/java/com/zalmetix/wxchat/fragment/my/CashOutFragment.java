/*
 * Handles a withdrawal request: the balance passed to the constructor appears in the tips line,
 * and the all-out button copies it into the amount field. Confirm checks the typed amount locally,
 * then posts it with the user token to the withdrawal endpoint. On a successful reply, the url
 * from the response opens a YopWebFragment that replaces this one.
 */
package com.zalmetix.wxchat.fragment.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.fragment.yop.YopWebFragment;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.Locale;
import java.util.Map;

public class CashOutFragment extends BaseFragment {
    /**
     * Balance to display; it is read only for the tips text and by the all-out button.
     */
    private float allMoney = 0f;

    public CashOutFragment(float allMoney) {
        this.allMoney = allMoney;
    }

    @BindView(R.id.input_money)
    EditText input_money;

    @BindView(R.id.tips)
    TextView tips;

    @BindView(R.id.title)
    TextView title;

    @Override
    protected View onCreateView() {
        View root = View.inflate(getActivity(), R.layout.fragment_cash_out, null);
        ButterKnife.bind(this, root);
        setViewData();
        return root;
    }

    private void setViewData() {
        title.setText("提现");
        // Uses the default locale and two decimals, so a balance of 12.5 shows as 12.50.
        tips.setText(String.format("当前余额:%.2f，手续费：￥0.8", allMoney));
    }

    @OnClick(R.id.all_out)
    public void all_out() {
        // Fills the field with the whole balance in the same form, e.g. 100 becomes "100.00", with a
        // decimal point in every locale, so confirm can parse it.
        input_money.setText(String.format(Locale.US, "%.2f", allMoney));
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        String amount = input_money.getText().toString();
        if (amount.length() == 0) {
            showMsg("请输入金额");
            return;
        }
        // Text that is no number (a lone "."), exactly zero and anything above 5000 are rejected;
        // other amounts go on to the server.
        float value;
        try {
            value = Float.parseFloat(amount);
        } catch (NumberFormatException e) {
            showMsg("请输入金额");
            return;
        }
        if (value == 0) {
            showMsg("提现金额需大于0");
            return;
        }

        if (value > 5000f) {
            showMsg("单笔提现金额最多5000");
            return;
        }


        // paras is shared state inherited from the base class, so it is cleared first to drop keys
        // left by any earlier request.
        paras.clear();
        paras.put("token", getToken());
        // The raw text is sent, not the parsed float, so an entry of 12.5 goes out as 12.5 and
        // 100.00 as 100.00.
        paras.put("amount", amount);
        KK.Post(Repo.withdrawInitiate, paras, new DefaultCallBack<Map<String, String>>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<Map<String, String>, String> response) {
                // Only a succeeded response moves on; otherwise this screen stays open.
                if (response.isSucceed()) {
                    String redirectUrl = response.succeed().get("url");
                    startFragmentAndDestroyCurrent(new YopWebFragment(YopWebFragment.CashOut,"提现",redirectUrl));//跳转到提现页面
                }
            }
        });
    }


}
