/*
 * Connects an AddRoomMemberFragment to its list, side bar, letter, title, search, confirm and
 * cancel views, and detaches them again. The constructor finds each required view, fills the
 * fragment's fields, and forwards search edits and clicks to the fragment's handlers. unbind must
 * run exactly once; it clears the fields, removes every listener it added, then calls the base
 * unbind.
 */
package com.zalmetix.wxchat.fragment.room;

import android.text.Editable;
import android.text.TextWatcher;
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

public class AddRoomMemberFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind; a later unbind sees the null and throws.
   */
  private AddRoomMemberFragment target;

  private View viewConfirm;

  private View viewSearch;

  /**
   * The search field and its watcher are kept together so unbind can remove this exact watcher
   * instance.
   */
  private TextWatcher viewSearchTextWatcher;

  private View viewCancel;

  @UiThread
  public AddRoomMemberFragment_ViewBinding(final AddRoomMemberFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time, naming the field, if the view is missing or has
    // the wrong type.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    viewConfirm = view;
    // Debouncing drops rapid repeat taps so one burst of taps cannot send the add request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    target.side_bar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'side_bar'", SideBar.class);
    target.show_letter = Utils.findRequiredViewAsType(source, R.id.show_letter, "field 'show_letter'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'search'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", EditText.class);
    viewSearch = view;
    // Every edit passes the full current text to search; the before and after callbacks stay
    // empty.
    viewSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.search(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewSearchTextWatcher);
    // Cancel is bound only for its click, so the fragment gets no field for it.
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
    AddRoomMemberFragment target = this.target;
    // Stops a second unbind before it reaches the already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
    target.confirm = null;
    target.side_bar = null;
    target.show_letter = null;
    target.title = null;
    target.search = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    ((TextView) viewSearch).removeTextChangedListener(viewSearchTextWatcher);
    viewSearchTextWatcher = null;
    viewSearch = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;

    // The base binding is released last.
    super.unbind();
  }
}
