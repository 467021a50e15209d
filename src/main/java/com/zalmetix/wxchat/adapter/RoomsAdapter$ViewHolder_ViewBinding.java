/*
 * Looks up the row's avatar as a QMUIRadiusImageView and nick_name as a TextView by id when the
 * holder is created, and nulls both fields on unbind.
 */
package com.zalmetix.wxchat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class RoomsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RoomsAdapter.ViewHolder target;

  @UiThread
  public RoomsAdapter$ViewHolder_ViewBinding(RoomsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row rather than leaving the field null.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", QMUIRadiusImageView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomsAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nick_name = null;
  }
}
