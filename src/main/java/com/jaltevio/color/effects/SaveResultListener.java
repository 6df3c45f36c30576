/*
 * Handles a finished save. With a network connection it prepares and shows an AdDialog, and
 * SaveAdListener opens the result page once that dialog closes; offline it opens the result page
 * for the file at once.
 */
package com.jaltevio.color.effects;

import com.jaltevio.promotion.PromotionConfig;
import com.huige.library.ads.AdDialog;
import com.huige.library.ads.AdHelper;
import com.huige.library.common.NetworkUtils;
import com.huige.library.common.image.ImageSaver;
import com.huige.library.common.image.ResultPage;

import java.io.File;

class SaveResultListener implements ImageSaver.OnSaveListener {
    final EditorActivity activity;

    SaveResultListener(EditorActivity editorActivity) {
        activity = editorActivity;
    }

    @Override
    public void onSaved(File file) {
        if (NetworkUtils.isConnected(activity.getApplicationContext())) {
            AdHelper.prepare(activity, file, PromotionConfig.SAVE, false);
            AdDialog adDialog = new AdDialog(activity);
            adDialog.show(activity);
            // The close listener carries the file, so the result page opens only after the dialog
            // is dismissed.
            adDialog.setOnCloseListener(new SaveAdListener(this, file));
        } else {
            ResultPage.show(activity, file);
        }
    }
}
