/*
 * Builds every server endpoint URL once, as static strings, at class initialization. Address,
 * Scheme and ImageHost come from system properties with built-in defaults. Host and WS are derived
 * from Address and Scheme, and each endpoint is Host plus a fixed path. Static fields initialize
 * in the order written, so Address and Scheme must stay above Host, and Host above the endpoints.
 * Otherwise they would read null and produce strings beginning with "null". The fields are not
 * final, but reassigning Address, Scheme or Host later does not recompute any endpoint already
 * built.
 */
package com.zalmetix.wxchat.net;

/**
 * api大全
 */

public class Repo {
    /**
     * Set the wxchat.address property before this class loads; it is read only once.
     */
    public static String Address = System.getProperty("wxchat.address", "www.chat-server.example");
    // https and wss by default; wxchat.scheme=http switches both to plain http and ws.
    public static String Scheme = System.getProperty("wxchat.scheme", "https");
    public static String Host = Scheme + "://" + Address;
    /**
     * Replacing "http" maps "https" to "wss" and "http" to "ws". The socket URL ends in "/ws/" and
     * always shares Address with Host.
     */
    public static String WS = Scheme.replace("http", "ws") + "://" + Address + "/ws/";
    /**
     * The image host does not depend on Scheme or Address and ends with a slash, so the protocol
     * page path below is appended without one.
     */
    public static String ImageHost = System.getProperty("wxchat.imageHost", "https://img.chat-server.example/");
    /**
     * 短信模块
     */
    public static String sendVerificationCode = Host + "/user/sendVerificationCode";
    /**
     * user模块
     */
    public static String register = Host + "/user/register";
    public static String updateUserInfo = Host + "/user/updateUserInfo";
    public static String msgLogin = Host + "/user/msgLogin";
    public static String login = Host + "/user/login";
    public static String syncUserAllInfo = Host + "/user/syncUserAllInfo";
    /**
     * 交易模块
     */
    public static String createTransfer = Host + "/bill/createTransfer";
    public static String getBillInfo = Host + "/bill/getBillInfo";
    public static String acceptTransfer = Host + "/bill/acceptTransfer";
    /**
     * Grouped with the bill endpoints, but the path is under /user/.
     */
    public static String searchOpenUsers = Host + "/user/searchOpenUsers";
    /**
     * 好友模块
     */
    public static String addFriend = Host + "/friend/addFriend";
    public static String getNewAskList = Host + "/friend/getNewAskList";
    public static String agreeAdd = Host + "/friend/agreeAdd";
    public static String getFriendInfo = Host + "/friend/getFriendInfo";
    /**
     * Room and group creation sit in this group but use the /room/ and /group/ paths.
     */
    public static String createRoom = Host + "/room/createRoom";
    public static String createGroup = Host + "/group/createGroup";
    public static String updateGroup = Host + "/group/updateGroup";
    public static String getRoomInfoById = Host + "/room/getRoomInfoById";
    public static String setFriendCommonUse = Host + "/friend/setFriendCommonUse";
    public static String getRoomOpenInfo = Host + "/room/getRoomOpenInfo";
    public static String joinRoom = Host + "/room/joinRoom";
    public static String getRoomMembers = Host + "/room/getRoomMembers";
    public static String addRoomUser = Host + "/room/addRoomUser";
    public static String deleteRoomUser = Host + "/room/deleteRoomUser";
    public static String quitRoom = Host + "/room/quitRoom";
    public static String deleteFriend = Host + "/friend/deleteFriend";
    public static String createReport = Host + "/report/createReport";
    /**
     * 钱包
     */
    public static String walletOpen = Host + "/wallet/open";
    public static String accountQuery = Host + "/wallet/accountQuery";
    public static String withdrawInitiate = Host + "/wallet/withdrawInitiate";
    public static String rechargeInitiate = Host + "/wallet/rechargeInitiate";
    public static String cardQuery = Host + "/wallet/cardQuery";
    public static String passwordManage = Host + "/wallet/passwordManage";
    public static String createRedPacket = Host + "/packet/createRedPacket";
    public static String getPacketInfo = Host + "/packet/getPacketInfo";
    public static String receivePacket = Host + "/packet/receivePacket";

    /**
     * 对第三方开放的接口
     */
    public static String getOpenUserInfoByChatId = Host + "/user/getOpenUserInfoByChatId";
    public static String getOpenUserInfo = Host + "/user/getOpenUserInfo";
    /**
     * Despite the group label, these paths are built from the same Host as every other endpoint.
     */
    public static String updateRoom = Host + "/room/updateRoom";
    public static String updateFriendInfo = Host + "/friend/updateFriendInfo";
    public static String getUserInfo = Host + "/user/getUserInfo";
    public static String getBillList = Host + "/bill/getBillList";
    /**
     * 用户协议网页
     */
    public static String user_protocol = ImageHost + "app/user_protocol.html?v=1";
}
