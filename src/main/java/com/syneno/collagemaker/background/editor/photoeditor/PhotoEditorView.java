package com.syneno.collagemaker.background.editor.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syneno.collagemaker.background.editor.sticker.StickerView;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * The editor's view: the working image, the filtered image over it (the GL view, made
 * transparent to compare), the brush layer and, above all, the stickers. XML children go on top
 * of these layers, which stay empty until an image is set.
 */
public class PhotoEditorView extends StickerView {
    private final ImageView imageView;
    private final ImageGLSurfaceView glSurfaceView;
    final BrushDrawingView brushDrawingView;
    private volatile Bitmap currentBitmap;

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        glSurfaceView = new ImageGLSurfaceView(context);
        brushDrawingView = new BrushDrawingView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(glSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(brushDrawingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * With an image and a free height, the view takes the image's aspect ratio at its width, or at
     * the most height it may have when the image is too tall for that width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Bitmap bitmap = currentBitmap;
        if (bitmap != null && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = Math.round(MeasureSpec.getSize(widthMeasureSpec) * bitmap.getHeight() / (float) bitmap.getWidth());
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST && height > MeasureSpec.getSize(heightMeasureSpec)) {
                height = MeasureSpec.getSize(heightMeasureSpec);
                int width = Math.round(height * bitmap.getWidth() / (float) bitmap.getHeight());
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Makes the bitmap the working image, shown unfiltered and through the GL view. It is not changed. */
    public void setImageSource(Bitmap bitmap) {
        currentBitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        glSurfaceView.setImageBitmap(bitmap);
    }

    /** The working image, or null until one is set; may be called off the UI thread. */
    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public void setCurrentBitmap(Bitmap bitmap) {
        currentBitmap = bitmap;
    }

    public ImageGLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    /** Installs a filter config at full intensity; "" clears every effect. */
    public void setFilterEffect(String config) {
        glSurfaceView.setFilterWithConfig(config);
    }

    public void setFilterIntensity(float intensity) {
        glSurfaceView.setFilterIntensity(intensity);
    }

    /** Answers a new bitmap: the working image with the current effect at its intensity, at the image's size. */
    public void saveGLSurfaceViewAsBitmap(OnSaveBitmap onSaveBitmap) {
        onSaveBitmap.onBitmapReady(glSurfaceView.getResultBitmap());
    }
}
