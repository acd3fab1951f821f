/*
 * Covers the settings screen, the save-and-share screen and the more-apps screen. A shadow of
 * MediaScannerConnection completes every scan at once with the file's Uri, so saves never wait on
 * a real scanner. The screens read static fields on MyApplication: saveDirectory, exportsize,
 * outputformate and arrayList. Each test therefore sets those fields before building the activity
 * that reads them. Glide is torn down after each test so its process-wide state does not carry
 * over.
 */
package com.syneno.collagemaker.background.editor.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syneno.collagemaker.background.editor.MainActivity;
import com.syneno.collagemaker.background.editor.MyApplication;
import com.syneno.collagemaker.background.editor.R;
import com.syneno.collagemaker.background.editor.services.AppsModel;
import com.syneno.collagemaker.background.editor.utils.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import f.a.a.a.e_2;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SettingsShareTest.MediaScanner.class)
public class SettingsShareTest {

    /** Plays the media scanner: answers every scan with the file's Uri. */
    @Implements(MediaScannerConnection.class)
    public static class MediaScanner {
        @Implementation
        protected static void scanFile(android.content.Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            // The callback runs synchronously on the caller's thread, so whatever waits for the
            // scan result runs before the test's next line.
            callback.onScanCompleted(paths[0], Uri.fromFile(new File(paths[0])));
        }
    }

    @After
    public void tearDown() {
        // Glide keeps a singleton for the whole process; tearing it down stops one test's caches
        // and engine from leaking into the next test's application.
        Glide.tearDown();
    }

    /** A folder picked in the chooser, High and .PNG govern where and how images are saved, and survive a restart. */
    @Test
    public void settingsChooseFolderSizeAndFormat() throws Exception {
        // The folder is created before the settings screen opens, so the chooser can offer
        // "Holiday" as an entry.
        File folder = new File(Environment.getExternalStorageDirectory(), "Holiday");
        folder.mkdirs();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.rel_pathchooose).performClick();
        // Idling runs what the click posted to the main looper, so the chooser dialog and its list
        // exist before mDialog is read.
        shadowOf(getMainLooper()).idle();
        e_2 chooser = activity.mDialog;
        // The position is looked up by name, so the test does not depend on how the chooser orders
        // its entries.
        chooser.list.performItemClick(null, chooser.adapter.getPosition("Holiday"), 0);
        chooser.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        activity.findViewById(R.id.rel_exportsize).performClick();
        // export_size2 is the option that is later read back as "High".
        ShadowDialog.getLatestDialog().findViewById(R.id.export_size2).performClick();
        activity.findViewById(R.id.rel_output_formate).performClick();
        AlertDialog format = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the format list is the one that is later read back as ".PNG".
        format.getListView().performItemClick(null, 1, 1);

        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The save reads all three settings. The file must land directly in the chosen folder, be
        // a PNG, and keep the bitmap's 40 px width.
        File saved = FileUtils.saveBitmapAsFile(bitmap);
        assertEquals(folder, saved.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header to fill outMimeType and outWidth. decodeFile
        // returns null in this mode, so its result is ignored.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/png", options.outMimeType);
        assertEquals(40, options.outWidth);

        // Overwriting the three statics with "x" means the checks below pass only if onCreate
        // reloads the persisted values.
        MyApplication.saveDirectory = "x";
        MyApplication.exportsize = "x";
        MyApplication.outputformate = "x";
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        // A fresh activity shows the reloaded values in its text views.
        SettingActivity restarted = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(folder.getPath(), restarted.txtPath.getText().toString());
        assertEquals("High", restarted.txt_exportsize.getText().toString());
        assertEquals(".PNG", restarted.txt_outpoutfotamt.getText().toString());
    }

    /** The saved file is previewed; rate hides the prompt for good; share offers its Uri; home opens MainActivity. */
    @Test
    public void saveAndShare() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = FileUtils.saveBitmapAsFile(bitmap);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveAndShareActivity.class)
                .putExtra("path", file.getPath()).putExtra("type", "puzzle");
        SaveAndShareActivity activity = Robolectric.buildActivity(SaveAndShareActivity.class, intent).setup().get();
        // The preview loads asynchronously. The loop sleeps and drains the main looper up to 200
        // times, about two seconds, until a drawable appears.
        for (int i = 0; i < 200 && activity.preview.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull(activity.preview.getDrawable());
        assertEquals(file.getPath(), ((TextView) activity.findViewById(R.id.path)).getText().toString());

        assertEquals(View.VISIBLE, activity.lnr_ratedilaog.getVisibility());
        // Tapping rate hides the prompt and opens the store's market URI for this app's own
        // package.
        activity.rel_rateus.performClick();
        assertEquals(View.GONE, activity.lnr_ratedilaog.getVisibility());
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.card_more.performClick();
        // Sharing is wrapped in a chooser, and the actual send intent travels in its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream is a file Uri of the saved file, typed as any image.
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/*", send.getType());

        activity.home.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A second activity built from the same intent still hides the prompt, so the dismissal
        // outlives the activity that recorded it.
        SaveAndShareActivity again = Robolectric.buildActivity(SaveAndShareActivity.class, intent).setup().get();
        assertEquals(View.GONE, again.lnr_ratedilaog.getVisibility());
    }

    /** Eight apps show as 6 + 2 and a tap opens the link; with none, the gift button opens the store page. */
    @Test
    public void moreApps() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // At this point the gift button opens the more-apps screen. The empty list set further
        // down is what sends the same button to the store instead.
        settings.lnr_gift.performClick();
        assertEquals(MoreAppAtivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        MyApplication.arrayList = new ArrayList<>();
        // Eight entries split six into the first recycler and two into the second.
        for (int i = 0; i < 8; i++) {
            MyApplication.arrayList.add(new AppsModel("App " + i, "", "https://play.google.com/store/apps/details?id=com.example.app" + i));
        }
        MoreAppAtivity activity = Robolectric.buildActivity(MoreAppAtivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, activity.txt_nodata.getVisibility());
        assertEquals(6, activity.recycler_ads_6.getChildCount());
        assertEquals(View.VISIBLE, activity.card_2.getVisibility());
        assertEquals(2, activity.recycler_ads_all.getChildCount());
        // Adapter position 1 of the second list is the eighth app (index 7), so the tap must open
        // that app's link.
        RecyclerView.ViewHolder last = activity.recycler_ads_all.findViewHolderForAdapterPosition(1);
        last.itemView.findViewById(R.id.img_icon).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app7",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // The list is set empty rather than null before tapping gift again.
        MyApplication.arrayList = new ArrayList<>();
        settings.lnr_gift.performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer", store.getDataString());
    }
}
