// Working replacement for the outside library's class (not served by any registry here).
package com.huige.library.common.image;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ResultPage {
    /**
     * Hands the saved picture to the system's image viewer.
     */
    public static void show(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "image/png");
        context.startActivity(intent);
    }
}
