// Working replacement for the outside library's class (not served by any registry here).
package com.huige.library.common;

import android.graphics.Bitmap;

public class RecycleUtils {
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
