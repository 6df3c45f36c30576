package com.jaltevio.color.effects;

import com.jaltevio.promotion.PromotionConfig;
import com.huige.library.ads.AdHelper;
import com.huige.library.common.image.ImageSaver;
import com.huige.library.common.image.ResultPage;

import java.io.File;

/**
 * After a save, an ad is shown first when online, and the result page opens only once that ad
 * closes.
 */
class SaveResultListener implements ImageSaver.OnSaveListener {
    final EditorActivity activity;

    SaveResultListener(EditorActivity editorActivity) {
        activity = editorActivity;
    }

    @Override
    public void onSaved(File bitmapPath) {
        if (com.huige.library.common.NetworkUtils.isConnected(activity.getApplicationContext())) {
            AdHelper.prepare(activity, bitmapPath, PromotionConfig.SAVE, false);
            com.huige.library.ads.AdDialog adUtils = new com.huige.library.ads.AdDialog(activity);
            adUtils.show(activity);
            adUtils.setOnCloseListener(new SaveAdListener(this, bitmapPath));
        } else {
            ResultPage.show(activity, bitmapPath);
        }
    }
}
