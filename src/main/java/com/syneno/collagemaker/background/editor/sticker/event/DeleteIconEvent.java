/*
 * On release of its icon, removes the selected sticker from its StickerView and reports the
 * deletion.
 */
package com.syneno.collagemaker.background.editor.sticker.event;

import android.view.MotionEvent;

import com.syneno.collagemaker.background.editor.sticker.StickerView;

/** Removes the selected sticker. */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        // Does nothing when no sticker is selected.
        view.removeCurrentSticker();
    }
}
