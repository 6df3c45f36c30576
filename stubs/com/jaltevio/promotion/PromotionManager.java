// Plain stand-in for the maker's promotion library (promotion services are not rebuilt): it loads
// nothing, reports loaded on the next pass of the main loop, and shows a plain dialog.
package com.jaltevio.promotion;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

public class PromotionManager {
    public static void load(Activity activity, OnPromotionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onLoaded(false));
    }

    public static void show(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("Promotion stand-in").setPositiveButton(android.R.string.ok, null).show();
    }

    public interface OnPromotionListener {
        void onLoaded(boolean showPayView);
    }
}
