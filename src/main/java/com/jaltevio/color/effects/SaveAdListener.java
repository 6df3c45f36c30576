/*
 * Close callback for the ad dialog shown after a save: it opens the result page for the saved
 * file, using the activity held by the parent SaveResultListener.
 */
package com.jaltevio.color.effects;

import com.huige.library.ads.AdDialog;
import com.huige.library.common.image.ResultPage;

import java.io.File;

class SaveAdListener implements AdDialog.OnCloseListener {
    final SaveResultListener parent;
    private final File file;

    SaveAdListener(SaveResultListener listener, File file) {
        parent = listener;
        this.file = file;
    }

    @Override
    public void onClose() {
        ResultPage.show(parent.activity, file);
    }
}
