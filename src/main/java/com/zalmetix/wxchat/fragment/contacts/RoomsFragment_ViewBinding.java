/*
 * Sets RoomsFragment's title and list_view from the inflated layout in the constructor and nulls
 * them in unbind. No listeners are registered, so unbind only drops references before calling the
 * parent's unbind.
 */
package com.zalmetix.wxchat.fragment.contacts;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class RoomsFragment_ViewBinding extends BaseFragment_ViewBinding {

  private RoomsFragment target;

  @UiThread
  public RoomsFragment_ViewBinding(RoomsFragment target, View source) {
    super(target, source);
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
  }

  @Override
  public void unbind() {
    RoomsFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.list_view = null;

    super.unbind();
  }
}
