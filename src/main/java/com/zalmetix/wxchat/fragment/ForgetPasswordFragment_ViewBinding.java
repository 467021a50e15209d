/*
 * Wires ForgetPasswordFragment to its layout. The constructor looks up each required view by id,
 * stores the typed views in the target's fields, and attaches listeners that forward text changes
 * and clicks to the target's methods. The listened views and the text watcher are kept only so
 * that unbind can detach them. unbind reverses the whole setup and then lets the superclass clear
 * its own bindings; it can run once per binding.
 */
package com.zalmetix.wxchat.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class ForgetPasswordFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private ForgetPasswordFragment target;

  private View accountView;
  private TextWatcher accountTextWatcher;
  private View accountScView;
  private View getCodeView;
  private View backView;
  private View loginBtnView;

  @UiThread
  public ForgetPasswordFragment_ViewBinding(final ForgetPasswordFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout lacks this id; the description string names the field and method in the
    // error message.
    view = Utils.findRequiredView(source, R.id.account, "field 'account' and method 'onAccountChange'");
    target.account = Utils.castView(view, R.id.account, "field 'account'", EditText.class);
    accountView = view;
    // Every text change, including the empty text set by onClean, calls onAccountChange, so the
    // clear button's visibility follows the field.
    accountTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        target.onAccountChange();
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(accountTextWatcher);
    view = Utils.findRequiredView(source, R.id.account_sc, "field 'account_sc' and method 'onClean'");
    target.account_sc = Utils.castView(view, R.id.account_sc, "field 'account_sc'", ImageView.class);
    accountScView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClean();
      }
    });
    target.verification_code = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verification_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code, "field 'get_code' and method 'get_code'");
    target.get_code = Utils.castView(view, R.id.get_code, "field 'get_code'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through because get_code takes a View parameter.
        target.get_code(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // back and login_btn have no fields in the target, so only the view is kept for removing its
    // listener later.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'next'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordFragment target = this.target;
    // A second unbind call fails here instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so the fragment no longer holds the torn-down view
    // hierarchy.
    target.account = null;
    target.account_sc = null;
    target.verification_code = null;
    target.get_code = null;
    target.title = null;

    ((TextView) accountView).removeTextChangedListener(accountTextWatcher);
    accountTextWatcher = null;
    accountView = null;
    accountScView.setOnClickListener(null);
    accountScView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;

    // Superclass cleanup runs last, after this class's own bindings are gone.
    super.unbind();
  }
}
