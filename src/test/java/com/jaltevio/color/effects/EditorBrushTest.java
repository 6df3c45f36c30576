/*
 * Robolectric tests of the editor's brushes, each run on a solid red 100 x 100 photo. Recolor
 * strokes bring the red back and palette strokes blend the picked colour at the bar's alpha. The
 * eraser turns strokes gray again. Further tests check the brush-size preview's fade timing and
 * that the panel back stack holds a single entry.
 */
package com.jaltevio.color.effects;

import static com.jaltevio.color.effects.EditorTestSupport.PHOTO;
import static com.jaltevio.color.effects.EditorTestSupport.click;
import static com.jaltevio.color.effects.EditorTestSupport.isGray;
import static com.jaltevio.color.effects.EditorTestSupport.openEditor;
import static com.jaltevio.color.effects.EditorTestSupport.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.jaltevio.color.effects.paint.ColorPalette;
import com.jaltevio.color.effects.widget.CircleView;
import com.jaltevio.color.effects.widget.ColorEffectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EditorBrushTest {

    @Test
    public void recolorStrokeBringsBackThePhotoColour() throws Exception {
        EditorActivity activity = openEditor();
        click(activity, R.id.btn_recolor);

        // The stroke runs along y 50 from x 10 to 90. Point (50, 50) lies under it, while (50, 90)
        // is 40 px away, outside the brush, and stays gray.
        stroke(activity, 10, 90, 50);
        Bitmap result = activity.effectView.createResultBitmap();
        assertEquals(PHOTO, result.getPixel(50, 50));
        assertTrue(isGray(result.getPixel(50, 90)));

        // A drag on a view with no photo drawn yet, and so no layers, paints nothing.
        ColorEffectView bare = new ColorEffectView(activity);
        // The view is not attached to a window, so it is measured and laid out to 100 x 100 by
        // hand. The test passes as long as the drag throws nothing.
        int exactly = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        bare.measure(exactly, exactly);
        bare.layout(0, 0, 100, 100);
        long down = SystemClock.uptimeMillis();
        EditorTestSupport.touch(bare, down, MotionEvent.ACTION_DOWN, 10, 50);
        EditorTestSupport.touch(bare, down, MotionEvent.ACTION_MOVE, 50, 50);
        EditorTestSupport.touch(bare, down, MotionEvent.ACTION_UP, 50, 50);
    }

    @Test
    public void tappedPaletteColourIsMarkedAndPaintedAtTheBarsAlpha() throws Exception {
        EditorActivity activity = openEditor();
        click(activity, R.id.btn_color);
        // A tap in the alpha bar's middle sets half alpha, before the colour is picked.
        SeekBar alpha = (SeekBar) activity.findViewById(R.id.sb_paint_alpha);
        long down = SystemClock.uptimeMillis();
        // Press and release at the same point, the bar's middle.
        EditorTestSupport.touch(alpha, down, MotionEvent.ACTION_DOWN, alpha.getWidth() / 2f, alpha.getHeight() / 2f);
        EditorTestSupport.touch(alpha, down, MotionEvent.ACTION_UP, alpha.getWidth() / 2f, alpha.getHeight() / 2f);

        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.hlv_color)).getChildAt(0);
        // The palette's row of cells is the first child of the horizontal list.
        assertEquals(96, row.getChildCount());
        row.getChildAt(70).performClick();
        // The mark moved from the first cell to the tapped one.
        assertTrue(((ImageView) row.getChildAt(70)).getDrawable().getIntrinsicWidth() > 0);
        assertTrue(((ImageView) row.getChildAt(0)).getDrawable().getIntrinsicWidth() <= 0);

        stroke(activity, 10, 90, 50);
        int painted = activity.effectView.createResultBitmap().getPixel(50, 50);
        int gray = activity.effectView.createResultBitmap().getPixel(50, 90);
        // The expected colour is read from the same palette index that was tapped.
        int color = ColorPalette.colorAt(70);
        // Half the palette colour over the gray photo.
        assertEquals((Color.blue(color) + Color.blue(gray)) / 2f, Color.blue(painted), 3);
        assertEquals((Color.red(color) + Color.red(gray)) / 2f, Color.red(painted), 3);
    }

    @Test
    public void eraserTurnsARecolouredStrokeGrayAgain() throws Exception {
        EditorActivity activity = openEditor();
        // No panel is open yet, so this stroke uses the default ORIGIN mode.
        stroke(activity, 10, 90, 50);
        assertEquals(PHOTO, activity.effectView.createResultBitmap().getPixel(50, 50));

        // The Erase panel switches the brush to GRAY mode over the same stroke.
        click(activity, R.id.btn_erase);
        stroke(activity, 10, 90, 50);
        assertTrue(isGray(activity.effectView.createResultBitmap().getPixel(50, 50)));
    }

    @Test
    public void previewShowsWhileASizeBarIsDraggedAndFadesAfterRelease() throws Exception {
        EditorActivity activity = openEditor();
        click(activity, R.id.btn_recolor);
        SeekBar size = (SeekBar) activity.findViewById(R.id.sb_paint_size);
        CircleView circle = (CircleView) activity.findViewById(R.id.circle_view);
        // The preview is GONE until a size bar is touched.
        assertEquals(View.GONE, circle.getVisibility());

        float y = size.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        EditorTestSupport.touch(size, down, MotionEvent.ACTION_DOWN, size.getWidth() / 2f, y);
        // Dragging to the bar's right end picks a large size, so the radius goes above 40.
        EditorTestSupport.touch(size, down, MotionEvent.ACTION_MOVE, size.getWidth() - 1, y);
        assertEquals(View.VISIBLE, circle.getVisibility());
        assertTrue(circle.getRadius() > 40);
        EditorTestSupport.touch(size, down, MotionEvent.ACTION_UP, size.getWidth() - 1, y);
        // On release, the size becomes the brush width, and it equals the preview's radius.
        assertEquals(circle.getRadius(), activity.effectView.getPaintWidth());

        // The fade is still running after 590 ms and finished by 610 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(590));
        assertEquals(View.VISIBLE, circle.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(View.GONE, circle.getVisibility());
    }

    @Test
    public void hideClosesThePanelAndBackWithoutOneLeavesTheEditor() throws Exception {
        EditorActivity activity = openEditor();
        click(activity, R.id.btn_color);
        click(activity, R.id.btn_erase);
        // Opening Erase replaced the Color panel instead of stacking on it.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        click(activity, R.id.btn_hide_fragment);
        // The hide button belongs to the panel, so its absence shows that the panel was removed.
        assertNull(activity.findViewById(R.id.btn_hide_fragment));
        assertFalse(activity.isFinishing());
        // With no panel left on the stack, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
