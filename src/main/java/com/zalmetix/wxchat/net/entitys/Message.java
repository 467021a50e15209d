/*
 * Wraps one raw JSON message string; getMsg logs it, parses it, and binds its "data" object to a
 * Msg.
 */
package com.zalmetix.wxchat.net.entitys;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmetix.wxchat.log.CLog;
import com.zalmetix.wxchat.model.Msg;

public class Message {

    public String msg;

    public Msg getMsg() {
        CLog.e(msg);
        JSONObject json = (JSONObject) JSONObject.parse(msg);
        JSON data = (JSON) json.get("data");
        return JSONObject.toJavaObject(data, Msg.class);
    }
}
