/*
 * Keeps a list of strokes in the base bitmap's own pixel coordinates, each with its own paint. The
 * matrix fits the bitmap into the view for drawing, and its inverse maps each touch back into
 * bitmap pixels. onDraw and getResult share drawMosaic, so the screen and the saved bitmap show
 * the same strokes; only the target canvas differs. setBitmaps must be called before the view is
 * sized or touched.
 */
package com.syneno.collagemaker.background.editor.features.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the base bitmap; finger strokes paint the top bitmap over it. Strokes are kept in bitmap
 * pixels, so the result has the photo's full size.
 */
public class MosaicView extends View {
    /** Width of the next stroke, in view pixels. */
    public float brushSize;
    private Bitmap base;
    /**
     * Template for new strokes; its shader paints the top bitmap's pixels wherever a stroke
     * covers.
     */
    private final Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * paths and paints are parallel lists, with index i of each belonging to the same stroke; undo
     * removes from both together.
     */
    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    /**
     * Bitmap-to-view fit, centred; inverse maps view pixels back to bitmap pixels.
     */
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushSize = 30 * getResources().getDisplayMetrics().density;
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        brush.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setBitmaps(Bitmap baseBitmap, Bitmap topBitmap) {
        base = baseBitmap;
        // The shader is not transformed, so top pixel (x, y) lands on base pixel (x, y) wherever a
        // stroke passes. CLAMP repeats the edge pixels beyond the top bitmap's bounds.
        brush.setShader(new BitmapShader(topBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    /** Removes the last stroke. */
    public void undo() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            paints.remove(paints.size() - 1);
            invalidate();
        }
    }

    /** The base with every stroke, at the base's size. */
    public Bitmap getResult() {
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        drawMosaic(new Canvas(result));
        return result;
    }

    private void drawMosaic(Canvas canvas) {
        // Base at the origin, then strokes in the order they were drawn.
        canvas.drawBitmap(base, 0, 0, null);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // For example, a 2000 x 1000 bitmap in a 1000 x 1000 view scales by 0.5 and is shifted
        // down 250 px to centre it.
        matrix.setRectToRect(new RectF(0, 0, base.getWidth(), base.getHeight()), new RectF(0, 0, w, h),
                Matrix.ScaleToFit.CENTER);
        matrix.invert(inverse);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // After this, drawMosaic works in bitmap coordinates, as it does in getResult.
        canvas.concat(matrix);
        drawMosaic(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] point = {event.getX(), event.getY()};
        // The touch is now in bitmap pixels.
        inverse.mapPoints(point);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Path path = new Path();
            path.moveTo(point[0], point[1]);
            // A copy, so later changes to the brush width leave finished strokes as they were.
            Paint paint = new Paint(brush);
            // Turns view pixels into bitmap pixels: at a fit scale of 0.5 the inverse doubles, so
            // a 60 px brush becomes 120 px.
            paint.setStrokeWidth(inverse.mapRadius(brushSize));
            paths.add(path);
            paints.add(paint);
        }
        // A tap leaves a dot: a line of length 0 with round caps.
        paths.get(paths.size() - 1).lineTo(point[0], point[1]);
        invalidate();
        return true;
    }
}
