package com.syneno.collagemaker.background.editor.features.adjust;

/** Told the adjustment picked in the adjust list. */
public interface AdjustListener {
    void onAdjustSelected(AdjustAdapter.AdjustModel model);
}
