/*
 * Turns a raw Kalle response into a SimpleResponse. For a 2xx HTTP code, the body is parsed as a
 * Resp envelope, and the envelope code replaces the HTTP code. Code 0 converts data to the
 * requested success type. Any other code makes msg the failure and, for -1005, posts a sticky
 * LoginOutEvent. A 4xx or 5xx HTTP code gets a fixed message. Other codes leave both success and
 * failure null.
 */
package com.zalmetix.wxchat.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmetix.wxchat.log.CLog;
import com.zalmetix.wxchat.model.event.LoginOutEvent;
import com.zalmetix.wxchat.net.entitys.Resp;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class JsonConverter implements Converter {

    @SuppressWarnings("ConstantConditions")
    @Override
    public <S, F> SimpleResponse<S, F> convert(Type succeed, Type failed, Response response, boolean fromCache)
            throws Exception {
        int responseCode = response.code();
        // The body is read once into a string and reused for logging and parsing.
        String responseMsg = response.body().string();
        CLog.e(responseMsg);

        @SuppressWarnings("unchecked") S s = null;
        @SuppressWarnings("unchecked") F f = null;
        if (responseCode >= 200 && responseCode < 300) {
            Resp respBean;
            try {
                respBean = JSON.parseObject(responseMsg, Resp.class);
            } catch (Exception e) {
                // An unparseable body becomes a synthetic envelope with code -6, so it goes
                // through the normal failure branch.
                respBean =new Resp();
                respBean.code = -6;
                respBean.msg = "服务器数据格式异常";
            }

            // From here the returned code is the envelope code, so a successful call reports 0,
            // not 200.
            responseCode = respBean.code;

            if (respBean.code == 0) {
                Object data = respBean.data;
                try {
                    // data is cast to String before conversion. For example, "42" gives Integer
                    // 42, "true" gives Boolean true and "yes" gives false. String targets are
                    // passed through unchanged, and any other type is parsed as JSON into that
                    // type.
                    if (succeed == Integer.class) {
                        data = Integer.parseInt((String)data);
                    }else if (succeed == Long.class) {
                        data = Long.parseLong((String) data);
                    }else if(succeed == String.class){
                    }else if(succeed == Boolean.class){
                        data = Boolean.parseBoolean((String)data);
                    }else if(succeed == JSONObject.class){
                        data = JSONObject.parseObject((String) data);
                    }else {
                        data = JSON.parseObject((String) data, succeed);
                    }
                    s = (S) data;
                } catch (Exception e) {
                    // A failed cast or parse leaves success null and returns a format-error
                    // message instead.
                    f = (F) "服务器数据格式异常";
                }
            } else {
                if (respBean.code == -1005){
                    // A sticky post means subscribers that register later still receive the logout
                    // event.
                    EventBus.getDefault().postSticky(new LoginOutEvent());
                }
                f = (F) respBean.msg;
            }
        } else if (responseCode >= 400 && responseCode < 500) {
            f = (F) "发生未知异常";
        } else if (responseCode >= 500) {
            f = (F) "服务器开小差啦";
        }

        // Headers and the cache flag always come from the HTTP response, whatever branch set s and
        // f.
        return SimpleResponse.<S, F>newBuilder()
                .code(responseCode)
                .headers(response.headers())
                .fromCache(fromCache)
                .succeed(s)
                .failed(f)
                .build();
    }
}
