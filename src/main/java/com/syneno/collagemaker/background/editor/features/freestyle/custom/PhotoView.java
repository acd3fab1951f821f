/*
 * Draws its entities and moves them by touch, with the entity list serving both as the draw order
 * and as the hit-test order. A finger going down picks the topmost entity under it and moves it to
 * the end of the list, so it is drawn last and found first afterwards. Each move shifts that
 * entity by how far the finger, or the midpoint of two fingers, has moved since the last event.
 * Scale and angle during a pinch are measured against values captured when the second finger
 * lands. Every event also goes to a GestureDetector, which reports taps to the listener.
 */
package com.syneno.collagemaker.background.editor.features.freestyle.custom;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.syneno.collagemaker.background.editor.features.freestyle.controller.MultiTouchEntity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The free-style canvas: draws its entities, last on top, over its background. One finger drags
 * the touched entity, two fingers scale and turn it; taps go to the OnDoubleClickListener.
 */
public class PhotoView extends View {

    /**
     * Index order is paint order: the last entry is on top. getImageEntities returns this same
     * list, so changes a caller makes to it show on the next draw.
     */
    private final ArrayList<MultiTouchEntity> mImageEntities = new ArrayList<>();
    private final GestureDetector mGestureDetector;
    private OnDoubleClickListener mOnDoubleClickListener;
    /** The entity under the first finger, null when it went down on empty space. */
    private MultiTouchEntity mTouched;
    /**
     * mLastX/mLastY hold the previous finger point or two-finger midpoint, and each move adds the
     * difference to the entity's centre. The mStart values are taken once per pinch, so scale is a
     * ratio and angle a difference against the pinch's start rather than a sum of small steps.
     */
    private float mLastX, mLastY, mStartDistance, mStartFingerAngle, mStartScale, mStartAngle;

    public PhotoView(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Also the first tap of a double tap, so that a double-tapped entity is clicked first.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on empty space reports no single click.
                MultiTouchEntity entity = entityAt(e.getX(), e.getY());
                if (entity != null && mOnDoubleClickListener != null) {
                    mOnDoubleClickListener.onPhotoViewSingleClick(PhotoView.this, entity);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Without a listener the double tap is still consumed, and no hit test is run.
                if (mOnDoubleClickListener == null) return true;
                MultiTouchEntity entity = entityAt(e.getX(), e.getY());
                if (entity != null) {
                    mOnDoubleClickListener.onPhotoViewDoubleClick(PhotoView.this, entity);
                } else {
                    mOnDoubleClickListener.onBackgroundDoubleClick();
                }
                return true;
            }
        });
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        mOnDoubleClickListener = listener;
    }

    /**
     * The passed list's element references are copied, so later additions or removals on that list
     * do not reach this view, though the entities themselves are shared.
     */
    public void setImageEntities(List<? extends MultiTouchEntity> entities) {
        mImageEntities.clear();
        mImageEntities.addAll(entities);
        invalidate();
    }

    public ArrayList<MultiTouchEntity> getImageEntities() {
        return mImageEntities;
    }

    public void addImageEntity(MultiTouchEntity entity) {
        mImageEntities.add(entity);
        invalidate();
    }

    /** Removes every entity, releasing the images they can load again. */
    public void clearAllImageEntities() {
        // Must come before clear(), since unloadImages only visits entities still in the list.
        unloadImages();
        mImageEntities.clear();
        invalidate();
    }

    /** Uses the image at uri as this view's background. */
    public void setPhotoBackground(Uri uri) {
        // If opening or decoding throws, the trace is printed and the previous background stays;
        // try-with-resources closes the stream either way.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeStream(in)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadImages(Context context) {
        for (MultiTouchEntity entity : mImageEntities) entity.load(context);
    }

    public void unloadImages() {
        for (MultiTouchEntity entity : mImageEntities) entity.unload();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // List order, so later entities cover earlier ones.
        for (MultiTouchEntity entity : mImageEntities) entity.draw(canvas);
    }

    /** The topmost entity drawn at (x, y), or null. */
    private MultiTouchEntity entityAt(float x, float y) {
        // Walks from the end so that, where entities overlap, the one drawn on top is the one
        // returned.
        for (int i = mImageEntities.size() - 1; i >= 0; i--) {
            if (mImageEntities.get(i).containsPoint(x, y)) return mImageEntities.get(i);
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event before the drag logic, and its result is ignored. The
        // method always returns true, so the view keeps receiving the rest of the gesture.
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouched = entityAt(event.getX(), event.getY());
                if (mTouched != null) {
                    // The touched entity comes to the front.
                    mImageEntities.remove(mTouched);
                    mImageEntities.add(mTouched);
                    invalidate();
                }
                // Recorded even when nothing was touched; only a move with a touched entity reads
                // it.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third finger does not reset the start
                // values.
                if (mTouched != null && event.getPointerCount() == 2) {
                    mStartDistance = distance(event);
                    mStartFingerAngle = fingerAngle(event);
                    mStartScale = mTouched.getScaleFactor();
                    mStartAngle = mTouched.getAngle();
                    // The midpoint replaces the single-finger point, so switching to two fingers
                    // does not make the entity jump.
                    mLastX = (event.getX(0) + event.getX(1)) / 2;
                    mLastY = (event.getY(0) + event.getY(1)) / 2;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouched == null) break;
                // With one finger these are the coordinates of pointer 0.
                float x = event.getX(), y = event.getY();
                float scale = mTouched.getScaleFactor(), angle = mTouched.getAngle();
                if (event.getPointerCount() >= 2) {
                    // Pinch: the finger midpoint moves the entity, the spread scales it and the
                    // turn of the line between the fingers turns it.
                    x = (event.getX(0) + event.getX(1)) / 2;
                    y = (event.getY(0) + event.getY(1)) / 2;
                    // For example, a start spread of 200 px now at 300 px with a start scale of
                    // 1.5 gives 2.25. A zero start spread, with both fingers on one spot, leaves
                    // the scale unchanged and avoids dividing by zero.
                    if (mStartDistance > 0) scale = mStartScale * distance(event) / mStartDistance;
                    // For example, the finger line turning from 0.2 to 0.5 rad adds 0.3 rad to the
                    // start angle.
                    angle = mStartAngle + fingerAngle(event) - mStartFingerAngle;
                }
                // For example, a last x of 100 and a current x of 130 move the centre 30 px right;
                // scale and angle are set in the same call.
                mTouched.setPos(mTouched.getCenterX() + x - mLastX, mTouched.getCenterY() + y - mLastY, scale, angle);
                mLastX = x;
                mLastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // On POINTER_UP the lifting pointer is still counted, so a count of 2 means
                // exactly one finger remains. If index 0 lifts, index 1 stays, and the other way
                // round.
                if (event.getPointerCount() == 2) {
                    // Back to one finger: drag on from the finger that stays.
                    int stays = event.getActionIndex() == 0 ? 1 : 0;
                    mLastX = event.getX(stays);
                    mLastY = event.getY(stays);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With no touched entity, any further moves are ignored until the next down.
                mTouched = null;
                break;
        }
        return true;
    }

    /**
     * Spread between pointers 0 and 1, in pixels.
     */
    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /**
     * Direction from pointer 0 to pointer 1, in radians from -π to π, matching the radians the
     * entities use for their angle.
     */
    private static float fingerAngle(MotionEvent event) {
        return (float) Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0));
    }
}
