/*
 * Picks the first screen at launch from cached login state. A non-empty stored token goes straight
 * to the home activity. Otherwise, a stored phone number shows the returning-account login
 * fragment, and no phone shows the plain login fragment.
 */
package com.zalmetix.wxchat.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.zalmetix.wxchat.activity.base.BaseFragmentActivity;
import com.zalmetix.wxchat.fragment.LoginFragment;
import com.zalmetix.wxchat.fragment.LoginOnHasAccountFragment;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class MainActivity extends BaseFragmentActivity {

    @Override
    protected int getContextViewId() {
        return 997;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        init();
    }

    public void init() {//判断首次进去哪个界面
        String t = getToken();
        String phone = getPhone();
        // An empty string counts as logged out because loginOut in BaseFragment stores "" as the
        // token instead of removing it.
        if(t==null||t.equals("")){//未登录的用户
            if(phone!=null){//已注册的用户
                startFragment(new LoginOnHasAccountFragment());
            }else {//并未注册的用户
                startFragment(new LoginFragment());
            }
        }else {//已经登录了的的用户
            toHome();
        }
    }
}
