/*
 * Shows a snapshot of part of another view, the size of this view. showMagnifier copies the region
 * of originView around a given point into a new bitmap and sets it as this view's image.
 * setOriginView must be called first, or showMagnifier does nothing. An optional OnDrawListener
 * gets the snapshot canvas after the copy, still translated into originView's coordinates.
 */
package com.jaltevio.color.effects.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

//放大镜
@SuppressLint("NewApi")
public class MagnifierView extends ImageView {

    public interface OnDrawListener {
        void onDrawMagnified(Canvas canvas, float originX, float originY, float left
                , float top, int width, int height);
    }
    private OnDrawListener onDrawListener;
    private View           originView;

    public MagnifierView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MagnifierView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MagnifierView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagnifierView(Context context) {
        super(context);
    }

    public void setOnDrawListener(OnDrawListener listener) {
        this.onDrawListener = listener;
    }

    public View getOriginView() {
        return originView;
    }

    public void setOriginView(View originView) {
        this.originView = originView;
    }

    public void showMagnifier(float originX, float originY) {
        if (originView != null) {
            int width = this.getMeasuredWidth();
            int height = this.getMeasuredHeight();
            int originViewWidth = originView.getMeasuredWidth();
            int originViewHeight = originView.getMeasuredHeight();
            // The window is centred on the point and then clamped inside originView. With width
            // 200 and originView width 1000, originX 50 gives left 0, and originX 950 leaves 50,
            // less than 100, so left becomes 800.
            float left = originX - width / 2;
            float top = originY - height / 2;
            if (originX < width / 2) {
                left = 0;
            } else if (originViewWidth - originX < width / 2) {
                left = originViewWidth - width;
            }
            if (originY < height / 2) {
                top = 0;
            } else if (originViewHeight - originY < height / 2) {
                top = originViewHeight - height;
            }

            // A new bitmap is made on every call from this view's measured size, so the view must
            // be laid out first; a zero width or height makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            // Translating by -left and -top puts originView's point (left, top) at the bitmap's
            // corner, and the clip limits drawing to the window.
            canvas.translate(-left, -top);
            canvas.clipRect(left, top, left + width, top + height);
            originView.draw(canvas);
            if (onDrawListener != null) {
                onDrawListener.onDrawMagnified(canvas, originX, originY, left, top, width, height);
            }
            setImageBitmap(bitmap);
        }
    }

}
