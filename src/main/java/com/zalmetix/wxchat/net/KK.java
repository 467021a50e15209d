/*
 * Sends a signed form POST: each entry becomes a parameter, a signature parameter is added, and
 * the callback receives the result.
 */
package com.zalmetix.wxchat.net;

import com.zalmetix.wxchat.utils.Sign;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleBodyRequest;

import java.util.Map;

public class KK {
    @SuppressWarnings("rawtypes")
    public static void Post(String url, Map<String,String> args, DefaultCallBack cb){
        SimpleBodyRequest.Api api = Kalle.post(url);
        for (Map.Entry<String, String> item : args.entrySet()) {
            api.param(item.getKey(), item.getValue());
        }
        // The signature is computed from the caller's map alone, so it covers exactly the entries
        // added in the loop above.
        api.param("signature", Sign.MakeSignature(args));
        api.perform(cb);
    }
}
