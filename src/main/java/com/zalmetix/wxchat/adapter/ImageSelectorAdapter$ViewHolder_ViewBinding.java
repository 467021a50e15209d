/*
 * Attaches an ImageSelectorAdapter.ViewHolder to its row's views and detaches them later. The
 * constructor finds each required view in the source row and stores it in the holder's fields.
 * unbind drops the holder reference and then nulls those fields, so it can succeed only once per
 * binding.
 */
package com.zalmetix.wxchat.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.views.SquareImageView;

public class ImageSelectorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImageSelectorAdapter.ViewHolder target;

  @UiThread
  public ImageSelectorAdapter$ViewHolder_ViewBinding(ImageSelectorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", SquareImageView.class);
    target.iv_masking = Utils.findRequiredViewAsType(source, R.id.iv_masking, "field 'iv_masking'", SquareImageView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSelectorAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;
    target.iv_masking = null;
    target.iv_select = null;
  }
}
