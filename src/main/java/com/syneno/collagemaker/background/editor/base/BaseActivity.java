/*
 * Turns the framework's permission result into a single isPermissionGranted call, carrying the
 * first requested permission and whether it was granted; subclasses override that hook, which does
 * nothing here.
 */
package com.syneno.collagemaker.background.editor.base;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the editor screens: a permission answer reaches isPermissionGranted.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as for an interrupted request, produces no call.
        if (permissions.length > 0) {
            isPermissionGranted(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED, permissions[0]);
        }
    }

    public void isPermissionGranted(boolean isGranted, String permission) {
    }
}
