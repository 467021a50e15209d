/*
 * Connects the five views of an IndexSearchAdapter.ViewHolder to the children of an inflated
 * search row and detaches them afterwards. The constructor fills header, avatar, name, desc and
 * more_friend with type-checked required lookups. unbind may run once; it clears the holder
 * reference before nulling the fields.
 */
package com.zalmetix.wxchat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class IndexSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IndexSearchAdapter.ViewHolder target;

  @UiThread
  public IndexSearchAdapter$ViewHolder_ViewBinding(IndexSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", QMUIRadiusImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.more_friend = Utils.findRequiredViewAsType(source, R.id.more_friend, "field 'more_friend'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexSearchAdapter.ViewHolder target = this.target;
    // A repeat call throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.avatar = null;
    target.name = null;
    target.desc = null;
    target.more_friend = null;
  }
}
