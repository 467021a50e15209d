/*
 * Looks up the web explorer fragment's title, web view container, top bar, divider view and
 * progress bar in the inflated layout and assigns them to the fragment's fields. unbind clears the
 * same fields again.
 */
package com.zalmetix.wxchat.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer;

public class WebExplorerFragment_ViewBinding extends BaseFragment_ViewBinding {
  private WebExplorerFragment target;

  @UiThread
  public WebExplorerFragment_ViewBinding(WebExplorerFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or, for typed
    // lookups, if the view has another class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mWebViewContainer = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'mWebViewContainer'", QMUIWebViewContainer.class);
    target.top_bar_ly = Utils.findRequiredViewAsType(source, R.id.top_bar_ly, "field 'top_bar_ly'", ConstraintLayout.class);
    target.diver = Utils.findRequiredView(source, R.id.diver, "field 'diver'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebExplorerFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mWebViewContainer = null;
    target.top_bar_ly = null;
    target.diver = null;
    target.mProgressBar = null;

    // Fields are cleared before the parent binding runs its own unbind.
    super.unbind();
  }
}
