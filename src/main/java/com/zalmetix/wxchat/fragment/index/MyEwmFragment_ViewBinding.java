/*
 * Binds MyEwmFragment's avatar, nickname and QR image views by id, and routes taps on the save
 * view to save() through a debouncing listener. unbind clears those fields and the listener, then
 * defers to the base binding; calling it twice throws.
 */
package com.zalmetix.wxchat.fragment.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class MyEwmFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyEwmFragment target;

  /**
   * Held only so that unbind can detach its click listener.
   */
  private View viewSave;

  @UiThread
  public MyEwmFragment_ViewBinding(final MyEwmFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the requested class.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", QMUIRadiusImageView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.ic_ewm = Utils.findRequiredViewAsType(source, R.id.ic_ewm, "field 'ic_ewm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    MyEwmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a repeated unbind hits the check above.
    this.target = null;

    target.avatar = null;
    target.nick_name = null;
    target.ic_ewm = null;

    viewSave.setOnClickListener(null);
    viewSave = null;

    super.unbind();
  }
}
