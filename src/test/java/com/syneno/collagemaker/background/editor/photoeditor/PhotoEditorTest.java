package com.syneno.collagemaker.background.editor.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.syneno.collagemaker.background.editor.features.addtext.AddTextProperties;
import com.syneno.collagemaker.background.editor.sticker.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the PicSew screen tests (PicSewActivityTest) don't reach: text stickers drawn by createBitmap
 * (the free-style save). A 400 × 200 view on a 200 × 100 blue image.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest {
    private Context context;
    private PhotoEditorView view;
    private Bitmap image;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        view = new PhotoEditorView(context, null);
        assertNull(view.getCurrentBitmap());
        image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        view.setImageSource(image);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 200);
    }

    private void drag(float x1, float y1, float x2, float y2) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** A text sticker dragged by its body is drawn where it was left, by createBitmap at the view's size. */
    @Test
    public void textStickerIsDraggedAndDrawnByCreateBitmap() {
        AddTextProperties properties = new AddTextProperties();
        properties.setText("Hi");
        properties.setTextSize(20);
        properties.setTextAlpha(255);
        properties.setShowBackground(true);
        properties.setBackgroundColor(Color.YELLOW);
        properties.setBackgroundAlpha(255);
        properties.setTextAlign(4);
        TextSticker text = new TextSticker(context, properties);
        view.addSticker(text);
        PointF textCenter = text.getMappedCenterPoint();
        assertEquals(200, textCenter.x, 1);
        drag(textCenter.x, textCenter.y, textCenter.x + 60, textCenter.y);
        PointF textCorner = text.mapPoint(2, 2);
        assertEquals(textCenter.x + 60, text.getMappedCenterPoint().x, 1);

        Bitmap merged = view.createBitmap();
        assertEquals(400, merged.getWidth());
        assertEquals(Color.YELLOW, merged.getPixel(Math.round(textCorner.x), Math.round(textCorner.y)));
    }
}
