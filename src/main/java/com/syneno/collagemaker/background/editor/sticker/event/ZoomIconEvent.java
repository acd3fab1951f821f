package com.syneno.collagemaker.background.editor.sticker.event;

import android.view.MotionEvent;

import com.syneno.collagemaker.background.editor.sticker.StickerView;

/** Dragging the icon zooms and rotates the selected sticker about its centre. */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        view.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.onZoomFinished();
    }
}
