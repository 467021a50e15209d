/*
 * Connects a ChatInputView to its layout. The constructor finds each view by id under a source
 * view, stores the ones the view keeps as fields, and gives each clickable view a listener that
 * calls the matching handler on the target. Every view with a listener is also kept here so unbind
 * can detach it. unbind may run once: it nulls the target's view fields and the listeners, and a
 * second call throws.
 */
package com.zalmetix.wxchat.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.vanniktech.emoji.EmojiEditText;

public class ChatInputView_ViewBinding implements Unbinder {
  private ChatInputView target;

  private View zzView;

  private View textMsgView;

  private View sendView;

  private View tpView;

  private View pzView;

  private View btnVoiceView;

  private View bqView;

  private View hbView;

  private View mpView;

  @UiThread
  public ChatInputView_ViewBinding(ChatInputView target) {
    // The target itself is the view whose children are searched.
    this(target, target);
  }

  @UiThread
  public ChatInputView_ViewBinding(final ChatInputView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.zz, "field 'zz' and method 'zz'");
    // castView checks that the view is an ImageView before it is assigned.
    target.zz = Utils.castView(view, R.id.zz, "field 'zz'", ImageView.class);
    zzView = view;
    // DebouncingOnClickListener ignores further clicks, on any such listener, until a re-enable
    // posted to the main thread runs, so a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zz();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_msg, "field 'text_msg' and method 'onClickTextMsgEditer'");
    target.text_msg = Utils.castView(view, R.id.text_msg, "field 'text_msg'", EmojiEditText.class);
    textMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTextMsgEditer();
      }
    });
    // The view only reads these two, so no listener and no View reference is kept for them.
    target.yy_ly = Utils.findRequiredViewAsType(source, R.id.yy_ly, "field 'yy_ly'", ChatYYInputView.class);
    target.chat_input_root = Utils.findRequiredViewAsType(source, R.id.chat_input_root, "field 'chat_input_root'", LinearLayout.class);
    // send, tp, pz, btn_voice, bq, hb and mp have no field on the target; only their listeners are
    // installed, and the views are kept for unbind.
    view = Utils.findRequiredView(source, R.id.send, "method 'sendMsg'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.tp, "method 'tp'");
    tpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tp();
      }
    });
    view = Utils.findRequiredView(source, R.id.pz, "method 'pz'");
    pzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pz();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_voice, "method 'btn_voice'");
    btnVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_voice();
      }
    });
    view = Utils.findRequiredView(source, R.id.bq, "method 'bq'");
    bqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bq();
      }
    });
    view = Utils.findRequiredView(source, R.id.hb, "method 'hb'");
    hbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hb();
      }
    });
    view = Utils.findRequiredView(source, R.id.mp, "method 'mp'");
    mpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatInputView target = this.target;
    // Because target is cleared first, a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zz = null;
    target.text_msg = null;
    target.yy_ly = null;
    target.chat_input_root = null;

    // Removing each listener drops the reference it holds to the former target.
    zzView.setOnClickListener(null);
    zzView = null;
    textMsgView.setOnClickListener(null);
    textMsgView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    tpView.setOnClickListener(null);
    tpView = null;
    pzView.setOnClickListener(null);
    pzView = null;
    btnVoiceView.setOnClickListener(null);
    btnVoiceView = null;
    bqView.setOnClickListener(null);
    bqView = null;
    hbView.setOnClickListener(null);
    hbView = null;
    mpView.setOnClickListener(null);
    mpView = null;
  }
}
