// Working replacement for the outside library's class (not served by any registry here).
package com.huige.library.common;

import android.os.Environment;

import java.io.File;

public class StorageUtils {
    /**
     * The file name in the folder dir of external storage; the folder is made when missing.
     */
    public static File getFile(String dir, String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        return new File(folder, name);
    }
}
