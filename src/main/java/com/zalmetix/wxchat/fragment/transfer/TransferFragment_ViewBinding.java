/*
 * Connects TransferFragment to its inflated layout. The constructor looks up each required view by
 * id, stores it in the fragment's field and attaches the listeners that call the fragment's
 * handlers, and unbind reverses this. Each view that gets a listener is also kept in a field here,
 * so unbind can detach that listener after the fragment's fields are nulled. The constructor is
 * marked for the UI thread, and unbind may run only once.
 */
package com.zalmetix.wxchat.fragment.transfer;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class TransferFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TransferFragment target;

  private View viewMoney;

  private TextWatcher viewMoneyTextWatcher;

  private View viewYuEBuZu;

  private View viewBack;

  private View viewAddMark;

  private View viewConfirm;

  @UiThread
  public TransferFragment_ViewBinding(final TransferFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // the layout or the view has another type, so a layout change shows up at bind time.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", QMUIRadiusImageView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.money, "field 'money' and method 'onMoneyChange'");
    target.money = Utils.castView(view, R.id.money, "field 'money'", EditText.class);
    viewMoney = view;
    // Only onTextChanged forwards to the fragment, passing just the new text; the before and after
    // callbacks are left empty.
    viewMoneyTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onMoneyChange(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(viewMoneyTextWatcher);
    target.yu_e = Utils.findRequiredViewAsType(source, R.id.yu_e, "field 'yu_e'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yu_e_bu_zu, "field 'yu_e_bu_zu' and method 'yu_e_bu_zu'");
    target.yu_e_bu_zu = Utils.castView(view, R.id.yu_e_bu_zu, "field 'yu_e_bu_zu'", TextView.class);
    viewYuEBuZu = view;
    // DebouncingOnClickListener ignores clicks made in quick succession, so a fast double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.yu_e_bu_zu();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_mark, "method 'add_mark'");
    viewAddMark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add_mark();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    TransferFragment target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nick_name = null;
    target.title = null;
    target.money = null;
    target.yu_e = null;
    target.yu_e_bu_zu = null;

    ((TextView) viewMoney).removeTextChangedListener(viewMoneyTextWatcher);
    viewMoneyTextWatcher = null;
    viewMoney = null;
    viewYuEBuZu.setOnClickListener(null);
    viewYuEBuZu = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAddMark.setOnClickListener(null);
    viewAddMark = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    // The base class is unbound last, after this class has released its own views and listeners.
    super.unbind();
  }
}
