/*
 * Connects a SingleRedPacketFragment to its layout's amount, note, confirm and history views, and
 * detaches them again. The constructor finds each required view, fills the fragment's fields, and
 * forwards amount edits and clicks to the fragment's handlers. unbind must run once after binding;
 * it clears the fields, removes the listeners it added, then calls the base unbind.
 */
package com.zalmetix.wxchat.fragment.packet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class SingleRedPacketFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Null after unbind; this null is what makes a second unbind throw.
   */
  private SingleRedPacketFragment target;

  private View viewMoney;

  /**
   * Kept so unbind can remove this very watcher from the amount field.
   */
  private TextWatcher viewMoneyTextWatcher;

  private View viewConfirm;

  private View viewHbHistory;

  @UiThread
  public SingleRedPacketFragment_ViewBinding(final SingleRedPacketFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.money, "field 'money' and method 'onMoneyChange'");
    target.money = Utils.castView(view, R.id.money, "field 'money'", EditText.class);
    viewMoney = view;
    // Each edit hands the fragment the whole current text; the before and after callbacks are left
    // empty.
    viewMoneyTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onMoneyChange(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewMoneyTextWatcher);
    // The note field only needs a fragment field; no listener is attached to it.
    target.mark = Utils.findRequiredViewAsType(source, R.id.mark, "field 'mark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    viewConfirm = view;
    // Debouncing drops rapid repeat taps so one burst does not send the request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    // hb_history is bound only for its click, so no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.hb_history, "method 'hb_history'");
    viewHbHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hb_history();
      }
    });
  }

  @Override
  public void unbind() {
    SingleRedPacketFragment target = this.target;
    // Guards against a second unbind, which would otherwise fail on the nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.money = null;
    target.mark = null;
    target.confirm = null;

    ((TextView) viewMoney).removeTextChangedListener(viewMoneyTextWatcher);
    // The watcher is removed before the reference is dropped, so later edits cannot call into an
    // unbound fragment.
    viewMoneyTextWatcher = null;
    viewMoney = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewHbHistory.setOnClickListener(null);
    viewHbHistory = null;

    // Runs last so the base binding releases its views after this class is done.
    super.unbind();
  }
}
