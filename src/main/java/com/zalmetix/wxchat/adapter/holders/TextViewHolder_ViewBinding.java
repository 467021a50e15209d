/*
 * Wires TextViewHolder's views for ButterKnife. The constructor finds the four annotated views in
 * the row by id and stores them in the holder's fields. unbind hands ownership back by nulling
 * those fields, and it may be called only once per binding.
 */
package com.zalmetix.wxchat.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.vanniktech.emoji.EmojiTextView;

public class TextViewHolder_ViewBinding implements Unbinder {
  private TextViewHolder target;

  @UiThread
  public TextViewHolder_ViewBinding(TextViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent or the view is of another class;
    // the quoted text names the field in that error.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", QMUIRadiusImageView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.t_msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 't_msg'", EmojiTextView.class);
    target.send_type = Utils.findRequiredViewAsType(source, R.id.send_type, "field 'send_type'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextViewHolder target = this.target;
    // Clearing target on the first call makes a second unbind fail here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nick_name = null;
    target.t_msg = null;
    target.send_type = null;
  }
}
