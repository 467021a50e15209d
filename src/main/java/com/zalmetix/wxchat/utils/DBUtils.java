/*
 * Opens a single LiteOrm database named after dbName and stores it in Content.liteOrm; for "123"
 * the file is "123_chat.db".
 */
package com.zalmetix.wxchat.utils;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.zalmetix.wxchat.Content;

public class DBUtils {

    public static void createDb(Context context,String dbName){
        Content.liteOrm= LiteOrm.newSingleInstance(context, dbName+"_chat.db");
        Content.liteOrm.setDebugged(true);
    }

}
