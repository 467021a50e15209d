/*
 * Connects AddRoomFragment to its inflated layout. The constructor looks up each required view by
 * id, assigns it to the matching fragment field, and wires the confirm view to call confirm()
 * through a debouncing click listener. unbind reverses this by nulling every field and detaching
 * the listener; it may be called only once.
 */
package com.zalmetix.wxchat.fragment.index;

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

public class AddRoomFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AddRoomFragment target;

  private View viewConfirm;

  @UiThread
  public AddRoomFragment_ViewBinding(final AddRoomFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails at bind time rather than as a later null.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.side_bar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'side_bar'", SideBar.class);
    target.show_letter = Utils.findRequiredViewAsType(source, R.id.show_letter, "field 'show_letter'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.seleted_tips = Utils.findRequiredViewAsType(source, R.id.seleted_tips, "field 'seleted_tips'", TextView.class);
    target.name_tips = Utils.findRequiredViewAsType(source, R.id.name_tips, "field 'name_tips'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    // Kept so that unbind can remove the click listener.
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    AddRoomFragment target = this.target;
    // A second unbind fails fast instead of clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
    target.side_bar = null;
    target.show_letter = null;
    target.title = null;
    target.seleted_tips = null;
    target.name_tips = null;
    target.name = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    // The superclass's own bindings are released last, after this class's fields.
    super.unbind();
  }
}
