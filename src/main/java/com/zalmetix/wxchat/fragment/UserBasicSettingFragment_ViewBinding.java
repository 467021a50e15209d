/*
 * Wires UserBasicSettingFragment to its layout. The constructor binds the title, avatar and
 * nickname fields and attaches debounced clicks on the avatar and the confirm button, which call
 * changeAvatar and confirm. unbind clears the fields, detaches both listeners and then releases
 * the base binding.
 */
package com.zalmetix.wxchat.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * Binding for UserBasicSettingFragment: title, avatar (also a click target), nickname field and
 * the confirm button.
 */
public class UserBasicSettingFragment_ViewBinding extends BaseFragment_ViewBinding {
  private UserBasicSettingFragment target;

  /**
   * Only the clickable views are kept, so unbind can detach their listeners.
   */
  private View viewAvatar;
  private View viewConfirm;

  @UiThread
  public UserBasicSettingFragment_ViewBinding(final UserBasicSettingFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Looks up and casts in one step; it throws if the view is missing or has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'changeAvatar'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", QMUIRadiusImageView.class);
    viewAvatar = view;
    // Debounced, so a quick double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAvatar();
      }
    });
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", EditText.class);
    // confirm has no fragment field; it is only a click target.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    UserBasicSettingFragment target = this.target;
    // A second unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.avatar = null;
    target.nick_name = null;

    // Clearing the listeners also drops their references to the fragment.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    // The base binding is released after this class's own fields and listeners.
    super.unbind();
  }
}
