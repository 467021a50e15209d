/*
 * Wires VoiceViewHolder's six annotated views for ButterKnife. The constructor finds each view in
 * the row by id and assigns it to the holder, failing immediately when one is missing. unbind
 * clears the same six fields, and a second call on the same binding throws.
 */
package com.zalmetix.wxchat.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class VoiceViewHolder_ViewBinding implements Unbinder {
  private VoiceViewHolder target;

  @UiThread
  public VoiceViewHolder_ViewBinding(VoiceViewHolder target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the id or view class does not match.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", QMUIRadiusImageView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.play_time = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'play_time'", TextView.class);
    target.play_status = Utils.findRequiredViewAsType(source, R.id.play_status, "field 'play_status'", ImageView.class);
    target.send_type = Utils.findRequiredViewAsType(source, R.id.send_type, "field 'send_type'", ImageView.class);
    target.ly_msg = Utils.findRequiredViewAsType(source, R.id.ly_msg, "field 'ly_msg'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the holder's other state is left alone.
    target.avatar = null;
    target.nick_name = null;
    target.play_time = null;
    target.play_status = null;
    target.send_type = null;
    target.ly_msg = null;
  }
}
