/*
 * A corner handle for a sticker: a drawable, a corner code and a tag. draw centres the drawable on
 * a point, and move and up touches pass to an optional StickerIconEvent.
 */
package com.syneno.collagemaker.background.editor.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.syneno.collagemaker.background.editor.sticker.event.StickerIconEvent;

/** A handle drawn at a corner of the selected sticker; touching it runs its event. */
public class BitmapStickerIcon {
    /**
     * Corner codes that getGravity returns for placing the handle.
     */
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;

    private final Drawable drawable;
    private final int gravity;
    private final String tag;
    private StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int gravity, String tag) {
        this.drawable = drawable;
        this.gravity = gravity;
        this.tag = tag;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    public int getGravity() {
        return gravity;
    }

    public String getTag() {
        return tag;
    }

    public void draw(Canvas canvas, float x, float y, float radius) {
        // The drawable fills a square centred on x, y; x 100, y 50 and radius 20 give bounds 80,
        // 30, 120, 70.
        drawable.setBounds(Math.round(x - radius), Math.round(y - radius), Math.round(x + radius), Math.round(y + radius));
        drawable.draw(canvas);
    }

    public void onActionMove(StickerView view, MotionEvent event) {
        // With no event set, touches on the handle do nothing.
        if (iconEvent != null) iconEvent.onActionMove(view, event);
    }

    public void onActionUp(StickerView view, MotionEvent event) {
        if (iconEvent != null) iconEvent.onActionUp(view, event);
    }
}
