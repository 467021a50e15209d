/*
 * Connects TransferStatusFragment to its layout. The constructor finds every required view by id,
 * assigns it to the fragment field of the same name, and wires the accept and back buttons to
 * receive_zz and back through debounced click listeners. unbind, which may run only once, nulls
 * those fields and detaches both listeners through the views kept here, then unbinds the base
 * class.
 */
package com.zalmetix.wxchat.fragment.transfer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class TransferStatusFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TransferStatusFragment target;

  private View viewReceiveZz;

  private View viewBack;

  @UiThread
  public TransferStatusFragment_ViewBinding(final TransferStatusFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ic_zz_status = Utils.findRequiredViewAsType(source, R.id.ic_zz_status, "field 'ic_zz_status'", ImageView.class);
    target.status_tips = Utils.findRequiredViewAsType(source, R.id.status_tips, "field 'status_tips'", TextView.class);
    target.receive_name_tip = Utils.findRequiredViewAsType(source, R.id.receive_name_tip, "field 'receive_name_tip'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.mark = Utils.findRequiredViewAsType(source, R.id.mark, "field 'mark'", TextView.class);
    target.zz_tip = Utils.findRequiredViewAsType(source, R.id.zz_tip, "field 'zz_tip'", TextView.class);
    target.zz_time = Utils.findRequiredViewAsType(source, R.id.zz_time, "field 'zz_time'", TextView.class);
    target.rc_zz_time = Utils.findRequiredViewAsType(source, R.id.rc_zz_time, "field 'rc_zz_time'", TextView.class);
    // The accept button is both a field and a click target, so it is fetched once with
    // findRequiredView, cast separately and kept in viewReceiveZz for unbind.
    view = Utils.findRequiredView(source, R.id.receive_zz, "field 'receive_zz' and method 'receive_zz'");
    target.receive_zz = Utils.castView(view, R.id.receive_zz, "field 'receive_zz'", Button.class);
    viewReceiveZz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.receive_zz();
      }
    });
    target.ly1 = Utils.findRequiredViewAsType(source, R.id.ly1, "field 'ly1'", LinearLayout.class);
    target.ly2 = Utils.findRequiredViewAsType(source, R.id.ly2, "field 'ly2'", LinearLayout.class);
    target.ly_rc_zz_time = Utils.findRequiredViewAsType(source, R.id.ly_rc_zz_time, "field 'ly_rc_zz_time'", RelativeLayout.class);
    // The back view has no field in the fragment, so when its listener is removed it can only be
    // reached through viewBack.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    TransferStatusFragment target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ic_zz_status = null;
    target.status_tips = null;
    target.receive_name_tip = null;
    target.money = null;
    target.mark = null;
    target.zz_tip = null;
    target.zz_time = null;
    target.rc_zz_time = null;
    target.receive_zz = null;
    target.ly1 = null;
    target.ly2 = null;
    target.ly_rc_zz_time = null;

    // Listeners are cleared through the saved views, because the fragment fields were just set to
    // null.
    viewReceiveZz.setOnClickListener(null);
    viewReceiveZz = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // The base class releases its own bindings last.
    super.unbind();
  }
}
