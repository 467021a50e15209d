package com.zalmetix.wxchat.fragment.home;

import android.content.Context;

import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.activity.base.BindEventBus;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Base class for the pages placed in the home ViewPager.
 */
public abstract class HomeController extends QMUIWindowInsetLayout {

    protected HomeControlListener mHomeControlListener;

    public HomeController(Context context) {
        super(context);
        // Only subclasses annotated @BindEventBus are registered. This runs before the subclass
        // constructor inflates its layout and binds its views.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            // 订阅Eventbus事件
            EventBus.getDefault().register(this);
        }
    }

    public void setHomeControlListener(HomeControlListener homeControlListener) {
        mHomeControlListener = homeControlListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    public interface HomeControlListener {
        void startFragment(BaseFragment fragment);
    }
}
