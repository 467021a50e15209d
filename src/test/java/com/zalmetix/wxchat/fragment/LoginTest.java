package com.zalmetix.wxchat.fragment;

import static org.junit.Assert.assertEquals;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.ScreenTest;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.activity.MainActivity;
import com.zalmetix.wxchat.utils.ECache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends ScreenTest {

    @Test
    public void logInWithPhoneAndPassword() {
        String phone = newPhone();
        account(phone, "小王");
        MainActivity main = launch();
        LoginFragment login = shown(main, LoginFragment.class);
        type(login, R.id.account, phone);
        type(login, R.id.password, "123456");
        click(login, R.id.login_btn);
        idleUntil("home", () -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        shown(next(main, HomeActivity.class), com.zalmetix.wxchat.fragment.home.HomeFragment.class);
        assertEquals(phone, ECache.get(RuntimeEnvironment.getApplication()).getAsString("phone"));
    }
}
