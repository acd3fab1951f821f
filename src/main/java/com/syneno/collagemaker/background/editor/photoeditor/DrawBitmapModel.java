package com.syneno.collagemaker.background.editor.photoeditor;

import java.util.List;

/** One magic brush: its thumbnail and the drawables it stamps, in turn, along a stroke. */
public class DrawBitmapModel {
    public int mainIcon;
    public List<Integer> lstIconWhenDrawing;

    public DrawBitmapModel(int mainIcon, List<Integer> lstIconWhenDrawing) {
        this.mainIcon = mainIcon;
        this.lstIconWhenDrawing = lstIconWhenDrawing;
    }
}
