package com.syneno.collagemaker.background.editor.features.draw;

/** Told the colour (#RRGGBB) picked in the brush colour list. */
public interface BrushColorListener {
    void onColorChanged(String colorCode);
}
