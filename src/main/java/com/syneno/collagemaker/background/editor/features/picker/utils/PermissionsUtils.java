package com.syneno.collagemaker.background.editor.features.picker.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Checks a permission and asks for it when it is missing. Each check answers true only when the
 * permission is already granted; the answer to a request comes back to the asker's
 * onRequestPermissionsResult with request code 1 (camera) or 3 (storage).
 */
public class PermissionsUtils {
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_EXTERNAL_STORAGE = 3;

    public static boolean checkCameraPermission(Fragment fragment) {
        return checkPermission(fragment, Manifest.permission.CAMERA, REQUEST_CAMERA);
    }

    public static boolean checkWriteStoragePermission(Fragment fragment) {
        return checkPermission(fragment, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_EXTERNAL_STORAGE);
    }

    public static boolean checkWriteStoragePermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
        return false;
    }

    public static boolean checkPermission(Fragment fragment, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        fragment.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }
}
