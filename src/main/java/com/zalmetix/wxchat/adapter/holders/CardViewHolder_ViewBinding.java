/*
 * Connects CardViewHolder's view fields to the views in a row and disconnects them again. The
 * constructor resolves each field from the row by resource id and casts it to the declared type.
 * unbind nulls the same seven fields and the stored target, so it can run only once per binding.
 */
package com.zalmetix.wxchat.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class CardViewHolder_ViewBinding implements Unbinder {
  private CardViewHolder target;

  @UiThread
  public CardViewHolder_ViewBinding(CardViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and names the field through the description string.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", QMUIRadiusImageView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.send_type = Utils.findRequiredViewAsType(source, R.id.send_type, "field 'send_type'", ImageView.class);
    target.ic_card_avatar = Utils.findRequiredViewAsType(source, R.id.ic_card_avatar, "field 'ic_card_avatar'", QMUIRadiusImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.msg_ly = Utils.findRequiredViewAsType(source, R.id.msg_ly, "field 'msg_ly'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nick_name = null;
    target.send_type = null;
    target.ic_card_avatar = null;
    target.name = null;
    target.code = null;
    target.msg_ly = null;
  }
}
