/*
 * Connects HomeMyController's annotated fields and click methods to real views. The constructor
 * looks up each view by id in the source, stores the field views in the controller, and gives each
 * clickable view a debouncing listener that calls the matching handler. Every clickable view is
 * also kept in a field of this class so that unbind can detach its listener. unbind works once: it
 * clears the target reference first and throws on a second call. It then drops the controller's
 * view fields and removes all seven listeners.
 */
package com.zalmetix.wxchat.fragment.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class HomeMyController_ViewBinding implements Unbinder {
  private HomeMyController target;

  /**
   * Held only so unbind can remove the listener; the same applies to the other view fields below.
   */
  private View ry4View;

  private View copyView;

  private View ry1View;

  private View ry2View;

  private View lay1View;

  private View ry3View;

  private View ry5View;

  @UiThread
  public HomeMyController_ViewBinding(HomeMyController target) {
    // The controller is itself the view that holds the inflated layout, so it serves as both
    // target and source.
    this(target, target);
  }

  @UiThread
  public HomeMyController_ViewBinding(final HomeMyController target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception that names the field in the description
    // string if the id is absent or the view has another type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", QMUIRadiusImageView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.youka_code = Utils.findRequiredViewAsType(source, R.id.youka_code, "field 'youka_code'", TextView.class);
    // ry4 is both a bound field and a click target, so it is looked up once, cast for the field,
    // and also given a listener.
    view = Utils.findRequiredView(source, R.id.ry4, "field 'ry4' and method 'yaoqinhaoyou'");
    target.ry4 = Utils.castView(view, R.id.ry4, "field 'ry4'", RelativeLayout.class);
    ry4View = view;
    // The debouncing listener ignores a rapid repeat tap, so one double tap does not open the same
    // fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yaoqinhaoyou();
      }
    });
    // Views that only carry a click handler are found without a cast and are never stored in the
    // controller.
    view = Utils.findRequiredView(source, R.id.copy, "method 'copy'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ry1, "method 'lingqi'");
    ry1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lingqi();
      }
    });
    view = Utils.findRequiredView(source, R.id.ry2, "method 'yingsi'");
    ry2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yingsi();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay1, "method 'setting'");
    lay1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.ry3, "method 'shezhi'");
    ry3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shezhi();
      }
    });
    view = Utils.findRequiredView(source, R.id.ry5, "method 'jianyi'");
    ry5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jianyi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first makes any second unbind hit the
    // exception below.
    HomeMyController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the controller's fields drops its references to views that may be discarded.
    target.avatar = null;
    target.nick_name = null;
    target.youka_code = null;
    target.ry4 = null;

    // Removing each listener stops the views from keeping the anonymous listeners, and through
    // them the controller, alive.
    ry4View.setOnClickListener(null);
    ry4View = null;
    copyView.setOnClickListener(null);
    copyView = null;
    ry1View.setOnClickListener(null);
    ry1View = null;
    ry2View.setOnClickListener(null);
    ry2View = null;
    lay1View.setOnClickListener(null);
    lay1View = null;
    ry3View.setOnClickListener(null);
    ry3View = null;
    ry5View.setOnClickListener(null);
    ry5View = null;
  }
}
