/*
 * Binds CashOutFragment's amount field, tips and title views, and routes clicks on the all-out and
 * confirm buttons to the fragment's all_out and confirm methods. The button views are held in
 * fields so unbind can remove their listeners. Unbind nulls the fragment's view fields before
 * handing over to the base binding.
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

public class CashOutFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CashOutFragment target;

  private View allOutView;

  private View confirmView;

  @UiThread
  public CashOutFragment_ViewBinding(final CashOutFragment target, View source) {
    super(target, source);

    this.target = target;

    target.input_money = Utils.findRequiredViewAsType(source, R.id.input_money, "field 'input_money'", EditText.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.all_out, "method 'all_out'");
    allOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.all_out();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    confirmView = view;
    // Debouncing keeps a fast double tap on confirm from calling it twice in a row, which would
    // post the withdrawal request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    CashOutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input_money = null;
    target.tips = null;
    target.title = null;

    // Listeners are removed before the references are dropped so the views no longer point back at
    // the fragment.
    allOutView.setOnClickListener(null);
    allOutView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    super.unbind();
  }
}
