/*
 * Captures handwriting as a drawing on screen. A touch down starts a path, each move of at least 3
 * pixels adds a smoothed quadratic curve, and lifting the finger draws the path into an off-screen
 * bitmap and clears it. onDraw paints the bitmap first and then the path still in progress. The
 * bitmap is created in onSizeChanged, so strokes are drawn only after layout, and every resize
 * wipes the drawing. touched tells whether any move happened since the last clear or resize.
 */
package com.galbevo.rxpay.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 供用户手写的视图
 */
public class HandWriteView extends View {

    public final Paint paint;
    public final Path path;
    /**
     * Holds the finished strokes. It is null until the first onSizeChanged.
     */
    public Bitmap cacheBitmap;
    public Canvas bufferCanvas;
    public float lastX, lastY;
    public TouchListener touchListener;
    public boolean touched = false;
    public int paintWidth = 10;
    public int penColor = Color.BLACK;
    public int backColor = Color.WHITE;

    public HandWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        path = new Path();

        initPaint(context);
    }

    /**
     * Does nothing before the first layout. SRC mode replaces every pixel, alpha included, with
     * backColor.
     */
    public void clear() {
        if (bufferCanvas != null) {
            touched = false;
            paint.setColor(penColor);
            bufferCanvas.drawColor(backColor, PorterDuff.Mode.SRC);
            paint.setColor(penColor);
            invalidate();// 刷新
        }
    }

    /**
     * Existing pixels keep their color; the new background takes effect at the next clear or
     * resize.
     */
    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    public void setPenColor(int penColor) {
        this.penColor = penColor;

        paint.setColor(penColor);
    }

    public void initPaint(Context context) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(paintWidth);
        paint.setColor(penColor);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new bitmap is created on every size change, so earlier strokes are lost.
        cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888); // 创建bitmap对象
        bufferCanvas = new Canvas(cacheBitmap); // 创建canvas 对象

        bufferCanvas.drawColor(backColor);

        touched = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 先绘制已保存的 bitmap, 再绘制当前路径
        canvas.drawBitmap(cacheBitmap, 0, 0, paint);
        canvas.drawPath(path, paint);
    }

    /**
     * 触摸事件的回调
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each event first reports true. A move then reports false, so a tap with no movement
        // leaves true as the last report.
        if (touchListener != null) {
            touchListener.onTouchStateChanged(true);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(event);

                break;
            case MotionEvent.ACTION_MOVE:
                touched = true;
                if (touchListener != null) {
                    touchListener.onTouchStateChanged(false);
                }
                moveStroke(event);

                break;
            case MotionEvent.ACTION_UP:

                // Committing to the bitmap on lift keeps the stroke after the path is reset for
                // the next touch.
                bufferCanvas.drawPath(path, paint); // 将当前路径绘制到bitmap 才能永久保存
                path.reset();
                break;
        }

        invalidate();

        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }

    public void setTouch(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public final void startStroke(MotionEvent event) {
        path.reset();
        float x = event.getX();
        float y = event.getY();
        lastX = x;
        lastY = y;
        path.moveTo(x, y);
    }

    public final void moveStroke(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float lastX = this.lastX;
        float lastY = this.lastY;
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        // Smaller movements are skipped without updating lastX and lastY, so they add up. From
        // (0,0), a move to (4,1) has dx = 4, so it adds a curve with control point (0,0) ending at
        // (2, 0.5), and (4,1) becomes the last point.
        if (dx >= 3 || dy >= 3) {
            // 设置绘制路径
            float cX = (x + lastX) / 2;
            float cY = (y + lastY) / 2;
            path.quadTo(lastX, lastY, cX, cY); // 设置贝塞尔曲线
            this.lastX = x;
            this.lastY = y;
        }
    }

    public void setPaintWidth(int paintWidth) {
        // Zero or a negative width falls back to the default of 10.
        if (paintWidth <= 0) {
            paintWidth = 10;
        }
        this.paintWidth = paintWidth;
        paint.setStrokeWidth(paintWidth);
    }

    public Bitmap getBitMap() {
        this.setDrawingCacheEnabled(true);
        this.buildDrawingCache();
        Bitmap cache = getDrawingCache();
        // The cache is copied because disabling the drawing cache releases it. The result includes
        // the stroke in progress, and it is null if no cache could be built.
        Bitmap bitmap = cache != null ? Bitmap.createBitmap(cache) : null;
        this.setDrawingCacheEnabled(false);

        return bitmap;
    }

    public Bitmap getCachebBitmap() {
        // Returns the live bitmap, not a copy, so later strokes and clears change what the caller
        // holds.
        return cacheBitmap;
    }

    public TouchListener getTouch() {
        return touchListener;
    }

    public boolean getTouched() {
        return touched;
    }

    public interface TouchListener {
        void onTouchStateChanged(boolean touchState);
    }
}
