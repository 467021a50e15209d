/*
 * Wires TransferViewHolder's seven annotated views for ButterKnife. The constructor looks up each
 * view by id and assigns it into the holder. unbind nulls the same seven fields so the holder no
 * longer points at the row's views. A binding instance can be unbound only once.
 */
package com.zalmetix.wxchat.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class TransferViewHolder_ViewBinding implements Unbinder {
  private TransferViewHolder target;

  @UiThread
  public TransferViewHolder_ViewBinding(TransferViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has a different class, so a
    // layout change that drops a view fails here.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", QMUIRadiusImageView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.msg_ly2 = Utils.findRequiredViewAsType(source, R.id.msg_ly2, "field 'msg_ly2'", ConstraintLayout.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.zz_status = Utils.findRequiredViewAsType(source, R.id.zz_status, "field 'zz_status'", TextView.class);
    target.send_type = Utils.findRequiredViewAsType(source, R.id.send_type, "field 'send_type'", ImageView.class);
    target.msg_ly = Utils.findRequiredViewAsType(source, R.id.msg_ly, "field 'msg_ly'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferViewHolder target = this.target;
    // After the first unbind target is null, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields cleared here must match the ones assigned in the constructor; a field added to
    // one list and not the other would keep a stale view.
    target.avatar = null;
    target.nick_name = null;
    target.msg_ly2 = null;
    target.money = null;
    target.zz_status = null;
    target.send_type = null;
    target.msg_ly = null;
  }
}
