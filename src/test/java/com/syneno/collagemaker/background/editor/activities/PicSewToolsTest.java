/*
 * Robolectric tests of PicSew's effect tools, each run on a single 200 x 100 PNG. open writes the
 * photo, builds PicSewActivity, taps the one thumbnail and stores activity, thumb, shown and
 * working. Every later helper reads these fields, so open must run first in each test. tool taps a
 * tool by its label, dialog waits for the tool's fragment view, and edited waits for the thumbnail
 * to change before returning the editor's bitmap. Expected pixels often come from
 * FilterUtils.getBlurImageFromBitmap at the same radius the tool is expected to use, or from rows
 * of working.
 */
package com.syneno.collagemaker.background.editor.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syneno.collagemaker.background.editor.R;
import com.syneno.collagemaker.background.editor.features.picker.PhotoPickerActivity;
import com.syneno.collagemaker.background.editor.filters.FilterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import cn.hzw.doodle.DoodleActivity;

/** The effect tools of PicSew, each run on a tapped thumbnail as a user runs it. */
@RunWith(RobolectricTestRunner.class)
public class PicSewToolsTest {
    /**
     * Exact-equality checks against this colour mean kept areas must come through with unchanged
     * pixel values.
     */
    private static final int RED = Color.rgb(200, 40, 40);

    private PicSewActivity activity;
    private ImageView thumb;
    private Drawable shown;
    /** The tapped photo as the editor holds it (the thumbnail's bitmap). */
    private Bitmap working;

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Red, its right quarter blue. */
    private static Bitmap redBlue() {
        Bitmap bitmap = solid(RED);
        // Columns 150 to 199 turn blue, which is the right quarter of the 200 px width.
        for (int x = 150; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        return bitmap;
    }

    /** Black and white stripes 4 px wide. */
    private static Bitmap stripes() {
        Bitmap bitmap = solid(Color.WHITE);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                // x / 4 % 2 == 0 makes columns 0 to 3 black and 4 to 7 white, repeating across the
                // width.
                if (x / 4 % 2 == 0) {
                    bitmap.setPixel(x, y, Color.BLACK);
                }
            }
        }
        return bitmap;
    }

    private static boolean grey(int pixel) {
        // True only when red, green and blue are equal; alpha is ignored.
        return Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel);
    }

    private static int[] row(Bitmap bitmap, int y) {
        int[] pixels = new int[bitmap.getWidth()];
        // Copies the single row y, with the stride equal to the width.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, y, bitmap.getWidth(), 1);
        return pixels;
    }

    /**
     * Down, a move to the midpoint, a move to the end, then up. Unlike PicSewActivityTest.drag it
     * does not idle the looper; the later waits do.
     */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Drags across the middle of a view from 1/4 to 3/4 of its width. */
    private static void dragAcross(View view) {
        // For a 400 px wide view the drag runs from x 100 to x 300 at half height.
        drag(view, view.getWidth() * 0.25f, view.getHeight() / 2f, view.getWidth() * 0.75f, view.getHeight() / 2f);
    }

    /** The photo picked as the picker does, PicSew opened, its thumbnail tapped. */
    private void open(Bitmap photo) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picsew.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The list is cleared first so the activity opens with exactly one photo. Each test
        // overwrites the same picsew.png.
        PhotoPickerActivity._liat_imgpath.clear();
        PhotoPickerActivity._liat_imgpath.add(file.getPath());
        activity = Robolectric.buildActivity(PicSewActivity.class).setup().get();
        // The thumbnail is found by view id 0.
        thumb = activity.findViewById(0);
        PicSewActivityTest.waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable);
        thumb.performClick();
        // shown is kept so that edited can tell when the thumbnail gets a new drawable.
        shown = thumb.getDrawable();
        working = PicSewActivity.mPhotoEditorView.getCurrentBitmap();
        // The editor's bitmap must be the same object as the thumbnail's. Its width may differ
        // from the 200 px file, which is why later checks use working's size.
        assertEquals(working, ((BitmapDrawable) shown).getBitmap());
        // The thumbnail holds the photo at its full width, not shrunk to a minimum height.
        assertEquals(thumb.getWidth() - thumb.getPaddingLeft() - thumb.getPaddingRight(), working.getWidth());
    }

    /** Taps the tool with this label in the tool strip. */
    private void tool(int label) throws InterruptedException {
        // Each position is scrolled into view and awaited, because RecyclerView only creates
        // holders near the visible area. The first item whose txtTool text matches the label is
        // clicked; if none matches, the test fails.
        RecyclerView strip = activity.findViewById(R.id.rvConstraintTools);
        for (int i = 0; i < strip.getAdapter().getItemCount(); i++) {
            strip.scrollToPosition(i);
            int position = i;
            PicSewActivityTest.waitFor(() -> strip.findViewHolderForAdapterPosition(position) != null);
            View item = strip.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) item.findViewById(R.id.txtTool)).getText().toString().equals(activity.getString(label))) {
                item.performClick();
                return;
            }
        }
        fail("no tool " + activity.getString(label));
    }

    /** The view of the dialog shown under this tag, once it is shown. */
    private View dialog(String tag) throws InterruptedException {
        // Polls the support fragment manager until a fragment with this tag exists and has a view.
        PicSewActivityTest.waitFor(() -> {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return fragment != null && fragment.getView() != null;
        });
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The editor's new bitmap, once the thumbnail shows it (in the same shape). */
    private Bitmap edited() throws InterruptedException {
        // Returns once the thumbnail holds a different BitmapDrawable. Height over width of the
        // result and the thumbnail must agree within 0.01, for example 0.5 for 200 x 100.
        PicSewActivityTest.waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable && thumb.getDrawable() != shown);
        assertNotSame(shown, thumb.getDrawable());
        Bitmap result = PicSewActivity.mPhotoEditorView.getCurrentBitmap();
        Bitmap onThumb = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
        assertEquals((float) result.getHeight() / result.getWidth(), (float) onThumb.getHeight() / onThumb.getWidth(), 0.01f);
        return result;
    }

    @Test
    public void cropToAFixedRatioInsideThePhoto() throws Exception {
        open(redBlue());
        tool(R.string.core_tool_crop);
        View view = dialog("CropDialogFragment");
        RecyclerView ratios = view.findViewById(R.id.cropRatios);
        // Holder 2 of the ratio list is the 3:4 ratio.
        ratios.findViewHolderForAdapterPosition(2).itemView.performClick(); // 3:4
        // The rectangle, dragged far to the right, stops at the photo's right edge.
        View cropView = view.findViewById(R.id.cropView);
        // The drag target lies five crop-view widths to the right, far past the photo.
        drag(cropView, cropView.getWidth() / 2f, cropView.getHeight() / 2f, cropView.getWidth() * 5f, cropView.getHeight() / 2f);
        view.findViewById(R.id.cropDone).performClick();
        Bitmap result = edited();
        // The crop keeps the full height at 0.75 width over height, so a 200 x 100 photo crops to
        // 75 x 100. Its middle row must equal working's rightmost 75 columns, starting at x 125.
        int w = result.getWidth(), h = working.getHeight();
        assertEquals(h, result.getHeight());
        assertEquals(0.75f, (float) w / h, 0.01f);
        assertArrayEquals(row(Bitmap.createBitmap(working, working.getWidth() - w, h / 2, w, 1), 0), row(result, h / 2));
    }

    @Test
    public void instaCentresThePhotoOnASquare() throws Exception {
        Bitmap photo = solid(Color.GREEN);
        // Red fills everything except a 10 px green frame.
        for (int x = 10; x < 190; x++) {
            for (int y = 10; y < 90; y++) {
                photo.setPixel(x, y, RED);
            }
        }
        open(photo);
        tool(R.string.core_tool_insta);
        dialog("InstaDialog").findViewById(R.id.instaDone).performClick();
        Bitmap result = edited();
        // side is the photo width and top centres it vertically: 200 x 100 gives a 200 px square
        // with the photo starting at y 50.
        int side = working.getWidth(), top = (side - working.getHeight()) / 2;
        assertEquals(side, result.getWidth());
        assertEquals(side, result.getHeight());
        // The photo's green frame lies as far from the square's top as from its bottom.
        assertArrayEquals(row(working, 5), row(result, top + 5));
        assertArrayEquals(row(working, working.getHeight() - 5), row(result, top + working.getHeight() - 5));
        // Above the photo lies its blurred copy, spread over the square (a blend where its frame ends).
        int blurred = FilterUtils.getBlurImageFromBitmap(working, 5.0f).getPixel(side / 2, 15);
        int above = result.getPixel(side / 2, 30);
        assertTrue(Color.red(blurred) > 0 && Color.green(blurred) < 255);
        assertEquals(Color.red(blurred), Color.red(above), 8);
        assertEquals(Color.green(blurred), Color.green(above), 8);
    }

    @Test
    public void splashShowsTheColourThroughTheMovedCircle() throws Exception {
        open(solid(RED));
        tool(R.string.core_tool_splash);
        View root = dialog("SplashDialog");
        View view = root.findViewById(R.id.splashView);
        int w = working.getWidth(), h = working.getHeight();
        // The circle (radius h/4, in the middle) moves right by h/2 photo pixels.
        float scale = Math.min((float) view.getWidth() / w, (float) view.getHeight() / h);
        drag(view, view.getWidth() / 2f, view.getHeight() / 2f, view.getWidth() / 2f + h / 2f * scale, view.getHeight() / 2f);
        root.findViewById(R.id.done).performClick();
        Bitmap result = edited();
        // The circle's new centre keeps the exact colour, while the old centre and the corner come
        // out grey.
        assertEquals(RED, result.getPixel(w / 2 + h / 2, h / 2));
        assertTrue(grey(result.getPixel(w / 2, h / 2)) && grey(result.getPixel(5, 5)));
    }

    @Test
    public void blurSplashKeepsTheCircleSharp() throws Exception {
        open(stripes());
        tool(R.string.core_tool_piece);
        View root = dialog("SplashDialog");
        root.findViewById(R.id.done).performClick();
        Bitmap result = edited();
        int w = working.getWidth(), h = working.getHeight();
        // The centre inside the circle is unchanged, while row 5 matches a radius-3 blur of
        // working.
        assertEquals(working.getPixel(w / 2, h / 2), result.getPixel(w / 2, h / 2));
        assertArrayEquals(row(FilterUtils.getBlurImageFromBitmap(working, 3.0f), 5), row(result, 5));
        // Row 5 must also differ from the original, which proves the stripes were actually
        // blurred.
        assertFalse(Arrays.equals(row(working, 5), row(result, 5)));
    }

    @Test
    public void mosaicPaintsTheBlurredCopyWhereDragged() throws Exception {
        open(stripes());
        tool(R.string.core_tool_mosaic);
        View root = dialog("MosaicDialog");
        dragAcross(root.findViewById(R.id.mosaicView));
        root.findViewById(R.id.done).performClick();
        Bitmap result = edited();
        int w = working.getWidth(), h = working.getHeight();
        Bitmap blurred = FilterUtils.getBlurImageFromBitmap(working, 8.0f);
        // This guard checks that the blur changes the centre pixel, so the equality below cannot
        // pass on an untouched photo.
        assertNotEquals(working.getPixel(w / 2, h / 2), blurred.getPixel(w / 2, h / 2));
        assertEquals(blurred.getPixel(w / 2, h / 2), result.getPixel(w / 2, h / 2));
        // Row 5 was not dragged over and must keep the original stripes.
        assertArrayEquals(row(working, 5), row(result, 5));
    }

    @Test
    public void colourSplashBrushesTheColourBack() throws Exception {
        open(solid(RED));
        tool(R.string.core_tool_color_splash);
        View root = dialog("MosaicDialog");
        dragAcross(root.findViewById(R.id.mosaicView));
        root.findViewById(R.id.done).performClick();
        Bitmap result = edited();
        assertEquals(RED, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
        // The dragged middle shows the red back again, while row 5 outside the drag stays grey.
        assertTrue(grey(result.getPixel(result.getWidth() / 2, 5)));
    }

    @Test
    public void beautySmoothsThePhoto() throws Exception {
        open(redBlue());
        tool(R.string.core_tool_beauty);
        dialog("BeautyDialog").findViewById(R.id.beautyDone).performClick();
        Bitmap result = edited();
        // edge is where the blue quarter starts in working's own scale. x 10 lies in flat red and
        // must be unchanged, while the last red column beside the blue must change.
        int h = working.getHeight(), edge = working.getWidth() * 3 / 4;
        assertEquals(working.getPixel(10, h / 2), result.getPixel(10, h / 2));
        assertNotEquals(working.getPixel(edge - 1, h / 2), result.getPixel(edge - 1, h / 2));
    }

    @Test
    public void doodleStrokeComesBackToTheThumbnail() throws Exception {
        open(solid(Color.WHITE));
        tool(R.string.core_tool_doodle);
        // The doodle tool starts DoodleActivity for a result. That activity is built from the
        // captured intent.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DoodleActivity.class.getName(), started.intent.getComponent().getClassName());
        DoodleActivity doodle = Robolectric.buildActivity(DoodleActivity.class, started.intent).setup().get();
        // The drag goes to child 0 and the click to child 1 of the content root's first child,
        // after which the doodle must report RESULT_OK.
        ViewGroup root = (ViewGroup) ((ViewGroup) doodle.findViewById(android.R.id.content)).getChildAt(0);
        dragAcross(root.getChildAt(0));
        root.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(doodle).getResultCode());
        // The doodle's result intent is delivered back to PicSew for the same request intent.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(doodle).getResultIntent());
        Bitmap result = edited();
        Bitmap onThumb = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
        // The stroke shows red across the middle of the thumbnail, while white remains near its
        // top.
        assertEquals(Color.RED, onThumb.getPixel(onThumb.getWidth() / 2, onThumb.getHeight() / 2));
        assertEquals(Color.WHITE, onThumb.getPixel(onThumb.getWidth() / 2, 5));
        assertEquals(Color.RED, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
    }
}
