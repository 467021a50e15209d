/*
 * Connects ResetPsdFragment to its layout. It fills the title, both password fields and both clear
 * buttons, and routes text changes, clear clicks, the back button and the finish button to the
 * fragment. The two clear buttons share one handler, onClean, which tells them apart by view id.
 * Views that carry listeners are kept in fields so unbind can remove those listeners after nulling
 * the fragment's fields, and unbind throws if it is called a second time.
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

public class ResetPsdFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; null marks a binding that is already cleared.
   */
  private ResetPsdFragment target;

  private View backView;

  private View password1View;

  private TextWatcher password1TextWatcher;

  private View password2View;

  private TextWatcher password2TextWatcher;

  private View password1Sc1View;

  private View password2Sc2View;

  private View loginBtnView;

  @UiThread
  public ResetPsdFragment_ViewBinding(final ResetPsdFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The title only needs a typed lookup; it gets no listener and is not stored here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.password1, "field 'password1' and method 'onPassword1Change'");
    target.password1 = Utils.castView(view, R.id.password1, "field 'password1'", EditText.class);
    password1View = view;
    // The watcher ignores the text it receives, because onPassword1Change reads password1 itself,
    // and that field is already assigned above.
    password1TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPassword1Change();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(password1TextWatcher);
    view = Utils.findRequiredView(source, R.id.password2, "field 'password2' and method 'onPassword2Change'");
    target.password2 = Utils.castView(view, R.id.password2, "field 'password2'", EditText.class);
    password2View = view;
    // Same pattern as password1, with a separate watcher so each one can be removed from its own
    // field.
    password2TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPassword2Change();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(password2TextWatcher);
    view = Utils.findRequiredView(source, R.id.password1_sc1, "field 'password1_sc1' and method 'onClean'");
    target.password1_sc1 = Utils.castView(view, R.id.password1_sc1, "field 'password1_sc1'", ImageView.class);
    password1Sc1View = view;
    // Passes the clicked view so onClean can match R.id.password1_sc1; any other id clears
    // password2.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClean(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.password2_sc2, "field 'password2_sc2' and method 'onClean'");
    target.password2_sc2 = Utils.castView(view, R.id.password2_sc2, "field 'password2_sc2'", ImageView.class);
    password2Sc2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClean(v);
      }
    });
    // back and login_btn are not fragment fields, so only the view is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'resetPassword'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPsdFragment target = this.target;
    // Throws on a second call rather than touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.password1 = null;
    target.password2 = null;
    target.password1_sc1 = null;
    target.password2_sc2 = null;

    ((TextView) password1View).removeTextChangedListener(password1TextWatcher);
    password1TextWatcher = null;
    password1View = null;
    ((TextView) password2View).removeTextChangedListener(password2TextWatcher);
    password2TextWatcher = null;
    password2View = null;
    password1Sc1View.setOnClickListener(null);
    password1Sc1View = null;
    password2Sc2View.setOnClickListener(null);
    password2Sc2View = null;
    backView.setOnClickListener(null);
    backView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;

    // Runs the base binding's unbind last.
    super.unbind();
  }
}
