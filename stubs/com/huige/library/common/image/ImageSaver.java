// Working replacement for the outside library's class (not served by any registry here).
package com.huige.library.common.image;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {
    /**
     * Writes the bitmap to the file as PNG, then tells the listener.
     */
    public static void save(Bitmap bitmap, File file, OnSaveListener listener) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        listener.onSaved(file);
    }

    public interface OnSaveListener {
        void onSaved(File file);
    }
}
