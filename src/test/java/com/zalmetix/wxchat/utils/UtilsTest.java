/*
 * Checks Utils' chat-image sizing on a fixed screen, comma-list and wallet-category helpers, and
 * the timestamp strings for a month's first and last moments.
 */
package com.zalmetix.wxchat.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Set;

/**
 * The plain Application replaces the app's own one for these tests. The qualifiers fix the screen
 * at 360dp by 640dp at xxhdpi.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class UtilsTest {

    @Test
    public void chatImagesFitBetweenAThirdAndTwoThirdsOfTheScreen() {
        Context context = RuntimeEnvironment.getApplication();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // 360dp at xxhdpi (3x) is 1080 px, so a third of the width is 360 and two thirds is 720.
        assertEquals(1080, width);
        // 1200x800 and 600x900 are both scaled by 0.6, keeping their 3:2 and 2:3 shapes. 300x200
        // stays as it is, and 0x0 falls back to 360x576.
        assertArrayEquals(new int[]{720, 480}, Utils.getImageWH(context, 1200, 800));
        assertArrayEquals(new int[]{360, 540}, Utils.getImageWH(context, 600, 900));
        assertArrayEquals(new int[]{300, 200}, Utils.getImageWH(context, 300, 200));
        assertArrayEquals(new int[]{360, 576}, Utils.getImageWH(context, 0, 0));
        // The full-screen variant scales 2160x1440 by half, to the whole 1080 width.
        assertArrayEquals(new int[]{1080, 720}, Utils.getScreenImageWH(context, 2160, 1440));
    }

    @Test
    public void commaListsRoundTripThroughSets() {
        // The repeated 2 collapses, so four items give a set of three.
        Set<String> set = Utils.toSets("1,2,2,3");
        assertEquals(3, set.size());
        // Joining and splitting again yields an equal set, whatever order the joined string has.
        assertEquals(set, Utils.toSets(Utils.setToString(set)));
        assertEquals("II", Utils.getWalletCategory("TWO_CATEGORY"));
        // A category the helper does not know maps to an empty string.
        assertEquals("", Utils.getWalletCategory("OTHER"));
    }

    @Test
    public void aMonthRunsFromItsFirstMomentToItsLast() {
        // The month argument counts from zero: 1 is February and 11 is December. Because 2024 is a
        // leap year, February ends on the 29th.
        assertEquals("2024-02-01 00:00:00", Utils.getFirstDayOfMonth(2024, 1));
        assertEquals("2024-02-29 23:59:59", Utils.getLastDayOfMonth(2024, 1));
        assertEquals("2023-12-31 23:59:59", Utils.getLastDayOfMonth(2023, 11));
    }
}
