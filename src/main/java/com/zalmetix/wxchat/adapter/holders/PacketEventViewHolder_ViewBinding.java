/*
 * Assigns PacketEventViewHolder's icon and event_msg fields from a row by resource id, throwing if
 * either id is absent or has the wrong view type; unbind nulls both fields.
 */
package com.zalmetix.wxchat.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;

public class PacketEventViewHolder_ViewBinding implements Unbinder {
  private PacketEventViewHolder target;

  @UiThread
  public PacketEventViewHolder_ViewBinding(PacketEventViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.event_msg = Utils.findRequiredViewAsType(source, R.id.event_msg, "field 'event_msg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PacketEventViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.event_msg = null;
  }
}
