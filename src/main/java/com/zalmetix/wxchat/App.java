/*
 * Sets up process-wide libraries once, when the app process starts and before any screen runs:
 * swipe-back tracking, the Kalle HTTP client defaults, the upload and audio-recorder helpers, the
 * iOS emoji set and push registration.
 */
package com.zalmetix.wxchat;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.zalmetix.wxchat.net.JsonConverter;
import com.zalmetix.wxchat.net.LoggerInterceptor;
import com.zalmetix.wxchat.utils.AudioRecoderUtils;
import com.zalmetix.wxchat.utils.UploadUtils;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.ios.IosEmojiProvider;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.KalleConfig;
import com.yanzhenjie.kalle.connect.BroadcastNetwork;

import java.util.concurrent.TimeUnit;

public class App extends Application {
    
    
    @Override
    public void onCreate() {
        super.onCreate();
        QMUISwipeBackActivityManager.init(this);
        // Every Kalle request made afterwards gets 30-second connect and read timeouts, logging
        // tagged "WXChat", JSON body conversion and a network check.
        Kalle.setConfig(
                KalleConfig.newBuilder()
                        .connectionTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .addInterceptor(new LoggerInterceptor("WXChat", true))
                        .converter(new JsonConverter()) // Global configuration converter.
                        .network(new BroadcastNetwork(this))
                        .build()
        );
        UploadUtils.init();
        AudioRecoderUtils.init(this);
        EmojiManager.install(new IosEmojiProvider());
        // Debug mode is set before init so it also covers initialisation.
        JPushInterface.setDebugMode(Content.isDebug);
        JPushInterface.init(this);
    }
    
    
    
    
}
