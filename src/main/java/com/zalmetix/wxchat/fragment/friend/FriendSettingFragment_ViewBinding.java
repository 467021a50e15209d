/*
 * Binds FriendSettingFragment to its layout. The constructor fills title, cylxr, lh and ly_lahei.
 * It sends checked changes on the two switches to cylxr() and lh(), and clicks on four rows to
 * ly_bjlxr, ly_fx_mp, ly_jb and delete_lxr. unbind nulls the fields and removes every listener
 * before calling the parent's unbind. These listeners are set during ButterKnife.bind, so they
 * already exist when the fragment's setViewData calls setChecked.
 */
package com.zalmetix.wxchat.fragment.friend;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class FriendSettingFragment_ViewBinding extends BaseFragment_ViewBinding {

  private FriendSettingFragment target;

  private View cylxrView;
  
  private View lhView;
  
  private View lyBjlxrView;
  
  private View lyFxMpView;
  
  private View lyJbView;
  
  private View deleteLxrView;

  @UiThread
  public FriendSettingFragment_ViewBinding(final FriendSettingFragment target, View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    
    // The switch is looked up once as a plain View and then cast, so one lookup serves both the
    // field and the listener. The description names both uses, so the error for a missing view
    // says what needed it.
    View cylxr = Utils.findRequiredView(source, R.id.cylxr, "field 'cylxr' and method 'cylxr'");
    target.cylxr = Utils.castView(cylxr, R.id.cylxr, "field 'cylxr'", Switch.class);
    cylxrView = cylxr;
    
    ((CompoundButton) cylxr).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.cylxr(buttonView, isChecked);
      }
    });
    
    View lh = Utils.findRequiredView(source, R.id.lh, "field 'lh' and method 'lh'");
    target.lh = Utils.castView(lh, R.id.lh, "field 'lh'", Switch.class);
    lhView = lh;
    
    ((CompoundButton) lh).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.lh(buttonView, isChecked);
      }
    });
    
    target.ly_lahei = Utils.findRequiredViewAsType(source, R.id.ly_lahei, "field 'ly_lahei'", RelativeLayout.class);

    View view;
    
    view = Utils.findRequiredView(source, R.id.ly_bjlxr, "method 'ly_bjlxr'");
    lyBjlxrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ly_bjlxr();
      }
    });
    
    view = Utils.findRequiredView(source, R.id.ly_fx_mp, "method 'ly_fx_mp'");
    lyFxMpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ly_fx_mp();
      }
    });
    
    view = Utils.findRequiredView(source, R.id.ly_jb, "method 'ly_jb'");
    lyJbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ly_jb();
      }
    });
    
    view = Utils.findRequiredView(source, R.id.delete_lxr, "method 'delete_lxr'");
    deleteLxrView = view;
    // Debouncing keeps a double tap from sending two delete requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete_lxr();
      }
    });
   
  }

  @Override
  public void unbind() {
    FriendSettingFragment target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.cylxr = null;
    target.lh = null;
    target.ly_lahei = null;

    ((CompoundButton) cylxrView).setOnCheckedChangeListener(null);
    cylxrView = null;
    ((CompoundButton) lhView).setOnCheckedChangeListener(null);
    lhView = null;
    
    lyBjlxrView.setOnClickListener(null);
    lyBjlxrView = null;
    
    lyFxMpView.setOnClickListener(null);
    lyFxMpView = null;
    
    lyJbView.setOnClickListener(null);
    lyJbView = null;
    
    deleteLxrView.setOnClickListener(null);
    deleteLxrView = null;
    
    super.unbind();
  }
}
