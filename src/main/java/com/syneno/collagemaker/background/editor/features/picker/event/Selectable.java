/*
 * Contract for a set of picked photos that can be toggled, queried, counted and cleared.
 */
package com.syneno.collagemaker.background.editor.features.picker.event;

import com.syneno.collagemaker.background.editor.features.picker.entity.Photo;

public interface Selectable {
    void clearSelection();
    int getSelectedItemCount();
    boolean isSelected(Photo photo);
    void toggleSelection(Photo photo);
}
