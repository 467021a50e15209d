/*
 * Binds the list and search field of the card-sharing fragment, forwards each text change in the
 * search field to search_input, and routes cancel taps to cancel. unbind detaches the watcher and
 * the listener and clears the fields.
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

public class MpFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MpFragment target;

  private View searchInputView;

  /**
   * The watcher is kept so unbind can remove this exact instance, because
   * removeTextChangedListener matches by instance.
   */
  private TextWatcher searchInputTextWatcher;

  private View cancelView;

  @UiThread
  public MpFragment_ViewBinding(final MpFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    view = Utils.findRequiredView(source, R.id.search_input, "field 'search_input' and method 'search_input'");
    target.search_input = Utils.castView(view, R.id.search_input, "field 'search_input'", EditText.class);
    searchInputView = view;
    searchInputTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      // Only onTextChanged is forwarded, and it receives the whole current text. search_input
      // therefore sees the full query after each edit, including a deletion that empties it.
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.search_input(s);
      }
    };
    ((TextView) view).addTextChangedListener(searchInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    MpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
    target.search_input = null;

    ((TextView) searchInputView).removeTextChangedListener(searchInputTextWatcher);
    // The stored watcher is needed for the removal above, so it is nulled only afterwards.
    searchInputTextWatcher = null;
    searchInputView = null;

    // The cancel listener is cleared so the view stops referencing the fragment once unbound.
    cancelView.setOnClickListener(null);
    cancelView = null;

    super.unbind();
  }
}
