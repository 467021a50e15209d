/*
 * Holds process-wide mutable state in static fields, shared by every screen: the database, the
 * signed-in user, the websocket, the token and the upload manager.
 */
package com.zalmetix.wxchat;

import com.litesuits.orm.LiteOrm;
import com.zalmetix.wxchat.model.User;
import com.qiniu.android.storage.UploadManager;
import com.zhangke.websocket.WebSocketManager;

public class Content {
    public static LiteOrm liteOrm;
    public static User user;
    public static WebSocketManager WS;
    public static boolean isDebug;
    public static String token;
    public static UploadManager uploadManager;
    public static String walletCategory = "I";

    /**
     * True only when the user's walletUserNo is neither null nor "".
     */
    public static boolean isOpenWallet(){
        return user.walletUserNo!=null&&!user.walletUserNo.equals("");
    }
}
