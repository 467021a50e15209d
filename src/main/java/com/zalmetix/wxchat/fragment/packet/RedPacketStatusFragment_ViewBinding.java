/*
 * Connects a RedPacketStatusFragment to the views of its inflated layout by looking up each of its
 * twelve bound fields by id and type. No listeners are set, so unbind only clears the fragment's
 * fields and then calls the base binding's unbind. A second unbind throws IllegalStateException
 * because target is already null by then.
 */
package com.zalmetix.wxchat.fragment.packet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class RedPacketStatusFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Null after unbind; the check in unbind relies on this.
   */
  private RedPacketStatusFragment target;

  @UiThread
  public RedPacketStatusFragment_ViewBinding(RedPacketStatusFragment target, View source) {
    // The base binding runs first, with the same source view.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, naming
    // the field in the message; the order of the lookups has no effect.
    target.ly_tt1 = Utils.findRequiredViewAsType(source, R.id.ly_tt1, "field 'ly_tt1'", LinearLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", QMUIRadiusImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.mark = Utils.findRequiredViewAsType(source, R.id.mark, "field 'mark'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.ly_num = Utils.findRequiredViewAsType(source, R.id.ly_num, "field 'ly_num'", LinearLayout.class);
    target.packet_num = Utils.findRequiredViewAsType(source, R.id.packet_num, "field 'packet_num'", TextView.class);
    target.linqu_num = Utils.findRequiredViewAsType(source, R.id.linqu_num, "field 'linqu_num'", TextView.class);
    target.single_packet_status = Utils.findRequiredViewAsType(source, R.id.single_packet_status, "field 'single_packet_status'", TextView.class);
    target.ly_tt2 = Utils.findRequiredViewAsType(source, R.id.ly_tt2, "field 'ly_tt2'", LinearLayout.class);
    target.packet_all_money = Utils.findRequiredViewAsType(source, R.id.packet_all_money, "field 'packet_all_money'", TextView.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
  }

  @Override
  public void unbind() {
    RedPacketStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be freed while the fragment object remains.
    target.ly_tt1 = null;
    target.avatar = null;
    target.name = null;
    target.mark = null;
    target.money = null;
    target.ly_num = null;
    target.packet_num = null;
    target.linqu_num = null;
    target.single_packet_status = null;
    target.ly_tt2 = null;
    target.packet_all_money = null;
    target.list_view = null;

    super.unbind();
  }
}
