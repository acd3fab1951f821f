package com.syneno.collagemaker.background.editor.features.freestyle.utils;

import android.net.Uri;

import com.syneno.collagemaker.background.editor.features.freestyle.controller.ImageEntity;

import java.util.ArrayList;

/** Holds the free-style entities and background photo for the app's lifetime (a singleton). */
public class ResultContainer {

    private static ResultContainer instance;

    private final ArrayList<ImageEntity> mImageEntities = new ArrayList<>();
    private Uri mPhotoBackgroundImage;

    public static synchronized ResultContainer getInstance() {
        if (instance == null) instance = new ResultContainer();
        return instance;
    }

    public ArrayList<ImageEntity> getImageEntities() {
        return mImageEntities;
    }

    public ArrayList<ImageEntity> copyImageEntities() {
        return new ArrayList<>(mImageEntities);
    }

    /** The background photo, null while none is held. */
    public Uri getPhotoBackgroundImage() {
        return mPhotoBackgroundImage;
    }
}
