/*
 * Robolectric tests of the edit history. Undo is disabled until a stroke exists, removes only the
 * latest stroke each time, and disables itself once the history is empty. Reset waits for the
 * confirm dialog. Cancelling keeps everything, and confirming clears the strokes, the zoom and the
 * history.
 */
package com.jaltevio.color.effects;

import static com.jaltevio.color.effects.EditorTestSupport.PHOTO;
import static com.jaltevio.color.effects.EditorTestSupport.click;
import static com.jaltevio.color.effects.EditorTestSupport.drawn;
import static com.jaltevio.color.effects.EditorTestSupport.isGray;
import static com.jaltevio.color.effects.EditorTestSupport.openEditor;
import static com.jaltevio.color.effects.EditorTestSupport.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Matrix;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditorHistoryTest {

    @Test
    public void undoRemovesTheLastStrokeAndKeepsTheOlderOne() throws Exception {
        EditorActivity activity = openEditor();
        View undo = activity.findViewById(R.id.btn_undo);
        // No stroke yet, so undo starts disabled.
        assertFalse(undo.isEnabled());

        stroke(activity, 10, 90, 20);
        assertTrue(undo.isEnabled());
        stroke(activity, 10, 90, 70);
        click(activity, R.id.btn_undo);
        // The view is drawn again before each read, as stroke does, so the result reflects the
        // undo.
        drawn(activity.effectView);
        assertEquals(PHOTO, activity.effectView.createResultBitmap().getPixel(50, 20));
        assertTrue(isGray(activity.effectView.createResultBitmap().getPixel(50, 70)));
        assertTrue(undo.isEnabled());

        click(activity, R.id.btn_undo);
        drawn(activity.effectView);
        assertTrue(isGray(activity.effectView.createResultBitmap().getPixel(50, 20)));
        // After the last stroke is undone, the button is disabled again.
        assertFalse(undo.isEnabled());
    }

    @Test
    public void resetAsksFirstThenDropsStrokesZoomAndHistory() throws Exception {
        EditorActivity activity = openEditor();
        stroke(activity, 10, 90, 50);

        click(activity, R.id.btn_reset);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling closes the dialog and keeps the stroke.
        dialog.findViewById(R.id.tv_cancel).performClick();
        EditorTestSupport.idle();
        assertFalse(dialog.isShowing());
        assertEquals(PHOTO, activity.effectView.createResultBitmap().getPixel(50, 50));

        // The zoom is set directly, to check that confirming the reset also returns the matrix to
        // identity.
        Matrix zoom = new Matrix();
        zoom.setScale(2, 2);
        activity.effectView.setImageMatrix(zoom);
        click(activity, R.id.btn_reset);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.reset_message),
                ((TextView) dialog.findViewById(R.id.tv_information)).getText().toString());
        dialog.findViewById(R.id.tv_yes).performClick();
        EditorTestSupport.idle();
        drawn(activity.effectView);
        assertTrue(isGray(activity.effectView.createResultBitmap().getPixel(50, 50)));
        assertTrue(activity.effectView.getImageMatrix().isIdentity());
        assertFalse(activity.findViewById(R.id.btn_undo).isEnabled());
    }
}
