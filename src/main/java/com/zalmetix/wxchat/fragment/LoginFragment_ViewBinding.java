/*
 * Binds the login fragment's fields and wires its events. Two clear buttons share `cleanInput`,
 * the eye calls `look`, text watchers on the account and password fields drive the button
 * visibility, and plain clicks open the other screens or start a login. Every listener's view, and
 * each watcher, is kept so `unbind` can remove exactly what was added. A second call to `unbind`
 * throws.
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

public class LoginFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Nulled by `unbind`, which is how a repeated call is detected.
   */
  private LoginFragment target;

  /**
   * Kept so `unbind` can detach each listener from its own view.
   */
  private View boundAccountScView;
  private View boundPasswordScView;
  private View boundPasswordSeeView;
  private View boundAccountView;
  /**
   * Each watcher is stored beside its view, because removal needs the same instance that was
   * added.
   */
  private TextWatcher boundAccountWatcher;
  private View boundPasswordView;
  private TextWatcher boundPasswordWatcher;
  private View boundRegisterView;
  private View boundForgetPsdView;
  private View boundUserProtocolView;
  private View boundMsgLoginView;
  private View boundLoginBtnView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // `account_sc` and `password_sc` both call `cleanInput` with the clicked view `p0`, so the
    // fragment can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.account_sc, "field 'account_sc' and method 'cleanInput'");
    target.account_sc = Utils.castView(view, R.id.account_sc, "field 'account_sc'", ImageView.class);
    boundAccountScView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanInput(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_sc, "field 'password_sc' and method 'cleanInput'");
    target.password_sc = Utils.castView(view, R.id.password_sc, "field 'password_sc'", ImageView.class);
    boundPasswordScView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanInput(p0);
      }
    });
    // `look` receives the eye view itself and reads the state tag from it.
    view = Utils.findRequiredView(source, R.id.password_see, "field 'password_see' and method 'look'");
    target.password_see = Utils.castView(view, R.id.password_see, "field 'password_see'", ImageView.class);
    boundPasswordSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.look(p0);
      }
    });
    // The account field is both a bound field and the source of `onPhoneInput` events, so it is
    // looked up once and cast.
    view = Utils.findRequiredView(source, R.id.account, "field 'account' and method 'onPhoneInput'");
    target.account = Utils.castView(view, R.id.account, "field 'account'", EditText.class);
    boundAccountView = view;
    boundAccountWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only `onTextChanged` is forwarded; the fragment needs just the field's current text, and
        // the other two callbacks do nothing.
        target.onPhoneInput(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(boundAccountWatcher);
    // Bound the same way as the account field, but forwards to `onPsdInput`, which also controls
    // the eye.
    view = Utils.findRequiredView(source, R.id.password, "field 'password' and method 'onPsdInput'");
    target.password = Utils.castView(view, R.id.password, "field 'password'", EditText.class);
    boundPasswordView = view;
    boundPasswordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPsdInput(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(boundPasswordWatcher);
    // The register, forgot-password, protocol, SMS-login and login views have no fields on the
    // fragment, only click handlers.
    view = Utils.findRequiredView(source, R.id.register, "method 'register'");
    boundRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPsd, "method 'forgetPsd'");
    boundForgetPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPsd();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_protocol, "method 'user_protocol'");
    boundUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.user_protocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_login, "method 'msg_login'");
    boundMsgLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.msg_login();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'login'");
    boundLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Rejects a repeated `unbind` before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views that are fields on the fragment are nulled here.
    target.account_sc = null;
    target.password_sc = null;
    target.password_see = null;
    target.account = null;
    target.password = null;

    // Each click listener is removed and its reference dropped, so the views stop calling into the
    // fragment.
    boundAccountScView.setOnClickListener(null);
    boundAccountScView = null;
    boundPasswordScView.setOnClickListener(null);
    boundPasswordScView = null;
    boundPasswordSeeView.setOnClickListener(null);
    boundPasswordSeeView = null;
    ((TextView) boundAccountView).removeTextChangedListener(boundAccountWatcher);
    boundAccountWatcher = null;
    boundAccountView = null;
    ((TextView) boundPasswordView).removeTextChangedListener(boundPasswordWatcher);
    boundPasswordWatcher = null;
    boundPasswordView = null;
    boundRegisterView.setOnClickListener(null);
    boundRegisterView = null;
    boundForgetPsdView.setOnClickListener(null);
    boundForgetPsdView = null;
    boundUserProtocolView.setOnClickListener(null);
    boundUserProtocolView = null;
    boundMsgLoginView.setOnClickListener(null);
    boundMsgLoginView = null;
    boundLoginBtnView.setOnClickListener(null);
    boundLoginBtnView = null;

    // The base binding is released last.
    super.unbind();
  }
}
