package com.syneno.collagemaker.background.editor.sticker.event;

import android.view.MotionEvent;

import com.syneno.collagemaker.background.editor.sticker.StickerView;

/** Centres the selected sticker horizontally in the view. */
public class AlignHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.alignCurrentStickerHorizontally();
    }
}
