package com.zalmetix.wxchat.fragment.packet;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects an edit if the result would fall outside the min to max range, or if two decimals are
 * already typed.
 */
public class InputFilterMinMax implements InputFilter {

    private float min, max;

    public InputFilterMinMax(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Float.valueOf(min);
        this.max = Float.valueOf(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // A lone "." would fail to parse, so it is replaced with "0." and returned before the
            // range check.
            if (source.equals(".") && dest.toString().length() == 0) {
                return "0.";
            }

            // The candidate is dest with source in place of dest's dstart to dend. For example, "20"
            // plus "1" at the end gives 201, which is refused for a 0 to 200 range.
            String candidate = dest.toString().substring(0, dstart) + source.subSequence(start, end)
                    + dest.toString().substring(dend);
            if (candidate.contains(".")) {
                int index = candidate.indexOf(".");
                int mlength = candidate.substring(index).length();
                // mlength counts the dot plus the digits after it. Over 3 means the edit would give
                // more than two decimals, so the input is refused.
                if (mlength > 3) {
                    return "";
                }
            }

            float input = Float.valueOf(candidate);
            if (isInRange(min, max, input)) {
                return null;
            }
        } catch (Exception nfe) { }
        // Any parse failure also ends here. An empty string drops the typed text, while null keeps
        // it.
        return "";
    }

    /**
     * The bounds may be given in either order.
     */
    private boolean isInRange(float a, float b, float c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
