/*
 * Helpers shared by the editor tests. The editor is opened on a stored 100 x 100 red photo and
 * drawn once. Taps go through performClick, and strokes are sent as touch events on the container,
 * followed by a fresh draw. Every action idles the main looper so that posted work completes
 * before the asserts. isGray tells unpainted output from restored colour.
 */
package com.jaltevio.color.effects;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jaltevio.color.effects.storage.FilePaths;

import org.robolectric.Robolectric;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Opens the editor on a solid photo and touches it as a finger would.
 */
class EditorTestSupport {
    /**
     * A strongly red colour whose channels differ, so isGray can never match a restored pixel.
     */
    static final int PHOTO = Color.rgb(200, 40, 40);

    static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * The 100 x 100 photo, stored where the start screen leaves a picked one, opened in the editor
     * and drawn once, as the screen would, so that its layers exist.
     */
    static EditorActivity openEditor() throws IOException {
        // The photo must be written before the activity is built, because onCreate decodes this
        // file.
        try (FileOutputStream out = new FileOutputStream(FilePaths.originalBitmapFile())) {
            solid(100, 100, PHOTO).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class).setup().get();
        // Idling first runs the main looper's posted work before the first draw.
        idle();
        drawn(activity.effectView);
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bitmap drawn(View view) {
        // Draws the view into an offscreen bitmap of its current size. The tests use this both to
        // render the view and to read its pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static void click(EditorActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling lets any fragment transaction or dialog posted by the click finish before the
        // asserts run.
        idle();
    }

    /**
     * A horizontal stroke on the photo's container, then a draw of the screen.
     */
    static void stroke(EditorActivity activity, float fromX, float toX, float y) {
        View container = activity.findViewById(R.id.photo_container);
        long down = SystemClock.uptimeMillis();
        touch(container, down, MotionEvent.ACTION_DOWN, fromX, y);
        // Moves come every 5 px. From 10 to 90 that is 16 moves, at x 15 up to 90, before the up.
        for (float x = fromX + 5; x <= toX; x += 5) {
            touch(container, down, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(container, down, MotionEvent.ACTION_UP, toX, y);
        drawn(activity.effectView);
    }

    static void touch(View view, long downTime, int action, float x, float y) {
        // A single-pointer event with no meta state. Every event in one gesture shares its down
        // time.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Full opacity is required as well, so a transparent pixel never counts as gray.
     */
    static boolean isGray(int pixel) {
        return Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel)
                && Color.alpha(pixel) == 255;
    }
}
