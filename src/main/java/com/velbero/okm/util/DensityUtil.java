/*
 * Scales dp by the display density and rounds to the nearest whole pixel; dp2px is an alias.
 */
package com.velbero.okm.util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the context's display.
 */
public final class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        // Example: 10dp at density 2.75 gives 27.5, plus 0.5 is 28.0, which the cast truncates to
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    private DensityUtil() {
    }
}
