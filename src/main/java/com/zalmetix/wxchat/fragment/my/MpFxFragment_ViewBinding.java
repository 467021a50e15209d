/*
 * Binds MpFxFragment's list and search field, forwards every text change in the search field to
 * the fragment's search_input method through a TextWatcher, and routes cancel clicks to cancel. It
 * keeps the search view, its watcher and the cancel view in fields because unbind must detach
 * exactly those listeners before the base binding is released.
 */
package com.zalmetix.wxchat.fragment.my;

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

public class MpFxFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MpFxFragment target;

  private View searchInputView;

  private TextWatcher searchInputTextWatcher;

  private View cancelView;

  @UiThread
  public MpFxFragment_ViewBinding(final MpFxFragment target, View source) {
    super(target, source);

    this.target = target;

    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    View view;
    // One lookup serves both the field and the text handler, so the view is fetched once and then
    // cast to EditText for the field.
    view = Utils.findRequiredView(source, R.id.search_input, "field 'search_input' and method 'search_input'");
    target.search_input = Utils.castView(view, R.id.search_input, "field 'search_input'", EditText.class);
    searchInputView = view;
    searchInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged reaches the fragment, passing the full new text; the other two
        // callbacks are left empty.
        target.search_input(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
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
  }

  @Override
  public void unbind() {
    MpFxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
    target.search_input = null;

    ((TextView) searchInputView).removeTextChangedListener(searchInputTextWatcher);
    searchInputTextWatcher = null;
    searchInputView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    super.unbind();
  }
}
