/*
 * Shows the signed-in user's avatar, nickname and chat id from the shared Content.user, and turns
 * taps on its rows into fragment launches through the hosting HomeActivity. The constructor
 * inflates the layout, binds the annotated views and then fills them, in that order, because
 * setViewData writes into the bound fields. The copy handler puts the same chat id on the system
 * clipboard. A sticky UserChangeEvent refreshes the views on the main thread and is then removed,
 * so it is handled once.
 */
package com.zalmetix.wxchat.fragment.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.activity.base.BindEventBus;
import com.zalmetix.wxchat.fragment.my.MyMoneyFragment;
import com.zalmetix.wxchat.fragment.my.MySettingFragment;
import com.zalmetix.wxchat.fragment.my.SettingFragment;
import com.zalmetix.wxchat.fragment.my.YinShiFragment;
import com.zalmetix.wxchat.fragment.my.YqhyFragment;
import com.zalmetix.wxchat.fragment.room.ReportFragment;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class HomeMyController extends HomeController {
    @BindView(R.id.avatar)
    QMUIRadiusImageView avatar;
    @BindView(R.id.nick_name)
    TextView nick_name;
    @BindView(R.id.youka_code)
    TextView youka_code;
    @BindView(R.id.ry4)
    RelativeLayout ry4;

    /**
     * The context must be a HomeActivity, because every row handler casts getContext() to it and a
     * different context would throw ClassCastException on the first tap.
     */
    public HomeMyController(Context context) {
        super(context);
        inflate(context, R.layout.layout_my, this);
        // Binding has to follow inflate: before it the required views are not in the hierarchy and
        // the lookup fails.
        ButterKnife.bind(this);
        setViewData();
    }

    /**
     * Re-reads Content.user on each call, so it serves both first display and later refreshes; the
     * placeholder image shows while the avatar loads.
     */
    public void setViewData() {
        Glide.with(this)
                .load(Content.user.avatarUrl)
                .placeholder(R.mipmap.mrtx)
                .into(avatar);
        nick_name.setText(Content.user.nickname);
        youka_code.setText(Content.user.chat_id);
        // The invite row is hidden again on every refresh, so its click handler cannot be reached
        // from this screen.
        ry4.setVisibility(View.GONE);
    }


    @OnClick(R.id.copy)
    public void copy(){
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the raw chat id as plain text; "Label" is only the clip's description.
        cmb.setPrimaryClip(ClipData.newPlainText("Label",Content.user.chat_id));
        Toast.makeText(getContext(),"复制成功",Toast.LENGTH_SHORT).show();

    }

    //零钱
    @OnClick(R.id.ry1)
    public void lingqi() {
        ((HomeActivity) getContext()).startFragment(new MyMoneyFragment());
    }

    //隐私
    @OnClick(R.id.ry2)
    public void yingsi() {
        ((HomeActivity) getContext()).startFragment(new YinShiFragment());
    }

    @OnClick(R.id.lay1)
    public void setting(){
        ((HomeActivity)getContext()).startFragment(new MySettingFragment());
    }
    @OnClick(R.id.ry3)
    public void shezhi() {
        ((HomeActivity) getContext()).startFragment(new SettingFragment());
    }

    //邀请联系人
    @OnClick(R.id.ry4)
    public void yaoqinhaoyou() {
        ((HomeActivity) getContext()).startFragment(new YqhyFragment());
    }

    //反馈
    @OnClick(R.id.ry5)
    public void jianyi() {
        ((HomeActivity) getContext()).startFragment(new ReportFragment(null,null));
    }

    /**
     * Empty marker event; posting it only asks this controller to reload its views from
     * Content.user.
     */
    public static class UserChangeEvent{

    }

    /**
     * Sticky delivery lets an event posted before this subscriber registered still reach it on
     * registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onChange(UserChangeEvent event){
        setViewData();
        // Removing the sticky event stops it from being delivered again to a later registration.
        EventBus.getDefault().removeStickyEvent(event);
    }


}
