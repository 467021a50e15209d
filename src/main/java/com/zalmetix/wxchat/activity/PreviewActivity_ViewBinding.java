/*
 * Connects PreviewActivity's annotated fields and click handlers to views in its layout, and
 * undoes that on unbind. The constructor looks up title, iv_select and pager by id and throws if
 * one is missing or has the wrong type. It wraps the two click targets in debouncing listeners
 * that ignore rapid repeat clicks and call the activity's methods. unbind clears the fields and
 * listeners once.
 */
package com.zalmetix.wxchat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.views.PreviewViewPager;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  private View ivSelectView;
  private View backView;

  @UiThread
  public PreviewActivity_ViewBinding(PreviewActivity target) {
    // Searches from the window's decor view, so setContentView must run before binding, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'iv_select' and method 'iv_select'");
    target.iv_select = Utils.castView(view, R.id.iv_select, "field 'iv_select'", ImageView.class);
    // Kept apart from target.iv_select so unbind can still detach the listener after that field is
    // nulled.
    ivSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_select();
      }
    });
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", PreviewViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.iv_select = null;
    target.pager = null;

    ivSelectView.setOnClickListener(null);
    ivSelectView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
