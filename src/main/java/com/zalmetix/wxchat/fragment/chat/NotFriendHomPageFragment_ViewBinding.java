/*
 * Connects the views of the non-friend profile page to its fields and wires the add button to add,
 * then undoes both on unbind. The constructor looks up each view by id and fails at once if one is
 * missing or has the wrong type. unbind nulls those fields, detaches the click listener and then
 * lets the base binding clean up its own state.
 */
package com.zalmetix.wxchat.fragment.chat;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class NotFriendHomPageFragment_ViewBinding extends BaseFragment_ViewBinding {
  private NotFriendHomPageFragment target;

  /**
   * Kept only so unbind can remove the click listener it set on the add button.
   */
  private View viewAdd;

  @UiThread
  public NotFriendHomPageFragment_ViewBinding(final NotFriendHomPageFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", QMUIRadiusImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.user_code = Utils.findRequiredViewAsType(source, R.id.user_code, "field 'user_code'", TextView.class);
    target.mark = Utils.findRequiredViewAsType(source, R.id.mark, "field 'mark'", TextView.class);
    target.diqu = Utils.findRequiredViewAsType(source, R.id.diqu, "field 'diqu'", TextView.class);
    target.hob = Utils.findRequiredViewAsType(source, R.id.hob, "field 'hob'", TextView.class);
    target.ly_pingbi = Utils.findRequiredViewAsType(source, R.id.ly_pingbi, "field 'ly_pingbi'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.add, "method 'add'");
    viewAdd = view;
    // A debouncing listener drops a click that follows too closely after one already handled, so a
    // quick double tap does not open two request pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  public void unbind() {
    NotFriendHomPageFragment target = this.target;
    // A null target means unbind has already run, since the next line clears it; a second call
    // therefore throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.user_code = null;
    target.mark = null;
    target.diqu = null;
    target.hob = null;
    target.ly_pingbi = null;

    // The anonymous listener holds the final target, so detaching it stops the button from keeping
    // the fragment reachable after unbind.
    viewAdd.setOnClickListener(null);
    viewAdd = null;

    super.unbind();
  }
}
