package com.syneno.collagemaker.background.editor.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.collagemaker.background.editor.MyApplication;
import com.syneno.collagemaker.background.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditImageActivityTest {

    /** Clicks the tool strip's item with the given label. */
    private static void tool(EditImageActivity activity, String label) {
        RecyclerView tools = activity.findViewById(R.id.rvTools);
        for (int i = 0; i < tools.getChildCount(); i++) {
            View item = tools.getChildAt(i);
            if (((android.widget.TextView) item.findViewById(R.id.txtTool)).getText().toString().equals(label)) {
                item.performClick();
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no tool " + label);
    }

    @Test
    public void rotatedPhotoIsCroppedFilteredAndSaved() throws Exception {
        // 300 x 200: red on the left two thirds, blue on the right third.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int x = 200; x < 300; x++) for (int y = 0; y < 200; y++) photo.setPixel(x, y, Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyApplication.outputformate = ".PNG";
        MyApplication.exportsize = "High";

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class)
                .putExtra("SELECTED_PHOTOS", file.getAbsolutePath()).putExtra("rotateImage", 90);
        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        // Turned upright: 200 x 300, the blue third now at the bottom.
        Bitmap upright = activity.mPhotoEditorView.getCurrentBitmap();
        assertEquals(200, upright.getWidth());
        assertEquals(300, upright.getHeight());
        assertEquals(Color.BLUE, upright.getPixel(100, 250));

        tool(activity, "Crop");
        View crop = activity.getSupportFragmentManager().findFragmentByTag("CropDialogFragment").getView();
        ((RecyclerView) crop.findViewById(R.id.cropRatios)).findViewHolderForAdapterPosition(1).itemView.performClick(); // 1:1
        crop.findViewById(R.id.cropDone).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(200, activity.mPhotoEditorView.getCurrentBitmap().getHeight());

        tool(activity, "Filter");
        RecyclerView filters = activity.findViewById(R.id.rvFilterView);
        filters.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        filters.layout(0, 0, 1000, 200);
        filters.findViewHolderForAdapterPosition(1).itemView.performClick();

        activity.findViewById(R.id.txt_save).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("edit", started.getStringExtra("type"));
        Bitmap saved = BitmapFactory.decodeFile(started.getStringExtra("path"));
        assertEquals(200, saved.getWidth());
        assertEquals(200, saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(100, 20));
        assertEquals(Color.BLUE, saved.getPixel(100, 190));
    }
}
