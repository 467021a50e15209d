/*
 * Fills the avatar, name and selection-mark fields of a member-grid holder from its cell view by
 * ID and type. unbind nulls them again and throws if the binding was already cleared.
 */
package com.zalmetix.wxchat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class DeleteRoomMemberGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeleteRoomMemberGridAdapter.ViewHolder target;

  @UiThread
  public DeleteRoomMemberGridAdapter$ViewHolder_ViewBinding(DeleteRoomMemberGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing ID or a mismatched view type in the cell layout fails here with an exception
    // naming the field.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", QMUIRadiusImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteRoomMemberGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.iv_select = null;
  }
}
