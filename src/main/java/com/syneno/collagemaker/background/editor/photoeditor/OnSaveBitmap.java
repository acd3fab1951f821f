package com.syneno.collagemaker.background.editor.photoeditor;

import android.graphics.Bitmap;

/** Receives a bitmap the editor has saved. */
public interface OnSaveBitmap {
    void onBitmapReady(Bitmap saveBitmap);

    void onFailure(Exception e);
}
