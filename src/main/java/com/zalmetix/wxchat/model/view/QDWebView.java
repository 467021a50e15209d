/*
 * WebView subclass that configures settings and the user agent once per construction and adds a
 * helper to run scripts.
 */
package com.zalmetix.wxchat.model.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.zalmetix.wxchat.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;

public class QDWebView extends QMUIWebView {

    /**
     * Each shorter constructor passes defaults down to the three-argument one, so init runs
     * exactly once.
     */
    public QDWebView(Context context) {
        this(context, null);
    }

    public QDWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public QDWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Turns on JavaScript, zoom with built-in controls, wide viewport, DOM storage and no caching,
     * with GBK as the default text encoding.
     */
    protected void init(Context context) {
        @SuppressLint("SetJavaScriptEnabled") WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDefaultTextEncodingName("GBK");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 消除缓存
        // Fixing text zoom at 100 percent keeps page text from following the system font scale.
        settings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //支持混合模式
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // For example, a 1080 by 1920 screen at density 3.0 gives the suffix "Screen/1080x1920;
        // Scale/3.0".
        String screenSize = QMUIDisplayHelper.getScreenWidth(context) + "x" + QMUIDisplayHelper.getScreenHeight(context);
        String userAgent = "YK/" + QMUIPackageHelper.getAppVersion(context) +
                " (Android; " + Build.VERSION.SDK_INT + "; Screen/" + screenSize + "; Scale/" + QMUIDisplayHelper.getDensity(context) + ")";

        String oldUserAgent = getSettings().getUserAgentString();
        // The contains check keeps a second init on the same settings from appending the suffix
        // twice.
        if(oldUserAgent == null || !oldUserAgent.contains(userAgent)){
            getSettings().setUserAgentString(oldUserAgent + " " + userAgent);
        }
    }

    /**
     * KitKat and later use evaluateJavascript with no result callback.
     */
    @SuppressLint("ObsoleteSdkInt")
    public void exec(String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(script, null);
        } else {
            // Older versions pass the string to loadUrl unchanged, so there it runs only as a
            // javascript: URL.
            loadUrl(script);
        }
    }

    @Override
    protected int getExtraInsetTop(float density) {
        // Converts the top bar height from pixels to density-independent units; for example, 168
        // px at density 3.0 gives 56.
        return (int)(QMUIResHelper.getAttrDimen(getContext(), R.attr.qmui_topbar_height) / density);
    }

}
