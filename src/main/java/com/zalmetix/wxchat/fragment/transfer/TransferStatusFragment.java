/*
 * Shows the details of one transfer message and lets its receiver accept it. init hides the
 * content and asks the server for the bill with msg.moneyId. On success, initViewData fills the
 * views according to the transfer status and to whether the current user sent the message. Both
 * initViewData and receive_zz write the status into msg, save it with Content.liteOrm and post it
 * as a sticky EventBus event, so other subscribers see the updated state.
 */
package com.zalmetix.wxchat.fragment.transfer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.fragment.my.OpenWalletFragment;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.zalmetix.wxchat.websocket.SocketHelper;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TransferStatusFragment extends BaseFragment {

    private Friend friend;
    private Msg msg;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ic_zz_status)
    ImageView ic_zz_status;
    @BindView(R.id.status_tips)
    TextView status_tips;
    @BindView(R.id.receive_name_tip)
    TextView receive_name_tip;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.mark)
    TextView mark;
    @BindView(R.id.zz_tip)
    TextView zz_tip;
    @BindView(R.id.zz_time)
    TextView zz_time;
    @BindView(R.id.rc_zz_time)
    TextView rc_zz_time;


    @BindView(R.id.receive_zz)
    Button receive_zz;

    @BindView(R.id.ly1)
    LinearLayout ly1;
    @BindView(R.id.ly2)
    LinearLayout ly2;
    @BindView(R.id.ly_rc_zz_time)
    RelativeLayout ly_rc_zz_time;

    public TransferStatusFragment(Friend friend, Msg msg) {
        this.friend = friend;
        this.msg = msg;
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_transfer_status, null);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    public void init() {
        title.setText("");
        // The content layouts and the accept button stay hidden until the bill info arrives; if
        // the request fails they are never shown.
        ly1.setVisibility(View.GONE);
        ly2.setVisibility(View.GONE);
        receive_zz.setVisibility(View.GONE);

        paras.clear();
        paras.put("token", getToken());
        paras.put("bill_id", "" + msg.moneyId);
        KK.Post(Repo.getBillInfo, paras,
                new DefaultCallBack<Map<String, Object>>(getActivity()) {
                    @Override
                    public void onResponse(SimpleResponse<Map<String, Object>, String> response) {
                        if (response.isSucceed()) {
                            Map<String, Object> dataMap = response.succeed();
                            initViewData(dataMap);
                        }
                    }
                });
    }

    /**
     * dataMap must hold "transferStatus" as an Integer for the unboxing cast to work, and "mark"
     * and "createdAt" as strings.
     */
    public void initViewData(Map<String, Object> dataMap) {
        ly1.setVisibility(View.VISIBLE);
        ly2.setVisibility(View.VISIBLE);

        String markText = (String) dataMap.get("mark");
        int status = (int) dataMap.get("transferStatus");
        String timeStr = (String) dataMap.get("createdAt");
        //上icon  status_tips
        zz_time.setText(timeStr);
        // The amount comes from the message, not from the bill response, and is shown with two
        // decimals, e.g. 12.5 becomes "￥12.50".
        money.setText("￥" + String.format("%.2f", Float.valueOf(msg.value)));
        // Any status other than 1, 2 or 3 leaves the icon, status text and receiver line as the
        // layout set them.
        if (status == 1) {
            //待收款
            ic_zz_status.setImageResource(R.mipmap.ic_djs);
            status_tips.setText("等待对方收款");
            receive_name_tip.setText("转给" + friend.nickname);
            ly_rc_zz_time.setVisibility(View.GONE);
        } else if (status == 2) {
            //已接收
            ic_zz_status.setImageResource(R.mipmap.ic_cg);
            status_tips.setText("转账成功");
            receive_name_tip.setText(friend.nickname + "已接收");
            ly_rc_zz_time.setVisibility(View.VISIBLE);
            String receivedTime = (String) dataMap.get("receivedAt");
            rc_zz_time.setText(receivedTime);
        } else if (status == 3) {
            //已退回
            ic_zz_status.setImageResource(R.mipmap.ic_csb);
            status_tips.setText("转账已退回");
            receive_name_tip.setText(friend.nickname + "未接收");
            ly_rc_zz_time.setVisibility(View.GONE);
        }
        mark.setText("备注内容:" + markText);

        // The sender sees the receiver line and the tip but never the accept button. The other
        // side sees the button only while the status is 1, that is, still waiting.
        if (msg.from == Content.user.id) {
            zz_tip.setVisibility(View.VISIBLE);
            receive_name_tip.setVisibility(View.VISIBLE);
            receive_zz.setVisibility(View.GONE);

        } else {
            zz_tip.setVisibility(View.GONE);
            receive_name_tip.setVisibility(View.GONE);

            if (status == 1) {
                receive_zz.setVisibility(View.VISIBLE);
            } else {
                receive_zz.setVisibility(View.GONE);
            }
        }

        // The server's status replaces the stored one each time this screen loads, so the local
        // copy catches up with changes made on the other side.
        msg.transferStatus = status;
        Content.liteOrm.save(msg);
        EventBus.getDefault().postSticky(msg);

    }


    @OnClick(R.id.receive_zz)
    public void receive_zz() {
        // Accepting needs an opened wallet; without one the user is sent to OpenWalletFragment and
        // no request is made.
        if (!Content.isOpenWallet()) {
            startFragment(new OpenWalletFragment());
            return;
        }
        paras.clear();
        paras.put("token", getToken());
        paras.put("bill_id", "" + msg.moneyId);
        KK.Post(Repo.acceptTransfer, paras,
                new DefaultCallBack<String>(getActivity()) {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        super.onResponse(response);
                        if (response.isSucceed()) {
                            //服务器您以接收，在您这本地更新状态，并且socket通道通知朋友
                            SocketHelper.sendPacketEventMsg(friend,
                                    null, true, msg.moneyId);
                            msg.transferStatus = 2;
                            Content.liteOrm.save(msg);
                            EventBus.getDefault().postSticky(msg);
                            popBackStack();
                        }
                    }
                });
    }

    @Override
    @OnClick(R.id.back)
    public void back() {
        popBackStack();
    }
}
