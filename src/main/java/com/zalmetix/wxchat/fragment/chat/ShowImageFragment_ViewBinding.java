/*
 * Binds the PhotoView field of the image viewer and routes two clicks: a tap on the image goes to
 * goBack and a tap on the down button goes to save. The photo view is looked up once and serves as
 * both the field and a click source. unbind removes both listeners and nulls the field before the
 * base class runs its own cleanup.
 */
package com.zalmetix.wxchat.fragment.chat;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class ShowImageFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ShowImageFragment target;

  /**
   * These two views are kept only so unbind can detach the listeners it set on them.
   */
  private View viewPhotoView;

  private View viewDown;

  @UiThread
  public ShowImageFragment_ViewBinding(final ShowImageFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.photo_view, "field 'photo_view' and method 'goBack'");
    // castView checks the type of the view already found, so one lookup serves both the field and
    // the listener.
    target.photo_view = Utils.castView(view, R.id.photo_view, "field 'photo_view'", PhotoView.class);
    viewPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.down, "method 'save'");
    viewDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    ShowImageFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo_view = null;

    viewPhotoView.setOnClickListener(null);
    viewPhotoView = null;
    viewDown.setOnClickListener(null);
    viewDown = null;

    super.unbind();
  }
}
