/*
 * Wraps a drawable as a sticker sized by the drawable's intrinsic size; the drawable is drawn from
 * 0, 0, and the Sticker's matrix places it in the view.
 */
package com.syneno.collagemaker.background.editor.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A sticker showing a drawable (a sticker image) at its intrinsic size. */
public class DrawableSticker extends Sticker {
    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // Bounds are reset at every draw, so only the sticker's matrix decides where the drawable
        // appears and how large.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }
}
