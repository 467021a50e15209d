/*
 * Looks up the title, name and code TextViews of OpenWalletSuccessFragment and assigns them to its
 * fields; this screen has no click handlers. unbind nulls those three fields once and throws if
 * called again, then lets the base binding release its own references.
 */
package com.zalmetix.wxchat.fragment.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class OpenWalletSuccessFragment_ViewBinding extends BaseFragment_ViewBinding {
  private OpenWalletSuccessFragment target;

  @UiThread
  public OpenWalletSuccessFragment_ViewBinding(OpenWalletSuccessFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenWalletSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.name = null;
    target.code = null;

    super.unbind();
  }
}
