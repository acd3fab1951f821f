/*
 * Checks PhotoView's handling of a two-finger pinch and of a tap on empty space. entity() writes a
 * red PNG and loads it as an ImageEntity centred at a given point with a starting scale of 0.5.
 * touch() builds a MotionEvent from x, y pairs and passes it straight to onTouchEvent, without
 * going through view dispatch. The listener stores whatever a single click selects in clicked,
 * which stays null unless a tap lands on a photo.
 */
package com.syneno.collagemaker.background.editor.features.freestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.syneno.collagemaker.background.editor.features.freestyle.controller.ImageEntity;
import com.syneno.collagemaker.background.editor.features.freestyle.controller.MultiTouchEntity;
import com.syneno.collagemaker.background.editor.features.freestyle.custom.OnDoubleClickListener;
import com.syneno.collagemaker.background.editor.features.freestyle.custom.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The canvas rules the free-style screen test does not reach: pinch and taps on empty space. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set only by the single-click callback; still null after a tap means no photo was reported.
     */
    private MultiTouchEntity clicked;

    /** A 200 x 100 photo; on the 320 px wide screen it is 320 x 160, drawn at half that around (x, y). */
    private ImageEntity entity(float x, float y) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = File.createTempFile("photo", ".png", context.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageEntity entity = new ImageEntity(Uri.fromFile(file), context.getResources());
        entity.setInitScaleFactor(0.5);
        entity.load(context, x, y, 0);
        return entity;
    }

    private static void touch(PhotoView view, int action, float... xy) {
        // xy holds flat x, y pairs, so the pointer count is half its length, and each pointer's id
        // equals its index.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. The remaining arguments are meta state 0, button
        // state 0, precision 1 on both axes, and zero for device, edge flags, source and flags.
        view.onTouchEvent(MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void pinchScalesTheTouchedPhotoAndEmptySpaceSelectsNothing() throws Exception {
        PhotoView view = new PhotoView(context);
        // Laying the view out 320 px wide matches the screen width the photo sizes assume; 470 px
        // of height fits both photos.
        view.layout(0, 0, 320, 470);
        ImageEntity first = entity(100, 100);
        // At half of 320 x 160, each photo is 160 x 80. The second, centred at (220, 300), spans x
        // 140–300 and y 260–340. The first spans x 20–180 and y 60–140. Both pinch fingers
        // therefore land only on the second photo.
        ImageEntity second = entity(220, 300);
        view.addImageEntity(first);
        view.addImageEntity(second);
        view.setOnDoubleClickListener(new OnDoubleClickListener() {
            public void onPhotoViewDoubleClick(PhotoView photoView, MultiTouchEntity selected) { }
            public void onPhotoViewSingleClick(PhotoView photoView, MultiTouchEntity selected) { clicked = selected; }
            public void onBackgroundDoubleClick() { }
        });

        // Two fingers on the second photo spread from 40 to 80 px apart: twice the size.
        touch(view, MotionEvent.ACTION_DOWN, 200, 300);
        // The pointer index 1 is shifted into the action bits, marking the second finger as the
        // one going down.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 300, 240, 300);
        touch(view, MotionEvent.ACTION_MOVE, 180, 300, 260, 300);
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 180, 300, 260, 300);
        touch(view, MotionEvent.ACTION_UP, 180, 300);
        // The finger gap doubles from 40 to 80 px, so the scale goes from 0.5 × 2 = 1.0, while the
        // first photo keeps 0.5.
        assertEquals(1.0, second.getScaleFactor(), 0.01);
        assertEquals(0.5, first.getScaleFactor(), 0.01);
        // Both finger pairs have their midpoint at x = 220, so a symmetric spread leaves the
        // centre where it was.
        assertEquals(220, second.getCenterX(), 0.01);

        // A tap where no photo is reaches no listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Point (300, 20) lies outside both photos' bounds computed above.
        touch(view, MotionEvent.ACTION_DOWN, 300, 20);
        touch(view, MotionEvent.ACTION_UP, 300, 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(clicked);
    }
}
