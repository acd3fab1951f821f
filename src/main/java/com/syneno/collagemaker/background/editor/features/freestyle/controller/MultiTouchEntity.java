package com.syneno.collagemaker.background.editor.features.freestyle.controller;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcelable;

/**
 * Something PhotoView places on its canvas: a centre, a scale and an angle (radians) applied to an
 * unscaled width x height. PhotoView moves, scales and rotates it by touch.
 */
public abstract class MultiTouchEntity implements Parcelable {

    protected int mWidth, mHeight;
    protected float mCenterX, mCenterY;
    protected float mScaleFactor = 1;
    protected float mAngle;

    public float getCenterX() {
        return mCenterX;
    }

    public float getCenterY() {
        return mCenterY;
    }

    public float getScaleFactor() {
        return mScaleFactor;
    }

    public float getAngle() {
        return mAngle;
    }

    /** Sets centre, scale and angle in one step, as a touch gesture does. */
    public void setPos(float centerX, float centerY, float scaleFactor, float angle) {
        mCenterX = centerX;
        mCenterY = centerY;
        mScaleFactor = scaleFactor;
        mAngle = angle;
    }

    /** True when (x, y) falls on the entity as drawn, rotation and scale included. */
    public boolean containsPoint(float x, float y) {
        double dx = x - mCenterX, dy = y - mCenterY;
        double cos = Math.cos(-mAngle), sin = Math.sin(-mAngle);
        double lx = dx * cos - dy * sin, ly = dx * sin + dy * cos;
        return Math.abs(lx) <= mWidth * mScaleFactor / 2 && Math.abs(ly) <= mHeight * mScaleFactor / 2;
    }

    public abstract void draw(Canvas canvas);

    /** Makes the image ready to draw again after unload(). */
    public abstract void load(Context context);

    /** Releases what load() can make again. */
    public abstract void unload();
}
