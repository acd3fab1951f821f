package com.syneno.collagemaker.background.editor.photoeditor;

/** The kind of view an OnPhotoEditorListener callback is about. */
public enum ViewType {
    BRUSH_DRAWING
}
