/*
 * Connects MyBillListFragment's annotated fields and handlers to views inside a given root view,
 * and disconnects them on unbind. The constructor looks up title, selected_date, desc and
 * list_view and assigns them to the fragment. It then routes check changes of rb1, rb2 and rb3 to
 * onSelect and clicks on rq to rq, keeping each of those views. unbind may run once; it nulls the
 * fragment's fields, removes the listeners, and lets the base class release its own bindings.
 */
package com.zalmetix.wxchat.fragment.my;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class MyBillListFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private MyBillListFragment target;

  /**
   * Kept only so unbind can detach the listeners set on these views.
   */
  private View rb1View;
  private View rb2View;
  private View rb3View;
  private View rqView;

  @UiThread
  public MyBillListFragment_ViewBinding(final MyBillListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if no view of this type with this id exists in source.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.selected_date = Utils.findRequiredViewAsType(source, R.id.selected_date, "field 'selected_date'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    view = Utils.findRequiredView(source, R.id.rb1, "method 'onSelect'");
    rb1View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSelect(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb2, "method 'onSelect'");
    rb2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSelect(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb3, "method 'onSelect'");
    rb3View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSelect(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rq, "method 'rq'");
    rqView = view;
    // The debouncing listener drops clicks arriving in quick succession, so a double tap opens one
    // picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rq();
      }
    });
  }

  @Override
  public void unbind() {
    MyBillListFragment target = this.target;
    // A second unbind throws instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.selected_date = null;
    target.desc = null;
    target.list_view = null;

    ((CompoundButton) rb1View).setOnCheckedChangeListener(null);
    rb1View = null;
    ((CompoundButton) rb2View).setOnCheckedChangeListener(null);
    rb2View = null;
    ((CompoundButton) rb3View).setOnCheckedChangeListener(null);
    rb3View = null;
    rqView.setOnClickListener(null);
    rqView = null;

    // Base bindings are released last, after this class's own.
    super.unbind();
  }
}
