/*
 * Opens the stored original photo in a ColorEffectView and wires every editor control to it.
 * Brushing starts in ORIGIN mode. Each panel button sets a filter mode, turns painting back on and
 * shows that panel's fragment. The panels report brush settings through the listener callbacks
 * here: the circle preview follows a size or alpha bar while it is dragged, and the brush gets the
 * value only on release. The effect view's brush callbacks drive the magnifier, and the
 * magnifier's draw callback adds a ring of the brush width. Move mode disables painting, and the
 * container's touch listener then pans and zooms by replacing the image matrix.
 */
package com.jaltevio.color.effects;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.huige.library.common.image.ImageSaver;
import com.jaltevio.color.effects.animation.CircleFadeController;
import com.jaltevio.color.effects.fragment.ConfirmDialogFragment;
import com.jaltevio.color.effects.fragment.FragmentColor;
import com.jaltevio.color.effects.fragment.FragmentErase;
import com.jaltevio.color.effects.fragment.FragmentRecolor;
import com.jaltevio.color.effects.history.EditHistory;
import com.jaltevio.color.effects.history.FilterMode;
import com.jaltevio.color.effects.storage.FilePaths;
import com.jaltevio.color.effects.widget.CircleView;
import com.jaltevio.color.effects.widget.ColorEffectView;
import com.jaltevio.color.effects.widget.MagnifierView;

import java.io.IOException;

/**
 * Shows the picked photo in gray; the panels' brushes bring back or paint its colours.
 */
public class EditorActivity extends FragmentActivity implements View.OnClickListener, View.OnTouchListener,
        FragmentRecolor.RecolorListener, FragmentColor.ColorListener, FragmentErase.SizeListener,
        ColorEffectView.BrushListener, MagnifierView.OnDrawListener {
    /**
     * Package-private rather than private, because the tests read and draw this view directly.
     */
    ColorEffectView effectView;
    private MagnifierView magnifierView;
    private CircleFadeController circleFadeController;
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * NONE between gestures, DRAG after the first finger goes down, and ZOOM once a second finger
     * joins.
     */
    private TouchMode touchMode = TouchMode.NONE;
    /**
     * These three fields hold the start of the current gesture. Every move rebuilds the matrix
     * from them, so movement is measured from the gesture's start and never adds up from one event
     * to the next.
     */
    private final Matrix gestureStartMatrix = new Matrix();
    private final PointF gestureStart = new PointF();
    private float gestureStartSpacing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        effectView = (ColorEffectView) findViewById(R.id.effect_view);
        // MainActivity saves the picked photo to this same path before it starts this activity.
        effectView.setOriginBitmap(BitmapFactory.decodeFile(FilePaths.originalBitmapFile().getPath()));
        // ORIGIN is the default, so a stroke made before any panel is opened already brings the
        // photo's colour back.
        effectView.setPaintMode(FilterMode.ORIGIN);
        effectView.setBrushListener(this);
        circleFadeController = new CircleFadeController((CircleView) findViewById(R.id.circle_view));
        magnifierView = (MagnifierView) findViewById(R.id.magnifier);
        magnifierView.setOriginView(findViewById(R.id.photo_container));
        magnifierView.setOnDrawListener(this);
        // Stroke style makes the brush mark drawn in the magnifier a ring rather than a filled
        // disc.
        markPaint.setStyle(Paint.Style.STROKE);
        findViewById(R.id.photo_container).setOnTouchListener(this);
        // EditHistory is a shared instance, so it is cleared on every open. This drops strokes
        // left from an earlier editor session.
        EditHistory.getInstance().setListener(new UndoButtonListener(this));
        EditHistory.getInstance().clear();
        // A single listener serves all seven buttons, and onClick tells them apart by view id.
        for (int id : new int[]{R.id.btn_recolor, R.id.btn_color, R.id.btn_erase, R.id.btn_move, R.id.btn_undo,
                R.id.btn_reset, R.id.btn_save}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_recolor:
                FragmentRecolor recolorPanel = new FragmentRecolor();
                recolorPanel.setListener(this);
                showPanel(FilterMode.ORIGIN, recolorPanel);
                break;
            case R.id.btn_color:
                FragmentColor colorPanel = new FragmentColor();
                colorPanel.setListener(this);
                showPanel(FilterMode.COLOR, colorPanel);
                break;
            case R.id.btn_erase:
                FragmentErase erasePanel = new FragmentErase();
                erasePanel.setListener(this);
                showPanel(FilterMode.GRAY, erasePanel);
                break;
            case R.id.btn_move:
                // A disabled effectView paints nothing and leaves its touches to the container.
                effectView.setEnabled(false);
                break;
            case R.id.btn_undo:
                effectView.undo();
                break;
            case R.id.btn_reset:
                ConfirmDialogFragment dialog = new ConfirmDialogFragment();
                dialog.setMessage(getString(R.string.reset_message));
                // Nothing is reset here. The reset runs only through the dialog's callback, so
                // cancelling the dialog leaves the strokes and zoom as they are.
                dialog.setCallback(new ResetImageListener(this));
                dialog.show(getSupportFragmentManager(), "reset");
                break;
            case R.id.btn_save:
                try {
                    // The save finishes in SaveResultListener. A failure to write shows a toast
                    // and leaves the edit untouched.
                    ImageSaver.save(effectView.createResultBitmap(), FilePaths.shareFile(), new SaveResultListener(this));
                } catch (IOException e) {
                    Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Sets the brush mode, switches painting back on and shows the panel in place of an open one;
     * a back press closes it.
     */
    private void showPanel(FilterMode mode, Fragment panel) {
        // Setting the mode and enabling the view also ends move mode, so any panel button returns
        // the touches to painting.
        effectView.setPaintMode(mode);
        effectView.setEnabled(true);
        FragmentManager manager = getSupportFragmentManager();
        // Popping first keeps at most one panel entry on the back stack. Opening Color and then
        // Erase still leaves one entry, so one back press closes the panel.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        }
        manager.beginTransaction().replace(R.id.panel_container, panel).addToBackStack(null).commit();
    }

    @Override
    public void onStartTracking(int alpha, int size) {
        circleFadeController.show();
        circleFadeController.update(alpha, size);
    }

    @Override
    public void onPaintChanged(int alpha, int size) {
        circleFadeController.update(alpha, size);
    }

    @Override
    public void onStopTracking(int alpha, int size) {
        // Alpha and width reach the brush only here, on release. While the bar is dragged, only
        // the preview circle changes.
        effectView.setPaintAlpha(alpha);
        effectView.setPaintWidth(size);
        circleFadeController.scheduleHide(true);
    }

    @Override
    public void onColorSelected(int color) {
        effectView.setPaintColor(color);
    }

    /**
     * The eraser clears whole pixels, so its preview is opaque.
     */
    @Override
    public void onStartTracking(int size) {
        // The one-argument overloads come from the eraser's SizeListener, and the two-argument
        // ones from the recolor and color panels.
        onStartTracking(255, size);
    }

    @Override
    public void onSizeChanged(int size) {
        onPaintChanged(255, size);
    }

    @Override
    public void onStopTracking(int size) {
        // The eraser sets only the width, so the alpha picked in another panel is kept.
        effectView.setPaintWidth(size);
        circleFadeController.scheduleHide(true);
    }

    @Override
    public void onTouchDown(float x, float y) {
        // The magnifier is shown on touch down, follows each move and hides on touch up. INVISIBLE
        // keeps its place in the layout.
        magnifierView.setVisibility(View.VISIBLE);
        magnifierView.showMagnifier(x, y);
    }

    @Override
    public void onTouchMove(float x, float y) {
        magnifierView.showMagnifier(x, y);
    }

    @Override
    public void onTouchUp(float x, float y) {
        magnifierView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDrawMagnified(Canvas canvas, float originX, float originY, float left, float top, int width,
            int height) {
        // A ring of the brush's diameter is drawn around the finger's point. With a width of 25,
        // for example, the radius is 12.5.
        canvas.drawCircle(originX, originY, effectView.getPaintWidth() / 2f, markPaint);
    }

    /**
     * In move mode the container gets the touches: one finger drags the photo, two zoom it around
     * their midpoint, each gesture starting from the current image matrix.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The current matrix is snapshotted so that a drag continues from wherever earlier
                // gestures left the photo.
                gestureStartMatrix.set(effectView.getImageMatrix());
                gestureStart.set(event.getX(), event.getY());
                touchMode = TouchMode.DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The snapshot is taken again when the second finger lands. A zoom then starts
                // from the matrix as the drag left it, anchored at the two fingers' midpoint.
                gestureStartMatrix.set(effectView.getImageMatrix());
                gestureStart.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                gestureStartSpacing = spacing(event);
                touchMode = TouchMode.ZOOM;
                break;
            case MotionEvent.ACTION_MOVE:
                // The matrix is copied from the snapshot on every move. For example, down at (50,
                // 50) and a move to (80, 70) gives a translation of (30, 20), however many moves
                // lie between.
                Matrix matrix = new Matrix(gestureStartMatrix);
                if (touchMode == TouchMode.DRAG) {
                    matrix.postTranslate(event.getX() - gestureStart.x, event.getY() - gestureStart.y);
                } else if (touchMode == TouchMode.ZOOM) {
                    // The scale is the current finger distance over the starting distance. Fingers
                    // 40 apart that move to 80 apart give 2, applied about the midpoint.
                    float scale = spacing(event) / gestureStartSpacing;
                    matrix.postScale(scale, scale, gestureStart.x, gestureStart.y);
                }
                effectView.setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture. Later moves in NONE mode just set the snapshot
            // matrix back unchanged.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = TouchMode.NONE;
                break;
        }
        // Returning true claims the whole gesture, so the container keeps getting its move and up
        // events.
        return true;
    }

    /**
     * Returns the distance between pointers 0 and 1. It is reached only after ACTION_POINTER_DOWN,
     * when a second pointer exists.
     */
    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
