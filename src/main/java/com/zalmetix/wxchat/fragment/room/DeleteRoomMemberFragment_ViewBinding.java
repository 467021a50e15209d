/*
 * Connects a DeleteRoomMemberFragment to its grid and confirm views, and detaches them again. The
 * grid goes into a fragment field and confirm clicks call the fragment's confirm. unbind must run
 * once; it clears the field, removes the click listener, then calls the base unbind.
 */
package com.zalmetix.wxchat.fragment.room;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class DeleteRoomMemberFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DeleteRoomMemberFragment target;

  private View viewConfirm;

  @UiThread
  public DeleteRoomMemberFragment_ViewBinding(final DeleteRoomMemberFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails at bind time, naming the field, if the grid is missing or has the wrong type.
    target.grid_view = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'grid_view'", GridView.class);
    // Confirm is bound only for its click, so no fragment field holds it; debouncing drops rapid
    // repeat taps.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    DeleteRoomMemberFragment target = this.target;
    // A second unbind throws here instead of failing on the nulled confirm view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid_view = null;

    // The click listener is removed before the reference is dropped, so later taps cannot reach
    // the unbound fragment.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    super.unbind();
  }
}
