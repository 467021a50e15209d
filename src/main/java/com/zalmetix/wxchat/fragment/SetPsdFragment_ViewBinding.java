/*
 * Wires SetPsdFragment to its layout. The constructor finds each required view and stores the
 * typed ones in the fragment's fields. It attaches a TextWatcher to each password field and a
 * debounced click listener to the icons and buttons; each forwards to a fragment method. unbind
 * detaches every listener, clears the fields and then releases the base binding. A binding can be
 * unbound only once.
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

/**
 * Binding for SetPsdFragment: the two password fields with their clear and show icons, and the
 * skip and save buttons. The password fields report text changes; the other views are click targets.
 */
public class SetPsdFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private SetPsdFragment target;

  /**
   * The views are kept apart from the fragment's fields so unbind can still detach their listeners
   * after those fields are cleared.
   */
  private View viewPassword;
  private View viewPasswordSc;
  private View viewPasswordSee;
  private View viewPassword2;

  /**
   * The exact watcher instance is kept because removeTextChangedListener needs the same object
   * that was added.
   */
  private TextWatcher viewPasswordTextWatcher;

  private TextWatcher viewPassword2TextWatcher;
  private View viewPasswordSc2;
  private View viewPasswordSee2;
  private View viewJump;
  private View viewLoginBtn;

  @UiThread
  public SetPsdFragment_ViewBinding(final SetPsdFragment target, View source) {
    // The base binding runs first, so the views it binds are set before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout lacks this id; the description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.password, "field 'password' and method 'onInputPassword'");
    target.password = Utils.castView(view, R.id.password, "field 'password'", EditText.class);
    viewPassword = view;
    // Only onTextChanged forwards, passing the field's whole current text on each edit.
    viewPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onInputPassword(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.password_sc, "field 'password_sc' and method 'onClean'");
    target.password_sc = Utils.castView(view, R.id.password_sc, "field 'password_sc'", ImageView.class);
    viewPasswordSc = view;
    // The debounced listener ignores a click that follows another in quick succession, so a double
    // tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clear icons call onClean with the clicked view, so onClean tells them apart by that
        // view.
        target.onClean(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_see, "field 'password_see' and method 'look'");
    target.password_see = Utils.castView(view, R.id.password_see, "field 'password_see'", ImageView.class);
    viewPasswordSee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The first field's show icon calls look; the second field's calls look2.
        target.look(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password2, "field 'password2' and method 'onInputPassword2'");
    target.password2 = Utils.castView(view, R.id.password2, "field 'password2'", EditText.class);
    viewPassword2 = view;
    viewPassword2TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The second password field forwards to its own handler, onInputPassword2.
        target.onInputPassword2(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewPassword2TextWatcher);
    view = Utils.findRequiredView(source, R.id.password_sc2, "field 'password_sc2' and method 'onClean'");
    target.password_sc2 = Utils.castView(view, R.id.password_sc2, "field 'password_sc2'", ImageView.class);
    viewPasswordSc2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClean(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_see2, "field 'password_see2' and method 'look2'");
    target.password_see2 = Utils.castView(view, R.id.password_see2, "field 'password_see2'", ImageView.class);
    viewPasswordSee2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.look2(p0);
      }
    });
    // jump and login_btn have no fragment fields; they are only click targets.
    view = Utils.findRequiredView(source, R.id.jump, "method 'jump'");
    viewJump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jump();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'setPassword'");
    viewLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The save button calls setPassword.
        target.setPassword();
      }
    });
  }

  @Override
  public void unbind() {
    SetPsdFragment target = this.target;
    // A second unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding counts as cleared before any field is touched.
    this.target = null;

    // Clearing these lets the fragment drop its views once they are unbound.
    target.password = null;
    target.password_sc = null;
    target.password_see = null;
    target.password2 = null;
    target.password_sc2 = null;
    target.password_see2 = null;

    ((TextView) viewPassword).removeTextChangedListener(viewPasswordTextWatcher);
    // The watcher is removed by instance on the line above before its reference is dropped.
    viewPasswordTextWatcher = null;
    viewPassword = null;
    // Clearing each click listener also drops its reference to the fragment.
    viewPasswordSc.setOnClickListener(null);
    viewPasswordSc = null;
    viewPasswordSee.setOnClickListener(null);
    viewPasswordSee = null;
    ((TextView) viewPassword2).removeTextChangedListener(viewPassword2TextWatcher);
    viewPassword2TextWatcher = null;
    viewPassword2 = null;
    viewPasswordSc2.setOnClickListener(null);
    viewPasswordSc2 = null;
    viewPasswordSee2.setOnClickListener(null);
    viewPasswordSee2 = null;
    viewJump.setOnClickListener(null);
    viewJump = null;
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
