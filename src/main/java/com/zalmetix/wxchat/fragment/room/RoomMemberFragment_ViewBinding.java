/*
 * Binds the member screen's grid and title to RoomMemberFragment and routes taps on the more view
 * to its more method, passing the tapped view. unbind undoes this once, then releases the base
 * binding.
 */
package com.zalmetix.wxchat.fragment.room;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class RoomMemberFragment_ViewBinding extends BaseFragment_ViewBinding {
  private RoomMemberFragment target;

  private View viewMore;

  @UiThread
  public RoomMemberFragment_ViewBinding(final RoomMemberFragment target, View source) {
    super(target, source);

    this.target = target;

    // A missing id throws IllegalStateException with the quoted description when the binding is
    // created.
    target.grid_view = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'grid_view'", GridView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.more, "method 'more'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.more(v);
      }
    });
  }

  @Override
  public void unbind() {
    RoomMemberFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid_view = null;
    target.title = null;

    viewMore.setOnClickListener(null);
    viewMore = null;

    super.unbind();
  }
}
