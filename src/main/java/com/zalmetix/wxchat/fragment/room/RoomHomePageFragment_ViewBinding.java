/*
 * Wires the room home page layout to RoomHomePageFragment. The constructor looks up each required
 * view in the inflated source, assigns five of them to the fragment's fields, and attaches
 * listeners that forward taps and switch changes to the fragment's handler methods. The views that
 * carry listeners are kept in private fields so unbind can detach exactly those listeners. unbind
 * runs once after construction: it nulls the fragment's fields, removes each listener it attached,
 * then releases the base binding.
 */
package com.zalmetix.wxchat.fragment.room;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class RoomHomePageFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a second call.
   */
  private RoomHomePageFragment target;

  /**
   * Each viewX field keeps the view whose listener was set. Several of these views have no field
   * on the fragment and could not otherwise be reached in unbind.
   */
  private View viewRoomAvatar;

  private View viewXxmdr;

  private View viewSetTop;

  private View viewLyRoomName;

  private View viewLyRoomMember;

  private View viewLyRoomQr;

  private View viewLyRoomAlise;

  private View viewLyReport;

  private View viewLyCleanHistory;

  private View viewQuit;

  @UiThread
  public RoomHomePageFragment_ViewBinding(final RoomHomePageFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView and its typed variants throw IllegalStateException quoting the field or
    // method description when the id is absent, so a layout missing any of these ids fails at bind
    // time rather than on first use.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.room_avatar, "field 'room_avatar' and method 'room_avatar'");
    target.room_avatar = Utils.castView(view, R.id.room_avatar, "field 'room_avatar'", ImageView.class);
    viewRoomAvatar = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous one is
    // processed, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.room_avatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.xxmdr, "field 'xxmdr' and method 'xxmdr'");
    target.xxmdr = Utils.castView(view, R.id.xxmdr, "field 'xxmdr'", Switch.class);
    viewXxmdr = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.xxmdr(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_top, "field 'set_top' and method 'set_top'");
    target.set_top = Utils.castView(view, R.id.set_top, "field 'set_top'", Switch.class);
    viewSetTop = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.set_top(buttonView, isChecked);
      }
    });
    target.ly_look_history = Utils.findRequiredViewAsType(source, R.id.ly_look_history, "field 'ly_look_history'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ly_room_name, "method 'ly_room_name'");
    viewLyRoomName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ly_room_name();
      }
    });
    // One tap on the member row calls ly_room_member and then ly_look_history, in that order. No
    // other view's click reaches ly_look_history here.
    view = Utils.findRequiredView(source, R.id.ly_room_member, "method 'ly_room_member' and method 'ly_look_history'");
    viewLyRoomMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ly_room_member();
        target.ly_look_history();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_room_qr, "method 'ly_room_qr'");
    viewLyRoomQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ly_room_qr();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_room_alise, "method 'ly_room_alise'");
    viewLyRoomAlise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ly_room_alise();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_report, "method 'ly_report'");
    viewLyReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ly_report();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_clean_history, "method 'ly_clean_history'");
    viewLyCleanHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ly_clean_history();
      }
    });
    view = Utils.findRequiredView(source, R.id.quit, "method 'quitRoom'");
    viewQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.quitRoom();
      }
    });
  }

  @Override
  public void unbind() {
    RoomHomePageFragment target = this.target;
    // A second unbind call throws instead of running again on already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.room_avatar = null;
    target.xxmdr = null;
    target.set_top = null;
    target.ly_look_history = null;

    viewRoomAvatar.setOnClickListener(null);
    viewRoomAvatar = null;
    ((CompoundButton) viewXxmdr).setOnCheckedChangeListener(null);
    viewXxmdr = null;
    ((CompoundButton) viewSetTop).setOnCheckedChangeListener(null);
    viewSetTop = null;
    viewLyRoomName.setOnClickListener(null);
    viewLyRoomName = null;
    viewLyRoomMember.setOnClickListener(null);
    viewLyRoomMember = null;
    viewLyRoomQr.setOnClickListener(null);
    viewLyRoomQr = null;
    viewLyRoomAlise.setOnClickListener(null);
    viewLyRoomAlise = null;
    viewLyReport.setOnClickListener(null);
    viewLyReport = null;
    viewLyCleanHistory.setOnClickListener(null);
    viewLyCleanHistory = null;
    viewQuit.setOnClickListener(null);
    viewQuit = null;

    // The base binding is released last, after every listener this class added is gone.
    super.unbind();
  }
}
