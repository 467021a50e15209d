/*
 * Binds the member-actions popup holder. delete_member is stored in the holder and is clickable,
 * while add_member and cancel are click targets only. Each debounced click calls the holder method
 * of the same name. unbind clears the holder's field and all three listeners before handing over
 * to the parent binding.
 */
package com.zalmetix.wxchat.fragment.room;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.utils.PopupWindowHelper$ViewHolder_ViewBinding;

/**
 * Binds the popup's buttons to MemberActions. delete_member is both a field and a click target.
 */
public class RoomMemberFragment$MemberActions_ViewBinding extends PopupWindowHelper$ViewHolder_ViewBinding {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private RoomMemberFragment.MemberActions target;

  private View viewDeleteMember;

  private View viewAddMember;

  private View viewCancel;

  @UiThread
  public RoomMemberFragment$MemberActions_ViewBinding(final RoomMemberFragment.MemberActions target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the popup layout lacks this id; the string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.delete_member, "field 'delete_member' and method 'delete_member'");
    target.delete_member = Utils.castView(view, R.id.delete_member, "field 'delete_member'", TextView.class);
    viewDeleteMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Debounced, so a double tap calls delete_member once.
        target.delete_member();
      }
    });
    // add_member has no holder field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.add_member, "method 'add_member'");
    viewAddMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add_member();
      }
    });
    // cancel is bound the same way and only forwards the click.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    RoomMemberFragment.MemberActions target = this.target;
    // A second unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The only holder field this binding set is cleared here.
    target.delete_member = null;

    // The listeners capture target, so clearing them releases the holder.
    viewDeleteMember.setOnClickListener(null);
    viewDeleteMember = null;
    viewAddMember.setOnClickListener(null);
    viewAddMember = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;

    // The parent holder binding is released last.
    super.unbind();
  }
}
