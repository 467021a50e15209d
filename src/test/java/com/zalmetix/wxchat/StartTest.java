/*
 * Starts MainActivity under ServerRunner with the app's own App class and checks which login
 * screen comes first: the plain login with nothing cached, the account login once a phone is
 * cached.
 */
package com.zalmetix.wxchat;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.zalmetix.wxchat.activity.MainActivity;
import com.zalmetix.wxchat.fragment.LoginFragment;
import com.zalmetix.wxchat.fragment.LoginOnHasAccountFragment;
import com.zalmetix.wxchat.utils.ECache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start as the host runs it, pointed at the stand-in chat server: App.onCreate, then MainActivity picks the first screen. */
@RunWith(ServerRunner.class)
public class StartTest {

    static Fragment firstScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 997 is the container that MainActivity shows its fragments in, as ScreenTest.top also
        // uses.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(997);
        System.out.println("First screen shown: " + shown.getClass().getSimpleName());
        return shown;
    }

    @Test
    public void noTokenAndNoPhoneOpensLogin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertTrue(firstScreen() instanceof LoginFragment);
    }

    @Test
    public void noTokenWithACachedPhoneOpensTheAccountLogin() {
        // The phone goes into the cache before the activity is built, because the first screen is
        // chosen at start.
        ECache.get(RuntimeEnvironment.getApplication()).put("phone", "13800000001");
        assertTrue(firstScreen() instanceof LoginOnHasAccountFragment);
    }
}
