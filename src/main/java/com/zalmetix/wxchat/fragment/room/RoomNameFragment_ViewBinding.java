/*
 * Binds the title, hint label and text field of the name screen to RoomNameFragment and sends taps
 * on the confirm view to confirm. unbind clears those three fields and the confirm listener once,
 * then releases the base binding. Calling it twice throws.
 */
package com.zalmetix.wxchat.fragment.room;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class RoomNameFragment_ViewBinding extends BaseFragment_ViewBinding {
  private RoomNameFragment target;

  private View viewConfirm;

  @UiThread
  public RoomNameFragment_ViewBinding(final RoomNameFragment target, View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.name_tips = Utils.findRequiredViewAsType(source, R.id.name_tips, "field 'name_tips'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    viewConfirm = view;
    // A repeat tap arriving before the first is handled is dropped, so one double tap does not
    // make confirm save and pop the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    RoomNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.name_tips = null;
    target.name = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    super.unbind();
  }
}
