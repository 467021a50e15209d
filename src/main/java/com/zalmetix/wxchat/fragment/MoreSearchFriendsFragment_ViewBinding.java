/*
 * Binds MoreSearchFriendsFragment's list and search box, forwards every text change in the box to
 * search_input, and routes the cancel and back clicks to the fragment. unbind undoes this: it
 * nulls the fragment's fields, removes the watcher and click listeners from the views kept here,
 * and then releases the base binding.
 */
package com.zalmetix.wxchat.fragment;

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

public class MoreSearchFriendsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MoreSearchFriendsFragment target;

  private View cancelView;
  private View backView;
  private View boundSearchInputView;
  private TextWatcher searchInputTextWatcher;

  @UiThread
  public MoreSearchFriendsFragment_ViewBinding(final MoreSearchFriendsFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // list_view gets no listener, so it is found and cast in one step and not kept for unbind.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    view = Utils.findRequiredView(source, R.id.search_input, "field 'search_input' and method 'search_input'");
    target.search_input = Utils.castView(view, R.id.search_input, "field 'search_input'", EditText.class);
    boundSearchInputView = view;
    searchInputTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Passes the whole current text s, not just the changed range.
        target.search_input(s);
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(searchInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // back overrides the base fragment's method; this binding also connects it to the back view.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    MoreSearchFriendsFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's fields, then detaches the watcher and click listeners from the views
    // kept for that purpose.
    target.list_view = null;
    target.search_input = null;

    ((TextView) boundSearchInputView).removeTextChangedListener(searchInputTextWatcher);
    searchInputTextWatcher = null;
    boundSearchInputView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
