package com.zalmetix.wxchat.utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

/**
 * Parent binding of the popup holders' bindings. PopupWindowHelper.ViewHolder binds no views of
 * its own.
 */
public class PopupWindowHelper$ViewHolder_ViewBinding implements Unbinder {
  private PopupWindowHelper.ViewHolder target;

  @UiThread
  public PopupWindowHelper$ViewHolder_ViewBinding(PopupWindowHelper.ViewHolder target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
