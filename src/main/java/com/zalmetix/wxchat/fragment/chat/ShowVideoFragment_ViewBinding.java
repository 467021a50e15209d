/*
 * Binds the single VideoView field of the video viewer, nulls it again on unbind, and throws if
 * unbind runs twice.
 */
package com.zalmetix.wxchat.fragment.chat;

import android.view.View;
import android.widget.VideoView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class ShowVideoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ShowVideoFragment target;

  @UiThread
  public ShowVideoFragment_ViewBinding(ShowVideoFragment target, View source) {
    super(target, source);

    this.target = target;

    // Fails at bind time if video_view is missing from the layout or is not a VideoView.
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", VideoView.class);
  }

  @Override
  public void unbind() {
    ShowVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_view = null;

    super.unbind();
  }
}
