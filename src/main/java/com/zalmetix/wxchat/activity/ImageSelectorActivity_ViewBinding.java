/*
 * Binds ImageSelectorActivity's views and click handlers by id. Each required view is looked up
 * under the given root, cast, and stored on the activity. Clickable views get debounced listeners
 * that call the matching activity method. unbind undoes this once, clearing the fields and
 * listeners, and a second call throws IllegalStateException.
 */
package com.zalmetix.wxchat.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;

public class ImageSelectorActivity_ViewBinding implements Unbinder {
  private ImageSelectorActivity target;

  /**
   * Each view field keeps a clickable view so unbind can detach its listener later.
   */
  private View view2131231446;

  private View view2131231294;

  private View view2131231187;

  private View view2131230773;

  private View view2131230807;

  @UiThread
  public ImageSelectorActivity_ViewBinding(ImageSelectorActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageSelectorActivity_ViewBinding(final ImageSelectorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type, and the error
    // names the field.
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.grid_view = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'grid_view'", GridView.class);
    view = Utils.findRequiredView(source, R.id.yuan_tu, "field 'yuan_tu' and method 'yuan_tu'");
    target.yuan_tu = Utils.castView(view, R.id.yuan_tu, "field 'yuan_tu'", TextView.class);
    view2131231446 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the current one is handled,
    // so one tap calls yuan_tu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yuan_tu();
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'send'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
    view2131231294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.pre_view, "field 'pre_view' and method 'pre_view'");
    target.pre_view = Utils.castView(view, R.id.pre_view, "field 'pre_view'", TextView.class);
    view2131231187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pre_view();
      }
    });
    // back and cancel have no field on the activity; only their click listeners are bound.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view2131230807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSelectorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call fails at the check above.
    this.target = null;

    target.title2 = null;
    target.grid_view = null;
    target.yuan_tu = null;
    target.send = null;
    target.pre_view = null;

    // Listeners are removed so the views no longer reference the activity through them.
    view2131231446.setOnClickListener(null);
    view2131231446 = null;
    view2131231294.setOnClickListener(null);
    view2131231294 = null;
    view2131231187.setOnClickListener(null);
    view2131231187 = null;
    view2131230773.setOnClickListener(null);
    view2131230773 = null;
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
  }
}
