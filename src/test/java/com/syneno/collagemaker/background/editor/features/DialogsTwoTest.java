package com.syneno.collagemaker.background.editor.features;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.syneno.collagemaker.background.editor.R;
import com.syneno.collagemaker.background.editor.features.mosaic.MosaicDialog;
import com.syneno.collagemaker.background.editor.features.splash.SplashDialog;
import com.syneno.collagemaker.background.editor.filters.FilterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import b.b.a.o;
import cn.hzw.doodle.DoodleActivity;

@RunWith(RobolectricTestRunner.class)
public class DialogsTwoTest {
    private static final int RED = Color.rgb(200, 40, 40);

    /** A plain host; colour splash hands its result to the activity's onSaveSplash, as the editors have it. */
    public static class HostActivity extends AppCompatActivity implements SplashDialog.SplashDialogListener {
        Bitmap result;

        @Override
        public void onSaveSplash(Bitmap bitmap) {
            result = bitmap;
        }
    }

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Drags across the middle of the dialog's picture from 1/4 to 3/4 of its width, then presses Done. */
    private static void dragAcrossAndDone(AppCompatActivity activity, String tag, int viewId, float from, float to) {
        shadowOf(getMainLooper()).idle();
        View root = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
        View view = root.findViewById(viewId);
        drag(view, view.getWidth() * from, view.getHeight() / 2f, view.getWidth() * to, view.getHeight() / 2f);
        root.findViewById(R.id.done).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static boolean grey(int pixel) {
        return Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel);
    }

    @Test
    public void splashShowsTheColourThroughTheMovedCircle() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        Bitmap original = solid(RED);
        Bitmap[] result = new Bitmap[1];
        SplashDialog.show(activity, original, null, FilterUtils.getBlackAndWhiteImageFromBitmap(original),
                bitmap -> result[0] = bitmap, true);
        // The circle (radius 50 in the middle) moves right by a quarter of the width: 50 photo pixels.
        dragAcrossAndDone(activity, "SplashDialog", R.id.splashView, 0.5f, 0.75f);
        assertEquals(200, result[0].getWidth());
        assertEquals(RED, result[0].getPixel(185, 100));
        assertTrue(grey(result[0].getPixel(60, 100)) && grey(result[0].getPixel(5, 5)));
    }

    @Test
    public void mosaicPaintsTheBlurredCopyWhereDragged() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        Bitmap[] result = new Bitmap[1];
        MosaicDialog.show(activity, solid(RED), solid(Color.BLUE), bitmap -> result[0] = bitmap);
        dragAcrossAndDone(activity, "MosaicDialog", R.id.mosaicView, 0.25f, 0.75f);
        assertEquals(Color.BLUE, result[0].getPixel(100, 100));
        assertEquals(RED, result[0].getPixel(100, 10));
    }

    @Test
    public void colourSplashBrushesTheColourBack() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        ColorSplashDialog.show(activity, solid(RED));
        dragAcrossAndDone(activity, "MosaicDialog", R.id.mosaicView, 0.25f, 0.75f);
        assertEquals(RED, activity.result.getPixel(100, 100));
        assertTrue(grey(activity.result.getPixel(100, 10)));
    }

    @Test
    public void doodleSavesTheStrokeToAFile() throws Exception {
        File image = File.createTempFile("doodle_in", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            solid(Color.WHITE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        o params = new o();
        params.b = image.getAbsolutePath();
        params.h = true;
        params.j = 6F;
        params.m = Color.RED;
        params.n = true;
        Intent intent = new Intent().putExtra("key_doodle_params", params);
        DoodleActivity activity = Robolectric.buildActivity(DoodleActivity.class, intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View doodle = root.getChildAt(0);
        drag(doodle, doodle.getWidth() * 0.25f, doodle.getHeight() / 2f, doodle.getWidth() * 0.75f, doodle.getHeight() / 2f);
        root.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("key_image_path"));
        assertEquals(Color.RED, saved.getPixel(100, 100));
        assertEquals(Color.WHITE, saved.getPixel(100, 10));
    }
}
