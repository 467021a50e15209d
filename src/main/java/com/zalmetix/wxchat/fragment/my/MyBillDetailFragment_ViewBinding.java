/*
 * Fills MyBillDetailFragment's avatar, description, money and list fields from the source root,
 * and each lookup fails if its id is missing or the view has another type. On unbind it marks the
 * binding cleared, nulls those fields, then calls the base unbind.
 */
package com.zalmetix.wxchat.fragment.my;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class MyBillDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyBillDetailFragment target;

  @UiThread
  public MyBillDetailFragment_ViewBinding(MyBillDetailFragment target, View source) {
    // The base binding runs first, so its fields are assigned before this class assigns its own.
    super(target, source);

    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", QMUIRadiusImageView.class);
    target.bill_desc = Utils.findRequiredViewAsType(source, R.id.bill_desc, "field 'bill_desc'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
  }

  @Override
  public void unbind() {
    MyBillDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.bill_desc = null;
    target.money = null;
    target.list_view = null;

    super.unbind();
  }
}
