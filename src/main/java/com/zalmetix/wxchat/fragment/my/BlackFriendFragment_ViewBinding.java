/*
 * Assigns BlackFriendFragment's title and list_view fields from the views with those ids in the
 * source root, failing if either is absent or of the wrong type, and nulls both on unbind.
 */
package com.zalmetix.wxchat.fragment.my;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class BlackFriendFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BlackFriendFragment target;

  @UiThread
  public BlackFriendFragment_ViewBinding(BlackFriendFragment target, View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
  }

  @Override
  public void unbind() {
    BlackFriendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind call hit the exception
    // above.
    this.target = null;

    target.title = null;
    target.list_view = null;

    super.unbind();
  }
}
