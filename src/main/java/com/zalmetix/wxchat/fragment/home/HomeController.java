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
    }

    public void setHomeControlListener(HomeControlListener homeControlListener) {
        mHomeControlListener = homeControlListener;
    }

    /**
     * Only subclasses annotated @BindEventBus are registered, on the first attach: by then the
     * subclass constructor has bound its views, and the sticky events posted before are delivered.
     * HomeFragment unregisters its pages when its view is destroyed.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getClass().isAnnotationPresent(BindEventBus.class)
                && !EventBus.getDefault().isRegistered(this)) {
            // 订阅Eventbus事件
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    public interface HomeControlListener {
        void startFragment(BaseFragment fragment);
    }
}
