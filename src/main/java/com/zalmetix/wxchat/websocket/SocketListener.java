/*
 * Receives the Msg objects that WSResponseDispatcher has parsed, applies them to the local
 * database and notifies the UI over EventBus; it also marks messages whose send failed. An
 * incoming Msg is either the server's echo of one this user sent, which only sets the stored
 * copy's send_type to 2, or a new message, which is saved and posted. The connection callbacks
 * only log.
 */
package com.zalmetix.wxchat.websocket;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.log.CLog;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.MsgType;
import com.zalmetix.wxchat.model.event.IndexChangeEvent;
import com.zhangke.websocket.SimpleListener;
import com.zhangke.websocket.request.StringRequest;
import com.zhangke.websocket.response.ErrorResponse;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SocketListener extends SimpleListener {

    /**
     * Used only for the Toast on send errors.
     */
    private Context context;

    public SocketListener(Context context){
        this.context = context;
    }

    @Override
    public void onConnected() {
        super.onConnected();
        CLog.e("--------onConnected");
    }

    @Override
    public void onConnectFailed(Throwable e) {
        super.onConnectFailed(e);
        CLog.e("--------onConnectFailed");
    }

    @Override
    public void onDisconnect() {
        super.onDisconnect();
        CLog.e("--------onDisconnect");
    }

    @Override
    public <T> void onMessage(String message, T data) {

        CLog.e(message);
        super.onMessage(message, data);
        // Only the dispatcher's chat-message branch delivers a Msg; any other data is ignored
        // here.
        if(data instanceof Msg){
            Msg msg = (Msg)data;
            //处理自己发的消息的回调
            Msg old = Content.liteOrm.queryById(msg.messageId,Msg.class);
            // An echo needs both a stored row with the same messageId and this user as sender;
            // every other message takes the else branch and is saved as new.
            if(old!=null&&msg.from==Content.user.id ){
                old.send_type =2;
                Content.liteOrm.save(old);
                EventBus.getDefault().postSticky(new IndexChangeEvent());
            }else{
                if(msg.type ==MsgType.sendback.type
                        ||msg.type ==MsgType.sendbackgroup.type ){
                    msg.content = msg.nick+"撤回了一条消息";
                }
                //接收转账或红包event
                if(MsgType.isTransferEvent(msg.type)||MsgType.isPacketEvent(msg.type) ){
                    // The row with the lowest messageId for this moneyId is taken as the original
                    // packet or transfer, since accept and claim events reuse its moneyId and get
                    // later, larger ids.
                    List<Msg> originals = Content.liteOrm.query(new QueryBuilder(Msg.class)
                            .where("moneyId = ? order by messageId asc", msg.moneyId));
                    if (originals.size()!= 0){
                        Msg original  = originals.get(0);
                        if(MsgType.isPacketEvent(msg.type)){
                            // 2 marks the packet as claimed, and transfers get transferStatus 2
                            // below. The original is posted so an open chat can redraw it.
                            original.packetStatus = 2;
                            Content.liteOrm.save(original);
                            EventBus.getDefault().post(original);
                            EventBus.getDefault().postSticky(new IndexChangeEvent());
                        }else {
                            original.transferStatus = 2;
                            Content.liteOrm.save(original);
                            EventBus.getDefault().post(original);
                            EventBus.getDefault().postSticky(new IndexChangeEvent());
                        }
                    }
                }
                msg.set_un();
                Content.liteOrm.save(msg);
                // The Msg itself is posted non-sticky; the sticky IndexChangeEvent also reaches
                // screens that subscribe later.
                EventBus.getDefault().post(data);
                CLog.e("getNotification----------"+new Date().getTime());
                EventBus.getDefault().postSticky(new IndexChangeEvent());
            }
        }
    }
    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
        super.onSendDataError(errorResponse);
        // For codes 0, 1, 2 and 11, the description was set by
        // WSResponseDispatcher.onSendDataError.
        Toast.makeText(context, errorResponse.getDescription(), Toast.LENGTH_LONG).show();
        // A received frame that could not be read has no request: there is no message to mark.
        if (errorResponse.getRequestData() == null) {
            errorResponse.release();
            return;
        }

        // The failed request is a StringRequest holding the SocketHelper.sendMsg envelope, with
        // the Msg under "data".
        String json = ((StringRequest)errorResponse.getRequestData()).getRequestData();
        CLog.e("vs------"+json);
        Map<String, Object>  map = (Map)JSON.parse(json);
        Msg msg = JSONObject.toJavaObject((JSONObject)map.get("data"),Msg.class);
        // 1 is the failed state, next to 0 for messages just built and 2 for echoed ones; the
        // decoded copy is saved under its messageId.
        msg.send_type = 1;
        Content.liteOrm.save(msg);
        EventBus.getDefault().postSticky(msg);
        errorResponse.release();
    }
}
