package com.syneno.collagemaker.background.editor.sticker.event;

import android.view.MotionEvent;

import com.syneno.collagemaker.background.editor.sticker.StickerView;

/** What a sticker icon does when it is touched, moved and released. */
public interface StickerIconEvent {
    /** Only dragging the zoom icon does something while it moves. */
    default void onActionMove(StickerView view, MotionEvent event) {
    }

    void onActionUp(StickerView view, MotionEvent event);
}
