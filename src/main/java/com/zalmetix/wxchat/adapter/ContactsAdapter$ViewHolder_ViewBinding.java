/*
 * Fills the seven view fields of a contacts-list row holder from its inflated row, and clears them
 * again. The constructor looks up each view by ID and casts it to the field's type. unbind nulls
 * the same fields so the holder stops referencing the row's views, and it can succeed only once
 * per binding.
 */
package com.zalmetix.wxchat.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class ContactsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactsAdapter.ViewHolder target;

  @UiThread
  public ContactsAdapter$ViewHolder_ViewBinding(ContactsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the ID is missing from the
    // row layout or the view has another type, so the layout must hold all seven IDs.
    target.header_commonly_used = Utils.findRequiredViewAsType(source, R.id.header_commonly_used, "field 'header_commonly_used'", LinearLayout.class);
    target.first_letter = Utils.findRequiredViewAsType(source, R.id.first_letter, "field 'first_letter'", TextView.class);
    target.ly_contacts = Utils.findRequiredViewAsType(source, R.id.ly_contacts, "field 'ly_contacts'", RelativeLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", QMUIRadiusImageView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.ly_add_commonly_used = Utils.findRequiredViewAsType(source, R.id.ly_add_commonly_used, "field 'ly_add_commonly_used'", RelativeLayout.class);
    target.new_ask_num = Utils.findRequiredViewAsType(source, R.id.new_ask_num, "field 'new_ask_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_commonly_used = null;
    target.first_letter = null;
    target.ly_contacts = null;
    target.avatar = null;
    target.nick_name = null;
    target.ly_add_commonly_used = null;
    target.new_ask_num = null;
  }
}
