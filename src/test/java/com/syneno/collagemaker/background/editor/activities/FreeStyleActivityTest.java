/*
 * Robolectric tests of the free-style collage screen, opened with a list of photo paths. One test
 * hands a picked photo straight to onActivityResult and checks that its orientation is applied.
 * The other walks a single activity through ratio, drag, tap selection, crop, brush, double-tap
 * actions, filter, background, sticker, text and a permission-gated save. It then looks for every
 * added colour in the saved file. The helpers share the activity field, move time only through the
 * main looper, and read results from pixels drawn off puzzleView and from the activity's own
 * fields.
 */
package com.syneno.collagemaker.background.editor.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syneno.collagemaker.background.editor.MyApplication;
import com.syneno.collagemaker.background.editor.R;
import com.syneno.collagemaker.background.editor.features.draw.ColorAdapter;
import com.syneno.collagemaker.background.editor.features.freestyle.controller.ImageEntity;
import com.syneno.collagemaker.background.editor.features.freestyle.controller.MultiTouchEntity;
import com.syneno.collagemaker.background.editor.sticker.TextSticker;
import com.syneno.collagemaker.background.editor.tools.ToolType;
import com.syneno.collagemaker.background.editor.utils.AssetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The free-style screen as the picker opens it, through ratio, a crop, brush, filter, background, sticker, text and save. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class FreeStyleActivityTest {

    /**
     * Photo i is filled with COLOURS[i], so a colour seen on the canvas identifies the photo.
     */
    private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE};
    private FreeStyleActivity activity;

    /** Runs the main looper until the condition holds, letting AsyncTasks finish in between. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the virtual clock 50 ms and sleeps 20 ms of real time so background
        // threads can post back. After 100 failed rounds the assertion fails instead of looping
        // forever.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue(i < 100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks the item at position of a RecyclerView, scrolled into view. */
    private static void clickItem(RecyclerView list, int position) {
        // Scrolling first, then idling, lets the list lay out the item.
        // findViewHolderForAdapterPosition returns null for positions not laid out.
        list.scrollToPosition(position);
        idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The second idle runs whatever the click posted.
        idle(100);
    }

    /**
     * The position is the tool's place in the strip: in the calls below, 0 is brush, 1 ratio, 2
     * sticker, 3 text, 4 background, 6 filter and 8 crop. The assertion catches a reordered strip.
     */
    private void tool(ToolType toolType, int position) {
        clickItem(activity.mRvTools, position);
        assertEquals(toolType, activity.currentMode);
    }

    private static int count(Bitmap bitmap, int colour) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // One bulk read replaces a getPixel call per pixel. Only exact ARGB matches count, so
        // blended edge pixels are left out.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int n = 0;
        for (int pixel : pixels) {
            if (pixel == colour) n++;
        }
        return n;
    }

    private Bitmap canvas() {
        // Draws puzzleView at its current size into a fresh bitmap, which the colour checks below
        // read.
        Bitmap bitmap = Bitmap.createBitmap(activity.puzzleView.getWidth(), activity.puzzleView.getHeight(), Bitmap.Config.ARGB_8888);
        activity.puzzleView.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        activity.puzzleView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * The move at the halfway point gives the gesture an intermediate step. The 400 ms idle lets
     * anything posted with a delay during the gesture run before the next step.
     */
    private void drag(float x, float y, float dx, float dy) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        touch(MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(MotionEvent.ACTION_UP, x + dx, y + dy);
        idle(400);
    }

    /**
     * Brushes a stroke of the colour across the upper part of the selected photo and applies it: the
     * working view hides and the collage shows the stroke.
     */
    private void brush(int colourIndex) {
        // An extra idle after choosing Brush, so the working view is shown and laid out before its
        // size is read.
        tool(ToolType.BRUSH, 0);
        idle(400);
        clickItem(activity.mColorBush, colourIndex);
        View view = activity.mPhotoEditorView;
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.VISIBLE, activity.rel_photoeditor.getVisibility());
        long t = SystemClock.uptimeMillis();
        // The stroke runs along a quarter of the height, from a quarter to three quarters of the
        // width. All three events share one timestamp.
        float y = view.getHeight() / 4f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 4f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, view.getWidth() / 2f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, view.getWidth() * 3 / 4f, y, 0));
        activity.findViewById(R.id.imgSaveBrush).performClick();
        idle(400);
        assertEquals(View.INVISIBLE, view.getVisibility());
        // ColorAdapter.COLORS holds colour strings; the string is parsed here into the ARGB value
        // the canvas should contain.
        assertTrue(count(canvas(), Color.parseColor(ColorAdapter.COLORS[colourIndex])) > 0);
    }

    /** The view of the dialog fragment shown under tag. */
    private View dialog(String tag) {
        idle(100);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // A tag with no fragment throws a NullPointerException here.
        return fragment.getView();
    }

    private List<MultiTouchEntity> entities() {
        return activity.mPhotoView.getImageEntities();
    }

    /** A photo that comes back from the pick request is turned as its orientation tag says. */
    @Test
    public void pickedPhotoIsTurnedByItsTag() throws Exception {
        // Per the assertions below, this photo comes out 20 wide and 40 tall once its tag is
        // applied.
        Uri photo = PicSewActivityTest.turnedPhoto();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeStyleActivity.class)
                .putStringArrayListExtra("KEY_DATA_RESULT", paths);
        activity = Robolectric.buildActivity(FreeStyleActivity.class, intent).setup().get();
        // Called directly, as on a pick coming back, with the photo's Uri as the result data.
        activity.onActivityResult(FreeStyleActivity.REQUEST_CODE_PICK_IMAGE, Activity.RESULT_OK, new Intent().setData(photo));
        Bitmap picked = activity.mPhotoEditorView.getCurrentBitmap();
        assertEquals(20, picked.getWidth());
        assertEquals(40, picked.getHeight());
    }

    @Test
    public void collageIsLaidOutDecoratedEditedAndSaved() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < COLOURS.length; i++) {
            // Red and blue are 120 x 80 and green is 60 x 120, so the green photo and its filtered
            // copy can be told apart by their 1:2 shape.
            Bitmap bitmap = Bitmap.createBitmap(i == 1 ? 60 : 120, i == 1 ? 120 : 80, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLOURS[i]);
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeStyleActivity.class)
                .putStringArrayListExtra("KEY_DATA_RESULT", paths);
        activity = Robolectric.buildActivity(FreeStyleActivity.class, intent).setup().visible().get();
        // Gives loading and placing the photos time to finish.
        idle(1500);

        // The three photos are on the canvas, the last one on top.
        assertEquals(3, entities().size());
        // Index 2 is the blue photo, the last path given.
        MultiTouchEntity top = entities().get(2);
        assertEquals(Color.BLUE, canvas().getPixel((int) top.getCenterX(), (int) top.getCenterY()));

        // Ratio 1:1: the canvas becomes square and the photos are placed on it again.
        tool(ToolType.RATIO, 1);
        clickItem(activity.radiusLayout, 0);
        idle(100);
        assertEquals(activity.puzzleView.getWidth(), activity.puzzleView.getHeight());
        assertEquals(3, entities().size());
        // Changing the ratio replaces the entities with new objects, so top has to be fetched
        // again.
        assertNotSame(top, entities().get(2));
        top = entities().get(2);
        assertEquals(activity.puzzleView.getWidth() / 2f, top.getCenterX(), 1);
        // The top photo is placed again at half the width and a third of the height.
        assertEquals(activity.puzzleView.getHeight() / 3f, top.getCenterY(), 1);
        Bitmap square = canvas();
        for (int colour : COLOURS) assertTrue(count(square, colour) > 0);

        // Drag the blue photo right and the green one left; a tap on the red one selects it,
        // and a 1:1 crop through the crop dialog makes it square on the canvas.
        float x = top.getCenterX(), y = top.getCenterY();
        // Both drags start at the same point. After blue moves 160 px right, the second drag takes
        // whatever lies under that point 130 px left, which the checks below treat as green. Red
        // is then expected 15 px left of the start.
        drag(x, y, 160, 0);
        drag(x, y, -130, 0);
        ImageEntity red = (ImageEntity) entities().get(0);
        assertEquals(Color.RED, canvas().getPixel((int) x - 15, (int) y));
        touch(MotionEvent.ACTION_DOWN, x - 15, y);
        touch(MotionEvent.ACTION_UP, x - 15, y);
        idle(400);
        // A down and an up at one point select the red entity object itself.
        assertSame(red, activity.mSelectedEntity);
        int redBefore = count(canvas(), Color.RED);
        tool(ToolType.CROP, 8);
        View crop = dialog("CropDialogFragment");
        clickItem(crop.findViewById(R.id.cropRatios), 1);
        crop.findViewById(R.id.cropDone).performClick();
        idle(100);
        // Through position 1 of the crop ratios, both the entity and its bitmap come out square.
        assertEquals(red.getWidth(), red.getHeight());
        Bitmap cropped = ((BitmapDrawable) red.getDrawable()).getBitmap();
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertTrue(count(canvas(), Color.RED) > redBefore);
        float[] place = {red.getCenterX(), red.getCenterY(), red.getWidth(), red.getHeight()};
        brush(3);
        // A delta of 0 means brushing on the photo must not move or resize it at all.
        assertArrayEquals(place, new float[]{red.getCenterX(), red.getCenterY(), red.getWidth(), red.getHeight()}, 0f);
        // Back from Brush leaves the collage with no working copy over it.
        tool(ToolType.BRUSH, 0);
        idle(400);
        // Back while Brush is open, without applying, must still hide the working view.
        activity.onBackPressed();
        idle(400);
        assertEquals(View.INVISIBLE, activity.mPhotoEditorView.getVisibility());

        // A double tap on the green photo opens its quick actions; cancel closes them.
        for (int i = 0; i < 2; i++) {
            // Green now sits 130 px left of the start point. Two down-up pairs 100 ms apart make
            // the double tap.
            touch(MotionEvent.ACTION_DOWN, x - 130, y);
            touch(MotionEvent.ACTION_UP, x - 130, y);
            idle(100);
        }
        assertEquals(Color.GREEN, ((BitmapDrawable) activity.mSelectedEntity.getDrawable()).getBitmap().getPixel(0, 0));
        assertTrue(activity.mPhotoQuickAction.isShowing());
        ((ViewGroup) activity.mPhotoQuickAction.getContentView()).getChildAt(2).performClick();
        // Child 2 of the popup's content is the cancel item.
        assertFalse(activity.mPhotoQuickAction.isShowing());

        // A filter applied on the double-tapped green photo works on its own image, then a stroke
        // brushed on it.
        ImageEntity green = activity.mSelectedEntity;
        tool(ToolType.FILTER, 6);
        // The filter list fills later, so the test waits until the adapter holds more than its
        // first item.
        waitFor(() -> activity.mRvFilters.getAdapter() != null && activity.mRvFilters.getAdapter().getItemCount() > 1);
        clickItem(activity.mRvFilters, 1);
        activity.findViewById(R.id.imgSaveFilter).performClick();
        waitFor(() -> activity.rel_photoeditor.getVisibility() == View.GONE);
        Bitmap filtered = ((BitmapDrawable) green.getDrawable()).getBitmap();
        // Still 1:2 and free of red: the filter worked on green's own bitmap, not on the red photo
        // selected earlier.
        assertEquals(2 * filtered.getWidth(), filtered.getHeight());
        assertEquals(0, count(filtered, Color.RED));
        brush(4);

        // Background: gradient, the blur of the first photo (blue, now at the back), then a colour.
        tool(ToolType.BACKGROUND, 4);
        activity.findViewById(R.id.tv_radian).performClick();
        clickItem(activity.rvBackgroundGradient, 1);
        assertTrue(activity.mPhotoLayout.getBackground() instanceof GradientDrawable);
        activity.findViewById(R.id.tv_blur).performClick();
        clickItem(activity.rvBackgroundBlur, 0);
        // The blurred background arrives later, so the test waits for it.
        waitFor(() -> activity.mPhotoLayout.getBackground() instanceof BitmapDrawable);
        Bitmap blurred = ((BitmapDrawable) activity.mPhotoLayout.getBackground()).getBitmap();
        assertEquals(Color.BLUE, blurred.getPixel(blurred.getWidth() / 2, blurred.getHeight() / 2));
        activity.findViewById(R.id.tv_color).performClick();
        clickItem(activity.rvBackgroundColor, 8);
        // Remembered so the chosen colour can be looked for in the saved file.
        int background = ((ColorDrawable) activity.mPhotoLayout.getBackground()).getColor();
        activity.findViewById(R.id.imgSaveBackground).performClick();
        assertEquals(ToolType.NONE, activity.currentMode);

        // A sticker from the first page.
        tool(ToolType.STICKER, 2);
        clickItem(activity.findViewById(R.id.recycler_tab_layout), 0);
        // The first page of the sticker pager, taken as the pager's first child view.
        RecyclerView page = ((ViewGroup) activity.findViewById(R.id.sticker_viewpaper)).getChildAt(0).findViewById(R.id.rv);
        clickItem(page, 0);
        assertEquals(1, activity.puzzleView.getStickers().size());
        activity.findViewById(R.id.imgSaveSticker).performClick();
        // The expected colour is the centre pixel of the first asset in AssetUtils.lstCatFaces(),
        // read straight from the assets.
        Bitmap sticker = BitmapFactory.decodeStream(activity.getAssets().open(AssetUtils.lstCatFaces().get(0)));
        int stickerColour = sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2);

        // A text through the text editor.
        tool(ToolType.TEXT, 3);
        View editor = dialog("TextEditorDialogFragment");
        ((EditText) editor.findViewById(R.id.text_edit)).setText("Hi");
        ((ViewGroup) editor.findViewById(R.id.text_colors)).getChildAt(5).performClick();
        editor.findViewById(R.id.text_done).performClick();
        idle(100);
        assertEquals(2, activity.puzzleView.getStickers().size());
        // Index 1, because the text is added after the sticker.
        TextSticker text = (TextSticker) activity.puzzleView.getStickers().get(1);
        // Taps the text at its mapped centre, which is its place on screen after any transform.
        touch(MotionEvent.ACTION_DOWN, text.getMappedCenterPoint().x, text.getMappedCenterPoint().y);
        touch(MotionEvent.ACTION_UP, text.getMappedCenterPoint().x, text.getMappedCenterPoint().y);
        activity.findViewById(R.id.imgSaveText).performClick();
        int textColour = activity.getResources().getIntArray(R.array.text_text_colors)[5];

        // Save: the first press asks for storage; once it is granted the collage is written and
        // the share screen opens with it.
        MyApplication.outputformate = ".PNG";
        // Saving reads outputformate at this point; PNG keeps colours exact for the pixel counts
        // on the saved file.
        activity.findViewById(R.id.save).performClick();
        // Robolectric records the permission prompt as a started activity. Taking it off here
        // leaves the share screen as the next one.
        shadowOf(activity).getNextStartedActivity(); // the system's permission prompt
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The grant goes on the application's shadow first, so permission checks pass once the
        // result is delivered.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent[] share = new Intent[1];
        // A one-slot array carries the intent out of the lambda, which can only capture
        // effectively final locals.
        waitFor(() -> (share[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(SaveAndShareActivity.class.getName(), share[0].getComponent().getClassName());
        assertEquals("puzzle", share[0].getStringExtra("type"));
        Bitmap saved = BitmapFactory.decodeFile(share[0].getStringExtra("path"));
        for (int colour : new int[]{Color.RED, Color.GREEN, Color.BLUE, background, stickerColour, textColour,
                Color.parseColor(ColorAdapter.COLORS[3]), Color.parseColor(ColorAdapter.COLORS[4])}) {
            // The colour's hex string is the failure message, naming which colour is missing from
            // the file.
            assertTrue(Integer.toHexString(colour), count(saved, colour) > 0);
        }
    }
}
