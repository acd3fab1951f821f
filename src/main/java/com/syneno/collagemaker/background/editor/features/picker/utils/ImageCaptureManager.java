/*
 * Prepares a camera capture into a new JPEG under the shared Pictures directory.
 * dispatchTakePictureIntent creates the file, records its path in mCurrentPhotoPath and returns an
 * ACTION_IMAGE_CAPTURE intent that points at it through a content URI. After the camera returns,
 * galleryAddPic asks the media scanner to index that path. The path lives only in this object, so
 * the host must pass it through onSaveInstanceState and onRestoreInstanceState for it to survive
 * recreation.
 */
package com.syneno.collagemaker.background.editor.features.picker.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Camera capture of the picker: makes the file the camera writes into (handed over through the
 * app's FileProvider), remembers its path across recreation and shows it to the media scanner.
 */
public class ImageCaptureManager {
    /**
     * The Bundle key under which the pending capture path is saved and restored.
     */
    public static final String CAPTURED_PHOTO_PATH_KEY = "mCurrentPhotoPath";
    public Context mContext;
    public String mCurrentPhotoPath;

    public ImageCaptureManager(Context context) {
        this.mContext = context;
    }

    public File createImageFile() throws IOException {
        // Locale.ENGLISH keeps the timestamp digits ASCII whatever the device language is.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + ".jpg";
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        // mkdirs returns false when the directory already exists, and that case is fine here.
        dir.mkdirs();
        File image = new File(dir, name);
        // The path is recorded before the camera runs, so it names a file that may not exist yet.
        this.mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    public Intent dispatchTakePictureIntent() throws IOException {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this.mContext, "com.syneno.collagemaker.background.editor.provider", createImageFile());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public void galleryAddPic() {
        if (this.mCurrentPhotoPath != null) {
            // Null callbacks make the scan fire-and-forget.
            MediaScannerConnection.scanFile(this.mContext, new String[]{this.mCurrentPhotoPath}, null, null);
        }
    }

    public String getCurrentPhotoPath() {
        return this.mCurrentPhotoPath;
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Nothing is saved when no capture has been started.
        if (savedInstanceState != null && this.mCurrentPhotoPath != null) {
            savedInstanceState.putString(CAPTURED_PHOTO_PATH_KEY, this.mCurrentPhotoPath);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The containsKey check keeps the current path when the bundle lacks the key.
        if (savedInstanceState != null && savedInstanceState.containsKey(CAPTURED_PHOTO_PATH_KEY)) {
            this.mCurrentPhotoPath = savedInstanceState.getString(CAPTURED_PHOTO_PATH_KEY);
        }
    }
}
