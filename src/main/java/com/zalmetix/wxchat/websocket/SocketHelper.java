/*
 * Builds outgoing chat messages for the signed-in user (Content.user), stores each in the local
 * database through Content.liteOrm and hands it to the UI through EventBus. The text, packet,
 * packet-event, transfer, card, forwarded and retraction messages are also written to the
 * WebSocket; the picture, video, voice and event builders only save and post. start must run
 * first, because it creates the shared connection in Content.WS that sendMsg writes to. Most
 * builders take the same steps in order: new id and timestamp, sender fields, recipient from the
 * friend or else the room, set_un, save, send, post. The send_type field tracks delivery: 0 for
 * most messages built here, 2 once SocketListener sees the server echo, and 1 when a send fails.
 */
package com.zalmetix.wxchat.websocket;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSON;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.log.CLog;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.MsgType;
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.model.view.Image;
import com.zalmetix.wxchat.net.Repo;
import com.zalmetix.wxchat.utils.UriUtils;
import com.zalmetix.wxchat.utils.VersionUtils;
import com.zhangke.websocket.WebSocketHandler;
import com.zhangke.websocket.WebSocketSetting;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SocketHelper {

    /**
     * Holds the setting from the last start call; each call builds a new one.
     */
    public static WebSocketSetting setting;

    /**
     * Installs WSResponseDispatcher as the response dispatcher, so each incoming frame is parsed
     * before SocketListener sees it and the listener receives a Msg instead of raw text. The
     * handler returned by init is kept in Content.WS for sendMsg.
     */
    public static void start(final Context context, String wsurl){
        setting = new WebSocketSetting();
        // The caller's path is appended to the Repo.WS base.
        setting.setConnectUrl(Repo.WS+wsurl);
        setting.setConnectTimeout(10000);//连接超时时间
        setting.setConnectionLostTimeout(60);//心跳间隔时间
        setting.setReconnectFrequency(400); //重连间隔时间
        setting.setResponseProcessDispatcher(new WSResponseDispatcher());
        setting.setProcessDataOnBackground(true);
        setting.setReconnectWithNetworkChanged(true);
        Content.WS = WebSocketHandler.init(setting);
        WebSocketHandler.registerNetworkChangedReceiver(context);
        // The listener keeps the same context for the Toast it shows on send errors.
        Content.WS.addListener(new SocketListener(context));
        Content.WS.start();
    }

    /**
     * Wraps the message in a JSON envelope whose from, to, type and time copy the Msg fields and
     * whose data is the whole Msg. SocketListener.onSendDataError reads the Msg back from data
     * when a send fails. Content.WS must already be set by start.
     */
    public static void sendMsg(Msg msg){
        // For every non-card type, cardId is overwritten with the user's chat_id, so only card
        // messages keep a cardId chosen by the caller, as in sendCardMsg.
        if (!MsgType.isCard(msg.type)) msg.cardId = Content.user.chat_id;
        Map<String, Object> map = new HashMap<>();
        map.put("from",msg.from);
        map.put("to",msg.to);
        map.put("type",msg.type);
        map.put("time",msg.timestamp);
        map.put("data",msg);
        Content.WS.send(JSON.toJSONString(map));
    }

    /**
     * Milliseconds times 100000, plus a random 10000..99999. Example: at 1,000 ms, 100,000,000 +
     * 54,321 = 100,054,321. The random part stays below the step, so an id made a millisecond
     * later is always larger.
     */
    public static long makeMsgId(){
        return ((new Date().getTime())*100000L)+ (int)((Math.random()*9+1)*10000);
    }

    public static void sendTextMsg(Friend friend,Room room,String text){
        Msg msg = new Msg();
        msg.msg_type =1;
        msg.messageId = makeMsgId();
        msg.send_type = 0;
        // Seconds, unlike the millisecond base of messageId.
        msg.timestamp = new Date().getTime()/1000;
        msg.from = Content.user.id;
        msg.avatar = Content.user.avatarUrl;
        msg.nick = Content.user.nickname ;
        msg.content = text;
        if(friend!=null){
            msg.to = friend.friend_id;
            msg.type= MsgType.text.type;
        }else {
            msg.to = room.room_id;
            msg.type= MsgType.textgroup.type;
        }
        // Called only after to and type are final, as in every builder here.
        msg.set_un();
        Content.liteOrm.save(msg);
        SocketHelper.sendMsg(msg);
        // Posted sticky so a chat screen that subscribes later still receives the new message.
        EventBus.getDefault().postSticky(msg);
    }
    /**
     * With success true the message accepts a transfer, and friend must be non-null because
     * friend.friend_id is read with no room fallback. With success false it claims a packet in the
     * friend chat or, when friend is null, in the room. moneyId ties it to the original packet or
     * transfer, which SocketListener looks up by that id on the receiving side.
     */
    public static void sendPacketEventMsg(Friend friend,Room room,boolean success,int moneyId){
        Msg msg = new Msg();
        msg.messageId = makeMsgId();
        msg.send_type = 0;
        msg.msg_type =1;
        msg.timestamp = new Date().getTime()/1000;
        msg.from = Content.user.id;
        msg.avatar = Content.user.avatarUrl;
        msg.nick = Content.user.nickname ;
        msg.moneyId = moneyId;
        if(success){
            msg.content = Content.user.nickname+"接收了";
            msg.to = friend.friend_id;
            msg.type= MsgType.gettransfer.type;
        }else {
            msg.content = Content.user.nickname+"领取了";
            if(friend!=null){
                msg.to = friend.friend_id;
                msg.type= MsgType.getpacket.type;
            }else {
                msg.to = room.room_id;
                msg.type= MsgType.getpacketgroup.type;
            }

        }
        CLog.e("sss-------"+msg.toString());
        msg.set_un();
        Content.liteOrm.save(msg);
        SocketHelper.sendMsg(msg);
        EventBus.getDefault().postSticky(msg);
    }
    /**
     * Only id, time, sender and recipient are replaced, and the type becomes the one of its
     * private/room pair that matches the target; the payload stays as in the original.
     * If clone() throws, nothing is saved, sent or posted.
     */
    public static void zfMsg(Friend friend,Room room,Msg msg){
        try {
            Msg msg1 = msg.clone();
            msg1.messageId = makeMsgId();
            msg1.send_type = 0;
            msg1.msg_type =1;
            msg1.timestamp = new Date().getTime()/1000;
            msg1.from = Content.user.id;
            msg1.avatar = Content.user.avatarUrl;
            msg1.nick = Content.user.nickname ;
            if(friend!=null){
                msg1.to = friend.friend_id;
            }else {
                msg1.to = room.room_id;
            }
            // Maps a type found in either column to the column for the target. A picturegroup
            // message forwarded to a friend becomes picture; a text message forwarded to a room
            // becomes textgroup. Types in no pair, such as packets, keep their type.
            int[][] pairs = {{MsgType.text.type, MsgType.textgroup.type}, {MsgType.voice.type, MsgType.voicegroup.type},
                    {MsgType.picture.type, MsgType.picturegroup.type}, {MsgType.card.type, MsgType.cardgroup.type},
                    {MsgType.video.type, MsgType.videoroup.type}};
            for (int[] pair : pairs) {
                if (msg1.type == pair[0] || msg1.type == pair[1]) {
                    msg1.type = pair[friend != null ? 0 : 1];
                }
            }
            msg1.set_un();
            Content.liteOrm.save(msg1);
            SocketHelper.sendMsg(msg1);
            EventBus.getDefault().postSticky(msg1);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Reads only the image bounds (inJustDecodeBounds), so no bitmap is allocated. If the file
     * cannot be decoded, Android reports -1 for both sizes, and those values go into w and h. The
     * local path is stored in imageUrl. The message is saved and posted but not written to the
     * socket; sendImageMsg(Msg, String) replaces imageUrl and sends a stored message.
     */
    public static void sendImageMsg0(Context context,Friend friend,Room room,String uri){
        BitmapFactory.Options options  = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri, options);
        int picSize_w = options.outWidth;
        int picSize_h = options.outHeight;
        Msg msg = new Msg();
        msg.messageId = makeMsgId();
        msg.send_type = 0;
        msg.msg_type =1;
        msg.timestamp = new Date().getTime()/1000;
        msg.from = Content.user.id;
        msg.avatar = Content.user.avatarUrl;
        msg.nick = Content.user.nickname ;
        if(friend!=null){
            msg.to = friend.friend_id;
            msg.type= MsgType.picture.type;
        }else {
            msg.to = room.room_id;
            msg.type= MsgType.picturegroup.type;
        }
        msg.imageUrl = uri;
        msg.h = picSize_h;
        msg.w = picSize_w;
        msg.set_un();
        Content.liteOrm.save(msg);
        EventBus.getDefault().postSticky(msg);
    }

    /**
     * Video counterpart of sendImageMsg0 with no size probing: the URI goes into videoUrl, and
     * nothing is sent.
     */
    public static void sendVedioMsg0(Context context,Friend friend,Room room,String uri){
        Msg msg = new Msg();
        msg.messageId = makeMsgId();
        msg.send_type = 0;
        msg.msg_type =1;
        msg.timestamp = new Date().getTime()/1000;
        msg.from = Content.user.id;
        msg.avatar = Content.user.avatarUrl;
        msg.nick = Content.user.nickname ;
        if(friend!=null){
            msg.to = friend.friend_id;
            msg.type= MsgType.video.type;
        }else {
            msg.to = room.room_id;
            msg.type= MsgType.videoroup.type;
        }
        msg.videoUrl = uri;
        msg.set_un();
        Content.liteOrm.save(msg);
        EventBus.getDefault().postSticky(msg);
    }
    /**
     * Builds one picture message per image, each with its own makeMsgId value, and posts the whole
     * list as a single sticky event instead of one event per message. None of them is sent here.
     * An empty list still posts an empty list.
     */
    public static void sendImageMsg(Context context,Friend friend,Room room,List<Image> ims){
        List<Msg> list = new ArrayList<>();
        for (Image image : ims) {
            String uri;
            // Where VersionUtils.isAndroidQ is true, the file path is resolved from the image's
            // content URI; otherwise the stored path is used.
            if(VersionUtils.isAndroidQ()){
                uri = UriUtils.getPathForUri(context,image.getUri());
            }else {
                uri = image.getPath();
            }

            BitmapFactory.Options options  = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(uri, options);
            int picSize_w = options.outWidth;
            int picSize_h = options.outHeight;
            Msg msg = new Msg();
            msg.messageId = makeMsgId();
            msg.send_type = 0;
            msg.msg_type =1;
            msg.timestamp = new Date().getTime()/1000;
            msg.from = Content.user.id;
            msg.avatar = Content.user.avatarUrl;
            msg.nick = Content.user.nickname ;
            if(friend!=null){
                msg.to = friend.friend_id;
                msg.type= MsgType.picture.type;
            }else {
                msg.to = room.room_id;
                msg.type= MsgType.picturegroup.type;
            }
            msg.imageUrl = uri;
            msg.h = picSize_h;
            msg.w = picSize_w;
            msg.set_un();
            Content.liteOrm.save(msg);
            list.add(msg);
        }
        EventBus.getDefault().postSticky(list);
    }
    /**
     * Same as the Image-list variant, except that the caller passes file paths directly.
     */
    public static void sendImageMsg2(Context context, Friend friend, Room room, List<String> ims){
        List<Msg> list = new ArrayList<>();
        for (String uri : ims) {

            BitmapFactory.Options options  = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(uri, options);
            int picSize_w = options.outWidth;
            int picSize_h = options.outHeight;
            Msg msg = new Msg();
            msg.messageId = makeMsgId();
            msg.send_type = 0;
            msg.msg_type =1;
            msg.timestamp = new Date().getTime()/1000;
            msg.from = Content.user.id;
            msg.avatar = Content.user.avatarUrl;
            msg.nick = Content.user.nickname ;
            if(friend!=null){
                msg.to = friend.friend_id;
                msg.type= MsgType.picture.type;
            }else {
                msg.to = room.room_id;
                msg.type= MsgType.picturegroup.type;
            }
            msg.imageUrl = uri;
            msg.h = picSize_h;
            msg.w = picSize_w;
            msg.set_un();
            Content.liteOrm.save(msg);
            list.add(msg);
        }
        EventBus.getDefault().postSticky(list);
    }

    /**
     * Replaces imageUrl on an existing message, saves it again under its messageId, and sends it.
     * Nothing is posted, so the UI keeps the copy it already has.
     */
    public static void sendImageMsg(Msg msg,String url){
        msg.imageUrl = url;
        Content.liteOrm.save(msg);
        SocketHelper.sendMsg(msg);
    }

    /**
     * packetsType is stored in packetNum. The result is posted with post rather than postSticky,
     * so only subscribers registered at that moment receive it.
     */
    public static void sendPacketMsg(Friend friend,Room room,
                                     int moneyId,String greetings,int packetsType){
        Msg msg = new Msg();
        msg.messageId = makeMsgId();
        msg.send_type = 0;
        msg.msg_type =1;
        msg.timestamp = new Date().getTime()/1000;
        msg.from = Content.user.id;
        msg.avatar = Content.user.avatarUrl;
        msg.nick = Content.user.nickname ;
        if(friend!=null){
            msg.to = friend.friend_id;
            msg.type= MsgType.packet.type;
        }else {
            msg.to = room.room_id;
            msg.type= MsgType.packetgroup.type;
        }
        msg.moneyId = moneyId;
        msg.packetNum = packetsType;
        msg.content = greetings;
        msg.set_un();
        Content.liteOrm.save(msg);
        SocketHelper.sendMsg(msg);
        EventBus.getDefault().post(msg);
    }
    /**
     * Saves and posts a voice message without writing it to the socket; voiceUrl and duration are
     * copied as given.
     */
    public static void sendVoiceMsg(Friend friend,Room room,
                                    String voiceUrl,int duration){
        Msg msg = new Msg();
        msg.messageId = makeMsgId();
        msg.send_type = 0;
        msg.msg_type =1;
        msg.timestamp = new Date().getTime()/1000;
        msg.from = Content.user.id;
        msg.avatar = Content.user.avatarUrl;
        msg.nick = Content.user.nickname ;
        if(friend!=null){
            msg.to = friend.friend_id;
            msg.type= MsgType.voice.type;
        }else {
            msg.to = room.room_id;
            msg.type= MsgType.voicegroup.type;
        }
        msg.voiceUrl = voiceUrl;
        msg.duration = duration;
        msg.set_un();
        Content.liteOrm.save(msg);
        EventBus.getDefault().post(msg);
    }
    /**
     * Creates a local notice in a chat. send_type is 2 from the start because the message is never
     * sent, and msgtype becomes the type unchanged. WSResponseDispatcher calls it with the
     * ev_agreeAdd type after a friend request is accepted.
     */
    public static void sendEventMsg(Friend friend,Room room,int msgtype,String greetings){
        Msg msg = new Msg();
        msg.messageId = makeMsgId();
        msg.send_type = 2;
        msg.msg_type =1;
        msg.timestamp = new Date().getTime()/1000;
        msg.from = Content.user.id;
        msg.avatar = Content.user.avatarUrl;
        msg.nick = Content.user.nickname ;
        if(friend!=null){
            msg.to = friend.friend_id;
        }else {
            msg.to = room.room_id;
        }
        msg.type= msgtype;
        msg.content = greetings;
        msg.set_un();
        Content.liteOrm.save(msg);
        EventBus.getDefault().post(msg);
    }
    /**
     * Private chats only, so friend must be non-null. The amount goes into value, and moneyId lets
     * later accept events find this message.
     */
    public static void sendTransferMsg(Friend friend,int moneyId,float money){
        Msg msg = new Msg();
        msg.messageId = makeMsgId();
        msg.send_type = 0;
        msg.msg_type =1;
        msg.timestamp = new Date().getTime()/1000;
        msg.from = Content.user.id;
        msg.avatar = Content.user.avatarUrl;
        msg.nick = Content.user.nickname ;
        msg.to = friend.friend_id;
        msg.type= MsgType.transfer.type;
        msg.moneyId = moneyId;
        msg.value = money;
        msg.set_un();
        Content.liteOrm.save(msg);
        SocketHelper.sendMsg(msg);
        EventBus.getDefault().postSticky(msg);
    }
    public static void sendCardMsg(Friend friend,Room room,String cardid,String cardAvatar,String cardNick){
        Msg msg = new Msg();
        msg.messageId = makeMsgId();
        msg.send_type = 0;
        msg.msg_type =1;
        msg.timestamp = new Date().getTime()/1000;
        msg.from = Content.user.id;
        msg.avatar = Content.user.avatarUrl;
        msg.nick = Content.user.nickname ;
        if(friend!=null){
            msg.to = friend.friend_id;
            msg.type= MsgType.card.type;
        }else {
            msg.to = room.room_id;
            msg.type= MsgType.cardgroup.type;
        }
        msg.cardId = cardid;
        msg.cardAvatar = cardAvatar;
        msg.cardNick = cardNick;
        msg.set_un();
        Content.liteOrm.save(msg);
        SocketHelper.sendMsg(msg);
        EventBus.getDefault().postSticky(msg);
    }
    @Deprecated
    public static void sendAccpteTransferMsg(Msg msg){
        msg.transferStatus = 2;
        msg.msg_type =1;
        Content.liteOrm.save(msg);
        EventBus.getDefault().postSticky(msg);
        try {
            Msg msg1 = msg.clone();
            // 交换发送方和接收方
            int from = msg1.from;
            msg1.from = msg1.to;
            msg1.to = from;
            msg1.set_un();
            Content.liteOrm.save(msg1);
            SocketHelper.sendMsg(msg1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reuses the message being retracted, so it keeps its messageId. On the receiving side
     * SocketListener saves it under that id, which replaces the retracted message with a notice
     * naming the sender. Locally the type switches to sendback or sendbackgroup and the content
     * becomes a fixed notice.
     */
    public static void sendBackEvent(Friend friend,Room room,Msg msg){
        msg.msg_type =1;
        if(friend!=null){
            msg.type= MsgType.sendback.type;
        }else {
            msg.type= MsgType.sendbackgroup.type;
        }
        msg.content ="你撤回了一条消息";
        msg.set_un();
        Content.liteOrm.save(msg);
        SocketHelper.sendMsg(msg);
        EventBus.getDefault().postSticky(msg);
    }
}
