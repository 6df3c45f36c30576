// Working replacement for the outside library's class (not served by any registry here).
package com.huige.library.common;

public class DisplayUtils {
    public static int dpToPx(int dp) {
        return DensityUtils.dpToPx(dp);
    }
}
