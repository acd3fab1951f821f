package com.syneno.collagemaker.background.editor.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.syneno.collagemaker.background.editor.sticker.Sticker;

import java.util.ArrayList;

/** Drives a PhotoEditorView: the brush, the filter and adjust effects, and merging stickers into the image. */
public class PhotoEditor {
    private final PhotoEditorView photoEditorView;
    private final BrushDrawingView brushDrawingView;

    private PhotoEditor(Builder builder) {
        photoEditorView = builder.photoEditorView;
        brushDrawingView = photoEditorView.brushDrawingView;
    }

    public static class Builder {
        private final PhotoEditorView photoEditorView;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            this.photoEditorView = photoEditorView;
        }

        /** Text stickers are scaled with their zoom icon; nothing else to set. */
        public Builder setPinchTextScalable(boolean textScalable) {
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }

    public void setOnPhotoEditorListener(OnPhotoEditorListener listener) {
        brushDrawingView.listener = listener;
    }

    /** Turns stroke capture on or off; the brush mode stays as it is. */
    public void setBrushDrawingMode(boolean brushDrawingMode) {
        brushDrawingView.setBrushDrawingMode(brushDrawingMode);
    }

    /** 1 colour brush, 2 blur brush, 3 magic brush; leaves the eraser. */
    public void setBrushMode(int brushMode) {
        brushDrawingView.setBrushMode(brushMode);
    }

    public void setBrushSize(float size) {
        brushDrawingView.setBrushSize(size);
    }

    public void setBrushEraserSize(float size) {
        brushDrawingView.setBrushEraserSize(size);
    }

    public void brushEraser() {
        brushDrawingView.brushEraser();
    }

    public void setBrushColor(int color) {
        brushDrawingView.setBrushColor(color);
    }

    public void setBrushMagic(DrawBitmapModel drawBitmapModel) {
        brushDrawingView.setBrushMagic(drawBitmapModel);
    }

    public boolean undoBrush() {
        return brushDrawingView.undo();
    }

    public boolean redoBrush() {
        return brushDrawingView.redo();
    }

    public void clearBrushAllViews() {
        brushDrawingView.clearAll();
    }

    public BrushDrawingView getBrushDrawingView() {
        return brushDrawingView;
    }

    /** Applies a filter or overlay config at full intensity; "" clears every effect, the adjust config too. */
    public void setFilterEffect(String config) {
        photoEditorView.setFilterEffect(config);
    }

    /** Installs the adjust config, whose rules setFilterIntensityForIndex then changes one by one. */
    public void setAdjustFilter(String config) {
        photoEditorView.setFilterEffect(config);
    }

    public void setFilterIntensityForIndex(float value, int index, boolean shouldProcess) {
        photoEditorView.getGLSurfaceView().setFilterIntensityForIndex(value, index, shouldProcess);
    }

    /**
     * Answers a new bitmap: the working image with the stickers drawn on it, view coordinates
     * scaled to the image's. Draws no frame or icons and touches no view, so it runs on any thread.
     */
    public void saveStickerAsBitmap(OnSaveBitmap onSaveBitmap) {
        Bitmap image = photoEditorView.getCurrentBitmap();
        int width = photoEditorView.getWidth(), height = photoEditorView.getHeight();
        Bitmap result = image != null ? image.copy(Bitmap.Config.ARGB_8888, true)
                : Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (width > 0 && height > 0) {
            canvas.scale(result.getWidth() / (float) width, result.getHeight() / (float) height);
        }
        for (Sticker sticker : new ArrayList<>(photoEditorView.getStickers())) {
            if (sticker.isShow()) {
                sticker.draw(canvas);
            }
        }
        onSaveBitmap.onBitmapReady(result);
    }
}
