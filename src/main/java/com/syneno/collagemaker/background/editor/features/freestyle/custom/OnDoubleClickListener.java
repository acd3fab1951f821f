package com.syneno.collagemaker.background.editor.features.freestyle.custom;

import com.syneno.collagemaker.background.editor.features.freestyle.controller.MultiTouchEntity;

/** Taps that PhotoView reports: on an entity (single or double) or a double tap on empty space. */
public interface OnDoubleClickListener {

    void onPhotoViewDoubleClick(PhotoView photoView, MultiTouchEntity selected);

    void onPhotoViewSingleClick(PhotoView photoView, MultiTouchEntity selected);

    void onBackgroundDoubleClick();
}
