package com.syneno.collagemaker.background.editor.features.picker.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Tells whether a screen is still alive, so image loading may go on. */
public class AndroidLifecycleUtils {

    public static boolean canLoadImage(Fragment fragment) {
        if (fragment == null) {
            return false;
        }
        FragmentActivity activity = fragment.getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
