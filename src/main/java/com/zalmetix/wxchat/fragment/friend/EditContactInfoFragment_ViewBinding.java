/*
 * Wires EditContactInfoFragment to its layout. The constructor fills alise, fz_name and list_view
 * and routes clicks on R.id.ly_fz and R.id.confirm to ly_fz() and confirm(). unbind reverses every
 * step. The two clickable views are kept in fields so that unbind can remove their listeners.
 */
package com.zalmetix.wxchat.fragment.friend;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class EditContactInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private EditContactInfoFragment target;

  private View lyFzView;

  private View confirmView;

  @UiThread
  public EditContactInfoFragment_ViewBinding(final EditContactInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    target.alise = Utils.findRequiredViewAsType(source, R.id.alise, "field 'alise'", EditText.class);
    target.fz_name = Utils.findRequiredViewAsType(source, R.id.fz_name, "field 'fz_name'", TextView.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.ly_fz, "method 'ly_fz'");
    lyFzView = view;
    // Debounced, so a quick second tap does not call ly_fz twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ly_fz();
      }
    });
    
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    confirmView = view;
    // Debouncing also keeps a double tap from running confirm twice, which would save and post the
    // friend twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    EditContactInfoFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    this.target = null;

    target.alise = null;
    target.fz_name = null;
    target.list_view = null;

    lyFzView.setOnClickListener(null);
    
    lyFzView = null;
    
    confirmView.setOnClickListener(null);
    
    confirmView = null;
    

    super.unbind();
  }
}
