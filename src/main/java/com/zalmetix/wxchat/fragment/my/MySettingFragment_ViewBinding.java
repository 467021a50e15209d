/*
 * Connects MySettingFragment to its layout in ButterKnife style. The constructor looks up each
 * view in source, assigns it to the fragment's fields and attaches listeners that call the
 * fragment's handler methods. unbind undoes this and can run only once. The findRequired calls
 * throw if a view is missing or has the wrong type, and the message strings name the field or
 * method involved.
 */
package com.zalmetix.wxchat.fragment.my;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class MySettingFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind and checked there, so a second unbind is detected.
   */
  private MySettingFragment target;

  /**
   * The views that carry listeners are kept so that unbind can detach those listeners.
   */
  private View avatarClick;
  private View radio0Click;
  private View radio1Click;
  private View hobClick;
  private View markClick;
  private View diquClick;
  private View myEwmClick;
  private View nickNameClick;

  @UiThread
  public MySettingFragment_ViewBinding(final MySettingFragment target, View source) {
    // The base binding handles the fields declared in BaseFragment.
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    // One lookup serves both the avatar field and its click method.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'changeAvatar'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", QMUIRadiusImageView.class);
    avatarClick = view;
    // The debouncing listener ignores a repeat tap that arrives in the same frame, so a quick
    // double tap opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAvatar();
      }
    });
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.diqu = Utils.findRequiredViewAsType(source, R.id.diqu, "field 'diqu'", TextView.class);
    target.mark = Utils.findRequiredViewAsType(source, R.id.mark, "field 'mark'", TextView.class);
    target.hob = Utils.findRequiredViewAsType(source, R.id.hob, "field 'hob'", TextView.class);
    view = Utils.findRequiredView(source, R.id.radio0, "field 'radio0' and method 'onSelect'");
    target.radio0 = Utils.castView(view, R.id.radio0, "field 'radio0'", RadioButton.class);
    radio0Click = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSelect(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio1, "field 'radio1' and method 'onSelect'");
    target.radio1 = Utils.castView(view, R.id.radio1, "field 'radio1'", RadioButton.class);
    radio1Click = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSelect(p0, p1);
      }
    });
    // The row layouts have click methods only, so no fragment field is set for them.
    view = Utils.findRequiredView(source, R.id.ly_hob, "method 'ly_hob'");
    hobClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ly_hob();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_mark, "method 'ly_mark'");
    markClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ly_mark();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_diqu, "method 'ly_diqu'");
    diquClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ly_diqu();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_my_ewm, "method 'ly_my_ewm'");
    myEwmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ly_my_ewm();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_nick_name, "method 'ly_nick_name'");
    nickNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ly_nick_name();
      }
    });
  }

  @Override
  public void unbind() {
    MySettingFragment target = this.target;
    // Calling unbind a second time fails here instead of dereferencing nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references keeps the fragment from holding a destroyed view tree.
    target.title = null;
    target.avatar = null;
    target.code = null;
    target.nick_name = null;
    target.phone = null;
    target.diqu = null;
    target.mark = null;
    target.hob = null;
    target.radio0 = null;
    target.radio1 = null;

    avatarClick.setOnClickListener(null);
    avatarClick = null;
    ((CompoundButton) radio0Click).setOnCheckedChangeListener(null);
    radio0Click = null;
    ((CompoundButton) radio1Click).setOnCheckedChangeListener(null);
    radio1Click = null;
    hobClick.setOnClickListener(null);
    hobClick = null;
    markClick.setOnClickListener(null);
    markClick = null;
    diquClick.setOnClickListener(null);
    diquClick = null;
    myEwmClick.setOnClickListener(null);
    myEwmClick = null;
    nickNameClick.setOnClickListener(null);
    nickNameClick = null;

    // The base bindings are cleared last, after this class has released its own.
    super.unbind();
  }
}
