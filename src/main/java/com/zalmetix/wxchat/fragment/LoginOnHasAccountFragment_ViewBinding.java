/*
 * Connects LoginOnHasAccountFragment to its inflated layout. The constructor finds each required
 * view by id and stores the password field and its two icons in the fragment. It then attaches a
 * text watcher and click listeners that call the matching fragment methods. Each view that got a
 * listener is also kept here, so unbind can later null the fragment's fields, detach every
 * listener and release the views before handing over to the base binding.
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

public class LoginOnHasAccountFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null in unbind; a null target marks the bindings as already released.
   */
  private LoginOnHasAccountFragment target;

  /**
   * Each view that got a listener is kept here so unbind can still detach it after the fragment's
   * own fields are nulled.
   */
  private View boundPasswordView;
  private TextWatcher passwordTextWatcher;
  private View boundPasswordScView;
  private View boundPasswordSeeView;
  private View registerView;
  private View forgetPsdView;
  private View userProtocolView;
  private View msgLoginView;
  private View moreActionView;
  private View loginBtnView;

  @UiThread
  public LoginOnHasAccountFragment_ViewBinding(final LoginOnHasAccountFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method if the layout lacks the
    // id; castView then checks that the view is an EditText.
    view = Utils.findRequiredView(source, R.id.password, "field 'password' and method 'onPasswordChange'");
    target.password = Utils.castView(view, R.id.password, "field 'password'", EditText.class);
    boundPasswordView = view;
    // Only onTextChanged forwards, calling onPasswordChange after each change of the text; the
    // other two callbacks do nothing.
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPasswordChange();
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    view = Utils.findRequiredView(source, R.id.password_sc, "field 'password_sc' and method 'onClean'");
    target.password_sc = Utils.castView(view, R.id.password_sc, "field 'password_sc'", ImageView.class);
    boundPasswordScView = view;
    // Every click here goes through a debouncing listener, so a quick second tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClean();
      }
    });
    view = Utils.findRequiredView(source, R.id.password_see, "field 'password_see' and method 'look'");
    target.password_see = Utils.castView(view, R.id.password_see, "field 'password_see'", ImageView.class);
    boundPasswordSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, because look reads the visibility tag from it.
        target.look(p0);
      }
    });
    // From here on, views are bound only for their clicks; no fragment field is set for them.
    view = Utils.findRequiredView(source, R.id.register, "method 'register'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPsd, "method 'forgetPsd'");
    forgetPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPsd();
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
    view = Utils.findRequiredView(source, R.id.msg_login, "method 'msg_login'");
    msgLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.msg_login();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_action, "method 'more_action'");
    moreActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more_action();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'login'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    LoginOnHasAccountFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled first; then the watcher and click listeners are detached
    // from the kept views, so none of them can call into the fragment afterwards.
    target.password = null;
    target.password_sc = null;
    target.password_see = null;

    ((TextView) boundPasswordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    boundPasswordView = null;
    boundPasswordScView.setOnClickListener(null);
    boundPasswordScView = null;
    boundPasswordSeeView.setOnClickListener(null);
    boundPasswordSeeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetPsdView.setOnClickListener(null);
    forgetPsdView = null;
    userProtocolView.setOnClickListener(null);
    userProtocolView = null;
    msgLoginView.setOnClickListener(null);
    msgLoginView = null;
    moreActionView.setOnClickListener(null);
    moreActionView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;

    // The base class's bindings are released last.
    super.unbind();
  }
}
