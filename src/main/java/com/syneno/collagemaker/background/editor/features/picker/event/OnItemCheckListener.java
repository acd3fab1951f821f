package com.syneno.collagemaker.background.editor.features.picker.event;

import com.syneno.collagemaker.background.editor.features.picker.entity.Photo;

/**
 * Both callbacks get the adapter position, the photo and how many photos are picked so far.
 */
public interface OnItemCheckListener {
    void onItemClick(int position, Photo photo, int selectedItemCount);
    boolean onItemCheck(int position, Photo photo, int selectedItemCount);
}
