package com.syneno.collagemaker.background.editor.features.picker.event;

import com.syneno.collagemaker.background.editor.features.picker.entity.Photo;

/**
 * Both callbacks get the adapter position and a separate index for the photo.
 */
public interface OnItemCheckListener {
    void onItemClick(int position, Photo photo, int index);
    boolean onItemCheck(int position, Photo photo, int index);
}
