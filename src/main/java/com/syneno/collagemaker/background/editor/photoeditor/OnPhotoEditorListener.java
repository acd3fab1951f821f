package com.syneno.collagemaker.background.editor.photoeditor;

import android.view.View;

/** Told when the editor adds, removes or changes a view such as a brush stroke. */
public interface OnPhotoEditorListener {
    void onAddViewListener(ViewType viewType, int numberOfAddedViews);

    void onEditTextChangeListener(View rootView, String text, int colorCode);

    void onRemoveViewListener(int numberOfAddedViews);

    void onRemoveViewListener(ViewType viewType, int numberOfAddedViews);

    void onStartViewChangeListener(ViewType viewType);

    void onStopViewChangeListener(ViewType viewType);
}
