/*
 * Binds HomeIndexController's list and wires its search and more-action views to their methods.
 * unbind clears them once.
 */
package com.zalmetix.wxchat.fragment.home;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;

public class HomeIndexController_ViewBinding implements Unbinder {
  private HomeIndexController target;

  private View searchView;

  private View moreActionView;

  @UiThread
  public HomeIndexController_ViewBinding(HomeIndexController target) {
    // The controller serves as its own view root, since it inflated layout_index into itself.
    this(target, target);
  }

  @UiThread
  public HomeIndexController_ViewBinding(final HomeIndexController target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search, "method 'search'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    // findRequiredView throws if the layout lacks this id, so a missing button fails at bind time.
    view = Utils.findRequiredView(source, R.id.more_action, "method 'more_action'");
    moreActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the popup can drop down from it.
        target.more_action(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeIndexController target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the controller.
    searchView.setOnClickListener(null);
    searchView = null;
    moreActionView.setOnClickListener(null);
    moreActionView = null;
  }
}
