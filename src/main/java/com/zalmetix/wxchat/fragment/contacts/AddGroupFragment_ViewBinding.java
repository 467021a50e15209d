/*
 * Connects AddGroupFragment to its inflated layout. The constructor looks up each required view by
 * id, stores it in the fragment's fields and routes taps on the confirm view to confirm(). unbind
 * reverses this so the fragment no longer references the views.
 */
package com.zalmetix.wxchat.fragment.contacts;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;
import com.zalmetix.wxchat.views.SideBar;

public class AddGroupFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null in unbind; null afterwards marks the binding as released.
   */
  private AddGroupFragment target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View confirmView;

  @UiThread
  public AddGroupFragment_ViewBinding(final AddGroupFragment target, View source) {
    super(target, source);

    this.target = target;

    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.side_bar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'side_bar'", SideBar.class);
    target.show_letter = Utils.findRequiredViewAsType(source, R.id.show_letter, "field 'show_letter'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.seleted_tips = Utils.findRequiredViewAsType(source, R.id.seleted_tips, "field 'seleted_tips'", TextView.class);
    target.name_tips = Utils.findRequiredViewAsType(source, R.id.name_tips, "field 'name_tips'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    // The confirm view is not a fragment field; only its click is bound.
    View view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    confirmView = view;
    // DebouncingOnClickListener drops a tap that arrives right after one already handled, so a
    // double tap does not post the group twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    AddGroupFragment target = this.target;
    // A second unbind fails fast instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
    target.side_bar = null;
    target.show_letter = null;
    target.title = null;
    target.seleted_tips = null;
    target.name_tips = null;
    target.name = null;

    confirmView.setOnClickListener(null);
    confirmView = null;

    // The superclass runs last, releasing the base class bindings after this class's own.
    super.unbind();
  }
}
