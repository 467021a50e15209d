/*
 * Fills EventViewHolder's single event_msg field from a row by resource id, and unbind clears it;
 * a second unbind throws because target is already null.
 */
package com.zalmetix.wxchat.adapter.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;

public class EventViewHolder_ViewBinding implements Unbinder {
  private EventViewHolder target;

  @UiThread
  public EventViewHolder_ViewBinding(EventViewHolder target, View source) {
    this.target = target;

    // Throws if the layout has no R.id.event_msg TextView, with the field description in the
    // message.
    target.event_msg = Utils.findRequiredViewAsType(source, R.id.event_msg, "field 'event_msg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.event_msg = null;
  }
}
