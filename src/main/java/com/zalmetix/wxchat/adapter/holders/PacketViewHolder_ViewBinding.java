/*
 * Links PacketViewHolder's seven view fields, including both msg_ly2 and msg_ly, to a row by
 * resource id, and clears them again. Construction throws if any id is missing or has another view
 * type. unbind nulls target first and then every field, so calling it twice throws.
 */
package com.zalmetix.wxchat.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class PacketViewHolder_ViewBinding implements Unbinder {
  private PacketViewHolder target;

  @UiThread
  public PacketViewHolder_ViewBinding(PacketViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", QMUIRadiusImageView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    // msg_ly2 must be a ConstraintLayout and msg_ly a LinearLayout in the row layout, and
    // findRequiredViewAsType checks both casts.
    target.msg_ly2 = Utils.findRequiredViewAsType(source, R.id.msg_ly2, "field 'msg_ly2'", ConstraintLayout.class);
    target.mark = Utils.findRequiredViewAsType(source, R.id.mark, "field 'mark'", TextView.class);
    target.hb_status = Utils.findRequiredViewAsType(source, R.id.hb_status, "field 'hb_status'", TextView.class);
    target.send_type = Utils.findRequiredViewAsType(source, R.id.send_type, "field 'send_type'", ImageView.class);
    target.msg_ly = Utils.findRequiredViewAsType(source, R.id.msg_ly, "field 'msg_ly'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PacketViewHolder target = this.target;
    // This guard makes unbind single-use for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nick_name = null;
    target.msg_ly2 = null;
    target.mark = null;
    target.hb_status = null;
    target.send_type = null;
    target.msg_ly = null;
  }
}
