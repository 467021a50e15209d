/*
 * Connects NewMsgSettingFragment to its inflated layout. The constructor looks up a title TextView
 * and four Switch views, stores them in the fragment's fields and routes each switch's
 * checked-state changes to the fragment method of the same name. Each switch view is also kept in
 * a private field so that unbind can later detach its listener. unbind must run at most once,
 * after the constructor; it nulls the fragment fields, removes the four listeners and then hands
 * over to the base binding.
 */
package com.zalmetix.wxchat.fragment.my;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class NewMsgSettingFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind; a null value is how a second unbind call is detected.
   */
  private NewMsgSettingFragment target;

  /**
   * Held only so unbind can remove the checked-change listener from the same view it was attached
   * to.
   */
  private View newMsgNotifyView;
  private View newMsgDetailView;
  private View newMsgVoiceView;
  private View newMsgZhendongView;

  @UiThread
  public NewMsgSettingFragment_ViewBinding(NewMsgSettingFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // One lookup serves both the field and the listener. The lookup throws if the layout lacks
    // this id, so a missing switch fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.new_msg_notify, "field 'new_msg_notify' and method 'new_msg_notify'");
    target.new_msg_notify = Utils.castView(view, R.id.new_msg_notify, "field 'new_msg_notify'", Switch.class);
    newMsgNotifyView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.new_msg_notify(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_msg_detail, "field 'new_msg_detail' and method 'new_msg_detail'");
    target.new_msg_detail = Utils.castView(view, R.id.new_msg_detail, "field 'new_msg_detail'", Switch.class);
    newMsgDetailView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.new_msg_detail(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_msg_voice, "field 'new_msg_voice' and method 'new_msg_voice'");
    target.new_msg_voice = Utils.castView(view, R.id.new_msg_voice, "field 'new_msg_voice'", Switch.class);
    newMsgVoiceView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.new_msg_voice(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_msg_zhendong, "field 'new_msg_zhendong' and method 'new_msg_zhendong'");
    target.new_msg_zhendong = Utils.castView(view, R.id.new_msg_zhendong, "field 'new_msg_zhendong'", Switch.class);
    newMsgZhendongView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.new_msg_zhendong(button, isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    NewMsgSettingFragment target = this.target;
    // A second unbind call throws here instead of dereferencing view fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.new_msg_notify = null;
    target.new_msg_detail = null;
    target.new_msg_voice = null;
    target.new_msg_zhendong = null;

    ((CompoundButton) newMsgNotifyView).setOnCheckedChangeListener(null);
    newMsgNotifyView = null;
    ((CompoundButton) newMsgDetailView).setOnCheckedChangeListener(null);
    newMsgDetailView = null;
    ((CompoundButton) newMsgVoiceView).setOnCheckedChangeListener(null);
    newMsgVoiceView = null;
    ((CompoundButton) newMsgZhendongView).setOnCheckedChangeListener(null);
    newMsgZhendongView = null;

    // The base class clears its own bindings last, after this subclass's fields are gone.
    super.unbind();
  }
}
