/*
 * Connects the six views of the own-profile page to their fields and clears them again on unbind.
 * Each lookup fails at bind time if its id is missing from the layout or the view has another
 * type. No listeners are attached, so unbind only nulls the fields before handing over to the base
 * binding.
 */
package com.zalmetix.wxchat.fragment.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class SelfHomPageFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SelfHomPageFragment target;

  @UiThread
  public SelfHomPageFragment_ViewBinding(SelfHomPageFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each call passes a field description that is used in the error raised when the view cannot
    // be found or cast.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", QMUIRadiusImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.user_code = Utils.findRequiredViewAsType(source, R.id.user_code, "field 'user_code'", TextView.class);
    target.mark = Utils.findRequiredViewAsType(source, R.id.mark, "field 'mark'", TextView.class);
    target.diqu = Utils.findRequiredViewAsType(source, R.id.diqu, "field 'diqu'", TextView.class);
    target.hob = Utils.findRequiredViewAsType(source, R.id.hob, "field 'hob'", TextView.class);
  }

  @Override
  public void unbind() {
    SelfHomPageFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.user_code = null;
    target.mark = null;
    target.diqu = null;
    target.hob = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
