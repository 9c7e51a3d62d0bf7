package com.lorronix.myanmargoldclient.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static float convertDpToPixel(Resources resources, float dp) {
        return dp * resources.getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    /**
     * Rewrites a date from one pattern to another. A value that doesn't match fromPattern is
     * returned as it is.
     */
    public static String formatDateString(String value, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern, Locale.US).format(new SimpleDateFormat(fromPattern, Locale.US).parse(value));
        } catch (ParseException e) {
            return value;
        }
    }
}
