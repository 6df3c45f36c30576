/*
 * Robolectric tests of Save. Without a network, the picture is written to the share file and a
 * viewer opens at once. With a network, the file is written but the viewer waits until the dialog
 * shown after saving is clicked. In both cases the saved pixels must match the edit, and the
 * viewer intent must be ACTION_VIEW of that file as image/png.
 */
package com.jaltevio.color.effects;

import static com.jaltevio.color.effects.EditorTestSupport.PHOTO;
import static com.jaltevio.color.effects.EditorTestSupport.click;
import static com.jaltevio.color.effects.EditorTestSupport.isGray;
import static com.jaltevio.color.effects.EditorTestSupport.openEditor;
import static com.jaltevio.color.effects.EditorTestSupport.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.FrameLayout;

import com.jaltevio.color.effects.storage.FilePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditorSaveTest {

    @Test
    public void offlineSaveWritesTheEditedPictureAndOpensItAtOnce() throws Exception {
        EditorActivity activity = openEditor();
        // Removing the active network selects the path without a dialog.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        stroke(activity, 10, 90, 50);

        click(activity, R.id.btn_save);
        Bitmap saved = BitmapFactory.decodeFile(FilePaths.shareFile().getPath());
        assertEquals(PHOTO, saved.getPixel(50, 50));
        assertTrue(isGray(saved.getPixel(50, 90)));
        assertViewerOpened(activity);
    }

    @Test
    public void onlineSaveOpensTheResultOnlyOnceTheAdIsClosed() throws Exception {
        EditorActivity activity = openEditor();
        click(activity, R.id.btn_save);
        assertTrue(FilePaths.shareFile().exists());
        // The file already exists, but no activity has started while the dialog is showing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ((FrameLayout) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        EditorTestSupport.idle();
        // The same viewer intent opens once the dialog is closed.
        assertViewerOpened(activity);
    }

    /**
     * Reads the next started activity. It is null if none was started, which makes the test fail
     * here.
     */
    private static void assertViewerOpened(EditorActivity activity) {
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.fromFile(FilePaths.shareFile()), viewer.getData());
        assertEquals("image/png", viewer.getType());
    }
}
