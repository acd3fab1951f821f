package com.syneno.collagemaker.background.editor.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/** Something drawn over the image by a StickerView: its content plus a matrix placing it in the view. */
public abstract class Sticker {
    private final Matrix matrix = new Matrix();
    private boolean flippedHorizontally;
    private boolean show = true;
    private int alpha = 255;

    /** Draws the content into the rectangle 0, 0, getWidth(), getHeight(). */
    protected abstract void drawContent(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flippedHorizontally) {
            canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        }
        if (alpha < 255) {
            canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), alpha);
        }
        drawContent(canvas);
        canvas.restore();
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    public void setFlippedHorizontally(boolean flippedHorizontally) {
        this.flippedHorizontally = flippedHorizontally;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getAlpha() {
        return alpha;
    }

    public Sticker setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** The point x, y of the content mapped into view coordinates. */
    public PointF mapPoint(float x, float y) {
        float[] point = {x, y};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    public PointF getMappedCenterPoint() {
        return mapPoint(getWidth() / 2f, getHeight() / 2f);
    }

    /** Whether the view point x, y lies on the content. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
