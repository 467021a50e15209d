/*
 * Binds GroupsFragment's list view and routes taps on the add view to add(). unbind clears the
 * list field and the click listener, and throws if it is called twice.
 */
package com.zalmetix.wxchat.fragment.contacts;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class GroupsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GroupsFragment target;

  /**
   * Held so unbind can detach its click listener.
   */
  private View addView;

  @UiThread
  public GroupsFragment_ViewBinding(final GroupsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    View view = Utils.findRequiredView(source, R.id.add, "method 'add'");
    addView = view;
    // Debounced, so a quick double tap does not open two AddGroupFragment screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  public void unbind() {
    GroupsFragment target = this.target;
    // Fails fast on a repeated unbind instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;

    addView.setOnClickListener(null);
    addView = null;

    super.unbind();
  }
}
