/*
 * Wires RoomEwmFragment to its layout: it requires the avatar, name and QR image views, and sends
 * clicks on the save view to save through a debouncing listener; unbind undoes all of this.
 */
package com.zalmetix.wxchat.fragment.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class RoomEwmFragment_ViewBinding extends BaseFragment_ViewBinding {
  private RoomEwmFragment target;

  /**
   * Held so unbind can detach the listener after the fragment's fields are cleared.
   */
  private View saveView;

  @UiThread
  public RoomEwmFragment_ViewBinding(final RoomEwmFragment target, View source) {
    super(target, source);

    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", QMUIRadiusImageView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.ic_ewm = Utils.findRequiredViewAsType(source, R.id.ic_ewm, "field 'ic_ewm'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    RoomEwmFragment target = this.target;
    // A null target means unbind already ran; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.avatar = null;
    target.nick_name = null;
    target.ic_ewm = null;

    // Dropping the listener removes the view's reference to the fragment.
    saveView.setOnClickListener(null);
    saveView = null;

    super.unbind();
  }
}
