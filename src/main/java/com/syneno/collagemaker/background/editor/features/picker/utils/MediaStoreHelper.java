/*
 * Builds the picker's album list from the device MediaStore. getPhotoDirs reads the GIF flag and
 * the all-photos title on the calling thread, runs loadDirectories on a new background thread, and
 * posts the result back to the activity's UI thread. loadDirectories walks a single query sorted
 * by date added, newest first. It adds each image to both the all-photos directory and its
 * bucket's album, so every album keeps that order and uses its newest image as cover.
 */
package com.syneno.collagemaker.background.editor.features.picker.utils;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.syneno.collagemaker.background.editor.R;
import com.syneno.collagemaker.background.editor.features.picker.entity.Photo;
import com.syneno.collagemaker.background.editor.features.picker.entity.PhotoDirectory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the images of the MediaStore, newest first, and groups them by album. The list handed
 * back starts with the "all photos" directory; GIFs are left out unless args says "SHOW_GIF".
 */
public class MediaStoreHelper {

    /**
     * Called on the UI thread with the all-photos directory at index 0.
     */
    public interface PhotosResultCallback {
        void onResultCallback(List<PhotoDirectory> directories);
    }

    /** Queries off the main thread and answers on it, unless the picker has closed meanwhile. */
    public static void getPhotoDirs(final FragmentActivity activity, Bundle args, final PhotosResultCallback resultCallback) {
        // These values are read on the calling thread; the worker thread only gets the plain
        // results.
        final boolean showGif = args.getBoolean("SHOW_GIF", false);
        final String allPhotos = activity.getString(R.string.picker_all_photos);
        // The thread holds the activity until the query finishes.
        new Thread(new Runnable() {
            public void run() {
                final List<PhotoDirectory> directories = loadDirectories(activity, showGif, allPhotos);
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // a closed picker has already dropped its lists
                        if (!activity.isFinishing()) {
                            resultCallback.onResultCallback(directories);
                        }
                    }
                });
            }
        }).start();
    }

    public static List<PhotoDirectory> loadDirectories(FragmentActivity activity, boolean showGif, String allPhotosName) {
        // The column order matters because rows are read by index 0 to 3 below.
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Without GIFs, this becomes the filter mime_type != ? with "image/gif" as its argument.
        String selection = showGif ? null : MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] selectionArgs = showGif ? null : new String[]{"image/gif"};
        PhotoDirectory all = new PhotoDirectory(allPhotosName);
        // A LinkedHashMap keeps albums in the order they are first seen, so the album holding the
        // newest photo comes first.
        Map<String, PhotoDirectory> albums = new LinkedHashMap<>();
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves only an empty all-photos directory.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The same Photo object goes into both the album and the all-photos directory.
                Photo photo = new Photo(cursor.getInt(0), cursor.getString(1));
                // Albums are keyed by bucket id, not by name, so two folders with the same display
                // name stay separate.
                PhotoDirectory album = albums.get(cursor.getString(2));
                if (album == null) {
                    album = new PhotoDirectory(cursor.getString(3));
                    // The first row seen for a bucket is its newest image because of the
                    // descending sort.
                    album.setCoverPath(photo.getPath());
                    albums.put(cursor.getString(2), album);
                }
                album.getPhotos().add(photo);
                all.getPhotos().add(photo);
            }
            cursor.close();
        }
        // With no images, the all-photos cover stays null.
        if (!all.getPhotos().isEmpty()) {
            all.setCoverPath(all.getPhotos().get(0).getPath());
        }
        List<PhotoDirectory> directories = new ArrayList<>();
        // The all-photos directory is always at index 0, even when it is empty.
        directories.add(all);
        directories.addAll(albums.values());
        return directories;
    }
}
