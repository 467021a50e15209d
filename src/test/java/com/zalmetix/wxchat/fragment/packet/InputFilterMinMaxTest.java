/*
 * Unit tests for InputFilterMinMax with a range of 0 to 200, under the InputFilter contract: null
 * lets the edit through and an empty string drops it. type() appends the typed text at the end of
 * what is already in the field, while the last three cases insert or replace at other positions.
 */
package com.zalmetix.wxchat.fragment.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputFilterMinMaxTest {

    private final InputFilterMinMax filter = new InputFilterMinMax("0", "200");

    private CharSequence type(String typed, String before) {
        return filter.filter(typed, 0, typed.length(), new SpannedString(before), before.length(), before.length());
    }

    @Test
    public void amountsStayInRangeWithTwoDecimals() {
        assertNull(type("5", "2"));
        assertEquals("", type("1", "20"));      // 201 is over 200
        // A lone dot on an empty field is let in as "0." rather than refused.
        assertEquals("0.", type(".", ""));
        assertEquals("", type("5", "1.25"));    // a third decimal
        assertNull(type("5", "1.2"));
        // An edit is checked where it lands: a digit before "19" or "20", a selection replaced.
        assertEquals("", filter.filter("3", 0, 1, new SpannedString("19"), 0, 0));     // 319
        assertNull(filter.filter("1", 0, 1, new SpannedString("20"), 0, 0));          // 120
        assertNull(filter.filter("1", 0, 1, new SpannedString("2.55"), 0, 1));        // 1.55
    }
}
