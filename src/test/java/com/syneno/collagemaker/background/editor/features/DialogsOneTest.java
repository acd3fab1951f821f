package com.syneno.collagemaker.background.editor.features;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.syneno.collagemaker.background.editor.R;
import com.syneno.collagemaker.background.editor.features.beauty.BeautyDialog;
import com.syneno.collagemaker.background.editor.features.crop.CropDialogFragment;
import com.syneno.collagemaker.background.editor.features.insta.InstaDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DialogsOneTest {

    private final Bitmap[] result = new Bitmap[1];

    private static AppCompatActivity host() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    /** The shown dialog's view (after the fragment transaction ran). */
    private static View dialogView(AppCompatActivity activity, String tag) {
        shadowOf(getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** A w x h photo, red with its right quarter blue. */
    private static Bitmap photo(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = w * 3 / 4; x < w; x++) {
            for (int y = 0; y < h; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        return bitmap;
    }

    @Test
    public void cropGivesTheChosenRatioAndFollowsADrag() {
        AppCompatActivity activity = host();
        CropDialogFragment.show(activity, bitmap -> result[0] = bitmap, photo(400, 300));
        View view = dialogView(activity, "CropDialogFragment");
        RecyclerView ratios = view.findViewById(R.id.cropRatios);
        ratios.findViewHolderForAdapterPosition(2).itemView.performClick(); // 3:4
        view.findViewById(R.id.cropDone).performClick();
        assertEquals(225, result[0].getWidth());
        assertEquals(300, result[0].getHeight());

        CropDialogFragment.show(activity, bitmap -> result[0] = bitmap, photo(400, 300));
        view = dialogView(activity, "CropDialogFragment");
        ((RecyclerView) view.findViewById(R.id.cropRatios)).findViewHolderForAdapterPosition(1).itemView.performClick(); // 1:1
        // Drag the square from the middle far to the right: it stops at the photo's right edge.
        View cropView = view.findViewById(R.id.cropView);
        float x = cropView.getWidth() / 2f, y = cropView.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        cropView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        cropView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + 2000, y, 0));
        cropView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + 2000, y, 0));
        view.findViewById(R.id.cropDone).performClick();
        assertEquals(300, result[0].getWidth());
        assertEquals(300, result[0].getHeight());
        assertEquals(Color.RED, result[0].getPixel(199, 150));
        assertEquals(Color.BLUE, result[0].getPixel(200, 150));
    }

    @Test
    public void instaFitsThePhotoOnASquareOfItsBlur() {
        AppCompatActivity activity = host();
        Bitmap blurred = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        blurred.eraseColor(Color.GREEN);
        InstaDialog.show(activity, bitmap -> result[0] = bitmap, photo(200, 100), blurred);
        dialogView(activity, "InstaDialog").findViewById(R.id.instaDone).performClick();
        assertEquals(200, result[0].getWidth());
        assertEquals(200, result[0].getHeight());
        assertEquals(Color.RED, result[0].getPixel(100, 100));
        assertEquals(Color.GREEN, result[0].getPixel(100, 20));
    }

    @Test
    public void beautySmoothsThePhoto() {
        AppCompatActivity activity = host();
        Bitmap photo = photo(200, 200);
        BeautyDialog.show(activity, photo, bitmap -> result[0] = bitmap);
        dialogView(activity, "BeautyDialog").findViewById(R.id.beautyDone).performClick();
        assertEquals(200, result[0].getWidth());
        assertEquals(photo.getPixel(20, 100), result[0].getPixel(20, 100));
        assertNotEquals(photo.getPixel(149, 100), result[0].getPixel(149, 100));
    }
}
