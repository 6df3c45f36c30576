/*
 * Draws a white, anti-aliased, filled circle in the centre of the view. Callers can change its
 * size and opacity at run time through setRadius and setPaintAlpha, and each setter redraws the
 * view.
 */
package com.jaltevio.color.effects.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.huige.library.common.DisplayUtils;

//缩放圆圈
@SuppressLint("NewApi")
public class CircleView extends View {

    private Paint paint;
    /**
     * Used as the circle's diameter, because onDraw halves it with integer division: if 20 dp
     * comes to 55 px, the circle is drawn with radius 27 px.
     */
    private int   radius      = DisplayUtils.dpToPx(20);
    /**
     * Kept so getPaintAlpha can report the value; the paint holds the copy that drawing actually
     * uses.
     */
    private int   paintAlpha = 255;

    public CircleView(Context context) {
        super(context);
        initPaint();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setAlpha(paintAlpha);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(this.getMeasuredWidth() / 2f, this.getMeasuredHeight() / 2f, radius / 2,
                paint);
    }

    public int getPaintAlpha() {
        return paintAlpha;
    }

    public void setPaintAlpha(int alpha) {
        this.paintAlpha = alpha;
        paint.setAlpha(alpha);
        // Both setters call invalidate, so the new opacity or size shows on the next draw pass
        // without any other call.
        invalidate();
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }
}
