/*
 * Wires MsgLoginFragment to its layout. The code button, phone field and code field are stored in
 * the fragment, and the code, password-login, user-agreement, register and login views get click
 * listeners that call the fragment's handlers. unbind nulls those fields, detaches every listener
 * from the kept views and then releases the base binding.
 */
package com.zalmetix.wxchat.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class MsgLoginFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MsgLoginFragment target;

  private View boundGetCodeView;
  private View psdLoginView;
  private View userProtocolView;
  private View registerView;
  private View loginBtnView;

  @UiThread
  public MsgLoginFragment_ViewBinding(final MsgLoginFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // get_code is both a field and a click target, so it is cast to TextView and its view is kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'get_code' and method 'get_code'");
    target.get_code = Utils.castView(view, R.id.get_code, "field 'get_code'", TextView.class);
    boundGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.get_code(p0);
      }
    });
    // The two input fields have no listeners; they are looked up, type-checked and not kept.
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
    target.verification_code = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verification_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.psd_login, "method 'psd_login'");
    psdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.psd_login();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_protocol, "method 'user_protocol'");
    userProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.user_protocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'register'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    // The login button calls next, not a method named after its id.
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
    MsgLoginFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the listeners are removed from the kept views.
    target.get_code = null;
    target.account = null;
    target.verification_code = null;

    boundGetCodeView.setOnClickListener(null);
    boundGetCodeView = null;
    psdLoginView.setOnClickListener(null);
    psdLoginView = null;
    userProtocolView.setOnClickListener(null);
    userProtocolView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;

    super.unbind();
  }
}
