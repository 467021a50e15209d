/*
 * Looks up ChatYYInputView's three child views by id and assigns them to its fields, and unbind
 * clears those fields again.
 */
package com.zalmetix.wxchat.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;

import pl.droidsonroids.gif.GifImageView;

public class ChatYYInputView_ViewBinding implements Unbinder {
  private ChatYYInputView target;

  @UiThread
  public ChatYYInputView_ViewBinding(ChatYYInputView target) {
    // The view itself serves as the root that is searched for the ids.
    this(target, target);
  }

  @UiThread
  public ChatYYInputView_ViewBinding(ChatYYInputView target, View source) {
    this.target = target;

    // The quoted field name labels the exception thrown when the id is missing or has another
    // type.
    target.luyin_tip = Utils.findRequiredViewAsType(source, R.id.luyin_tip, "field 'luyin_tip'", TextView.class);
    target.luyin_time = Utils.findRequiredViewAsType(source, R.id.luyin_time, "field 'luyin_time'", TextView.class);
    target.yy_button = Utils.findRequiredViewAsType(source, R.id.yy_button, "field 'yy_button'", GifImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatYYInputView target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.luyin_tip = null;
    target.luyin_time = null;
    target.yy_button = null;
  }
}
