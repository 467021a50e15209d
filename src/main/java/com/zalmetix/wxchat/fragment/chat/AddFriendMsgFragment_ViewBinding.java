/*
 * Attaches the note field to the add-friend fragment and routes taps on the confirm button to
 * addFriend; unbind undoes both.
 */
package com.zalmetix.wxchat.fragment.chat;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class AddFriendMsgFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AddFriendMsgFragment target;

  private View confirmView;

  @UiThread
  public AddFriendMsgFragment_ViewBinding(final AddFriendMsgFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.vmsg = Utils.findRequiredViewAsType(source, R.id.vmsg, "field 'vmsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'addFriend'");
    confirmView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addFriend();
      }
    });
  }

  @Override
  public void unbind() {
    AddFriendMsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vmsg = null;

    // The listener is removed so the button stops referencing the fragment once unbound.
    confirmView.setOnClickListener(null);
    confirmView = null;

    super.unbind();
  }
}
