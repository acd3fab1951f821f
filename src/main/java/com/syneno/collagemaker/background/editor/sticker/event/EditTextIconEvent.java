package com.syneno.collagemaker.background.editor.sticker.event;

import android.view.MotionEvent;

import com.syneno.collagemaker.background.editor.sticker.StickerView;

/** Opens the selected sticker for editing, as a double tap does. */
public class EditTextIconEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.editCurrentSticker();
    }
}
