/*
 * Parses each raw WebSocket frame as the JSON envelope written by SocketHelper.sendMsg and acts on
 * its type. Friend requests, accepted requests and the 1003 type are applied to the database here,
 * while chat messages are passed through the delivery to SocketListener. Before a chat message is
 * passed on, its friend or room must exist locally; if it does not, it is fetched over HTTP first
 * and the message is delivered from that callback. Any parsing failure becomes an ErrorResponse
 * with code JSON_ERROR, so it reaches the listener's error path instead of being thrown.
 */
package com.zalmetix.wxchat.websocket;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.fragment.home.HomeIndexController;
import com.zalmetix.wxchat.log.CLog;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.MsgType;
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.model.event.ContactsChangeEvent;
import com.zalmetix.wxchat.model.event.IndexChangeEvent;
import com.zalmetix.wxchat.model.event.NewAskEvent;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.zhangke.websocket.SimpleDispatcher;
import com.zhangke.websocket.dispatcher.ResponseDelivery;
import com.zhangke.websocket.response.ErrorResponse;
import com.zhangke.websocket.response.Response;
import com.zhangke.websocket.response.ResponseFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WSResponseDispatcher extends SimpleDispatcher {

    /**
     * Differs from the codes 0, 1 and 2 that onSendDataError also describes.
     */
    public static final int JSON_ERROR = 11;

    @Override
    public void onMessage(String message, ResponseDelivery delivery) {

        CLog.e(message);
        try{
            Map<String, Object> map = (Map)JSON.parse(message);
            // A missing or non-integer type throws here, and the frame ends in the catch block.
            int type = (int)map.get("type");
            if(type == MsgType.ev_add.type){
                // For a new request, data holds a whole Friend row, which is stored as received.
                Friend friend = JSONObject.toJavaObject((JSONObject)map.get("data"),Friend.class);
                Content.liteOrm.save(friend);
                EventBus.getDefault().postSticky(new NewAskEvent());
            }else if(type == MsgType.ev_agreeAdd.type){
                JSONObject data = (JSONObject)map.get("data");
                int friend_id = data.getIntValue("friend_id");
                Friend friend = Content.liteOrm.queryById(friend_id, Friend.class);
                if(friend != null){
                    // 3 is the accepted state. A friend_id with no local row is ignored, and no
                    // notice is created.
                    friend.ask_status = 3;
                    Content.liteOrm.save(friend);
                    EventBus.getDefault().postSticky(new ContactsChangeEvent());
                    // Adds a local notice to the chat with this friend, using the event type
                    // itself as the message type.
                    SocketHelper.sendEventMsg(friend,null,type,"通过好友申请");
                    EventBus.getDefault().postSticky(new HomeIndexController.IndexNewMsgEvent());
                }
            } else if(type == 1003){
                JSONObject data = (JSONObject)map.get("data");
                int friend_id = data.getIntValue("friend_id");
                // Messages go before the friend row: the messages of the chat with friend_id (its
                // un) are removed.
                Content.liteOrm.delete(new WhereBuilder(Msg.class).where("un = ?", Msg.getUn(friend_id, false)));
                Content.liteOrm.delete(new WhereBuilder(Friend.class).where("friend_id = ?", friend_id));
                EventBus.getDefault().postSticky(new IndexChangeEvent());
                EventBus.getDefault().postSticky(new ContactsChangeEvent());
            }else {
                Msg msg = JSONObject.toJavaObject((JSONObject)map.get("data"),Msg.class);
                msg.set_un();
                //判断并创建
                if(MsgType.isRoom(msg.type)){
                    Room r = Content.liteOrm.queryById(msg.to,Room.class);
                    if(r != null){
                        delivery.onMessage(message,msg);
                    }else{
                        getRoomInfo(delivery,msg.to,message,msg);
                    }
                }else{
                    // The peer is the other side of a private chat. If this user is 7, a message
                    // from 7 to 12 and a message from 12 to 7 both give peer 12.
                    int friend_id = msg.from == Content.user.id ? msg.to : msg.from;
                    Friend friend = Content.liteOrm.queryById(friend_id, Friend.class);
                    if(friend != null){
                        delivery.onMessage(message,msg);
                    }else{
                        // Delivery happens only in the HTTP callback, so this message can reach
                        // the listener after later ones. If the request fails, the message is
                        // never delivered or saved.
                        getFriendInfo(delivery,friend_id,message,msg);
                    }
                }

            }
        }catch (Exception e){
            e.printStackTrace();
            // The raw text is attached as response data, but there is no request data;
            // SocketListener.onSendDataError uses that absence to tell a bad incoming frame from a
            // failed send.
            ErrorResponse errorResponse = ResponseFactory.createErrorResponse();
            Response<String> response = ResponseFactory.createTextResponse();
            response.setResponseData(message);
            errorResponse.setResponseData(response);
            errorResponse.setErrorCode(JSON_ERROR);
            errorResponse.setCause(e);
            onSendDataError(errorResponse,delivery);
        }

    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse, ResponseDelivery delivery) {
        switch (errorResponse.getErrorCode()) {
            case 0:
                errorResponse.setDescription("网络错误");
                break;
            case 1:
                errorResponse.setDescription("未知错误");
                break;
            case 2:
                errorResponse.setDescription("连接未初始化");
                break;
            case JSON_ERROR:
                errorResponse.setDescription("数据格式异常");
                break;
        }
        delivery.onSendDataError(errorResponse);
    }

    /**
     * Requests the friend with the session token. On success the row is saved before delivery, so
     * SocketListener and the UI can find it; a failed response does nothing further.
     */
    public void getFriendInfo(ResponseDelivery delivery, int friend_id, String message, Msg msg) {
        Map<String, String> maps = new HashMap<>();
        maps.put("token", Content.token);
        maps.put("friend_id", "" +friend_id);
        KK.Post(Repo.getFriendInfo, maps, new DefaultCallBack<Friend>(null) {
            @Override
            public void onResponse(SimpleResponse<Friend, String> response) {
                if (response.isSucceed()) {
                    Friend friend = response.succeed();
                    Content.liteOrm.save(friend);
                    delivery.onMessage(message,msg);
                }
            }
        });
    }

    /**
     * Room counterpart of getFriendInfo, keyed by room_id; the room is saved before the message is
     * delivered.
     */
    public void getRoomInfo(ResponseDelivery delivery, int room_id, String message, Msg msg) {
        Map<String, String> maps = new HashMap<>();
        maps.put("token", Content.token);
        maps.put("room_id", "" +room_id);
        KK.Post(Repo.getRoomInfoById, maps, new DefaultCallBack<Room>(null) {
            @Override
            public void onResponse(SimpleResponse<Room, String> response) {
                if (response.isSucceed()) {
                    Room room = response.succeed();
                    Content.liteOrm.save(room);
                    delivery.onMessage(message,msg);
                }
            }
        });
    }

}
