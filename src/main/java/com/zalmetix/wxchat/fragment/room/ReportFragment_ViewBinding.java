/*
 * Binds ReportFragment's fields to views in the given layout and connects its handlers. The three
 * radio buttons forward every checked change to onChecked, and the confirm view calls confirm
 * through a debouncing click listener. Each listener view is also kept in a field of its own, so
 * unbind can remove the listener after it has nulled the fragment's view fields.
 */
package com.zalmetix.wxchat.fragment.room;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class ReportFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ReportFragment target;

  /**
   * rp1View to rp3View hold the same views as target.rp1 to rp3, kept here because unbind nulls
   * the fragment's fields before it detaches the listeners.
   */
  private View rp1View;

  private View rp2View;

  private View rp3View;

  private View confirmView;

  @UiThread
  public ReportFragment_ViewBinding(final ReportFragment target, View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.grid_view = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'grid_view'", GridView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.ly_report_type = Utils.findRequiredViewAsType(source, R.id.ly_report_type, "field 'ly_report_type'", LinearLayout.class);
    target.ly_phone = Utils.findRequiredViewAsType(source, R.id.ly_phone, "field 'ly_phone'", RelativeLayout.class);
    View view;
    // findRequiredView fails if the id is absent, and castView then checks the type; the
    // description string names both the field and the handler for that error message.
    view = Utils.findRequiredView(source, R.id.rp1, "field 'rp1' and method 'onChecked'");
    target.rp1 = Utils.castView(view, R.id.rp1, "field 'rp1'", RadioButton.class);
    rp1View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both true and false pass through; onChecked decides which to keep.
        target.onChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rp2, "field 'rp2' and method 'onChecked'");
    target.rp2 = Utils.castView(view, R.id.rp2, "field 'rp2'", RadioButton.class);
    rp2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rp3, "field 'rp3' and method 'onChecked'");
    target.rp3 = Utils.castView(view, R.id.rp3, "field 'rp3'", RadioButton.class);
    rp3View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    confirmView = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // does not call confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    ReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing target first makes any later unbind throw at the check above.
    this.target = null;

    target.title = null;
    target.grid_view = null;
    target.content = null;
    target.phone = null;
    target.ly_report_type = null;
    target.ly_phone = null;
    target.rp1 = null;
    target.rp2 = null;
    target.rp3 = null;

    ((CompoundButton) rp1View).setOnCheckedChangeListener(null);
    rp1View = null;
    ((CompoundButton) rp2View).setOnCheckedChangeListener(null);
    rp2View = null;
    ((CompoundButton) rp3View).setOnCheckedChangeListener(null);
    rp3View = null;
    // Listeners are removed so the views no longer hold references back to the fragment.
    confirmView.setOnClickListener(null);
    confirmView = null;

    // Base bindings are cleared last, after this class's own.
    super.unbind();
  }
}
