/*
 * Looks up the holder's image and del views in an inflated row by their ids, assigning each as an
 * ImageView, and clears both fields again on unbind.
 */
package com.zalmetix.wxchat.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;

public class ReportGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReportGridAdapter.ViewHolder target;

  @UiThread
  public ReportGridAdapter$ViewHolder_ViewBinding(ReportGridAdapter.ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportGridAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once; nulling target first is what marks it cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.del = null;
  }
}
