/*
 * Connects MySettingTxtFragment to its layout: it sets the title, label and input fields, and
 * sends confirm-button clicks to confirm. unbind clears all of these and throws if it is called
 * twice.
 */
package com.zalmetix.wxchat.fragment.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class MySettingTxtFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MySettingTxtFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View confirmClick;

  @UiThread
  public MySettingTxtFragment_ViewBinding(final MySettingTxtFragment target, View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.txt_tip = Utils.findRequiredViewAsType(source, R.id.txt_tip, "field 'txt_tip'", TextView.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", EditText.class);
    View view;
    // The confirm button has a click method only and no field.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    confirmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    MySettingTxtFragment target = this.target;
    // A second unbind fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.txt_tip = null;
    target.txt = null;

    // The listener is detached so the button no longer refers to the fragment.
    confirmClick.setOnClickListener(null);
    confirmClick = null;

    super.unbind();
  }
}
