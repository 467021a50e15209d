/*
 * Connects NotInRoomHomePageFragment to its inflated layout. The constructor looks up the title
 * and avatar views, which must exist, and routes clicks on the join view to joinRoom through a
 * debouncing listener; unbind reverses all of this.
 */
package com.zalmetix.wxchat.fragment.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class NotInRoomHomePageFragment_ViewBinding extends BaseFragment_ViewBinding {
  private NotInRoomHomePageFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View joinView;

  @UiThread
  public NotInRoomHomePageFragment_ViewBinding(final NotInRoomHomePageFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.room_avatar = Utils.findRequiredViewAsType(source, R.id.room_avatar, "field 'room_avatar'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.join, "method 'joinRoom'");
    joinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.joinRoom();
      }
    });
  }

  @Override
  public void unbind() {
    NotInRoomHomePageFragment target = this.target;
    // target doubles as the bound flag: it is nulled next, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.title = null;
    target.room_avatar = null;

    joinView.setOnClickListener(null);
    joinView = null;

    super.unbind();
  }
}
