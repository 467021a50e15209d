/*
 * Binds the chat fragment's title, more button, message list and input bar from the layout, and
 * wires taps on more and back to the fragment's methods. unbind reverses every step.
 */
package com.zalmetix.wxchat.fragment.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;
import com.zalmetix.wxchat.views.ChatInputView;
import com.zalmetix.wxchat.views.MessageList;

public class ChatFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ChatFragment target;

  private View moreView;

  private View backView;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The more view is both a field and a click target, so it is looked up once and then cast.
    // castView throws, naming the field, if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'more'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.more();
      }
    });
    target.msg_view = Utils.findRequiredViewAsType(source, R.id.msg_view, "field 'msg_view'", MessageList.class);
    target.ly_input = Utils.findRequiredViewAsType(source, R.id.ly_input, "field 'ly_input'", ChatInputView.class);
    // Back is only a click target, so no field is assigned for it.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.more = null;
    target.msg_view = null;
    target.ly_input = null;

    // Click listeners are cleared so the views stop referencing the fragment after unbinding.
    moreView.setOnClickListener(null);
    moreView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
