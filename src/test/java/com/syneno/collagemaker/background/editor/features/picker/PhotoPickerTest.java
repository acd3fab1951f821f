/*
 * Runs the photo picker flows that MainActivity's buttons start. FakeMediaStore is registered
 * under MediaStore's "media" authority and answers queries from an in-memory SQLite table. setUp
 * writes five JPEGs, records one GIF that has no file behind it, and inserts all six rows. It also
 * tags the first photo with an EXIF rotation. openFromHome polls until the fragment has loaded its
 * albums, and tap clicks a recycler item with the looper drained on both sides. Each test then
 * checks what the picker shows, which selections it accepts, and the intent it starts next.
 */
package com.syneno.collagemaker.background.editor.features.picker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.syneno.collagemaker.background.editor.MainActivity;
import com.syneno.collagemaker.background.editor.R;
import com.syneno.collagemaker.background.editor.features.picker.fragment.PhotoPickerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The picker flows from the home screen, over a MediaStore of 5 photos in 2 albums (and a GIF). */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    static final String ACTIVITIES = "com.syneno.collagemaker.background.editor.activities.";
    /**
     * Absolute paths of the five JPEGs in insert order; the GIF is left out.
     */
    List<String> paths = new ArrayList<>();

    /** The MediaStore images table, in SQLite. */
    public static class FakeMediaStore extends ContentProvider {
        SQLiteDatabase db;

        public boolean onCreate() {
            // A null path makes an in-memory database, which exists only for the life of this
            // provider.
            db = SQLiteDatabase.create(null);
            // The columns use the MediaStore.Images.Media names, so the picker's projection,
            // selection and sort apply as written.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id TEXT, bucket_display_name TEXT, date_added INTEGER, mime_type TEXT)");
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The Uri is ignored: every query reads the single images table, with no grouping.
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the Uri; SQLite's insert returns -1 if the row fails.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Because "media" is MediaStore's authority, EXTERNAL_CONTENT_URI resolves to this
        // provider.
        Robolectric.buildContentProvider(FakeMediaStore.class).create("media");
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA};
        for (int i = 0; i < 6; i++) {
            // Index 5 becomes the GIF. Only its row is inserted, and no file is written for it.
            File file = new File(app.getCacheDir(), "photo" + i + (i < 5 ? ".jpg" : ".gif"));
            if (i < 5) {
                Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(colors[i]);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                paths.add(file.getAbsolutePath());
            }
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            // Indexes 0–2 go to bucket "1" (Holiday) and 3–5 to bucket "2" (Family).
            row.put(MediaStore.Images.Media.BUCKET_ID, i < 3 ? "1" : "2");
            row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, i < 3 ? "Holiday" : "Family");
            // date_added falls from 1000 to 995, so photo 0 is the newest. The tests expect it at
            // grid position 1.
            row.put(MediaStore.Images.Media.DATE_ADDED, 1000 - i);
            row.put(MediaStore.Images.Media.MIME_TYPE, i < 5 ? "image/jpeg" : "image/gif");
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        ExifInterface exif = new ExifInterface(paths.get(0));
        // Orientation 6 is the EXIF value for a 90° clockwise rotation, which the edit test
        // expects as rotateImage 90.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
    }

    /** Taps a home button and opens the picker it starts, once the photos are loaded. */
    PhotoPickerActivity openFromHome(int button) throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // visible() attaches the window so the recyclers lay out their children and view holders
        // can be found.
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().visible().get();
        // Loading finishes off the main thread. The loop sleeps and drains the looper up to 500
        // times, about five seconds, until directoriesAll is filled.
        for (int i = 0; i < 500 && picker.pickerFragment.directoriesAll.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        shadowOf(getMainLooper()).idle();
        return picker;
    }

    void tap(Activity activity, int list, int position) {
        // Idling first completes pending layout so the holder exists; idling after runs what the
        // click posted.
        shadowOf(getMainLooper()).idle();
        RecyclerView recyclerView = activity.findViewById(list);
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void editShowsFivePhotosTwoAlbumsAndATapOpensTheEditor() throws Exception {
        PhotoPickerActivity picker = openFromHome(R.id.btn_edit);
        PhotoPickerFragment fragment = picker.pickerFragment;
        RecyclerView grid = picker.findViewById(R.id.rv_photos);
        // Position 0 is the camera tile, followed by the five JPEGs; the GIF is not listed.
        assertEquals(1 + 5, grid.getAdapter().getItemCount());
        assertEquals(2, fragment.listAdapter.getCount());
        assertEquals("All photos", fragment.directoriesAll.get(0).getName());
        assertEquals("Holiday", fragment.directories.get(0).getName());
        assertEquals("Family", fragment.directories.get(1).getName());

        picker.findViewById(R.id.lnr_album).performClick();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.rv_cat).getVisibility());
        // Choosing the album view shows only Holiday's three photos after the camera tile.
        assertEquals(1 + 3, grid.getAdapter().getItemCount());
        // Returning to all photos puts photo 0 back at position 1 for the tap below.
        picker.findViewById(R.id.lnr_all).performClick();

        tap(picker, R.id.rv_photos, 1);
        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(ACTIVITIES + "EditImageActivity", editor.getComponent().getClassName());
        assertEquals(paths.get(0), editor.getStringExtra("SELECTED_PHOTOS"));
        assertEquals(90, editor.getIntExtra("rotateImage", -1));
    }

    @Test
    public void picSewPicksThreeRemovesOneAndGoesNext() throws Exception {
        PhotoPickerActivity picker = openFromHome(R.id.btn_picsew);
        // Positions 1–3 pick photos 0, 1 and 2.
        for (int position = 1; position <= 3; position++) {
            tap(picker, R.id.rv_photos, position);
        }
        assertEquals(3, ((RecyclerView) picker.findViewById(R.id.rv_selected)).getAdapter().getItemCount());
        // Tapping index 1 of the selected strip removes photo 1, leaving photos 0 and 2.
        tap(picker, R.id.rv_selected, 1);
        assertEquals(Arrays.asList(paths.get(0), paths.get(2)), PhotoPickerActivity._liat_imgpath);

        picker.findViewById(R.id.txt_next).performClick();
        assertEquals(ACTIVITIES + "PicSewActivity", shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gridWithOnePhotoAsksForTwo() throws Exception {
        PhotoPickerActivity picker = openFromHome(R.id.btn_grid);
        tap(picker, R.id.rv_photos, 1);
        picker.findViewById(R.id.txt_next).performClick();
        // One photo is below the minimum of two, so a toast is shown and nothing starts.
        assertEquals("Please select atleast Two image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void freeStyleWithTwoGetsBothPaths() throws Exception {
        PhotoPickerActivity picker = openFromHome(R.id.btn_freestyle);
        tap(picker, R.id.rv_photos, 1);
        tap(picker, R.id.rv_photos, 2);
        picker.findViewById(R.id.txt_next).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(ACTIVITIES + "FreeStyleActivity", next.getComponent().getClassName());
        assertEquals(Arrays.asList(paths.get(0), paths.get(1)), next.getStringArrayListExtra("KEY_DATA_RESULT"));
    }

    @Test
    public void theTenthPickIsRefused() throws Exception {
        PhotoPickerActivity picker = openFromHome(R.id.btn_freestyle);
        for (int i = 0; i < 10; i++) {
            // 1 + i % 5 cycles through positions 1–5 twice. Nine taps are accepted even though
            // some repeat photos, and the tenth is refused.
            tap(picker, R.id.rv_photos, 1 + i % 5);
        }
        assertEquals("Please select Max 9 image", ShadowToast.getTextOfLatestToast());
        assertEquals(9, PhotoPickerActivity._liat_imgpath.size());
    }

    @Test
    public void cameraCaptureOpensTheEditor() throws Exception {
        // Both permissions are granted up front, so the camera tile starts the capture directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotoPickerActivity picker = openFromHome(R.id.btn_edit);
        tap(picker, R.id.rv_photos, 0);
        ShadowActivity.IntentForResult capture = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture writes to a FileProvider Uri under the app's own authority.
        assertEquals("com.syneno.collagemaker.background.editor.provider", output.getAuthority());

        // The result carries no data, so the picker must use the output file it chose itself.
        shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(ACTIVITIES + "EditImageActivity", editor.getComponent().getClassName());
        String path = editor.getStringExtra("SELECTED_PHOTOS");
        assertTrue(path.endsWith(".jpg"));
        // The captured photo becomes the cover of the "All photos" album.
        assertEquals(path, picker.pickerFragment.directoriesAll.get(0).getCoverPath());
    }
}
