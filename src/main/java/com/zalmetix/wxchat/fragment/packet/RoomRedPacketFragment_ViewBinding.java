/*
 * Connects a RoomRedPacketFragment to the views of its layout and later detaches it again. The
 * constructor looks up each required view in source and stores it in a fragment field or a private
 * reference. It then attaches listeners that pass text edits, clicks and check changes on to the
 * fragment's handler methods. unbind may run only once per binding: it clears the fragment fields,
 * removes every listener the constructor added, and finally lets the base binding release its own
 * views.
 */
package com.zalmetix.wxchat.fragment.packet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class RoomRedPacketFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment being bound; unbind sets it to null and uses that null as the sign that the bindings
   * are already cleared.
   */
  private RoomRedPacketFragment target;

  private View viewMoney;

  /**
   * The exact watcher instance is kept because removeTextChangedListener needs the same object
   * that was added.
   */
  private TextWatcher viewMoneyTextWatcher;

  private View viewConfirm;

  private View viewRb1;

  private View viewRb2;

  private View viewHbHistory;

  @UiThread
  public RoomRedPacketFragment_ViewBinding(final RoomRedPacketFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an error naming this description if the layout has no money
    // view, so a missing view shows up at bind time, not at first use.
    view = Utils.findRequiredView(source, R.id.money, "field 'money' and method 'onMoneyChange'");
    target.money = Utils.castView(view, R.id.money, "field 'money'", EditText.class);
    viewMoney = view;
    // Only onTextChanged does any work: it hands the fragment the full current text after every
    // edit, and the other two callbacks stay empty.
    viewMoneyTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onMoneyChange(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewMoneyTextWatcher);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", EditText.class);
    target.mark = Utils.findRequiredViewAsType(source, R.id.mark, "field 'mark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    viewConfirm = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps does not call confirm
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    // rb1 and rb2 get no fragment field; both forward to the same onSelect, which can tell them
    // apart by the button argument.
    view = Utils.findRequiredView(source, R.id.rb1, "method 'onSelect'");
    viewRb1 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onSelect(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb2, "method 'onSelect'");
    viewRb2 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onSelect(button, isChecked);
      }
    });
    // hb_history is bound only for its click handler, so the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.hb_history, "method 'hb_history'");
    viewHbHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hb_history();
      }
    });
  }

  @Override
  public void unbind() {
    RoomRedPacketFragment target = this.target;
    // A second unbind throws here instead of failing on the already-nulled view references further
    // down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are cleared first so the fragment holds no views once it is unbound.
    target.money = null;
    target.num = null;
    target.mark = null;
    target.confirm = null;

    ((TextView) viewMoney).removeTextChangedListener(viewMoneyTextWatcher);
    // The watcher is removed before its reference is dropped; otherwise the money field would keep
    // calling onMoneyChange on an unbound fragment.
    viewMoneyTextWatcher = null;
    viewMoney = null;
    // Each listener is detached before its view reference is dropped, so no later click or check
    // change reaches the fragment.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    ((CompoundButton) viewRb1).setOnCheckedChangeListener(null);
    viewRb1 = null;
    ((CompoundButton) viewRb2).setOnCheckedChangeListener(null);
    viewRb2 = null;
    viewHbHistory.setOnClickListener(null);
    viewHbHistory = null;

    // The base class releases its own bindings last, after this class has finished with its
    // fields.
    super.unbind();
  }
}
