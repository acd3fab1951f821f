/*
 * On release of its icon, toggles the selected sticker's horizontal flip and reports it.
 */
package com.syneno.collagemaker.background.editor.sticker.event;

import android.view.MotionEvent;

import com.syneno.collagemaker.background.editor.sticker.StickerView;

/** Flips the selected sticker horizontally. */
public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        // Does nothing when no sticker is selected.
        view.flipCurrentSticker();
    }
}
