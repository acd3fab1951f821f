package com.syneno.collagemaker.background.editor.features.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Draws the back bitmap with the front bitmap showing through a circle. One finger moves the
 * circle, two fingers scale it. The circle is kept in bitmap pixels, so the result has the photo's
 * full size.
 */
public class SplashView extends View {
    private Bitmap back;
    private final Paint front = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cx, cy, radius;
    private float lastX, lastY;
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final ScaleGestureDetector scaleDetector;

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outline.setStyle(Paint.Style.STROKE);
        outline.setColor(Color.WHITE);
        outline.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                radius *= detector.getScaleFactor();
                invalidate();
                return true;
            }
        });
    }

    /** The circle starts in the middle, its radius a quarter of the shorter side. */
    public void setBitmaps(Bitmap frontBitmap, Bitmap backBitmap) {
        back = backBitmap;
        front.setShader(new BitmapShader(frontBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        cx = back.getWidth() / 2f;
        cy = back.getHeight() / 2f;
        radius = Math.min(back.getWidth(), back.getHeight()) / 4f;
    }

    /** The composite at the back bitmap's size, without the outline. */
    public Bitmap getResult() {
        Bitmap result = Bitmap.createBitmap(back.getWidth(), back.getHeight(), Bitmap.Config.ARGB_8888);
        drawSplash(new Canvas(result));
        return result;
    }

    private void drawSplash(Canvas canvas) {
        canvas.drawBitmap(back, 0, 0, null);
        canvas.drawCircle(cx, cy, radius, front);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        matrix.setRectToRect(new RectF(0, 0, back.getWidth(), back.getHeight()), new RectF(0, 0, w, h),
                Matrix.ScaleToFit.CENTER);
        matrix.invert(inverse);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawSplash(canvas);
        canvas.restore();
        float[] centre = {cx, cy};
        matrix.mapPoints(centre);
        canvas.drawCircle(centre[0], centre[1], matrix.mapRadius(radius), outline);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // When the first of two fingers lifts, the other one goes on moving the circle.
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        float[] point = {event.getX(index), event.getY(index)};
        inverse.mapPoints(point);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            cx += point[0] - lastX;
            cy += point[1] - lastY;
            invalidate();
        }
        lastX = point[0];
        lastY = point[1];
        return true;
    }
}
