/*
 * Drives each login path from a fresh MainActivity against the server: password login, a first
 * login without a profile, cached-phone login, the more sheet, registration through password and
 * basic profile, skipping the password, SMS-code login, password reset and the user agreement
 * link. Accounts are made with the ScreenTest helpers and SMS codes are read back from the server.
 * Results are checked on screen (toasts, shown fragments, started activities) and on the server
 * through its API.
 */
package com.zalmetix.wxchat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.ScreenTest;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.activity.MainActivity;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.fragment.home.HomeFragment;
import com.zalmetix.wxchat.net.Repo;
import com.zalmetix.wxchat.utils.ECache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class LoginTest extends ScreenTest {

    private static void goesHome(MainActivity main) {
        // peekNextStartedActivity leaves the intent queued, so next() can still take it and build
        // HomeActivity; goesHome returns only once the home page is shown.
        idleUntil("home started", () -> shadowOf(main).peekNextStartedActivity() != null);
        shown(next(main, HomeActivity.class), HomeFragment.class);
    }

    /** Clicks the view showing text in the latest dialog. */
    private static void choose(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = find(dialog.getWindow().getDecorView(), text);
        ((View) (found.isClickable() ? found : found.getParent())).performClick();
        idle();
    }

    private static void codeFor(BaseFragment screen, String phone) {
        type(screen, R.id.account, phone);
        click(screen, R.id.get_code);
        idleUntil("countdown", () -> text(screen, R.id.get_code).endsWith("s后重发"));
        // The code is read from the server's record for the phone, as the user would read it from
        // the SMS.
        type(screen, R.id.verification_code, server.smsCode(phone));
    }

    /** Two taps on the code button before the first answer: the countdown still runs a second a second. */
    private void tapTwiceForACode(BaseFragment screen, String phone) throws Exception {
        type(screen, R.id.account, phone);
        view(screen, R.id.get_code).performClick();
        // The first click leaves ButterKnife's click guard off until a posted re-enable runs;
        // resetting it here lets the second click through before the looper idles, so two code
        // requests are made.
        enableClicks();
        view(screen, R.id.get_code).performClick();
        idleUntil("countdown", () -> text(screen, R.id.get_code).endsWith("s后重发"));
        Thread.sleep(500); // both answers in
        idle();
        // The button text is the seconds left followed by a fixed suffix; stripping the suffix
        // leaves the number, for example 58.
        int left = Integer.parseInt(text(screen, R.id.get_code).replace("s后重发", ""));
        Thread.sleep(3000);
        idle();
        int later = Integer.parseInt(text(screen, R.id.get_code).replace("s后重发", ""));
        // One countdown drops about 3 in the 3 s slept; two running together would drop about 6,
        // beyond the allowed 4.
        assertTrue((left - later) + " s counted in 3 s", left - later <= 4);
        type(screen, R.id.verification_code, server.smsCode(phone));
    }

    @Test
    public void logInWithPhoneAndPassword() {
        String phone = newPhone();
        account(phone, "小王");
        MainActivity main = launch();
        LoginFragment login = shown(main, LoginFragment.class);
        type(login, R.id.account, phone);
        type(login, R.id.password, "654321");
        click(login, R.id.login_btn);
        // 654321 differs from the 123456 that account() sets, so the server refuses; the toast
        // comes after the network answer, hence the wait.
        idleUntil("refusal", () -> "账号或密码错误".equals(toast()));
        type(login, R.id.password, "123456");
        click(login, R.id.login_btn);
        goesHome(main);
        // A successful login stores the phone in ECache, which the cached-phone start relies on.
        assertEquals(phone, ECache.get(RuntimeEnvironment.getApplication()).getAsString("phone"));
    }

    @Test
    public void aFirstLoginWithoutAvatarAsksForTheBasicProfile() {
        String phone = newPhone();
        // Registers by hand instead of through account(), setting only a password, so the account
        // has no nickname or avatar.
        api("/user/sendVerificationCode", "phone", phone);
        String token = JSON.parseObject(api("/user/register", "phone", phone, "code", server.smsCode(phone))
                .getString("data")).getString("token");
        api("/user/updateUserInfo", "token", token, "password", "123456");
        MainActivity main = launch();
        LoginFragment login = shown(main, LoginFragment.class);
        type(login, R.id.account, phone);
        type(login, R.id.password, "123456");
        click(login, R.id.login_btn);
        // With no avatar, login leads to the basic profile screen.
        shown(main, UserBasicSettingFragment.class);
    }

    @Test
    public void cachedPhoneLogsInWithItsPassword() {
        String phone = newPhone();
        account(phone, "小李");
        // A cached phone makes MainActivity open the account login, where only the password is
        // typed.
        ECache.get(RuntimeEnvironment.getApplication()).put("phone", phone);
        MainActivity main = launch();
        LoginOnHasAccountFragment login = shown(main, LoginOnHasAccountFragment.class);
        type(login, R.id.password, "123456");
        click(login, R.id.login_btn);
        goesHome(main);
    }

    @Test
    public void theMoreSheetSwitchesAccountOrRegisters() {
        ECache.get(RuntimeEnvironment.getApplication()).put("phone", newPhone());
        MainActivity main = launch();
        click(shown(main, LoginOnHasAccountFragment.class), R.id.more_action);
        choose("注册");
        shown(main, RegisterFragment.class);
        // A second launch gives a fresh LoginOnHasAccountFragment, since the first activity has
        // moved on to registration.
        MainActivity again = launch();
        click(shown(again, LoginOnHasAccountFragment.class), R.id.more_action);
        choose("切换账号");
        shown(again, LoginFragment.class);
    }

    @Test
    public void registerSetAPasswordAndTheBasicProfile() throws Exception {
        MainActivity main = launch();
        click(shown(main, LoginFragment.class), R.id.register);
        RegisterFragment register = shown(main, RegisterFragment.class);
        click(register, R.id.get_code);
        // The empty-phone toast is asserted right after the click, without waiting for the
        // network.
        assertEquals("请输入手机号", toast());
        String phone = newPhone();
        codeFor(register, phone);
        type(register, R.id.verification_code, "");
        click(register, R.id.login_btn);
        assertEquals("请输入短信验证码", toast());
        String code = server.smsCode(phone);
        // Picks a six-digit code that differs from the real one whatever it is: if the server sent
        // 000000 the wrong code is 111111, otherwise it is 000000.
        type(register, R.id.verification_code, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.login_btn);
        idleUntil("wrong code refused", () -> "验证码错误".equals(toast()));
        type(register, R.id.verification_code, code);
        click(register, R.id.login_btn);

        SetPsdFragment setPsd = shown(main, SetPsdFragment.class);
        click(setPsd, R.id.login_btn);
        assertEquals("请设置密码", toast());
        type(setPsd, R.id.password, "12345");
        // Typing the short password shows password_sc before any click.
        assertEquals(View.VISIBLE, view(setPsd, R.id.password_sc).getVisibility());
        click(setPsd, R.id.login_btn);
        assertEquals("密码最短6位", toast());
        type(setPsd, R.id.password, "123456");
        type(setPsd, R.id.password2, "123457");
        click(setPsd, R.id.login_btn);
        assertEquals("两次输入密码不一致", toast());
        type(setPsd, R.id.password2, "123456");
        click(setPsd, R.id.login_btn);

        UserBasicSettingFragment basic = shown(main, UserBasicSettingFragment.class);
        // A real 8 by 8 PNG in the cache dir gives the avatar upload a file to send.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setCutPath(picture.getPath());
        // Delivers the picture as PictureSelector returns a picked and cropped image, with path
        // and cut path both set, without opening the picker.
        basic.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        type(basic, R.id.nick_name, "新人");
        // Confirm is clicked on every round until an activity start is queued, as the label says
        // the avatar upload has to finish first.
        idleUntil("avatar uploaded", () -> {
            click(basic, R.id.confirm);
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        goesHome(main);
        assertEquals("新人", server.userByPhone(phone).getString("nickname"));
        assertTrue(server.userByPhone(phone).getString("avatarUrl").startsWith(Repo.ImageHost));
        // The basic-info flag is cached per phone, keyed by the phone with a fixed suffix, with
        // the value "1".
        assertEquals("1", ECache.get(RuntimeEnvironment.getApplication()).getAsString(phone + "HasSetBasicInfo"));
        // Logging in through the API with the chosen password answers code 0, showing the password
        // reached the server.
        assertEquals(0, api("/user/login", "phone", phone, "password", "123456").getIntValue("code"));
    }

    @Test
    public void skippingThePasswordGoesToTheBasicProfile() {
        MainActivity main = launch();
        // SetPsdFragment is started directly, with no registered account behind it.
        main.startFragment(new SetPsdFragment());
        click(shown(main, SetPsdFragment.class), R.id.jump);
        shown(main, UserBasicSettingFragment.class);
    }

    @Test
    public void logInWithAnSmsCode() throws Exception {
        String phone = newPhone();
        account(phone, "小赵");
        MainActivity main = launch();
        // Switches to SMS login and back once, checking both links, before the SMS login under
        // test.
        click(shown(main, LoginFragment.class), R.id.msg_login);
        click(shown(main, MsgLoginFragment.class), R.id.psd_login);
        click(shown(main, LoginFragment.class), R.id.msg_login);
        MsgLoginFragment msgLogin = shown(main, MsgLoginFragment.class);
        click(msgLogin, R.id.login_btn);
        assertEquals("请输入手机号", toast());
        tapTwiceForACode(msgLogin, phone);
        click(msgLogin, R.id.login_btn);
        goesHome(main);
    }

    @Test
    public void forgotPasswordResetsItAndLogsIn() throws Exception {
        String phone = newPhone();
        account(phone, "小钱");
        MainActivity main = launch();
        click(shown(main, LoginFragment.class), R.id.forgetPsd);
        ForgetPasswordFragment forget = shown(main, ForgetPasswordFragment.class);
        tapTwiceForACode(forget, phone);
        click(forget, R.id.login_btn);
        ResetPsdFragment reset = shown(main, ResetPsdFragment.class);
        // The reset screen repeats the set-password checks: empty, shorter than 6, then
        // mismatched.
        click(reset, R.id.login_btn);
        assertEquals("请设置密码", toast());
        type(reset, R.id.password1, "abc");
        type(reset, R.id.password2, "abc");
        click(reset, R.id.login_btn);
        assertEquals("密码最短6位", toast());
        type(reset, R.id.password1, "abcdef");
        type(reset, R.id.password2, "abcdeg");
        click(reset, R.id.login_btn);
        assertEquals("两次输入密码不一致", toast());
        type(reset, R.id.password2, "abcdef");
        click(reset, R.id.login_btn);
        goesHome(main);
        // The server accepts the new password, so the reset reached it.
        assertEquals(0, api("/user/login", "phone", phone, "password", "abcdef").getIntValue("code"));
    }

    @Test
    public void everyLoginScreenOpensTheUserAgreement() {
        MainActivity main = launch();
        // Each screen is started on the same activity in turn; shown() waits for it before its
        // agreement link is clicked.
        for (BaseFragment screen : new BaseFragment[]{new LoginFragment(), new LoginOnHasAccountFragment(),
                new MsgLoginFragment(), new RegisterFragment()}) {
            main.startFragment(screen);
            click(shown(main, screen.getClass()), R.id.user_protocol);
            UserProtocolFragment protocol = shown(main, UserProtocolFragment.class);
            assertEquals("用户协议", text(protocol, R.id.title));
            WebView web = (WebView) firstOf(protocol.getView(), WebView.class);
            // The Robolectric WebView shadow records the URL loaded, which must be
            // Repo.user_protocol.
            assertEquals(Repo.user_protocol, shadowOf(web).getLastLoadedUrl());
            assertFalse(protocol.getView().findViewById(R.id.progress_bar) == null);
        }
    }
}
