/*
 * Binds the search fragment's list, cancel button and search field. The cancel click and the
 * field's text changes forward to the fragment. The watcher object is kept so `unbind` can remove
 * that same instance, and a second `unbind` throws.
 */
package com.zalmetix.wxchat.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class IndexSearchFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null on `unbind`; a null value here means the bindings were already cleared.
   */
  private IndexSearchFragment target;

  private View boundCancelView;
  private View boundSearchInputView;
  /**
   * `removeTextChangedListener` needs the very instance that was added, so the watcher is stored.
   */
  private TextWatcher boundSearchInputWatcher;

  @UiThread
  public IndexSearchFragment_ViewBinding(final IndexSearchFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    boundCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_input, "method 'search_input'");
    boundSearchInputView = view;
    boundSearchInputWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(boundSearchInputWatcher);
  }

  @Override
  public void unbind() {
    IndexSearchFragment target = this.target;
    // Rejects a repeated `unbind`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;

    boundCancelView.setOnClickListener(null);
    boundCancelView = null;
    ((TextView) boundSearchInputView).removeTextChangedListener(boundSearchInputWatcher);
    boundSearchInputWatcher = null;
    boundSearchInputView = null;

    // Base cleanup runs after this class's views are released.
    super.unbind();
  }
}
