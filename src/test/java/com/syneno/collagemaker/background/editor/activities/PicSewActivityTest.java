/*
 * Robolectric tests that drive PicSewActivity through its own views and then check pixels of the
 * bitmaps it produces. openWithPhotos writes solid photos to the cache dir, puts their paths in
 * the picker's static list and builds the activity. A test then usually taps a thumbnail with
 * select, runs one tool, and waits in savedInto until the editor's bitmap and the thumbnail are
 * both replaced. Thumbnails, editor layout and saves finish on later looper turns or background
 * work, so each check comes after waitFor, which advances the main looper's clock. PicSewToolsTest
 * reuses waitFor and the other public static helpers.
 */
package com.syneno.collagemaker.background.editor.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.syneno.collagemaker.background.editor.MyApplication;
import com.syneno.collagemaker.background.editor.R;
import com.syneno.collagemaker.background.editor.features.CarouselPicker;
import com.syneno.collagemaker.background.editor.photoeditor.PhotoEditorView;
import com.syneno.collagemaker.background.editor.sticker.Sticker;
import com.syneno.collagemaker.background.editor.sticker.TextSticker;
import com.syneno.collagemaker.background.editor.utils.AssetUtils;
import com.syneno.collagemaker.background.editor.features.picker.PhotoPickerActivity;
import com.syneno.collagemaker.background.editor.tools.ToolType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The PicSew screen run as the app runs it: photos picked into the picker's list, then the screen. */
@RunWith(RobolectricTestRunner.class)
public class PicSewActivityTest {
    /**
     * Index 0 and 2 become PNG files and index 1 a JPEG, so green comes back through lossy
     * compression and its checks need assertColour's tolerance.
     */
    private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE};

    /**
     * Writes one solid 120 x 80 photo per colour (PNG, then JPEG, alternating), puts their paths in
     * PhotoPickerActivity._liat_imgpath as the picker's Next does, starts PicSewActivity and waits
     * until every thumbnail of the strip shows its photo.
     */
    public static PicSewActivity openWithPhotos(int... colours) throws Exception {
        // Each call reuses the names picked0.png, picked1.jpg, picked2.png and so on, which
        // overwrites the files of an earlier test.
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < colours.length; i++) {
            Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colours[i]);
            // i % 2 == 0 picks PNG for even indexes. With COLOURS that gives red PNG, green JPEG,
            // blue PNG.
            boolean png = i % 2 == 0;
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + i + (png ? ".png" : ".jpg"));
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            }
            paths.add(file.getPath());
        }
        // Both statics are set before buildActivity so they are already in place when setup() runs
        // the create, start and resume callbacks.
        MyApplication.typeClcik = "picsew";
        PhotoPickerActivity._liat_imgpath = paths;
        PicSewActivity activity = Robolectric.buildActivity(PicSewActivity.class).setup().get();
        // The activity is returned only once the strip has one child per colour and each of them
        // shows a drawable.
        waitFor(() -> stripShows(activity, colours.length));
        return activity;
    }

    /** The strip holds count thumbnails, each showing its photo. */
    private static boolean stripShows(PicSewActivity activity, int count) {
        // When the child count is wrong the loop never runs and false is returned. Otherwise the
        // loop stops at the first thumbnail that has no drawable yet.
        boolean shown = activity.lnr.getChildCount() == count;
        for (int i = 0; shown && i < count; i++) {
            shown = thumbnail(activity, i).getDrawable() != null;
        }
        return shown;
    }

    /** Runs the main looper (its clock too) and lets background tasks finish until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // The 20 second limit is wall-clock time and fail throws an AssertionError. If the
        // condition never holds, the test fails here rather than hanging.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // idleFor moves the looper's fake clock on by 50 ms and runs whatever tasks fall due,
            // so delayed posts and animations progress. The short real sleep gives background
            // threads time to post their results.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Another 400 ms of looper time after the condition holds lets work that is still queued
        // run before the caller asserts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    public static ImageView thumbnail(PicSewActivity activity, int index) {
        // Each strip child is cast to a ViewGroup whose first child must be the ImageView. A
        // different layout would throw ClassCastException here.
        return (ImageView) ((ViewGroup) activity.lnr.getChildAt(index)).getChildAt(0);
    }

    private static Bitmap bitmapOf(Drawable drawable) {
        // Throws ClassCastException for any drawable that is not a BitmapDrawable. Callers only
        // pass thumbnails that already show a photo.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /** Each channel within 8 (JPEG, scaling). */
    private static void assertColour(int expected, int actual) {
        // d is the largest difference over red, green and blue, and alpha is not compared.
        // Expected 0xffff0000 against 0xfffa0300 gives d = 5, which passes.
        int d = Math.max(Math.abs(Color.red(expected) - Color.red(actual)), Math.max(
                Math.abs(Color.green(expected) - Color.green(actual)), Math.abs(Color.blue(expected) - Color.blue(actual))));
        assertTrue(String.format("expected %08x, was %08x", expected, actual), d <= 8);
    }

    private static int centre(Bitmap bitmap) {
        // Integer halves are used, so a 120 x 80 bitmap is read at (60, 40).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** A finger drag over the view, in steps. */
    private static void drag(View view, float x1, float y1, float x2, float y2) {
        // All events share downTime t. Four moves at t+10 to t+40 each cover a quarter of the way,
        // so a drag from x 0 to x 100 moves through 25, 50, 75 and 100, and the up comes at t+50.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x2, y2, 0));
        // Idling after the gesture runs whatever the touch handling posted before the test reads
        // the result.
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the index-th thumbnail: it becomes the editor's working bitmap. */
    private static Bitmap select(PicSewActivity activity, int index) {
        thumbnail(activity, index).performClick();
        // Only a non-null editor bitmap is checked here. Callers keep this bitmap as "before" to
        // detect when a save replaces it.
        Bitmap source = PicSewActivity.mPhotoEditorView.getCurrentBitmap();
        assertNotNull(source);
        return source;
    }

    /** Waits until the editor view shows, laid out at the image's aspect. */
    private static PhotoEditorView editorShown() {
        PhotoEditorView view = PicSewActivity.mPhotoEditorView;
        // Requiring a non-zero size as well as VISIBLE means layout has run, so drags can be
        // placed in view coordinates.
        waitFor(() -> view.getVisibility() == View.VISIBLE && view.getWidth() > 0 && view.getHeight() > 0);
        return view;
    }

    /** Waits until the working bitmap is replaced and the selected thumbnail shows it. */
    private static Bitmap savedInto(PicSewActivity activity, int index, Bitmap before) {
        // A save counts as done when a different bitmap object is current, the editor is no longer
        // visible and the loading view is gone.
        waitFor(() -> PicSewActivity.mPhotoEditorView.getCurrentBitmap() != before
                && PicSewActivity.mPhotoEditorView.getVisibility() != View.VISIBLE
                && activity.loadingView.getVisibility() == View.GONE);
        Bitmap result = PicSewActivity.mPhotoEditorView.getCurrentBitmap();
        // The thumbnail may update after the editor does, so this second wait checks that its
        // bitmap is no longer the old one.
        waitFor(() -> thumbnail(activity, index).getDrawable() != null && bitmapOf(thumbnail(activity, index).getDrawable()) != before);
        return result;
    }

    /** A 40 x 20 JPEG whose orientation tag says to turn it 90 degrees, as a portrait camera photo. */
    public static Uri turnedPhoto() throws Exception {
        // The JPEG is closed before ExifInterface opens the same path. saveAttributes then
        // rewrites the file with the orientation tag.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "turned.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        return Uri.fromFile(file);
    }

    /** A photo that comes back from the pick request is turned as its orientation tag says. */
    @Test
    public void pickedPhotoIsTurnedByItsTag() throws Exception {
        PicSewActivity activity = openWithPhotos(Color.RED);
        // The pick result is handed to onActivityResult directly, with the file Uri as its data.
        // The 40 x 20 file is expected back as 20 wide and 40 tall.
        activity.onActivityResult(PicSewActivity.REQUEST_CODE_PICK_IMAGE, Activity.RESULT_OK, new Intent().setData(turnedPhoto()));
        Bitmap picked = PicSewActivity.mPhotoEditorView.getCurrentBitmap();
        assertEquals(20, picked.getWidth());
        assertEquals(40, picked.getHeight());
    }

    /** Three picked photos stitched in order; the spinner's count; the strip colour; the saved strip. */
    @Test
    public void stripSpinnerColourAndSave() throws Exception {
        // The three thumbnails must keep the pick order: red, green, blue.
        PicSewActivity activity = openWithPhotos(COLOURS);
        for (int i = 0; i < 3; i++) {
            assertColour(COLOURS[i], centre(bitmapOf(thumbnail(activity, i).getDrawable())));
        }

        // No tool without a selected photo.
        activity.mRvTools.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the tool at position 0 with no thumbnail selected only shows this toast, and the
        // editor container stays GONE.
        assertEquals("Please select one image", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, PicSewActivity.rel_photoeditor.getVisibility());

        // With three photos the spinner offers three counts. Selection 1 cuts the strip to two
        // photos and writes the padded label "  2 Pic  ".
        assertEquals(3, activity.spinner.getAdapter().getCount());
        activity.spinner.setSelection(1); // as a tap on "2 Pic" in its drop-down does
        waitFor(() -> stripShows(activity, 2));
        assertEquals("  2 Pic  ", activity.text_imgcount.getText().toString());
        // Going back to selection 2 restores all three thumbnails, so the save below sees the full
        // strip.
        activity.spinner.setSelection(2);
        waitFor(() -> stripShows(activity, 3));

        // The strip colour follows a swipe of the colour carousel.
        activity.onToolSelected(ToolType.BACKGROUND);
        waitFor(() -> activity.borderLayout.getVisibility() == View.VISIBLE);
        CarouselPicker carousel = activity.backgroundColorCarousel;
        // One page is the carousel's width minus its horizontal padding. Two left drags of 0.8
        // page each add up to 1.6 pages, and the strip already takes item 2's colour while the
        // drag is still in progress.
        int page = carousel.getWidth() - carousel.getPaddingLeft() - carousel.getPaddingRight();
        carousel.beginFakeDrag();
        carousel.fakeDragBy(-page * 0.8f);
        carousel.fakeDragBy(-page * 0.8f);
        assertEquals(Color.parseColor(activity.colorItems.get(2).getColor()), ((ColorDrawable) activity.lnr.getBackground()).getColor());
        carousel.endFakeDrag();
        // 60 steps of 16 ms (960 ms) let the pager settle after endFakeDrag. The colour is then
        // checked against whichever item it settled on.
        for (int i = 0; i < 60; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        int stripColour = ((ColorDrawable) activity.lnr.getBackground()).getColor();
        assertEquals(Color.parseColor(activity.colorItems.get(carousel.getCurrentItem()).getColor()), stripColour);

        // The storage permission is granted before Save is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.save).performClick();
        // Saving ends by starting SaveAndShareActivity. The intent's "type" and "path" extras are
        // read from it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("sew", share.getStringExtra("type"));
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("path"));
        // scale maps strip coordinates onto the saved file. A 540 px strip saved 1080 wide gives
        // scale 2, so a piece centred at y 300 is read at row 600, and the heights may differ by
        // up to 2 px.
        float scale = saved.getWidth() / (float) activity.lnr.getWidth();
        assertEquals(activity.lnr.getHeight() * scale, saved.getHeight(), 2);
        for (int i = 0; i < 3; i++) {
            View piece = activity.lnr.getChildAt(i);
            assertColour(COLOURS[i], saved.getPixel(saved.getWidth() / 2, Math.round((piece.getTop() + piece.getBottom()) / 2f * scale)));
        }
        // Pixel (1, 1) must show the strip background colour that was read after the carousel
        // settled.
        assertColour(stripColour, saved.getPixel(1, 1));
    }

    /** Brush on the selected photo: draw, undo, redo, erase a gap, and the saved stroke lands in the thumbnail. */
    @Test
    public void brushStrokeIsSavedIntoTheThumbnail() throws Exception {
        PicSewActivity activity = openWithPhotos(COLOURS);
        // Thumbnail 0 is the red photo.
        Bitmap source = select(activity, 0);
        activity.mRvTools.findViewHolderForAdapterPosition(0).itemView.performClick(); // the brush
        PhotoEditorView view = editorShown();
        // The brush colour list fills in later, so the test waits for holder 2 (the one the test
        // calls black) before tapping it.
        waitFor(() -> activity.mColorBush.findViewHolderForAdapterPosition(2) != null);
        activity.mColorBush.findViewHolderForAdapterPosition(2).itemView.performClick(); // black
        float w = view.getWidth(), h = view.getHeight();
        // A horizontal stroke from 10% to 90% of the width, through the middle.
        drag(view, w * 0.1f, h / 2, w * 0.9f, h / 2);
        // getDrawBitmap(source) is checked at the centre: black while the stroke is there and red
        // after undo.
        assertColour(Color.BLACK, centre(activity.mPhotoEditor.getBrushDrawingView().getDrawBitmap(source)));
        activity.findViewById(R.id.undo).performClick();
        assertColour(Color.RED, centre(activity.mPhotoEditor.getBrushDrawingView().getDrawBitmap(source)));
        // Redo brings the stroke back. Erase plus a vertical drag at w/2 then clears the stroke at
        // the centre only, so after saving the quarter-width point stays black and the centre
        // shows red.
        activity.findViewById(R.id.redo).performClick();
        activity.erase.performClick();
        drag(view, w / 2, 0, w / 2, h);

        activity.findViewById(R.id.imgSaveBrush).performClick();
        Bitmap result = savedInto(activity, 0, source);
        int quarter = result.getWidth() / 4;
        assertColour(Color.BLACK, result.getPixel(quarter, result.getHeight() / 2));
        assertColour(Color.RED, centre(result));
        // Near the top edge at the same x the photo is untouched.
        assertColour(Color.RED, result.getPixel(quarter, 2));
        Bitmap shown = bitmapOf(thumbnail(activity, 0).getDrawable());
        assertColour(Color.BLACK, shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 2));
        // The source bitmap still reads red where the stroke lies, so the stroke went into a new
        // bitmap and not into the original.
        assertColour(Color.RED, source.getPixel(quarter, result.getHeight() / 2));
    }

    /** A sticker from the sticker pages, dragged left, is merged into the thumbnail where it was left. */
    @Test
    public void stickerIsMovedAndMergedIntoTheThumbnail() throws Exception {
        PicSewActivity activity = openWithPhotos(COLOURS);
        // Thumbnail 1 is the green JPEG photo.
        Bitmap source = select(activity, 1);
        activity.onToolSelected(ToolType.STICKER);
        PhotoEditorView view = editorShown();
        // The sticker list is the RecyclerView with id rv inside the first page of the view pager.
        RecyclerView page = ((View) ((ViewPager) activity.findViewById(R.id.sticker_viewpaper)).getChildAt(0)).findViewById(R.id.rv);
        waitFor(() -> page.findViewHolderForAdapterPosition(0) != null);
        // Tapping the first sticker must add exactly one sticker, centred horizontally within 2
        // px.
        page.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, view.getStickers().size());
        Sticker sticker = view.getStickers().get(0);
        PointF centre = sticker.getMappedCenterPoint();
        assertEquals(view.getWidth() / 2f, centre.x, 2);
        // Dragging from the sticker's centre moves it left by a fifth of the view width, and the
        // new centre is checked within 2 px.
        drag(view, centre.x, centre.y, centre.x - view.getWidth() / 5f, centre.y);
        PointF moved = sticker.getMappedCenterPoint();
        assertEquals(centre.x - view.getWidth() / 5f, moved.x, 2);

        Bitmap stickerImage;
        // The first asset path from AssetUtils.lstCatFaces is decoded so its centre colour can be
        // compared with the merged result.
        try (InputStream in = activity.getAssets().open(AssetUtils.lstCatFaces().get(0))) {
            stickerImage = BitmapFactory.decodeStream(in);
        }
        activity.findViewById(R.id.imgSaveSticker).performClick();
        Bitmap result = savedInto(activity, 1, source);
        // Dividing result width by view width maps view points onto the saved bitmap. The
        // thumbnail check below scales x and y separately, each by its own view dimension.
        float scale = result.getWidth() / (float) view.getWidth();
        assertColour(centre(stickerImage), result.getPixel(Math.round(moved.x * scale), Math.round(moved.y * scale)));
        Bitmap shown = bitmapOf(thumbnail(activity, 1).getDrawable());
        assertColour(centre(stickerImage), shown.getPixel(Math.round(moved.x / view.getWidth() * shown.getWidth()),
                Math.round(moved.y / view.getHeight() * shown.getHeight())));
        // The centre must still be green, so the sticker in its new place does not cover the
        // middle of the photo.
        assertColour(Color.GREEN, centre(result));
        // After the merge the editor holds no stickers.
        assertTrue(view.getStickers().isEmpty());
    }

    /** Text typed in the text editor, given a bubble and made bold, is merged into the thumbnail. */
    @Test
    public void textWithBubbleAndBoldIsMerged() throws Exception {
        PicSewActivity activity = openWithPhotos(COLOURS);
        // Thumbnail 2 is the blue photo.
        Bitmap source = select(activity, 2);
        activity.onToolSelected(ToolType.TEXT);
        waitFor(() -> activity.TextLayout_2.getVisibility() == View.VISIBLE);
        // lnr_text is tapped only after TextLayout_2 is visible. The dialog fragment's view then
        // appears on later looper turns.
        activity.lnr_text.performClick();
        PhotoEditorView view = editorShown();
        waitFor(() -> activity.textEditorDialogFragment.getView() != null);
        View dialog = activity.textEditorDialogFragment.getView();
        ((EditText) dialog.findViewById(R.id.text_edit)).setText("Hello");
        dialog.findViewById(R.id.text_done).performClick();
        // The sticker is checked only after the dialog is no longer added. It must hold "Hello"
        // and be the current sticker.
        waitFor(() -> !activity.textEditorDialogFragment.isAdded());
        assertEquals(1, view.getStickers().size());
        TextSticker text = (TextSticker) view.getStickers().get(0);
        assertEquals("Hello", text.getAddTextProperties().getText());
        assertSame(text, view.getCurrentSticker());

        // Tapping the bubble at position 1 must set a background drawable on the text sticker.
        activity.lnr_bubble.performClick();
        waitFor(() -> activity.recycler_bubble.findViewHolderForAdapterPosition(1) != null);
        ((PicSewActivity.CustomRecyclerAdapter.ViewHolder) activity.recycler_bubble.findViewHolderForAdapterPosition(1)).img_bubble.performClick();
        assertNotNull(text.getBackgroundDrawable());
        activity.lnr_style.performClick();
        assertEquals(View.VISIBLE, activity.lnr_style_child.getVisibility());
        // Regular is measured right after Normal, so the bold count is compared against the same
        // text drawn in the regular style.
        activity.findViewById(R.id.lnr_normal).performClick();
        int regular = ink(text);
        activity.findViewById(R.id.lnr_bold).performClick();
        assertTrue(ink(text) > regular);

        PointF centre = text.getMappedCenterPoint();
        int colour = text.getAddTextProperties().getTextColor();
        // A drag that starts and ends at the same point acts as a tap on the text, and the text
        // colour must be unchanged afterwards.
        drag(view, centre.x, centre.y, centre.x, centre.y); // a tap on the text keeps its colour
        assertEquals(colour, text.getAddTextProperties().getTextColor());
        activity.imgSavetext.performClick();
        Bitmap result = savedInto(activity, 2, source);
        float scale = result.getWidth() / (float) view.getWidth();
        // Where the text lies the merged pixel is not pure blue. Near the corner the photo's blue
        // remains.
        assertNotEquals(Color.BLUE, result.getPixel(Math.round(centre.x * scale), Math.round(centre.y * scale)));
        assertColour(Color.BLUE, result.getPixel(2, 2));
        assertTrue(view.getStickers().isEmpty());
    }

    /** Pixels of the text colour in the sticker drawn alone. */
    private static int ink(TextSticker sticker) {
        // Draws the sticker alone into a bitmap of its own size. Concatenating the inverse of its
        // matrix cancels its placement on screen so the drawing lands at the origin.
        Bitmap bitmap = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix undo = new Matrix();
        sticker.getMatrix().invert(undo);
        canvas.concat(undo);
        sticker.draw(canvas);
        int count = 0;
        int colour = sticker.getAddTextProperties().getTextColor();
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Only exact matches are counted, so blended edge pixels do not count. Bold text
                // covers more pixels and yields a larger count.
                if (bitmap.getPixel(x, y) == colour) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Filter, overlay and adjust: choose an item, change its intensity, save: a new bitmap of the photo's size. */
    @Test
    public void filterOverlayAndAdjustAreSaved() throws Exception {
        PicSewActivity activity = openWithPhotos(COLOURS);
        // Each tool is saved in turn, and each save's result is passed as "before" to the next
        // wait, so every step has to produce a new bitmap.
        Bitmap source = select(activity, 0);
        activity.onToolSelected(ToolType.FILTER);
        waitFor(() -> activity.mRvFilters.findViewHolderForAdapterPosition(1) != null);
        activity.mRvFilters.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.filterIntensity.setProgress(50);
        activity.findViewById(R.id.imgSaveFilter).performClick();
        Bitmap filtered = savedInto(activity, 0, source);
        assertSize(source, filtered);

        activity.onToolSelected(ToolType.OVERLAY);
        waitFor(() -> activity.mRvOverlays.findViewHolderForAdapterPosition(1) != null);
        activity.mRvOverlays.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.overlayIntensity.setProgress(40);
        activity.findViewById(R.id.imgSaveOverlay).performClick();
        Bitmap overlaid = savedInto(activity, 0, filtered);
        assertSize(source, overlaid);

        activity.onToolSelected(ToolType.ADJUST);
        waitFor(() -> activity.mRvAdjust.findViewHolderForAdapterPosition(1) != null);
        activity.mRvAdjust.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.adjustSeekBar.setProgress(80);
        activity.findViewById(R.id.imgSaveAdjust).performClick();
        Bitmap adjusted = savedInto(activity, 0, overlaid);
        assertSize(source, adjusted);
        // After the third save the activity is back in ToolType.NONE.
        assertEquals(ToolType.NONE, activity.currentMode);
    }

    /**
     * Only width and height are compared, not pixel content.
     */
    private static void assertSize(Bitmap expected, Bitmap actual) {
        assertNotNull(actual);
        assertEquals(expected.getWidth(), actual.getWidth());
        assertEquals(expected.getHeight(), actual.getHeight());
    }
}
