/*
 * Wires SettingFragment's title field and five clickable rows. Each row's tap goes through a
 * debouncing listener to the fragment method named after that row. Every row view is stored in its
 * own field only so unbind can remove that listener. unbind must be called once after
 * construction: it nulls the title, detaches all five listeners, drops the row references and
 * finally calls the base unbind, and a repeat call throws.
 */
package com.zalmetix.wxchat.fragment.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class SettingFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SettingFragment target;

  private View lyNewMsgView;
  private View lyAccountSettingView;
  private View lyAboutView;
  private View lyCleanView;
  private View loginOutView;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_new_msg, "method 'ly_new_msg'");
    lyNewMsgView = view;
    // Debouncing keeps a quick double tap from pushing the same sub-screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ly_new_msg();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_account_setting, "method 'ly_account_setting'");
    lyAccountSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ly_account_setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_about, "method 'ly_about'");
    lyAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ly_about();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_clean, "method 'ly_clean'");
    lyCleanView = view;
    // The clean row is debounced as well, so a double tap opens one confirmation dialog rather
    // than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ly_clean();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_out, "method 'login_out'");
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login_out();
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    lyNewMsgView.setOnClickListener(null);
    lyNewMsgView = null;
    lyAccountSettingView.setOnClickListener(null);
    lyAccountSettingView = null;
    lyAboutView.setOnClickListener(null);
    lyAboutView = null;
    lyCleanView.setOnClickListener(null);
    lyCleanView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;

    super.unbind();
  }
}
