package com.zalmetix.wxchat.fragment.yop;

import android.net.Uri;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.fragment.WebExplorerFragment;
import com.zalmetix.wxchat.fragment.my.MyMoneyFragment;
import com.zalmetix.wxchat.log.CLog;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.views.ChatInputView;
import com.zalmetix.wxchat.websocket.SocketHelper;

import java.net.URLDecoder;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class YopWebFragment extends WebExplorerFragment{

    /**
     * Mode codes passed in as from; Charge and CashOut are also reused as the kind of
     * MoneyChangeEvent posted.
     */
    public static final int Other=-100;
    public static final int Charge=1;
    public static final int CashOut=2;
    public static final int Transfer=3;
    public static final int RedPacket=4;

    /**
     * Selects the branch onSuccess takes; Other or any code outside 1 to 4 makes success only log
     * the data.
     */
    private int from;

    public YopWebFragment(int from, String title, String url) {
        super(title, url);
        this.from=from;
    }

    @Override
    public boolean OverrideUrlLoading(WebView view, String url) {
        CLog.e(url);
        if(url.startsWith("https://close")){
            Uri uri=Uri.parse(url);
            try {
                // A missing type parameter makes this throw; the catch still closes the screen but
                // returns false.
                if (uri.getQueryParameter("type").equals("success")) {

                    onSuccess(URLDecoder.decode(uri.getQueryParameter("data"),"utf-8"));

                } else {
                    onFail(URLDecoder.decode(uri.getQueryParameter("msg"),"utf-8"));
                }
                // Runs after either handler, so the screen closes whatever the result.
                popBackStack();

            } catch (Exception e) {
                e.printStackTrace();
                popBackStack();
                return false;
            }
            // Returning true marks the close URL as handled, so the web view does not try to load
            // it.
            return true;
        }
        return false;
    }


    public void onSuccess(String data){
        CLog.e(data);
        Map<String,Object> dataMap=JSON.parseObject(data);

        if(from==Charge){
            // Cast to Number so both integer and decimal JSON amounts convert to float.
            float money=((Number)dataMap.get("amount")).floatValue();
            EventBus.getDefault().postSticky(new MyMoneyFragment.MoneyChangeEvent(Charge,money));
        }else if(from==CashOut){
            float money=((Number)dataMap.get("amount")).floatValue();
            EventBus.getDefault().postSticky(new MyMoneyFragment.MoneyChangeEvent(CashOut,money));
        }else if(from==Transfer){
            int billId=(Integer)dataMap.get("bill_id");
            int userId=(Integer)dataMap.get("to_id");
            // The friend is loaded from the local database by to_id; here the amount is read as a
            // string, unlike the Charge and CashOut branches.
            SocketHelper.sendTransferMsg(Content.liteOrm.queryById(userId, Friend.class),billId, Float.parseFloat((String) dataMap.get("amount")));
        }else if(from==RedPacket){
            int packetId=(Integer)dataMap.get("packet_id");
            String mark=(String)dataMap.get("mark");
            int packetNum=(Integer)dataMap.get("redpacketNum");
            // Goes to the friend and room currently held statically by ChatInputView, which is the
            // chat open when the payment started.
            SocketHelper.sendPacketMsg(ChatInputView.friend,ChatInputView.room,packetId,mark,packetNum);

        }


    }

    public void onFail(String msg){
        CLog.e(msg);
    }




}
