/*
 * Robolectric tests of the start screen. The promotion button is visible once its content is
 * loaded, and clicking it shows a dialog. A picked image is scaled to fit the screen and stored as
 * the original, and the editor it opens shows that image gray. Reattaching the effect view must
 * still show a newly set photo in gray.
 */
package com.jaltevio.color.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.jaltevio.color.effects.storage.FilePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void promotionButtonShowsOnceLoadedAndOpensThePromotion() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Hidden in the layout: only the promotion's load shows it.
        View promotion = activity.findViewById(R.id.btn_promotion);
        // Visible after setup, so the load's callback has already run.
        assertEquals(View.VISIBLE, promotion.getVisibility());
        promotion.performClick();
        EditorTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void pickedPhotoFitsTheScreenAndOpensGrayInTheEditor() throws Exception {
        // Twice as wide as the 320 px screen: stored at half size.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // The test image is written to the cache directory and picked by a file URI.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            EditorTestSupport.solid(640, 200, Color.rgb(30, 90, 220)).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity main = shadowOf(activity);

        activity.findViewById(R.id.btn_open).performClick();
        Intent pick = main.getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        // Clearing the pick request lets the next check see only what the cancelled result starts.
        main.clearNextStartedActivities();
        // A cancelled pick starts nothing.
        main.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(main.getNextStartedActivity());

        main.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Bitmap stored = BitmapFactory.decodeFile(FilePaths.originalBitmapFile().getPath());
        // The 640 x 200 image comes out at 320 x 100, the sample size of 2 from decodeForScreen.
        assertEquals(320, stored.getWidth());
        assertEquals(100, stored.getHeight());

        Intent editor = main.getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor is built from the intent MainActivity started, and it reads the file just
        // stored.
        EditorActivity editorActivity = Robolectric.buildActivity(EditorActivity.class, editor).setup().get();
        EditorTestSupport.drawn(editorActivity.effectView);
        // Point (100, 50) lies inside the stored 320 x 100 photo. Its blue colour must come out
        // gray, with a mid-dark level.
        int pixel = EditorTestSupport.drawn(editorActivity.effectView).getPixel(100, 50);
        assertTrue(Integer.toHexString(pixel), EditorTestSupport.isGray(pixel));
        assertTrue(Color.red(pixel) > 50 && Color.red(pixel) < 120);

        // Detached, the view frees its bitmaps; once attached again it shows the next photo set.
        ViewGroup container = (ViewGroup) editorActivity.effectView.getParent();
        // Removing and re-adding the view detaches and reattaches it.
        container.removeView(editorActivity.effectView);
        container.addView(editorActivity.effectView);
        EditorTestSupport.drawn(editorActivity.effectView);
        // A new photo set after reattaching must be shown, and shown gray.
        editorActivity.effectView.setOriginBitmap(EditorTestSupport.solid(100, 100, EditorTestSupport.PHOTO));
        EditorTestSupport.drawn(editorActivity.effectView);
        assertTrue(EditorTestSupport.isGray(EditorTestSupport.drawn(editorActivity.effectView).getPixel(50, 50)));
    }
}
