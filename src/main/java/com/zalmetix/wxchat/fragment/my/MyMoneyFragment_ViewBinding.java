/*
 * Wires MyMoneyFragment's money and account_categray fields and its eight click handlers to views
 * in a given root, and undoes that on unbind. account_categray is both a field and a click target,
 * so its view is found once, cast for the field and given a listener. Every other handler gets a
 * debouncing click listener on its own view. Each view that has a listener is kept, so unbind can
 * remove it.
 */
package com.zalmetix.wxchat.fragment.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class MyMoneyFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null between construction and unbind; unbind uses null to reject a second call.
   */
  private MyMoneyFragment target;

  /**
   * Views kept only so unbind can remove their click listeners; the money view gets no listener
   * and is not kept.
   */
  private View accountCategrayView;
  private View tixianView;
  private View chongzhiView;
  private View lyRedPacketView;
  private View lyRzView;
  private View lyBankCardView;
  private View lyPayPasswordView;
  private View zdView;

  @UiThread
  public MyMoneyFragment_ViewBinding(final MyMoneyFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if no TextView with this id exists in source.
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_categray, "field 'account_categray' and method 'account_categray'");
    // castView checks the type of the view already found rather than searching again.
    target.account_categray = Utils.castView(view, R.id.account_categray, "field 'account_categray'", TextView.class);
    accountCategrayView = view;
    // Debouncing drops a second click arriving in quick succession, so a double tap starts one
    // fragment, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.account_categray();
      }
    });
    view = Utils.findRequiredView(source, R.id.tixian, "method 'tixian'");
    tixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tixian();
      }
    });
    view = Utils.findRequiredView(source, R.id.chongzhi, "method 'chongzhi'");
    chongzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chongzhi();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_red_packet, "method 'ly_red_packet'");
    lyRedPacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ly_red_packet();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_rz, "method 'ly_rz'");
    lyRzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ly_rz();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_bank_card, "method 'ly_bank_card'");
    lyBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ly_bank_card();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_pay_password, "method 'ly_pay_password'");
    lyPayPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ly_pay_password();
      }
    });
    view = Utils.findRequiredView(source, R.id.zd, "method 'zd'");
    zdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zd();
      }
    });
  }

  @Override
  public void unbind() {
    MyMoneyFragment target = this.target;
    // A second call throws rather than acting on cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment keeps no views after unbind.
    target.money = null;
    target.account_categray = null;

    accountCategrayView.setOnClickListener(null);
    accountCategrayView = null;
    tixianView.setOnClickListener(null);
    tixianView = null;
    chongzhiView.setOnClickListener(null);
    chongzhiView = null;
    lyRedPacketView.setOnClickListener(null);
    lyRedPacketView = null;
    lyRzView.setOnClickListener(null);
    lyRzView = null;
    lyBankCardView.setOnClickListener(null);
    lyBankCardView = null;
    lyPayPasswordView.setOnClickListener(null);
    lyPayPasswordView = null;
    zdView.setOnClickListener(null);
    zdView = null;

    // Base bindings are released after this class's own.
    super.unbind();
  }
}
