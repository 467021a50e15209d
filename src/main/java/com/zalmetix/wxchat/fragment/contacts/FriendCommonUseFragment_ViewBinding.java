/*
 * Binds FriendCommonUseFragment to its layout. The constructor fills the fragment's view fields,
 * sends confirm and cancel taps to their methods, and attaches a TextWatcher that calls search
 * with the new text on each change. unbind clears the fields and removes every listener the
 * constructor added; the listened views and the watcher are kept in fields for that purpose.
 */
package com.zalmetix.wxchat.fragment.contacts;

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

public class FriendCommonUseFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FriendCommonUseFragment target;

  private View confirmView;

  private View searchView;

  /**
   * Stored because removeTextChangedListener needs the same instance that was added.
   */
  private TextWatcher searchTextWatcher;

  private View cancelView;

  @UiThread
  public FriendCommonUseFragment_ViewBinding(final FriendCommonUseFragment target, View source) {
    super(target, source);

    this.target = target;

    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    // The confirm view is both a fragment field and a click target, so it is looked up once and
    // then cast.
    View view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.side_bar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'side_bar'", SideBar.class);
    target.show_letter = Utils.findRequiredViewAsType(source, R.id.show_letter, "field 'show_letter'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'search'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", EditText.class);
    searchView = view;
    searchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.search(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    // cancel is bound by click only; this view is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    FriendCommonUseFragment target = this.target;
    // Calling unbind a second time throws rather than touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
    target.confirm = null;
    target.side_bar = null;
    target.show_letter = null;
    target.title = null;
    target.search = null;

    // Listeners are removed before the view references are dropped, so the views no longer reach
    // the fragment through their callbacks.
    confirmView.setOnClickListener(null);
    confirmView = null;
    ((TextView) searchView).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    searchView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    // Base class bindings are released last.
    super.unbind();
  }
}
