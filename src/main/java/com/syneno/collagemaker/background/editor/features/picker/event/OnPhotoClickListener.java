/*
 * Callback for a tapped view, given its index and a camera-entry flag.
 */
package com.syneno.collagemaker.background.editor.features.picker.event;

import android.view.View;

public interface OnPhotoClickListener {
    void onClick(View view, int index, boolean isCamera);
}
