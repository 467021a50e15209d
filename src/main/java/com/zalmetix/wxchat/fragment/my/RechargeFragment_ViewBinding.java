/*
 * Binds RechargeFragment's amount input, preset grid and title to its fields, and sends taps on
 * the confirm button to confirm. The confirm view is kept so unbind can detach its listener.
 * unbind runs once: it clears the three fields and the listener before the base binding releases
 * its own state, and a second call throws IllegalStateException.
 */
package com.zalmetix.wxchat.fragment.my;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class RechargeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private RechargeFragment target;

  private View confirmView;

  @UiThread
  public RechargeFragment_ViewBinding(RechargeFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.input_money = Utils.findRequiredViewAsType(source, R.id.input_money, "field 'input_money'", EditText.class);
    target.grid_view = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'grid_view'", GridView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    confirmView = view;
    // Debouncing stops a fast double tap from starting two recharge requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    RechargeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input_money = null;
    target.grid_view = null;
    target.title = null;

    // Removing the listener keeps a retained confirm view from calling confirm on a fragment whose
    // input_money field is now null.
    confirmView.setOnClickListener(null);
    confirmView = null;

    super.unbind();
  }
}
