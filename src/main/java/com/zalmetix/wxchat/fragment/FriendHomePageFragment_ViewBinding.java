/*
 * Binds the friend home page fragment to its inflated layout. The constructor looks up each
 * required view by id, stores the typed view on the fragment's fields, and attaches click or
 * checked-change listeners that forward to the fragment's methods. Every view that gets a listener
 * is also kept in its own field here, so `unbind` can detach exactly those listeners later.
 * `unbind` must run once after construction: it clears the fragment's view fields, removes every
 * listener and then lets the base binding clean up, and a second call throws.
 */
package com.zalmetix.wxchat.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class FriendHomePageFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared to null by `unbind`, which is how a repeated `unbind` is detected and rejected.
   */
  private FriendHomePageFragment target;

  /**
   * Views that received a listener are remembered so `unbind` can remove the listeners without
   * searching the layout again.
   */
  private View boundLyCkltView;
  private View boundXxmdrView;
  private View boundZdhyView;
  private View boundBackView;
  private View boundLyBjlxrView;
  private View boundLyQkltView;
  private View boundFxMpView;
  private View boundFsXxView;
  private View boundPhone1View;
  private View boundPhone2View;
  private View boundPhone3View;
  private View boundPhone4View;
  private View boundPhone5View;
  private View boundMoreView;

  @UiThread
  public FriendHomePageFragment_ViewBinding(final FriendHomePageFragment target, View source) {
    // The base binding handles the inherited fragment's views before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout or the view has another type;
    // the quoted text names the field in that error.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", QMUIRadiusImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.user_code = Utils.findRequiredViewAsType(source, R.id.user_code, "field 'user_code'", TextView.class);
    target.cylxr = Utils.findRequiredViewAsType(source, R.id.cylxr, "field 'cylxr'", ImageView.class);
    target.ly_lxr = Utils.findRequiredViewAsType(source, R.id.ly_lxr, "field 'ly_lxr'", RelativeLayout.class);
    // The view is looked up once and used twice, as the `ly_cklt` field and as the click source,
    // so the error text names both.
    view = Utils.findRequiredView(source, R.id.ly_cklt, "field 'ly_cklt' and method 'ly_cklt'");
    target.ly_cklt = Utils.castView(view, R.id.ly_cklt, "field 'ly_cklt'", RelativeLayout.class);
    boundLyCkltView = view;
    // The debouncing listener drops a repeat click that arrives before the previous click has been
    // handled, so one tap runs `ly_cklt` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ly_cklt();
      }
    });
    target.mark = Utils.findRequiredViewAsType(source, R.id.mark, "field 'mark'", TextView.class);
    target.diqu = Utils.findRequiredViewAsType(source, R.id.diqu, "field 'diqu'", TextView.class);
    target.hob = Utils.findRequiredViewAsType(source, R.id.hob, "field 'hob'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xxmdr, "field 'xxmdr' and method 'onXxmdrChange'");
    target.xxmdr = Utils.castView(view, R.id.xxmdr, "field 'xxmdr'", Switch.class);
    boundXxmdrView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onXxmdrChange(p0, p1);
      }
    });
    // Bound the same way as `xxmdr`: the field and the toggle handler share one lookup.
    view = Utils.findRequiredView(source, R.id.zdhy, "field 'zdhy' and method 'onZdhyChange'");
    target.zdhy = Utils.castView(view, R.id.zdhy, "field 'zdhy'", Switch.class);
    boundZdhyView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onZdhyChange(p0, p1);
      }
    });
    // `back` has no field on the fragment, only a handler, so the error text names just the
    // method.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    boundBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_bjlxr, "method 'ly_bjlxr'");
    boundLyBjlxrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ly_bjlxr();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_qklt, "method 'ly_qklt'");
    boundLyQkltView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ly_qklt();
      }
    });
    view = Utils.findRequiredView(source, R.id.fx_mp, "method 'fx_mp'");
    boundFxMpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fx_mp();
      }
    });
    view = Utils.findRequiredView(source, R.id.fs_xx, "method 'fs_xx'");
    boundFsXxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fs_xx();
      }
    });
    // Each of the five phone views gets its own listener, and all of them call `onPhoneClick`.
    // `castParam` turns the clicked view into a `TextView`, so the handler knows which number was
    // tapped.
    view = Utils.findRequiredView(source, R.id.phone1, "method 'onPhoneClick'");
    boundPhone1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick(Utils.castParam(p0, "doClick", 0, "onPhoneClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.phone2, "method 'onPhoneClick'");
    boundPhone2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick(Utils.castParam(p0, "doClick", 0, "onPhoneClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.phone3, "method 'onPhoneClick'");
    boundPhone3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick(Utils.castParam(p0, "doClick", 0, "onPhoneClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.phone4, "method 'onPhoneClick'");
    boundPhone4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick(Utils.castParam(p0, "doClick", 0, "onPhoneClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.phone5, "method 'onPhoneClick'");
    boundPhone5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick(Utils.castParam(p0, "doClick", 0, "onPhoneClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'more'");
    boundMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    // The same five ids are looked up again to build the list, in order from `phone1` to `phone5`.
    // Because each lookup is required and throws rather than returning null, the filtered list
    // always holds five views.
    target.phone_views = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.phone1, "field 'phone_views'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.phone2, "field 'phone_views'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.phone3, "field 'phone_views'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.phone4, "field 'phone_views'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.phone5, "field 'phone_views'", TextView.class)
    );
  }

  @Override
  public void unbind() {
    FriendHomePageFragment target = this.target;
    // A second `unbind` fails loudly instead of dereferencing listeners that were already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views from the layout being torn down.
    target.avatar = null;
    target.name = null;
    target.nick_name = null;
    target.user_code = null;
    target.cylxr = null;
    target.ly_lxr = null;
    target.ly_cklt = null;
    target.mark = null;
    target.diqu = null;
    target.hob = null;
    target.xxmdr = null;
    target.zdhy = null;
    target.phone_views = null;

    // Each listener is removed before its reference is dropped, so the views stop calling back
    // into the fragment.
    boundLyCkltView.setOnClickListener(null);
    boundLyCkltView = null;
    ((CompoundButton) boundXxmdrView).setOnCheckedChangeListener(null);
    boundXxmdrView = null;
    ((CompoundButton) boundZdhyView).setOnCheckedChangeListener(null);
    boundZdhyView = null;
    boundBackView.setOnClickListener(null);
    boundBackView = null;
    boundLyBjlxrView.setOnClickListener(null);
    boundLyBjlxrView = null;
    boundLyQkltView.setOnClickListener(null);
    boundLyQkltView = null;
    boundFxMpView.setOnClickListener(null);
    boundFxMpView = null;
    boundFsXxView.setOnClickListener(null);
    boundFsXxView = null;
    boundPhone1View.setOnClickListener(null);
    boundPhone1View = null;
    boundPhone2View.setOnClickListener(null);
    boundPhone2View = null;
    boundPhone3View.setOnClickListener(null);
    boundPhone3View = null;
    boundPhone4View.setOnClickListener(null);
    boundPhone4View = null;
    boundPhone5View.setOnClickListener(null);
    boundPhone5View = null;
    boundMoreView.setOnClickListener(null);
    boundMoreView = null;

    // The base binding is cleaned up last, after this class has released its own views.
    super.unbind();
  }
}
