/*
 * Connects each field of an IndexAdapter.ViewHolder to the matching child of an inflated
 * conversation row and releases them on unbind. The constructor looks up eight required views by
 * id, each cast to its expected type. unbind drops the target reference first, then clears every
 * field, and throws if it is called a second time.
 */
package com.zalmetix.wxchat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.vanniktech.emoji.EmojiTextView;

public class IndexAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IndexAdapter.ViewHolder target;

  @UiThread
  public IndexAdapter$ViewHolder_ViewBinding(IndexAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is absent from the row or the view has
    // a different type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", QMUIRadiusImageView.class);
    target.not_read_num = Utils.findRequiredViewAsType(source, R.id.not_read_num, "field 'not_read_num'", TextView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.js = Utils.findRequiredViewAsType(source, R.id.js, "field 'js'", ImageView.class);
    target.last_msg = Utils.findRequiredViewAsType(source, R.id.last_msg, "field 'last_msg'", EmojiTextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.pingbi = Utils.findRequiredViewAsType(source, R.id.pingbi, "field 'pingbi'", ImageView.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind hit the check above.
    this.target = null;

    target.avatar = null;
    target.not_read_num = null;
    target.nick_name = null;
    target.js = null;
    target.last_msg = null;
    target.time = null;
    target.pingbi = null;
    target.menu = null;
  }
}
