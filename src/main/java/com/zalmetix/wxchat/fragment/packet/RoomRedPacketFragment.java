/*
 * Lets the user send a red packet to a chat room by entering a total amount, a count and an
 * optional greeting, picking one of two packet types, and confirming. Input filters keep the
 * amount between 0 and 200 with at most two decimals, and the count between 0 and 100. confirm
 * also rejects empty fields and a per-packet share above 200. A successful create request returns
 * a redirect URL, which opens in a web fragment that replaces this one. The room comes from the
 * constructor, or from the database by the id kept in the arguments when the system has rebuilt
 * the fragment.
 */
package com.zalmetix.wxchat.fragment.packet;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.fragment.my.MyBillListFragment;
import com.zalmetix.wxchat.fragment.yop.YopWebFragment;
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.Map;

public class RoomRedPacketFragment extends BaseFragment {
    @BindView(R.id.mark)
    EditText mark;
    @BindView(R.id.money)
    EditText money;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.num)
    EditText num;
    private Room room;
    /**
     * Sent as packet_type: "1" for the first radio button and "2" for the second, starting at "1".
     */
    private String packet_type = "1";

    /**
     * The room's id is kept in the arguments, which outlive a re-creation by the system.
     */
    public RoomRedPacketFragment(Room room) {
        this.room = room;
        Bundle args = new Bundle();
        args.putInt("room_id", room.room_id);
        setArguments(args);
    }

    /**
     * For the system, which re-creates the fragment after a rotation or process death.
     */
    public RoomRedPacketFragment() {
    }

    @Override
    protected View onCreateView() {
        // A fragment that the system re-created reads its room back from the database.
        if (room == null) {
            room = Content.liteOrm.queryById(getArguments().getInt("room_id"), Room.class);
        }
        View view = View.inflate(getActivity(), R.layout.fragment_room_red_packet, null);
        ButterKnife.bind(this, view);
        setViewData();
        return view;
    }

    private void setViewData() {
        // Each edit is kept only if the resulting text parses into the given range with at most
        // two decimals; a lone dot typed into an empty field becomes "0.".
        money.setFilters(new InputFilter[]{new InputFilterMinMax("0", "200")});
        num.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
    }

    @OnTextChanged({R.id.money})
    public void onMoneyChange(CharSequence text) {
        String moneyStr = text.toString();
        // Empty text resets the label; otherwise the amount is shown to two decimals, so "12.5"
        // gives "发红包  12.50".
        if (moneyStr.length() != 0) {
            float value = Float.parseFloat(moneyStr);
            confirm.setText("发红包  "+String.format("%.2f",value));
        }else{
            confirm.setText("发红包");
        }
    }

    @OnCheckedChanged({R.id.rb1, R.id.rb2})
    public void onSelect(CompoundButton button, boolean isChecked) {
        // Only the button that becomes checked sets the type; the other button's unchecking is
        // ignored.
        switch (button.getId()) {
            case R.id.rb1:
                if (isChecked) {
                    packet_type = "1";
                }
                break;
            case R.id.rb2:
                if (isChecked) {
                    packet_type = "2";
                }
                break;
        }
    }
    @OnClick(R.id.confirm)
    public void confirm(){
        String amount = money.getText().toString();
        if(amount.length()==0){
            showMsg("请输入金额");
            return;
        }
        String numStr = num.getText().toString();
        if(numStr.length()==0){
            showMsg("请输入红包数量");
            return;
        }
        int number=Integer.parseInt(numStr);

        float totalMoney=Float.parseFloat(amount);

        // The share per packet; for example, 150 split into 3 packets gives 50 each.
        float single_money=totalMoney/number;

        if(single_money>200){
            showMsg("单个红包金额不能超过200");
            return;
        }

        String markStr=mark.getText().toString();

        // An empty greeting is replaced by a default one.
        if(markStr.length()==0){
            markStr="恭喜发财";
        }


        // paras is cleared before it is filled so that no key from an earlier request goes along.
        paras.clear();
        paras.put("token", getToken());
        paras.put("to_id", room.room_id + "");
        paras.put("packet_type", packet_type);
        // The amount is sent as typed, not as the parsed float.
        paras.put("money", amount);
        paras.put("num", number+"");
        paras.put("mark", markStr);
        KK.Post(Repo.createRedPacket, paras, new DefaultCallBack<Map<String,String>>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<Map<String,String>, String> response) {
                if (response.isSucceed()) {
                    String url =response.succeed().get("redirectUrl");

                    // The web fragment replaces this one, so going back does not return to this
                    // form.
                    startFragmentAndDestroyCurrent(new YopWebFragment(YopWebFragment.RedPacket,"发红包",url));

                }else{
                    // Every unsuccessful response shows this same real-name message.
                    showMsg("对方未完成实名认证，无法进行交易");
                }
            }

        });
    }
    @OnClick(R.id.hb_history)
    public void  hb_history(){
        // Opens the bill list with the filter "0,2", which MyBillListFragment interprets.
        startFragment(new MyBillListFragment("0,2"));
    }
}
