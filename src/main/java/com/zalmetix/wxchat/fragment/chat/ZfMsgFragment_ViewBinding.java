/*
 * Binds the forward picker's list and search box. Every text change in the box is sent to
 * search_input, and cancel taps are sent to cancel. The watcher and both listened views are kept
 * in fields so that unbind can detach exactly what was attached. unbind clears the target's fields
 * first, then the listeners, and calls the base class last; calling it twice throws.
 */
package com.zalmetix.wxchat.fragment.chat;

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

public class ZfMsgFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ZfMsgFragment target;

  private View viewSearchInput;

  /**
   * Kept as the exact instance that was added, because removeTextChangedListener needs that same
   * instance to remove it.
   */
  private TextWatcher viewSearchInputTextWatcher;

  private View viewCancel;

  @UiThread
  public ZfMsgFragment_ViewBinding(final ZfMsgFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    view = Utils.findRequiredView(source, R.id.search_input, "field 'search_input' and method 'search_input'");
    target.search_input = Utils.castView(view, R.id.search_input, "field 'search_input'", EditText.class);
    viewSearchInput = view;
    viewSearchInputTextWatcher = new TextWatcher() {
      // Only onTextChanged is forwarded, and it passes the full current text; the other two
      // callbacks ignore their input.
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.search_input(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewSearchInputTextWatcher);
    // The cancel view has no field in the fragment, so it is looked up only to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    ZfMsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
    target.search_input = null;

    ((TextView) viewSearchInput).removeTextChangedListener(viewSearchInputTextWatcher);
    // The watcher has just been removed through the stored reference, and the field is dropped
    // only after that.
    viewSearchInputTextWatcher = null;
    viewSearchInput = null;
    // The anonymous listener holds the final target, so detaching it stops the cancel view from
    // keeping the fragment reachable after unbind.
    viewCancel.setOnClickListener(null);
    viewCancel = null;

    super.unbind();
  }
}
