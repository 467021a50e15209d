/*
 * Binds OpenWalletFragment's two EditText fields and its confirm button, whose taps call confirm
 * through a debouncing listener. unbind clears the fields and the click listener, then defers to
 * the base binding; calling it a second time throws.
 */
package com.zalmetix.wxchat.fragment.my;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class OpenWalletFragment_ViewBinding extends BaseFragment_ViewBinding {
  private OpenWalletFragment target;

  private View confirmView;

  @UiThread
  public OpenWalletFragment_ViewBinding(OpenWalletFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    confirmView = view;
    // The debouncing listener ignores a repeat tap that arrives before the next frame, so one
    // burst of taps does not send several wallet-open requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    OpenWalletFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.code = null;

    // Detaching the listener keeps a retained button from calling confirm on a fragment whose name
    // and code fields are now null.
    confirmView.setOnClickListener(null);
    confirmView = null;

    super.unbind();
  }
}
