/*
 * Wallet screen: shows the balance and account category when the wallet is open, and sends each
 * action either to the wallet-opening screen or to its own screen. isOpenWallet is read once when
 * the view is created and gates recharge, cash-out, bank card, pay password and ly_rz. The red
 * packet, zd and account category entries open their screens regardless. balanceValue starts from
 * the server balance and is adjusted by sticky MoneyChangeEvent posts. The money text is both the
 * display and the source of the cash-out amount.
 */
package com.zalmetix.wxchat.fragment.my;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.activity.base.BindEventBus;
import com.zalmetix.wxchat.fragment.yop.YopWebFragment;
import com.zalmetix.wxchat.log.CLog;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.zalmetix.wxchat.utils.Utils;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的 - 我的钱包
 */

@BindEventBus
public class MyMoneyFragment extends BaseFragment {

    @BindView(R.id.money)
    TextView money;

    @BindView(R.id.account_categray)
    TextView account_categray; //账户类型

    /**
     * Read once at view creation, so a wallet opened later only takes effect when the view is
     * created again.
     */
    private boolean isOpenWallet = false;

    /**
     * Float copy of the balance used for arithmetic in onMoneyChange; stays 0 until the account
     * query succeeds.
     */
    private float balanceValue;

    @Override
    protected View onCreateView() {

        View view = View.inflate(getActivity(), R.layout.fragment_my_money,null);
        ButterKnife.bind(this,view);

        isOpenWallet = Content.isOpenWallet();

        setViewData();

        return view;
    }

    private void setViewData() {

        // Hidden until the query succeeds, so a closed wallet or a failed query leaves it hidden.
        account_categray.setVisibility(View.GONE);

        if(!isOpenWallet){
            return;
        }
        paras.clear();
        paras.put("token",getToken());

        // Map values are cast to String, so balance and walletCategory must arrive as strings.
        KK.Post(Repo.accountQuery, paras, new DefaultCallBack<Map<String,Object>>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<Map<String, Object>, String> response) {
                if(response.isSucceed()){
                    // balance is read as a string, and both balanceValue and the displayed text
                    // come from it.
                    String balance = (String) response.succeed().get("balance");
                    String type = (String) response.succeed().get("walletCategory");

                    account_categray.setText(Utils.getWalletCategory(type) + "类用户>");
                    account_categray.setVisibility(View.VISIBLE);

                    // A missing or non-numeric balance throws here.
                    balanceValue = Float.parseFloat(balance);
                    money.setText(balance);
                }
            }
        });
    }

    @OnClick(R.id.tixian)
    public void tixian(){

        // Without an open wallet the user is sent to open one first.
        if(!isOpenWallet){
            startFragment(new OpenWalletFragment());
            return;
        }

        // The amount passed on is parsed from the displayed text, which is either the server
        // balance or balanceValue formatted to two decimals.
        startFragment(new CashOutFragment(Float.parseFloat(money.getText().toString())));
    }

    @OnClick(R.id.account_categray)
    public void account_categray(){

        startFragment(new WalletCategoryDescFragment());
    }


    @OnClick(R.id.chongzhi)
    public void chongzhi() {

        if(!isOpenWallet){
            startFragment(new OpenWalletFragment());
            return;
        }
        startFragment(new RechargeFragment());
    }

    @OnClick(R.id.ly_red_packet)
    public void ly_red_packet() {
        // Restricts the bill list to types 0 and 2, which also gives it the red packet title.
        startFragment(new MyBillListFragment("0,2"));
    }

    @OnClick(R.id.ly_rz)
    public void ly_rz() {

        if(!isOpenWallet){
            startFragment(new OpenWalletFragment());
            return;
        }

        startFragment(new OpenWalletSuccessFragment());
    }

    @OnClick(R.id.ly_bank_card)
    public void ly_bank_card() {

        if(!isOpenWallet){
            startFragment(new OpenWalletFragment());
            return;
        }
        paras.clear();
        paras.put("token",getToken());

        // On success the returned url opens in a YopWebFragment of type Other; on failure nothing
        // opens.
        KK.Post(Repo.cardQuery, paras, new DefaultCallBack<Map<String,String>>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<Map<String, String>, String> response) {
                if(response.isSucceed()){
                    String url = response.succeed().get("url");

                    startFragment(new YopWebFragment(YopWebFragment.Other,"安全设置",url));
                }
            }
        });
    }

    @OnClick(R.id.ly_pay_password)
    public void ly_pay_password() {
        if(!isOpenWallet){
            startFragment(new OpenWalletFragment());
            return;
        }
        paras.clear();
        paras.put("token",getToken());

        // Same flow as the bank card action but a different request; both pages get the same
        // title.
        KK.Post(Repo.passwordManage, paras, new DefaultCallBack<Map<String,String>>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<Map<String, String>, String> response) {
                if(response.isSucceed()){
                    String url = response.succeed().get("url");

                    startFragment(new YopWebFragment(YopWebFragment.Other,"安全设置",url));
                }
            }
        });
    }
    @OnClick(R.id.zd)
    public void zd() {

        // The default constructor keeps every bill type.
        startFragment(new MyBillListFragment());
    }

    /**
     * Payload for onMoneyChange: type is compared with YopWebFragment.Charge and CashOut, and
     * money is the amount applied to balanceValue.
     */
    public static class MoneyChangeEvent{

        public MoneyChangeEvent(int type,float money){
            this.type = type;
            this.money = money;
        }

        public int type;
        public float money;
    }


    /**
     * 充值或提现成功后更新余额
     * @param event 类型 1 充值，2 提现，及金额
     */

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onMoneyChange(MoneyChangeEvent event){

        // Sticky delivery means an event posted while this fragment was not registered still
        // arrives on the main thread once it registers.
        CLog.e("---------onMoneyChange");
        // Types other than 1 and 2 leave balanceValue unchanged but still reformat the balance.
        if(event.type == YopWebFragment.Charge){
            showMsg("充值成功");
            balanceValue += event.money;
        }

        if(event.type == YopWebFragment.CashOut){
            showMsg("提现成功");
            balanceValue -= event.money;
        }

        // Two decimals with a decimal point in every locale, e.g. balanceValue 10.5 after a
        // recharge of 2 shows "12.50", so the cash-out handler can parse it.
        money.setText( String.format(Locale.US, "%.2f",balanceValue));

        //处理完事件，移除事件
        EventBus.getDefault().removeStickyEvent(event);
    }
}
