package com.syneno.collagemaker.background.editor.features.freestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.collagemaker.background.editor.features.freestyle.controller.ImageEntity;
import com.syneno.collagemaker.background.editor.features.freestyle.controller.MultiTouchEntity;
import com.syneno.collagemaker.background.editor.features.freestyle.custom.OnDoubleClickListener;
import com.syneno.collagemaker.background.editor.features.freestyle.custom.PhotoView;
import com.syneno.collagemaker.background.editor.features.puzzle.adapter.PuzzleBackgroundAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private MultiTouchEntity clicked;

    /** A 200 x 100 photo file of one colour; on the 320 px wide screen it fits as 320 x 160. */
    private ImageEntity entity(int color, float left, float top) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", ".png", context.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageEntity entity = new ImageEntity(Uri.fromFile(file), context.getResources());
        entity.setInitScaleFactor(0.5);
        entity.load(context, left, top, 0);
        return entity;
    }

    private static int pixel(PhotoView view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    private static void touch(PhotoView view, int action, float... xy) {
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
        view.onTouchEvent(MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void entitiesDrawMoveScaleAndClick() throws Exception {
        PhotoView view = new PhotoView(context);
        view.setBackgroundColor(Color.BLUE);
        view.layout(0, 0, 320, 470);
        ImageEntity red = entity(Color.RED, -60, 20);      // drawn 160 x 80 around (100, 100)
        ImageEntity green = entity(Color.GREEN, 60, 220);  // drawn 160 x 80 around (220, 300)
        view.addImageEntity(red);
        view.addImageEntity(green);
        view.setOnDoubleClickListener(new OnDoubleClickListener() {
            public void onPhotoViewDoubleClick(PhotoView photoView, MultiTouchEntity selected) { }
            public void onPhotoViewSingleClick(PhotoView photoView, MultiTouchEntity selected) { clicked = selected; }
            public void onBackgroundDoubleClick() { }
        });
        assertEquals(Color.RED, pixel(view, 100, 100));
        assertEquals(Color.GREEN, pixel(view, 220, 300));
        assertEquals(Color.BLUE, pixel(view, 300, 20));

        // One finger drags the red photo by (60, 80).
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 130, 140);
        touch(view, MotionEvent.ACTION_MOVE, 160, 180);
        touch(view, MotionEvent.ACTION_UP, 160, 180);
        assertEquals(160, red.getCenterX(), 0.01);
        assertEquals(180, red.getCenterY(), 0.01);
        assertEquals(220, green.getCenterX(), 0.01);
        assertEquals(Color.RED, pixel(view, 160, 180));

        // Two fingers on the green photo spread from 40 to 80 px apart: twice the size.
        touch(view, MotionEvent.ACTION_DOWN, 200, 300);
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 300, 240, 300);
        touch(view, MotionEvent.ACTION_MOVE, 180, 300, 260, 300);
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 180, 300, 260, 300);
        touch(view, MotionEvent.ACTION_UP, 180, 300);
        assertEquals(1.0, green.getScaleFactor(), 0.01);
        assertEquals(0.5, red.getScaleFactor(), 0.01);
        assertEquals(Color.GREEN, pixel(view, 220, 335));  // was outside, now inside

        // A tap on the red photo reaches the listener with that entity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(view, MotionEvent.ACTION_DOWN, 120, 170);
        touch(view, MotionEvent.ACTION_UP, 120, 170);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(red, clicked);
    }

    @Test
    public void colourSquareReachesListener() {
        final PuzzleBackgroundAdapter.SquareView[] chosen = new PuzzleBackgroundAdapter.SquareView[1];
        PuzzleBackgroundAdapter adapter = new PuzzleBackgroundAdapter(context, square -> chosen[0] = square);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), 0);
        adapter.bindViewHolder((PuzzleBackgroundAdapter.ViewHolder) holder, 3);
        holder.itemView.performClick();
        assertTrue(chosen[0].isColor);
        assertEquals(context.getResources().obtainTypedArray(
                com.syneno.collagemaker.background.editor.R.array.freestyle_background_colors).getColor(3, 0),
                chosen[0].drawableId);
    }
}
