/*
 * Binds AddFriendFragment's result card, search input and add labels, and its five click handlers,
 * to views found in the source. It builds on the base fragment binding, which the constructor runs
 * first through super. The views that carry click handlers are kept so unbind can detach their
 * listeners. unbind clears this class's references, the fragment's fields and the listeners, and
 * calls the base unbind last. A second unbind throws.
 */
package com.zalmetix.wxchat.fragment.index;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class AddFriendFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AddFriendFragment target;

  /**
   * Kept only so unbind can detach the listener; the same holds for the other view fields below.
   */
  private View lyFriendView;

  private View lyEwmView;

  private View sousuoView;

  private View sysView;

  private View lySjtxlView;

  @UiThread
  public AddFriendFragment_ViewBinding(AddFriendFragment target, View source) {
    // The base binding runs first, so fields inherited from BaseFragment are set before this class
    // binds its own.
    super(target, source);

    this.target = target;

    View view;
    // ly_friend is both a field and the toHomePage click target, so it is found once, cast for the
    // field, and given a listener.
    view = Utils.findRequiredView(source, R.id.ly_friend, "field 'ly_friend' and method 'toHomePage'");
    target.ly_friend = Utils.castView(view, R.id.ly_friend, "field 'ly_friend'", ConstraintLayout.class);
    lyFriendView = view;
    // The debouncing listener ignores a rapid repeat tap, so the home page is not opened twice for
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHomePage();
      }
    });
    // Each lookup throws, naming the field, if the layout lacks the id or the view has another
    // type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", QMUIRadiusImageView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.search_input = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'search_input'", EditText.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
    target.add2 = Utils.findRequiredViewAsType(source, R.id.add2, "field 'add2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_ewm, "method 'ly_ewm'");
    lyEwmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ly_ewm();
      }
    });
    view = Utils.findRequiredView(source, R.id.sousuo, "method 'sousuo'");
    sousuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sousuo();
      }
    });
    view = Utils.findRequiredView(source, R.id.sys, "method 'sys'");
    sysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sys();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_sjtxl, "method 'ly_sjtxl'");
    lySjtxlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ly_sjtxl();
      }
    });
  }

  @Override
  public void unbind() {
    AddFriendFragment target = this.target;
    // target was nulled by any earlier unbind, so a second call fails here before touching the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ly_friend = null;
    target.avatar = null;
    target.nick_name = null;
    target.search_input = null;
    target.add = null;
    target.add2 = null;

    // Removing each listener releases the anonymous listener that holds the fragment.
    lyFriendView.setOnClickListener(null);
    lyFriendView = null;
    lyEwmView.setOnClickListener(null);
    lyEwmView = null;
    sousuoView.setOnClickListener(null);
    sousuoView = null;
    sysView.setOnClickListener(null);
    sysView = null;
    lySjtxlView.setOnClickListener(null);
    lySjtxlView = null;

    // The base unbind comes last, so the base bindings stay valid while this class clears its own.
    super.unbind();
  }
}
