/*
 * Screen for sending a red packet to a single friend. Typing an amount relabels the confirm button
 * with that amount, and the amount field is filtered with the bounds "0" and "200". Confirm checks
 * the input, fills the shared paras map and posts it to Repo.createRedPacket. On success it opens
 * the returned redirectUrl in a YopWebFragment that replaces this fragment. The history control
 * opens a bill list with the filter "0,2".
 */
package com.zalmetix.wxchat.fragment.packet;

import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.fragment.my.MyBillListFragment;
import com.zalmetix.wxchat.fragment.yop.YopWebFragment;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.Map;

public class SingleRedPacketFragment extends BaseFragment {
    @BindView(R.id.money)
    EditText money;
    @BindView(R.id.mark)
    EditText mark;
    @BindView(R.id.confirm)
    Button confirm;

    /**
     * Set once by the constructor; its friend_id is sent as to_id with every request.
     */
    private Friend friend;

    public SingleRedPacketFragment(Friend friend) {
        this.friend = friend;
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_single_red_packet, null);
        ButterKnife.bind(this, view);
        setViewData();
        return view;
    }

    private void setViewData() {
        // setFilters replaces any filters the layout gave the field with this single min/max
        // filter.
        money.setFilters(new InputFilter[]{new InputFilterMinMax("0", "200")});
    }

    @OnTextChanged(R.id.money)
    public void onMoneyChange(CharSequence text) {
        // Empty text resets the label; otherwise the amount is shown with two decimals, e.g.
        // "12.5" becomes "发红包  12.50".
        if (text.length() != 0) {
            float value = Float.parseFloat(text.toString());
            confirm.setText("发红包  " + String.format("%.2f", value));
        } else {
            confirm.setText("发红包 ");
        }
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        String moneyStr = money.getText().toString();
        // An empty amount stops here, before any request is built.
        if (moneyStr.length() == 0) {
            showMsg("请输入金额");
            return;
        }
        String markStr = mark.getText().toString();
        // An empty note falls back to a fixed default greeting rather than being sent blank.
        if (markStr.length() == 0) {
            markStr = "恭喜发财";
        }
        // paras is reused across requests, so it is cleared first to keep keys from an earlier
        // call out of this one.
        paras.clear();
        paras.put("token", getToken());
        paras.put("to_id", "" + friend.friend_id);
        // packet_type and num are fixed values here, and num is always one.
        paras.put("packet_type", "0");
        paras.put("money", moneyStr);
        paras.put("num", "1");
        paras.put("mark", markStr);
        KK.Post(Repo.createRedPacket, paras, new DefaultCallBack<Map<String, String>>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<Map<String, String>, String> response) {
                // Any failed response shows the same fixed message about the recipient's identity
                // verification, whatever the actual cause.
                if (response.isSucceed()) {
                    String url = response.succeed().get("redirectUrl");
                    // The current fragment is destroyed as the web page opens, so going back does
                    // not return to the filled-in form.
                    startFragmentAndDestroyCurrent(new YopWebFragment(YopWebFragment.RedPacket, "发红包", url));
                } else {
                    showMsg("对方未完成实名认证，无法进行交易");
                }
            }
        });
    }

    @OnClick(R.id.hb_history)
    public void hb_history() {
        startFragment(new MyBillListFragment("0,2"));
    }
}
