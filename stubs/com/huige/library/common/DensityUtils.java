// Working replacement for the outside library's class (not served by any registry here).
package com.huige.library.common;

import android.content.res.Resources;

public class DensityUtils {
    /**
     * dp to pixels at the display's density, rounded.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
