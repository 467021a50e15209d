/*
 * Binds the phone input and its add/remove icon of a phone-list row by ID and type, and nulls them
 * in unbind, which succeeds only once. A missing or mismatched view fails with an exception naming
 * the field.
 */
package com.zalmetix.wxchat.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;

public class EditContactPhoneAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EditContactPhoneAdapter.ViewHolder target;

  @UiThread
  public EditContactPhoneAdapter$ViewHolder_ViewBinding(EditContactPhoneAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.icon_zj = Utils.findRequiredViewAsType(source, R.id.icon_zj, "field 'icon_zj'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditContactPhoneAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.icon_zj = null;
  }
}
