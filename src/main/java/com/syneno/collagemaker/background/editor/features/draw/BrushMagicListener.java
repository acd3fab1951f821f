package com.syneno.collagemaker.background.editor.features.draw;

import com.syneno.collagemaker.background.editor.photoeditor.DrawBitmapModel;

/** Told the magic brush picked in the magic brush list. */
public interface BrushMagicListener {
    void onMagicChanged(DrawBitmapModel drawBitmapModel);
}
