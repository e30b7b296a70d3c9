/*
 * Draws a custom viewfinder over the barcode camera preview. It shades everything outside a square
 * framing rect, marks the corners with L shapes, sweeps a laser bitmap down through the frame and
 * writes a hint line beneath it. An animator started from the constructor calls invalidate on
 * every frame. Each onDraw moves the laser position scanY on by scanStep pixels, so the sweep
 * speed follows the frame rate. The animator is cancelled when the view leaves its window.
 */
package app.popup;

import com.galbevo.rxpay.R;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;

import app.config.util.DensityUtils;

public class ScanViewfinder extends me.dm7.barcodescanner.core.ViewFinderView {
 /**
  * Paint for the hint text, set in init to white, anti-aliased and 11 sp.
  */
 private final Paint textPaint;



    /**
     * 扫描框的颜色
     */
    private final int frameColor;


    /**
     * 扫描提示文本
     */
    private final String hintText;

    /**
     * 扫描的图像
     */
    private final Bitmap laserBitmap;

    /**
     * 扫描线移动的y
     */
    private int scanY;

    /**
     * 扫描的线的高度
     */
    private final float scanHeight;

    /**
     * 扫描的速度
     */
    private int scanStep;

    /**
     * Drives redraws through its update listener, which calls invalidate rather than reading the
     * animated value.
     */
    private ValueAnimator scanAnimator;

    /**
     * 扫描框的画笔
     */
    private final Paint framePaint;
    /**
     * Position in ALPHA_STEPS for the blinking line in drawLaser; it wraps modulo the array
     * length.
     */
    private int alphaIndex;
    /**
     * Eight alpha levels rise from 0 to 255 and fall back, one step per drawLaser call. At the 80
     * ms redraw delay, one full blink lasts 8 × 80 = 640 ms.
     */
    private static final int[] ALPHA_STEPS = {0, 64, 128, 192, 255, 192, 128, 64};

    public ScanViewfinder(Context context) {
        super(context);
        textPaint = new Paint();
        framePaint = new Paint();
        frameColor = getResources().getColor(R.color.scan_frame);
        hintText = getResources().getString(R.string.scan_hint);
        laserBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.scan_laser);

        /**
         * 扫描线高度
         */
        scanHeight = DensityUtils.dp2px(85);

        //扫描速度中等
        scanStep = 4;

        // init also starts the animator, so redraws begin as soon as the view is constructed.
        init();
    }


    /**
     * 初始化画笔
     */
    private void init() {
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        int textSize = 11;
        // The 11 is converted as sp using the display metrics, so the text follows the user's
        // font-size setting.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                textSize, getResources().getDisplayMetrics()));

        // Asks the base view finder for a square framing rect; every drawing method here measures
        // from that rect.
        setSquareViewFinder(true);

        framePaint.setColor(frameColor);
        // 扫描框画笔的宽度
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setStyle(Paint.Style.FILL);

        startAnimation();
    }

    /**
     * 重写父类的模糊线，换成一个一闪一闪的淡入淡出效果
     *
     * @param canvas
     */
    @Override
    public void drawLaser(Canvas canvas) {
        Rect frame = getFramingRect();

        // Each call uses the next alpha level and advances the index, so the line brightens and
        // dims over successive calls.
        this.mLaserPaint.setAlpha(ALPHA_STEPS[alphaIndex]);
        alphaIndex = (alphaIndex + 1) % ALPHA_STEPS.length;

        int middle = frame.height() / 2 + frame.top;
        // Draws a bar 3 px tall, from middle-1 to middle+2, across the frame's vertical center,
        // inset 2 px on the left and 1 px on the right.
        canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, this.mLaserPaint);
        // After 80 ms, redraws only the frame grown by 10 px on each side, which keeps the blink
        // going without repainting the whole view.
        postInvalidateDelayed(80L,
                frame.left - 10, frame.top - 10,
                frame.right + 10, frame.bottom + 10);
    }

    /**
     * 画扫描框边上的角，总共8个部分
     *
     * @param canvas
     */
    @Override
    public void drawViewFinderBorder(Canvas canvas) {
        //扫描框的宽度
        final int cornerWidth = DensityUtils.dp2px(4);
        // 扫描框边角的长度
        final int cornerLength = DensityUtils.dp2px(22);

        // Each corner is two rectangles forming an L. One arm is cornerWidth thick and
        // cornerLength long along one edge. The other runs along the adjacent edge and starts
        // after the shared cornerWidth square, so the two arms don't overlap.
        Rect frame = getFramingRect();

        // 左上角
        Rect topLeft = new Rect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength);
        Rect topLeftB = new Rect(frame.left + cornerWidth, frame.top, frame.left + cornerLength, frame.top + cornerWidth);
        // 右上角
        Rect topRight = new Rect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth);
        Rect topRightB = new Rect(frame.right - cornerWidth, frame.top + cornerWidth, frame.right, frame.top + cornerLength);

        // 左下角
        Rect bottomLeft = new Rect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom);
        Rect bottomLeftB = new Rect(frame.left + cornerWidth, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom);
        // 右下角
        Rect bottomRight = new Rect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom);
        Rect bottomRightB = new Rect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom - cornerWidth);

        // 四个角上
        canvas.drawRect(topLeft, framePaint);
        canvas.drawRect(topLeftB, framePaint);
        canvas.drawRect(topRight, framePaint);
        canvas.drawRect(topRightB, framePaint);
        canvas.drawRect(bottomLeft, framePaint);
        canvas.drawRect(bottomLeftB, framePaint);
        canvas.drawRect(bottomRight, framePaint);
        canvas.drawRect(bottomRightB, framePaint);
    }

    /**
     * 绘制四个矩形
     *
     * @param canvas
     */
    @Override
    public void drawViewFinderMask(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Rect frame = getFramingRect();

        // 扫描矩形以外的阴影部分
        canvas.drawRect(0, 0, width, frame.top, mFinderMaskPaint);
        // The four bands tile the canvas around the frame: full-width strips above and below, with
        // side strips between them. The +1 offsets leave the column at frame.right and the row at
        // frame.bottom inside the frame unshaded.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, mFinderMaskPaint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, mFinderMaskPaint);
        canvas.drawRect(0, frame.bottom + 1, width, height, mFinderMaskPaint);
    }

    /**
     * 绘制扫描图像
     *
     * @param canvas
     */
    private void drawLaserImage(Canvas canvas) {
        Rect frame = getFramingRect();

        // A scanY of 0 means the sweep has not started, so the first draw snaps it to frame.top.
        if (scanY == 0) {
            scanY = frame.top;
        }
        // The band spans scanY-scanHeight-50 to scanY-50. It leaves the frame entirely once scanY
        // reaches frame.bottom+scanHeight+50, and then restarts at the top. For example, with a
        // frame from 100 to 700, scanHeight 255 and a step of 4, scanY climbs from 100 to 1005 in
        // about 227 draws before it resets.
        if (scanY >= frame.bottom + scanHeight + 50) {
            scanY = frame.top;
        } else {
            scanY += scanStep;
        }

        //扫描线的范围
        canvas.save();
        // Clipping to the frame hides the parts of the band above and below it; save and restore
        // keep this clip from affecting later drawing.
        canvas.clipRect(frame);
        Rect lineRect = new Rect(frame.left, scanY - (int) scanHeight - 50, frame.right, scanY - 50);

        // 绘制扫描的图像
        canvas.drawBitmap(laserBitmap, null, lineRect, framePaint);

        canvas.restore();
    }


    @SuppressLint("DrawAllocation")
    private void drawHint(Canvas canvas) {
        Rect frame = getFramingRect();
        float textX, textY;
        // With a framing rect, the hint's baseline sits one text size plus 20 dp below the frame,
        // centered on the frame's width. Without one, the baseline sits 20 dp from the canvas top,
        // centered on the canvas.
        if (frame != null) {
            int textInterval = DensityUtils.dp2px(20);
            textY = frame.bottom + textPaint.getTextSize() + textInterval;
            float textWidth = textPaint.measureText(hintText);
            // For example, a frame from 100 to 700 and a text width of 200 give textX = 100 + (600
            // - 200) / 2 = 300.
            textX = frame.left + ((frame.right - frame.left - textWidth) / 2);
        } else {
            int textInterval = DensityUtils.dp2px(20);
            textY = textInterval;
            textX = (canvas.getWidth() - textPaint.measureText(hintText)) / 2;
        }

        // 绘制文本
        canvas.drawText(hintText, textX, textY, textPaint);
    }

    /**
     * The value runs from 0 to 150 over Integer.MAX_VALUE ms, about 24.8 days, so in practice it
     * keeps firing until cancelled.
     */
    public void startAnimation() {
        //开始绘制图片扫描的线
        scanAnimator = ObjectAnimator.ofInt(0, 150);
        //均匀的速度
        scanAnimator.setInterpolator(new LinearInterpolator());
        //动画时长设为最大值
        scanAnimator.setDuration(Integer.MAX_VALUE);
        scanAnimator.start();
        // The listener is added after start and still receives every later frame. Each frame
        // invalidates the whole view, which keeps onDraw and the laser sweep running.
        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scanAnimator != null) {
            // Cancelling stops the per-frame invalidate calls once the view is off screen.
            scanAnimator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The frame can be null before the base view has computed it. In that case only the hint
        // is drawn, at its fallback position.
        Rect frame = getFramingRect();
        if (frame != null) {
            drawViewFinderMask(canvas);
            drawViewFinderBorder(canvas);
            drawLaserImage(canvas);
        }
        drawHint(canvas);
    }
}
