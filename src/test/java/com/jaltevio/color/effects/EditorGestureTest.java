/*
 * Robolectric tests of the container's touches. A touch shows the magnifier with the brush ring,
 * off the photo and until release. After the move button, one finger pans and a two-finger pinch
 * zooms, with the resulting matrix entries checked. A later recolor stroke must land on the photo
 * pixel under the finger.
 */
package com.jaltevio.color.effects;

import static com.jaltevio.color.effects.EditorTestSupport.PHOTO;
import static com.jaltevio.color.effects.EditorTestSupport.click;
import static com.jaltevio.color.effects.EditorTestSupport.drawn;
import static com.jaltevio.color.effects.EditorTestSupport.isGray;
import static com.jaltevio.color.effects.EditorTestSupport.openEditor;
import static com.jaltevio.color.effects.EditorTestSupport.stroke;
import static com.jaltevio.color.effects.EditorTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jaltevio.color.effects.history.EditHistory;
import com.jaltevio.color.effects.widget.MagnifierView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorGestureTest {

    @Test
    public void magnifierShowsThePictureUnderTheFingerUntilTouchUp() throws Exception {
        EditorActivity activity = openEditor();
        View container = activity.findViewById(R.id.photo_container);
        MagnifierView magnifier = (MagnifierView) activity.findViewById(R.id.magnifier);
        long down = SystemClock.uptimeMillis();

        // The photo fills 0..100; the 100 px window around x 120 starts at x 70.
        touch(container, down, MotionEvent.ACTION_DOWN, 120, 50);
        // The shown bitmap maps shown (x, y) to container (x + 70, y). So shown (10, 90) is photo
        // pixel (80, 90), still unpainted gray, and shown (70, 90) is container (140, 90), beside
        // the photo.
        assertEquals(View.VISIBLE, magnifier.getVisibility());
        Bitmap shown = ((BitmapDrawable) magnifier.getDrawable()).getBitmap();
        assertTrue(isGray(shown.getPixel(10, 90)));
        assertEquals(drawn(container).getPixel(80, 10), shown.getPixel(10, 10));
        assertEquals(drawn(container).getPixel(140, 90), shown.getPixel(70, 90));
        // The brush's mark: a circle of its 25 px width around the finger, off the photo.
        assertEquals(0, drawn(container).getPixel(120, 38));
        assertTrue(Color.alpha(shown.getPixel(50, 37)) + Color.alpha(shown.getPixel(50, 38)) > 0);

        touch(container, down, MotionEvent.ACTION_UP, 120, 50);
        assertEquals(View.INVISIBLE, magnifier.getVisibility());
    }

    @Test
    public void moveModeDragsAndZoomsThePhotoAndAStrokeAfterwardsLandsUnderTheFinger() throws Exception {
        EditorActivity activity = openEditor();
        View container = activity.findViewById(R.id.photo_container);
        // Move mode disables the effect view, so the touches below reach the container's gesture
        // handler instead of painting.
        click(activity, R.id.btn_move);

        long down = SystemClock.uptimeMillis();
        touch(container, down, MotionEvent.ACTION_DOWN, 50, 50);
        touch(container, down, MotionEvent.ACTION_MOVE, 80, 70);
        touch(container, down, MotionEvent.ACTION_UP, 80, 70);
        // A drag adds nothing to the edit history.
        assertTrue(EditHistory.getInstance().isEmpty());
        float[] values = new float[9];
        activity.effectView.getImageMatrix().getValues(values);
        // Down at (50, 50) and up at (80, 70) leave a translation of (30, 20).
        assertEquals(30, values[2], 0.01);
        assertEquals(20, values[5], 0.01);

        // Fingers 40 apart move to 80 apart around their midpoint (120, 100).
        down = SystemClock.uptimeMillis();
        touch(container, down, MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger goes down 40 px to the right of the first. Both fingers lie on y 100,
        // so the midpoint is (120, 100).
        pinch(container, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 140);
        pinch(container, down, MotionEvent.ACTION_MOVE, 80, 160);
        pinch(container, down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 80, 160);
        touch(container, down, MotionEvent.ACTION_UP, 80, 100);
        activity.effectView.getImageMatrix().getValues(values);
        // Scaling by 2 about (120, 100) maps a translation t to 2t minus the anchor, so (30, 20)
        // becomes (-60, -60).
        assertEquals(2, values[0], 0.01);
        assertEquals(2 * 30 - 120, values[2], 0.01);
        assertEquals(2 * 20 - 100, values[5], 0.01);

        // Container x 40 is photo x 50 now.
        click(activity, R.id.btn_recolor);
        // Opening Recolor re-enables painting. Container x 40 to 100 on y 40 maps through scale 2
        // and offset -60 to photo x 50 to 80 on y 50. That puts (60, 50) under the stroke, (60,
        // 80) 30 px below it and (20, 20) well before its start.
        stroke(activity, 40, 100, 40);
        Bitmap result = activity.effectView.createResultBitmap();
        assertEquals(PHOTO, result.getPixel(60, 50));
        assertTrue(isGray(result.getPixel(60, 80)));
        assertTrue(isGray(result.getPixel(20, 20)));
    }

    /**
     * Builds a two-pointer event with ids 0 and 1, both on y 100. The action carries the pointer
     * index when it is a pointer down or up.
     */
    private static void pinch(View view, long downTime, int action, float firstX, float secondX) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] xs = {firstX, secondX};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        // One pointer per coords entry, with no meta or button state, precision 1 on both axes and
        // no edge flags.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 2, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
