package com.syneno.collagemaker.background.editor.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.syneno.collagemaker.background.editor.features.addtext.AddTextProperties;
import com.syneno.collagemaker.background.editor.filters.FilterUtils;
import com.syneno.collagemaker.background.editor.sticker.DrawableSticker;
import com.syneno.collagemaker.background.editor.sticker.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The editor's jobs through PhotoEditorView + PhotoEditor: a 400 × 200 view on a 200 × 100 blue image. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest {
    private Context context;
    private PhotoEditorView view;
    private PhotoEditor editor;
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
        editor = new PhotoEditor.Builder(context, view).setPinchTextScalable(true).build();
    }

    private void drag(float x1, float y1, float x2, float y2) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void brushStrokesUndoRedoEraseAndLandInTheDrawBitmap() {
        editor.setBrushMode(1);
        editor.setBrushDrawingMode(true);
        editor.setBrushColor(Color.RED);
        editor.setBrushSize(20);
        drag(40, 100, 360, 100);
        assertEquals(Color.RED, editor.getBrushDrawingView().getDrawBitmap(image).getPixel(100, 50));

        editor.undoBrush();
        assertEquals(Color.BLUE, editor.getBrushDrawingView().getDrawBitmap(image).getPixel(100, 50));
        editor.redoBrush();
        assertEquals(Color.RED, editor.getBrushDrawingView().getDrawBitmap(image).getPixel(100, 50));

        editor.brushEraser();
        editor.setBrushEraserSize(40);
        drag(200, 0, 200, 200);
        Bitmap result = editor.getBrushDrawingView().getDrawBitmap(image);
        assertEquals(Color.BLUE, result.getPixel(100, 50));
        assertEquals(Color.RED, result.getPixel(40, 50));
        assertEquals(Color.BLUE, image.getPixel(40, 50));

        editor.clearBrushAllViews();
        assertEquals(Color.BLUE, editor.getBrushDrawingView().getDrawBitmap(image).getPixel(40, 50));
    }

    @Test
    public void stickersAreMovedAndMergedIntoTheImage() {
        Bitmap green = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        DrawableSticker sticker = new DrawableSticker(new BitmapDrawable(context.getResources(), green));
        view.addSticker(sticker);
        PointF center = sticker.getMappedCenterPoint();
        assertEquals(200, center.x, 1);
        drag(200, 100, 60, 100);
        assertEquals(60, sticker.getMappedCenterPoint().x, 1);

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
        drag(textCenter.x, textCenter.y, textCenter.x + 60, textCenter.y);
        PointF textCorner = text.mapPoint(2, 2);
        assertEquals(textCenter.x + 60, text.getMappedCenterPoint().x, 1);

        Bitmap merged = view.createBitmap();
        assertEquals(400, merged.getWidth());
        assertEquals(Color.GREEN, merged.getPixel(60, 100));
        assertEquals(Color.YELLOW, merged.getPixel(Math.round(textCorner.x), Math.round(textCorner.y)));

        Bitmap[] saved = {null};
        editor.saveStickerAsBitmap(new OnSaveBitmap() {
            @Override
            public void onBitmapReady(Bitmap saveBitmap) {
                saved[0] = saveBitmap;
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
        assertEquals(200, saved[0].getWidth());
        assertEquals(Color.GREEN, saved[0].getPixel(30, 50));
        assertEquals(Color.YELLOW, saved[0].getPixel(Math.round(textCorner.x / 2), Math.round(textCorner.y / 2)));
        assertEquals(Color.BLUE, saved[0].getPixel(2, 2));
        assertEquals(Color.BLUE, image.getPixel(30, 50));
    }

    @Test
    public void filterWithIntensityIsSavedAsANewBitmap() {
        assertEquals(2 * view.getGLSurfaceView().getRenderViewport().d, view.getGLSurfaceView().getRenderViewport().c);
        editor.setFilterEffect(FilterUtils.EFFECT_CONFIGS[1]);
        view.setFilterIntensity(0.5f);
        Bitmap[] saved = {null};
        view.saveGLSurfaceViewAsBitmap(new OnSaveBitmap() {
            @Override
            public void onBitmapReady(Bitmap saveBitmap) {
                saved[0] = saveBitmap;
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
        assertNotNull(saved[0]);
        assertNotSame(image, saved[0]);
        assertEquals(200, saved[0].getWidth());
        assertEquals(100, saved[0].getHeight());
    }
}
