/*
 * Binds PhoneContactsFragment's list, side bar, letter label and title by id, and attaches a
 * TextWatcher to the search view that calls search() on every text change. unbind clears those
 * fields, removes that same watcher instance and then releases the base binding; a second unbind
 * throws.
 */
package com.zalmetix.wxchat.fragment.index;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;
import com.zalmetix.wxchat.views.SideBar;

public class PhoneContactsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PhoneContactsFragment target;

  private View viewSearch;

  /**
   * The watcher instance is kept because removeTextChangedListener needs the same object that was
   * added.
   */
  private TextWatcher viewSearchTextWatcher;

  @UiThread
  public PhoneContactsFragment_ViewBinding(final PhoneContactsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.side_bar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'side_bar'", SideBar.class);
    target.show_letter = Utils.findRequiredViewAsType(source, R.id.show_letter, "field 'show_letter'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search, "method 'search'");
    viewSearch = view;
    viewSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded, so search sees the full current text after each edit;
        // the before and after callbacks do nothing.
        target.search(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewSearchTextWatcher);
  }

  @Override
  public void unbind() {
    PhoneContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
    target.side_bar = null;
    target.show_letter = null;
    target.title = null;

    ((TextView) viewSearch).removeTextChangedListener(viewSearchTextWatcher);
    // Once the watcher is removed, both the watcher and the view references are dropped.
    viewSearchTextWatcher = null;
    viewSearch = null;

    super.unbind();
  }
}
