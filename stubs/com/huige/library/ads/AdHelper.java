// Plain stand-in for the outside ad library (ad services are not rebuilt): prepares nothing.
package com.huige.library.ads;

import android.app.Activity;

import java.io.File;

public class AdHelper {
    public static void prepare(Activity activity, File file, String place, boolean preload) {
    }
}
