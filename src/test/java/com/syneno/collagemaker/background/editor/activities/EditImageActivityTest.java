/*
 * Drives the photo editor end to end in Robolectric. A photo is written to the cache, opened with
 * a rotation extra, cropped, filtered, given a dragged text and saved. The saved file is then
 * compared with what the screen showed. Helpers click tools by their label, let layouts finish by
 * idling the main looper and send single touch events. They also find where given colours sit in a
 * bitmap, so text positions compare as fractions of the photo rather than as pixels.
 */
package com.syneno.collagemaker.background.editor.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.collagemaker.background.editor.MyApplication;
import com.syneno.collagemaker.background.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h560dp-mdpi")
public class EditImageActivityTest {

    /** Clicks the tool strip's item with the given label. */
    private static void tool(EditImageActivity activity, String label) {
        // Only children currently attached to the list are searched, so a tool scrolled out of
        // view is reported as missing.
        RecyclerView tools = activity.findViewById(R.id.rvTools);
        for (int i = 0; i < tools.getChildCount(); i++) {
            View item = tools.getChildAt(i);
            if (((android.widget.TextView) item.findViewById(R.id.txtTool)).getText().toString().equals(label)) {
                item.performClick();
                // Idling runs whatever the click posted, such as fragment transactions, before the
                // test goes on.
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no tool " + label);
    }

    /** The editor view's width over its height, once laid out. */
    private static float aspect(View view) {
        // Idling first lets pending layout passes finish, so the size read is current.
        shadowOf(getMainLooper()).idle();
        return view.getWidth() / (float) view.getHeight();
    }

    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Left, top, right and bottom of the pixels of any of the colours. */
    private static int[] bounds(Bitmap bitmap, int... colours) {
        // Starts inverted so any match pulls the edges in. If no pixel matches, the result stays
        // {MAX_VALUE, MAX_VALUE, -1, -1}.
        int[] bounds = {Integer.MAX_VALUE, Integer.MAX_VALUE, -1, -1};
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                for (int colour : colours) {
                    if (bitmap.getPixel(x, y) == colour) {
                        bounds[0] = Math.min(bounds[0], x);
                        bounds[1] = Math.min(bounds[1], y);
                        bounds[2] = Math.max(bounds[2], x);
                        bounds[3] = Math.max(bounds[3], y);
                    }
                }
            }
        }
        return bounds;
    }

    /** The bounds of the text colour as fractions of the bounds of the photo's red and blue. */
    private static float[] textInPhoto(Bitmap bitmap, int textColour) {
        int[] photo = bounds(bitmap, Color.RED, Color.BLUE), text = bounds(bitmap, textColour);
        float[] fractions = new float[4];
        for (int i = 0; i < 4; i++) {
            // i % 2 picks the axis: even i uses the photo's left and right, odd i its top and
            // bottom. E.g. photo x from 10 to 110 with the text's left at 35 gives (35 - 10) / 100
            // = 0.25. That value is the same on screen and in the file, whatever their scales.
            fractions[i] = (text[i] - photo[i % 2]) / (float) (photo[i % 2 + 2] - photo[i % 2]);
        }
        return fractions;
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
        // With the permission already held, saving goes through without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // PNG keeps colours exact for the pixel checks. "High" makes FileUtils.saveBitmapAsFile
        // use scale 1, so the file keeps the cropped photo's 200 px size.
        MyApplication.outputformate = ".PNG";
        MyApplication.exportsize = "High";

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class)
                .putExtra("SELECTED_PHOTOS", file.getAbsolutePath()).putExtra("rotateImage", 90);
        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        // Turned upright: 200 x 300, the blue third now at the bottom.
        Bitmap upright = activity.mPhotoEditorView.getCurrentBitmap();
        assertEquals(200, upright.getWidth());
        assertEquals(300, upright.getHeight());
        // Turning clockwise moves columns 200 to 299 into rows 200 to 299, so (100, 250) falls in
        // the blue.
        assertEquals(Color.BLUE, upright.getPixel(100, 250));
        // The editor has the photo's shape inside the free area: too tall for its width here.
        assertEquals(200 / 300f, aspect(activity.mPhotoEditorView), 0.01f);

        tool(activity, "Crop");
        View crop = activity.getSupportFragmentManager().findFragmentByTag("CropDialogFragment").getView();
        ((RecyclerView) crop.findViewById(R.id.cropRatios)).findViewHolderForAdapterPosition(1).itemView.performClick(); // 1:1
        crop.findViewById(R.id.cropDone).performClick();
        shadowOf(getMainLooper()).idle();
        // Position 1 is the 1:1 ratio. The 200 px width limits the square, so the height drops
        // from 300 to 200.
        assertEquals(200, activity.mPhotoEditorView.getCurrentBitmap().getHeight());
        assertEquals(1f, aspect(activity.mPhotoEditorView), 0.01f);

        tool(activity, "Filter");
        RecyclerView filters = activity.findViewById(R.id.rvFilterView);
        // Measuring and laying the strip out by hand at 1000 x 200 makes RecyclerView bind holders
        // for its first items. findViewHolderForAdapterPosition returns null for any position not
        // laid out.
        filters.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        filters.layout(0, 0, 1000, 200);
        filters.findViewHolderForAdapterPosition(1).itemView.performClick();

        // A text, dragged towards the bottom, is saved where it shows on the photo.
        tool(activity, "Text");
        assertEquals(View.GONE, filters.getVisibility());
        View editor = activity.getSupportFragmentManager().findFragmentByTag("TextEditorDialogFragment").getView();
        ((EditText) editor.findViewById(R.id.text_edit)).setText("HELLO");
        ((ViewGroup) editor.findViewById(R.id.text_colors)).getChildAt(13).performClick();
        editor.findViewById(R.id.text_done).performClick();
        shadowOf(getMainLooper()).idle();
        View view = activity.mPhotoEditorView;
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // Moves the text down by 30 % of the editor's height from its centre. The up at the same
        // point ends the drag.
        touch(view, MotionEvent.ACTION_MOVE, x, y + view.getHeight() * 0.3f);
        touch(view, MotionEvent.ACTION_UP, x, y + view.getHeight() * 0.3f);
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        // Assumes that swatch 13 in text_colors draws the colour at index 13 of the
        // text_text_colors array.
        int textColour = activity.getResources().getIntArray(R.array.text_text_colors)[13];
        // The text's place on screen, as fractions of the red and blue photo area, taken before
        // saving.
        float[] shown = textInPhoto(screen, textColour);

        activity.findViewById(R.id.txt_save).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("edit", started.getStringExtra("type"));
        Bitmap saved = BitmapFactory.decodeFile(started.getStringExtra("path"));
        assertEquals(200, saved.getWidth());
        assertEquals(200, saved.getHeight());
        // Row 20 red and row 190 blue show that the saved square holds both colour bands.
        assertEquals(Color.RED, saved.getPixel(100, 20));
        assertEquals(Color.BLUE, saved.getPixel(100, 190));
        float[] inFile = textInPhoto(saved, textColour);
        for (int i = 0; i < 4; i++) {
            // Within 2 % of the photo's size, the text sits in the file where it was drawn on
            // screen.
            assertEquals(shown[i], inFile[i], 0.02f);
        }
    }
}
