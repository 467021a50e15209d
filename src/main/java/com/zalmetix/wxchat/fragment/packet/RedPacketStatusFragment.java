/*
 * Shows the outcome of one red packet. It fetches the packet and its claim log from the server,
 * marks the originating message as opened, and fills a header and a list from the result. It can
 * be built from a chat message, which looks the packet up by id, or from a bill, which uses the
 * bill's request number when it has one and the id otherwise. onCreateView binds the views and
 * then starts the request. The sections stay hidden until the response arrives, and the
 * two-argument setViewData then chooses which parts to show from isSender, the packet type and the
 * number of claims.
 */
package com.zalmetix.wxchat.fragment.packet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.adapter.RedPacketStatusAdapter;
import com.zalmetix.wxchat.model.Bill;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.view.PacketInfo;
import com.zalmetix.wxchat.model.view.Redpacket;
import com.zalmetix.wxchat.model.view.RedpacketLog;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.List;

public class RedPacketStatusFragment extends BaseFragment{
    /**
     * True when the viewer sent the packet; it decides the title wording and which totals and rows
     * are shown.
     */
    private boolean isSender;
    private int packetId;
    /**
     * Set only by the bill constructor; when it is non-null, the query uses it instead of
     * packetId.
     */
    private String requestNo;
    /**
     * Set only by the message constructor; for bills it stays null, so no message status is saved.
     */
    private Msg msg;
    @BindView(R.id.avatar)
    QMUIRadiusImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.mark)
    TextView mark;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.packet_num)
    TextView packet_num;
    @BindView(R.id.linqu_num)
    TextView linqu_num;
    @BindView(R.id.single_packet_status)
    TextView single_packet_status;
    @BindView(R.id.packet_all_money)
    TextView packet_all_money;
    @BindView(R.id.ly_tt1)
    LinearLayout ly_tt1;
    @BindView(R.id.ly_num)
    LinearLayout ly_num;
    @BindView(R.id.ly_tt2)
    LinearLayout ly_tt2;
    @BindView(R.id.list_view)
    ListView list_view;
    private RedPacketStatusAdapter adapter;

    public RedPacketStatusFragment(Msg msg,boolean isSender) {
        this.packetId=msg.moneyId;
        this.isSender = isSender;
        this.msg=msg;
    }
    public RedPacketStatusFragment(Bill bill) {
        this.packetId=bill.id;
        this.requestNo=bill.requestNo;
        // A bill with no recipient id is treated as one the viewer received; any other bill is
        // treated as one the viewer sent.
        if(bill.toId==null){
            this.isSender = false;
        }else{
            this.isSender = true;
        }
    }
    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_red_packet_status, null);
        ButterKnife.bind(this, view);
        // Runs after bind because setViewData touches the bound views.
        setViewData();
        return view;
    }

    private void setViewData() {
        // Both sections stay hidden until the response fills them, so empty fields never show
        // while loading.
        ly_tt1.setVisibility(View.GONE);
        ly_tt2.setVisibility(View.GONE);
        adapter = new RedPacketStatusAdapter(getContext());
        list_view.setAdapter(adapter);
        // paras is cleared so that keys from an earlier request are not sent again.
        paras.clear();
        paras.put("token", getToken());
        // Exactly one key identifies the packet: requestNo when it is set, packet_id otherwise.
        if(requestNo==null){
            paras.put("packet_id", packetId + "");
        }else{
            paras.put("requestNo", requestNo);
        }

        KK.Post(Repo.getPacketInfo, paras, new DefaultCallBack<PacketInfo>(getContext()) {

            @Override
            public void onResponse(SimpleResponse<PacketInfo, String> response) {
                super.onResponse(response);
                // On failure the view is left as is, with both sections still hidden.
                if (response.isSucceed()) {
                    Redpacket redpacket = response.succeed().packet;
                    List<RedpacketLog> packet_logs = response.succeed().packet_logs;

                    //更改消息的状态
                    setMsgStatus(redpacket,packet_logs);
                    setViewData(redpacket, packet_logs);
                }
            }
        });
    }
    private void setMsgStatus(Redpacket redpacket, List<RedpacketLog> packet_logs){
        // Any claim at all, not only the viewer's, sets the message to status 2 and saves it;
        // bills leave msg null and skip this step.
        if (packet_logs.size() != 0 && msg != null) {
            msg.packetStatus=2;
            Content.liteOrm.save(msg);
        }
    }
    private void setViewData(Redpacket redpacket, List<RedpacketLog> packet_logs) {
        //最上面的数据
        ly_tt1.setVisibility(View.VISIBLE);
        String title = "";
        if (isSender) {
            title += redpacket.nickname + "的红包";
        } else {
            title += "来自" + redpacket.nickname + "的红包";
        }
        Glide.with(getContext())
                .load(redpacket.avatarUrl)
                .placeholder(R.mipmap.mrtx)
                .into(avatar);
        name.setText(title);
        mark.setText(redpacket.mark);
        // The viewer's own share, or 0 if no log entry belongs to the viewer.
        float linqu_money = getLinquMoney(packet_logs);
        //红包金额
        if (isSender && redpacket.type == 0) {
            // A sender of a type 0 packet sees the full packet amount formatted to two decimals,
            // for example 5 shown as ￥5.00.
            money.setText("￥" + String.format("%.2f", redpacket.money));
        } else {
            // Everyone else sees their own share; 0 means none of the logs is theirs and is shown
            // as the packets being gone, while a claim of 3.5 shows ￥3.50.
            if (linqu_money == 0) {
                money.setText("手慢了，红包抢光了");
            } else {
                money.setText("￥" + String.format("%.2f", linqu_money));
            }
        }
        //详细数据
        single_packet_status.setVisibility(View.GONE);
        // Type 0 hides the count row and the total, and any other type shows both; the branches
        // below fill in their text.
        if (redpacket.type == 0) {
            ly_num.setVisibility(View.GONE);
            packet_all_money.setVisibility(View.GONE);
        } else {
            ly_num.setVisibility(View.VISIBLE);
            packet_all_money.setVisibility(View.VISIBLE);
        }
        // The branches in order: a type 0 sender with no claims gets the single-status text; a
        // type 0 sender with claims gets the list; another-type sender with no claims gets counts
        // only; another-type sender with claims gets counts, total and list; a type 0 receiver
        // gets the list section with no rows added; and any other receiver is handled like a
        // sender with claims.
        if (isSender && redpacket.type == 0 && packet_logs.size() == 0) {
            // 单用户，未领取
            single_packet_status.setVisibility(View.VISIBLE);
            ly_tt2.setVisibility(View.GONE);
        } else if (isSender && redpacket.type == 0) {
            ly_tt2.setVisibility(View.VISIBLE);

            // Rows are appended to the adapter created in the no-argument setViewData.
            adapter.addAllData(packet_logs);
        } else if (isSender && packet_logs.size() == 0) {
            packet_num.setText("总数量" + redpacket.redpacketNum);
            linqu_num.setText("领取" + packet_logs.size());
            ly_tt2.setVisibility(View.GONE);
        } else if (isSender) {
            packet_num.setText("总数量" + redpacket.redpacketNum);
            linqu_num.setText("领取" + packet_logs.size());
            ly_tt2.setVisibility(View.VISIBLE);
            packet_all_money.setVisibility(View.VISIBLE);
            packet_all_money.setText("红包总额" + String.format("%.2f", redpacket.money));

            adapter.addAllData(packet_logs);
        } else if (redpacket.type == 0) {
            // 单用户，做接收
            ly_tt2.setVisibility(View.VISIBLE);
        } else{
            packet_num.setText("总数量" + redpacket.redpacketNum);
            linqu_num.setText("领取" + packet_logs.size());
            ly_tt2.setVisibility(View.VISIBLE);
            packet_all_money.setVisibility(View.VISIBLE);
            packet_all_money.setText("红包总额" + String.format("%.2f", redpacket.money));

            adapter.addAllData(packet_logs);
        }
    }

    /**
     * Returns the money of the first log whose receiver id equals the logged-in user's id, or 0
     * when none matches, including for an empty list.
     */
    public float getLinquMoney(List<RedpacketLog> packet_logs) {
        for (RedpacketLog log : packet_logs) {
            if(log.receive_user_id==Content.user.id){
                return log.money;
            }
        }
        return 0;
    }

}
