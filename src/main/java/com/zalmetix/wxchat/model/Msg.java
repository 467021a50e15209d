/*
 * A chat message stored in the "msg" table under messageId, with from and to mapped to _from and
 * _to columns. Its fields carry text, media, red-packet, transfer and card details. set_un and
 * getUn build the conversation key: the room ID for group types, otherwise both user IDs joined
 * lower-first, so both sides of a chat share one key.
 */
package com.zalmetix.wxchat.model;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.zalmetix.wxchat.Content;

@Table("msg")
public class Msg implements Cloneable {
    @PrimaryKey(AssignType.BY_MYSELF)
    public long messageId;
    public long timestamp;
    @Column("_from")
    public int from;
    @Column("_to")
    public int to;
    public String content;
    public String avatar;
    public String nick;
    public String un;
    public int type;

    public String videoUrl="";
    public String voiceUrl="";
    public String imageUrl="";
    public int duration;

    public int packetNum;//红包数量
    public int packetStatus=1; //0已领取  1未领取  2 已失效
    public int transferStatus=1; //0已领取  1未领取

    //名片
    public String cardId; //名片Id
    public String cardNick;
    public String cardAvatar;

    public int w=0;
    public int h=0;

    public float value;//转账金额
    public int moneyId=0; //流水id

    public int send_type=2;//是否发送成功 1失败 0未收到后台回执  2提交成功

    public int msg_type=0;//消息标示  0正常  1 消息记录分隔



    /**
     * Example: from 9 to 4 gives "4_9"; a group type with to 12 gives "12".
     */
    public void set_un() {
        if(MsgType.isRoom(type)){
            un=""+to;
        }else if (from < to) {
            un = from + "_" + to;
        } else {
            un = to + "_" + from;
        }
    }

    /**
     * The other side is always the logged-in user. For example, id 3 with user 8 gives "3_8", and
     * isRoom gives just "3".
     */
    public static String getUn(int id,boolean isRoom){
        String un=""+id;
        if(isRoom){
            return un;
        }
        if(Content.user.id<id) {
            un = Content.user.id + "_" + id;
        } else {
            un = id + "_" + Content.user.id;
        }
        return un;
    }


    @Override
    @NonNull
    public String toString(){
        // Serialises all fields with fastjson, so the output follows the public fields.
        return JSON.toJSONString(this);
    }

    @Override
    @NonNull
    public Msg clone() throws CloneNotSupportedException {
        // Object.clone copies fields one by one; the String fields point to the same immutable
        // values.
        return (Msg) super.clone();
    }

    public String getMsgString() {
        return MsgType.getTypeMsg(this);
    }


}
