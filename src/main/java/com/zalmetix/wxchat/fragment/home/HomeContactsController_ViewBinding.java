/*
 * Binds HomeContactsController's three views and wires its two click targets to tjhy and search.
 * unbind clears all of them and may run only once.
 */
package com.zalmetix.wxchat.fragment.home;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.views.SideBar;

public class HomeContactsController_ViewBinding implements Unbinder {
  private HomeContactsController target;

  private View tjhyView;

  private View searchView;

  @UiThread
  public HomeContactsController_ViewBinding(HomeContactsController target) {
    // The controller is its own view root, since it inflated its layout into itself.
    this(target, target);
  }

  @UiThread
  public HomeContactsController_ViewBinding(final HomeContactsController target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so layout
    // changes fail here at bind time.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.show_letter = Utils.findRequiredViewAsType(source, R.id.show_letter, "field 'show_letter'", TextView.class);
    target.side_bar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'side_bar'", SideBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tjhy, "method 'tjhy'");
    tjhyView = view;
    // DebouncingOnClickListener drops clicks that come in right after one just handled, so a
    // double tap opens only one fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tjhy();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'search'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeContactsController target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.show_letter = null;
    target.side_bar = null;

    // Click listeners are removed before the view references are dropped, so the views no longer
    // hold the controller.
    tjhyView.setOnClickListener(null);
    tjhyView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
