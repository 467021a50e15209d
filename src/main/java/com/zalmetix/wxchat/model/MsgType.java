/*
 * Maps message kinds to the integer codes stored in Msg.type. Its static predicates classify a raw
 * code, often pairing a one-to-one code with its group variant. getTypeMsg builds the short
 * preview text for a message from its code and content.
 */
package com.zalmetix.wxchat.model;

import com.zalmetix.wxchat.Content;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public enum MsgType {
    text(1),
    textgroup(2),

    packet(3),
    packetgroup(4),
    transfer(5),

    voice(6),
    voicegroup(7),

    picture(9),
    picturegroup(10),
    sendback(11),

    card(12),
    sendbackgroup(13),
    cardgroup(14),

    video(15),
    videoroup(16),

    ev_add(1001),  //添加好友
    ev_agreeAdd(1002), //同意添加好友

    getpacket(17), //领取红包
    getpacketgroup(18),  //领取红包
    gettransfer(19), //领取转账
    ;


    /**
     * The value compared against Msg.type throughout this enum.
     */
    public int type;

    MsgType(int type) {
        this.type = type;
    }

    public static boolean isRoom(int type) {
        // The set is rebuilt on each call and holds the eight group codes. Transfer (5),
        // gettransfer (19) and the event codes are never treated as room messages.
        Set<Integer> roomTypes = new HashSet<>();
        roomTypes.add(textgroup.type);
        roomTypes.add(packetgroup.type);
        roomTypes.add(voicegroup.type);
        roomTypes.add(picturegroup.type);
        roomTypes.add(sendbackgroup.type);
        roomTypes.add(cardgroup.type);
        roomTypes.add(videoroup.type);
        roomTypes.add(getpacketgroup.type);

        return roomTypes.contains(type);
    }



    public static boolean isText(int type) {
        return type == text.type
                || type == textgroup.type;
    }
    public static boolean isPacket(int type) {
        return type == packet.type
                || type == packetgroup.type;
    }
    public static boolean isPacketEvent(int type) {
        return type == getpacket.type
                || type == getpacketgroup.type;
    }
    public static boolean isTransferEvent(int type) {
        return type == gettransfer.type;
    }
    public static boolean isTransfer(int type) {
        return type == transfer.type;
    }
    public static boolean isVoice(int type) {
        return type == voice.type
                || type == voicegroup.type;
    }
    public static boolean isImage(int type) {
        return type == picture.type
                || type == picturegroup.type;
    }
    public static boolean isCard(int type) {
        return type == card.type
                || type == cardgroup.type;
    }
    public static boolean isEvent(int type) {
        return type == ev_add.type
                || type == ev_agreeAdd.type;
    }

    public static boolean isVideo(int type) {
        return type == video.type
                || type == videoroup.type;
    }

    /**
     * Starts from the message content, or "" if it is null or empty. Codes not in the switch, such
     * as text and friend events, return that unchanged.
     */
    public static String getTypeMsg(Msg msg) {
        String content = "";
        if (!StringUtils.isEmpty(msg.content)) {
            content = msg.content;
        }

        // The cases use raw numbers that must match the enum codes above; changing a code means
        // updating this switch too.
        switch (msg.type) {

            case 5:
                content = "【转账】待收款";
                break;
            case 3:
            case 4:
                content = "【红包】恭喜发财";
                break;
            case 6:
            case 7:
                content = "[语音消息]";
                break;
            case 15:
            case 16:
                content = "[视频消息]";
                break;
            case 9:
            case 10:
                content = "[图片消息]";
                break;
            case 12:
            case 14:
                content = "[名片]";
                break;
            case 11:
            case 13:
                content = "撤回";
                break;
            case 17:
            case 18:
                // When the current user grabbed the packet, the text is fixed; otherwise the label
                // is appended to the content, for example "Tom" becomes "Tom红包".
                if(msg.from == Content.user.id) {
                    content="你领取了一个红包";
                }else {
                    content+="红包";
                }
                break;
            case 19:
                // Same rule as red packets: fixed text for the current user, otherwise the label
                // is appended to the content.
                if(msg.from == Content.user.id) {
                    content="你接收了一个转账";
                }else {
                    content+="转账";
                }
                break;
        }

        return content;
    }
}
