/*
 * Builds a context themed with AppTheme on a plain Application and checks that a QMUI theme
 * attribute resolves and an app colour reads back its exact value, so both resource sets share the
 * app's R.
 */
package com.zalmetix.wxchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's resources and QMUI's are linked into one R and load under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceLinkTest {

    @Test
    public void appThemeResolvesQmuiAttributesAndAppColours() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        TypedValue value = new TypedValue();
        // resolveAttribute answers false when the theme chain holds no value for the attribute.
        assertTrue(context.getTheme().resolveAttribute(R.attr.qmui_config_color_blue, value, true));
        assertEquals(0xFF1AAD19, context.getColor(R.color.app_icon));
    }
}
