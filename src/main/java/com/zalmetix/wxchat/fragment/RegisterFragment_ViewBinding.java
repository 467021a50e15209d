/*
 * Connects RegisterFragment to its layout. The constructor looks up each required view in source,
 * assigns the fragment's fields, and routes clicks and text changes to its handlers. Views that
 * carry listeners are also kept here, so unbind can detach those listeners after it has already
 * nulled the fragment's fields. unbind may run only once, and it hands over to the base binding
 * last.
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

public class RegisterFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private RegisterFragment target;

  private View accountView;

  private TextWatcher accountTextWatcher;

  private View accountScView;

  private View getCodeView;

  private View userProtocolView;

  private View loginBtnView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws when the id is missing from source; the quoted text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.account_sc, "field 'account_sc' and method 'cleanInput'");
    target.account_sc = Utils.castView(view, R.id.account_sc, "field 'account_sc'", ImageView.class);
    accountScView = view;
    // ButterKnife's debouncing listener ignores a click that follows another too closely, so a
    // double tap does not run cleanInput twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cleanInput(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account, "field 'account' and method 'onPhoneInput'");
    target.account = Utils.castView(view, R.id.account, "field 'account'", EditText.class);
    accountView = view;
    // Only onTextChanged forwards anything; the text it passes lets onPhoneInput show or hide the
    // clear button.
    accountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhoneInput(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(accountTextWatcher);
    // This view gets no listener, so it is not kept in a field here.
    target.verification_code = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verification_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code, "field 'get_code' and method 'get_code'");
    target.get_code = Utils.castView(view, R.id.get_code, "field 'get_code'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.get_code(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_protocol, "method 'user_protocol'");
    userProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.user_protocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'register'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.register();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // Guards against a second call, since the views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account_sc = null;
    target.account = null;
    target.verification_code = null;
    target.get_code = null;

    // Listeners are detached through the stored views, because the target's fields were cleared
    // above.
    accountScView.setOnClickListener(null);
    accountScView = null;
    ((TextView) accountView).removeTextChangedListener(accountTextWatcher);
    accountTextWatcher = null;
    accountView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    userProtocolView.setOnClickListener(null);
    userProtocolView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;

    // The base binding clears its own bindings after this class's.
    super.unbind();
  }
}
