/*
 * Lets the user paint over a photo by touch in several modes, and keeps each stroke so it can be
 * undone. setOriginBitmap shows the photo and flags a rebuild; the next onDraw makes workBitmap
 * from it and creates three layers of the same size. From then on, each draw refills resultLayer
 * from workBitmap and strokeMask, then lays resultLayer and overlayLayer over the photo through
 * the image matrix. Touches are mapped into bitmap coordinates and drawn as smoothed paths, and
 * each finished stroke is pushed with its settings onto the EditHistory instance. undo and
 * clearDrawing rebuild the layers, so both need that first draw to have happened.
 */
package com.jaltevio.color.effects.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.jaltevio.color.effects.history.EditHistory;
import com.jaltevio.color.effects.history.EditStep;
import com.jaltevio.color.effects.history.FilterMode;
import com.jaltevio.color.effects.paint.XferModes;
import com.huige.library.common.BitmapUtils;
import com.huige.library.common.DisplayUtils;
import com.huige.library.common.RecycleUtils;

/**
 * 颜色效果画笔
 */
public class ColorEffectView extends ImageView {

    /**
     * Round caps are shared by the stroke paint and the brush, so single dabs and line ends come
     * out round.
     */
    private static final Paint.Cap strokeCap = Paint.Cap.ROUND;
    //遮罩画笔
    private Paint                  strokePaint;
    //颜色画笔
    private Paint                  brushPaint;
    //橡皮画笔
    private Paint                  eraserPaint;
    //画笔路径
    private Path                   path;
    //最后画的X点
    private float                  lastX;
    //最后画的Y点
    private float                  lastY;
    /**
     * Made from originBitmap by BitmapUtils.toGrayscale on the first draw after setOriginBitmap,
     * and null until then; onDraw and continueStroke test it before using the layers. Its size
     * sets the size of all three layers.
     */
    private Bitmap workBitmap;
    /**
     * Draws onto strokeMask; only the GRAY and ORIGIN modes write to it.
     */
    private Canvas                 maskCanvas;
    /**
     * Draws onto resultLayer, which onDraw refills on every pass, first from workBitmap and then
     * from strokeMask drawn through eraserPaint.
     */
    private Canvas                 resultCanvas;
    private Bitmap                 resultLayer;
    private Bitmap                 strokeMask;
    /**
     * Takes brushPaint strokes in every mode and is drawn last, above resultLayer, both on screen
     * and in createResultBitmap.
     */
    private Bitmap                 overlayLayer;
    private Canvas                 overlayCanvas;
    //画笔颜色
    private int                    paintColor;
    //原始图
    private Bitmap originBitmap;
    //画笔模式
    private FilterMode             paintMode;
    /**
     * paintAlpha and paintWidth mirror what is set on the paints; finishStroke reads them back
     * when it saves a step.
     */
    private int                    paintAlpha;
    private int                    paintWidth;
    /**
     * Listener for the brush.
     */
    private BrushListener          brushListener;
    /**
     * Set by setOriginBitmap and cleared by the next onDraw, which builds workBitmap and the
     * layers.
     */
    private boolean                needsRebuild;

    public ColorEffectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public ColorEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ColorEffectView(Context context) {
        super(context);
        initPaints();
    }

    /**
     * paintMode is left null here, so until setPaintMode is called, strokes take the last branch
     * and go only to overlayLayer.
     */
    private void initPaints() {
        paintColor = Color.WHITE;
        paintAlpha = 255;
        // A clickable view's super.onTouchEvent returns true, so the view keeps getting MOVE and
        // UP events after DOWN.
        setClickable(true);
        paintWidth = DisplayUtils.dpToPx(25);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(strokeCap);
        strokePaint.setStrokeWidth(paintWidth);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setXfermode(XferModes.srcMode);

        eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraserPaint.setXfermode(XferModes.dstOutMode);

        brushPaint = new Paint();
        brushPaint.setAntiAlias(true);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(strokeCap);
        brushPaint.setStrokeWidth(paintWidth);
        brushPaint.setColor(paintColor);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setXfermode(XferModes.srcMode);

        path = new Path();
    }

    /**
     * Empties both the layers and the stored history; unlike undo, it replays nothing.
     */
    public void clearDrawing() {
        reset();
        EditHistory.getInstance().clear();
    }

    /**
     * 撤销操作
     */
    public void undo() {
        // With no saved steps, only the path in progress is dropped and the layers stay as they
        // are.
        if (EditHistory.getInstance().size() == 0) {
            path.reset();
        } else {
            // Empty layers are built before the pop, so every remaining step is redrawn from
            // scratch.
            reset();
            EditHistory.getInstance().pop();
            // The current settings are saved because the replay goes through the same setters;
            // they are put back after the loop.
            FilterMode currentMode = getPaintMode();
            int currentColor = getPaintColor();
            int currentAlpha = getPaintAlpha();
            int currentWidth = getPaintWidth();
            // Uses the same branches as continueStroke: the mode picks which layers get the path,
            // and the Xfermodes that setPaintMode has just put on the paints decide how it lands.
            for (EditStep step : EditHistory.getInstance().getSteps()) {
                setPaintColor(step.paintColor);
                setPaintAlpha(step.paintAlpha);
                setPaintWidth(step.paintWidth);
                setPaintMode(step.mode);
                if (paintMode == FilterMode.GRAY) {
                    maskCanvas.drawPath(step.path, strokePaint);
                    overlayCanvas.drawPath(step.path, brushPaint);
                } else if (paintMode == FilterMode.ORIGIN) {
                    maskCanvas.drawPath(step.path, strokePaint);
                    overlayCanvas.drawPath(step.path, brushPaint);
                } else {
                    overlayCanvas.drawPath(step.path, brushPaint);
                }
            }
            setPaintColor(currentColor);
            setPaintAlpha(currentAlpha);
            setPaintWidth(currentWidth);
            setPaintMode(currentMode);
        }
    }

    public int getPaintColor() {
        return paintColor;
    }

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
        // setColor also sets the colour's own alpha: the brush alpha goes back on.
        brushPaint.setColor(paintColor);
        brushPaint.setAlpha(paintAlpha);
    }

    public Bitmap getOriginBitmap() {
        return originBitmap;
    }

    public FilterMode getPaintMode() {
        return paintMode;
    }

    /**
     * GRAY puts clearMode on both paints, and ORIGIN puts clearMode on the brush and srcMode on
     * the stroke paint. Any other mode, null included, sets only the brush to srcMode and leaves
     * strokePaint with whatever mode it had before.
     */
    public void setPaintMode(FilterMode mode) {
        this.paintMode = mode;
        if (mode == FilterMode.GRAY) {
            brushPaint.setXfermode(XferModes.clearMode);
            strokePaint.setXfermode(XferModes.clearMode);
        } else if (mode == FilterMode.ORIGIN) {
            brushPaint.setXfermode(XferModes.clearMode);
            strokePaint.setXfermode(XferModes.srcMode);
        } else {
            brushPaint.setXfermode(XferModes.srcMode);
        }
    }

    /**
     * Unlike setPaintColor, which touches only the brush, this sets both paints.
     */
    public void setPaintAlpha(int alpha) {
        this.paintAlpha = alpha;
        brushPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
    }

    public void setPaintWidth(int width) {
        this.paintWidth = width;
        strokePaint.setStrokeWidth(width);
        brushPaint.setStrokeWidth(width);
    }

    public BrushListener getBrushListener() {
        return brushListener;
    }

    public int getPaintAlpha() {
        return paintAlpha;
    }

    public int getPaintWidth() {
        return paintWidth;
    }

    /**
     * Set the original bitmap.
     */
    public void setOriginBitmap(Bitmap originalBitmap) {
        // setImageBitmap lets super.onDraw show the photo under the layers; the layers themselves
        // are built on the next draw.
        this.originBitmap = originalBitmap;
        needsRebuild = true;
        setImageBitmap(originalBitmap);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (workBitmap != null) {
            // resultLayer is not cleared first; it is overwritten with workBitmap, and then
            // strokeMask is drawn onto it with eraserPaint's XferModes.dstOutMode.
            resultCanvas.drawBitmap(workBitmap, 0, 0, null);
            resultCanvas.drawBitmap(strokeMask, 0, 0, eraserPaint);
            // getImageMatrix gives the scale and offset that ImageView uses for the photo, so
            // layers kept in bitmap pixels line up with it on screen.
            canvas.drawBitmap(resultLayer, getImageMatrix(), null);
            canvas.drawBitmap(overlayLayer, getImageMatrix(), null);
        }
        // A rebuild starts the layers from empty and leaves the history untouched. The invalidate
        // asks for one more pass, which composes the new layers.
        if (needsRebuild) {
            needsRebuild = false;
            workBitmap = BitmapUtils.toGrayscale(originBitmap);
            rebuildLayers();
            this.invalidate();
        }
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        boolean defaultResult = false;
        if (isEnabled()) {
            float touchX = event.getX();
            float touchY = event.getY();
            // Clamping to the measured bounds keeps a drag that leaves the view drawing along its
            // edge.
            if (touchX < 0) {
                touchX = 0;
            } else if (touchX > this.getMeasuredWidth()) {
                touchX = this.getMeasuredWidth();
            }
            if (touchY < 0) {
                touchY = 0;
            } else if (touchY > this.getMeasuredHeight()) {
                touchY = this.getMeasuredHeight();
            }
            PointF mappedPoint = mapToImage(touchX, touchY);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startStroke(mappedPoint.x, mappedPoint.y);
                    if (brushListener != null) {
                        // Listeners get view coordinates plus getLeft and getTop, which gives the
                        // point in the parent's coordinates, not in bitmap pixels.
                        brushListener.onTouchDown(touchX + getLeft(), touchY + getTop());
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                // CANCEL ends a stroke the same way as UP, so the stroke is saved to history too.
                case MotionEvent.ACTION_UP:
                    finishStroke(mappedPoint.x, mappedPoint.y);
                    if (brushListener != null) {
                        brushListener.onTouchUp(touchX + getLeft(), touchY + getTop());
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    continueStroke(mappedPoint.x, mappedPoint.y);
                    if (brushListener != null) {
                        brushListener.onTouchMove(touchX + getLeft(), touchY + getTop());
                    }
                    break;
            }

            // Runs only while the view is enabled; a disabled view returns false and draws
            // nothing.
            defaultResult = super.onTouchEvent(event);
        }
        return defaultResult;
    }

    /**
     * Map the point to the image coordinates
     */
    private PointF mapToImage(float x, float y) {
        // Undoes only the translate and scale entries of the image matrix, so rotation and skew
        // are not handled. For example, with scale 0.5 and translate x 40, a touch at x 140 maps
        // to (140 - 40) / 0.5 = 200.
        Matrix matrix = getImageMatrix();
        float[] values = new float[9];
        matrix.getValues(values);
        return new PointF((x - values[Matrix.MTRANS_X]) / values[Matrix.MSCALE_X],
                (y - values[Matrix.MTRANS_Y]) / values[Matrix.MSCALE_Y]);
    }

    /**
     * Starts a new path at the press point; nothing reaches a layer until the first move that
     * passes the threshold.
     */
    private void startStroke(float x, float y) {
        lastX = x;
        lastY = y;
        path.reset();
        path.moveTo(x, y);
    }

    private void continueStroke(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);

        // Moves of under 3 image pixels on both axes are dropped. Each curve uses the last point
        // as control and ends at the midpoint, which smooths the line. Nothing is drawn until the
        // photo's first draw has built the layers.
        if ((dx >= 3 || dy >= 3) && workBitmap != null) {
            float cx = (lastX + x) / 2;
            float cy = (lastY + y) / 2;
            // With last point (10,10) and new point (20,14), the curve has control point (10,10)
            // and ends at (15,12); the rest of the way is drawn by the next move.
            path.quadTo(lastX, lastY, cx, cy);
            lastX = x;
            lastY = y;
            // The whole path from the press point is drawn again on every accepted move, not just
            // the new piece.
            if (paintMode == FilterMode.GRAY) {
                maskCanvas.drawPath(path, strokePaint);
                overlayCanvas.drawPath(path, brushPaint);
            } else if (paintMode == FilterMode.ORIGIN) {
                maskCanvas.drawPath(path, strokePaint);
                overlayCanvas.drawPath(path, brushPaint);
            } else {
                overlayCanvas.drawPath(path, brushPaint);
            }
            invalidate();
        }
    }

    private void finishStroke(float x, float y) {
        EditStep step = new EditStep();
        step.paintAlpha = getPaintAlpha();
        step.paintColor = getPaintColor();
        // The path is copied because path is reset and reused by the next stroke. A press with no
        // accepted move still pushes a step whose path holds only the start point.
        step.path = new Path(path);
        step.mode = getPaintMode();
        step.paintWidth = getPaintWidth();
        EditHistory.getInstance().push(step);
    }

    private void reset() {
        rebuildLayers();
        path.reset();
        this.invalidate();
    }

    /**
     * workBitmap must be non-null, so this works only after the first draw that follows
     * setOriginBitmap.
     */
    private void rebuildLayers() {
        if (strokeMask != null && !strokeMask.isRecycled()) {
            strokeMask.recycle();
            strokeMask = null;
        }

        if (resultLayer != null && !resultLayer.isRecycled()) {
            resultLayer.recycle();
            resultLayer = null;
        }

        if (overlayLayer != null && !overlayLayer.isRecycled()) {
            overlayLayer.recycle();
            overlayLayer = null;
        }

        System.gc();

        int width = workBitmap.getWidth();
        int height = workBitmap.getHeight();

        strokeMask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        strokeMask.eraseColor(Color.TRANSPARENT);

        resultLayer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        resultLayer.eraseColor(Color.TRANSPARENT);

        overlayLayer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // New canvases are made every time, because the earlier ones point at bitmaps that have
        // just been recycled.
        maskCanvas = new Canvas(strokeMask);
        maskCanvas.drawColor(Color.TRANSPARENT);
        resultCanvas = new Canvas(resultLayer);
        overlayCanvas = new Canvas(overlayLayer);
    }

    /**
     * Puts the photo at full size, with resultLayer and then overlayLayer drawn unscaled from 0,0
     * on top of it. The layers must already be built.
     */
    public Bitmap createResultBitmap() {
        Bitmap resultBitmap = Bitmap
                .createBitmap(originBitmap.getWidth(), originBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(originBitmap, 0, 0, null);
        canvas.drawBitmap(resultLayer, 0, 0, null);
        canvas.drawBitmap(overlayLayer, 0, 0, null);
        return resultBitmap;
    }

    /**
     * Set the listener for the brush
     */
    public void setBrushListener(BrushListener brushListener) {
        this.brushListener = brushListener;
    }

    /**
     * Listener for the brush
     */
    public interface BrushListener {
        void onTouchDown(float x, float y);

        void onTouchMove(float x, float y);

        void onTouchUp(float x, float y);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bitmap passed to setOriginBitmap is handed to RecycleUtils here as well, so the view
        // lets go of it and shows nothing until setOriginBitmap is called again.
        RecycleUtils.recycle(originBitmap);
        RecycleUtils.recycle(workBitmap);
        RecycleUtils.recycle(strokeMask);
        RecycleUtils.recycle(resultLayer);
        RecycleUtils.recycle(overlayLayer);
        setImageDrawable(null);
        originBitmap = null;
        // With workBitmap null, onDraw skips composing until a new photo is set.
        workBitmap = null;
        System.gc();
    }

}
