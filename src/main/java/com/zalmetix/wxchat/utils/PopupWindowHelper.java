package com.zalmetix.wxchat.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import java.lang.reflect.Constructor;

/**
 * Shows a layout as a full-width popup at the bottom of the screen, run by a ViewHolder subclass.
 */
public class PopupWindowHelper {
    private static PopupWindowHelper instance;

    public static synchronized PopupWindowHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PopupWindowHelper();
        }
        return instance;
    }

    /**
     * Inflates layoutRes, wraps it in a PopupWindow that a touch outside dismisses, and builds
     * holderClass with its (PopupWindow, View) constructor, which may be non-public.
     */
    public void showBottom(View parent, Class<? extends ViewHolder> holderClass, int layoutRes) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, null);
        PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.setOutsideTouchable(true);
        try {
            Constructor<? extends ViewHolder> constructor = holderClass.getDeclaredConstructor(PopupWindow.class, View.class);
            constructor.setAccessible(true);
            constructor.newInstance(pw, view);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        pw.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Binds the subclass's ButterKnife fields and clicks before the subclass constructor body
     * runs.
     */
    public static class ViewHolder {
        protected PopupWindow pw;
        protected View view;

        public ViewHolder(PopupWindow pw, View view) {
            this.pw = pw;
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }
}
