// Stand-in for the GPU filter engine's image view (a GLSurfaceView rendered by a native library
// that can't be had here): a plain View that shows the bitmap it was given, filtered through
// CGENativeLibrary (which answers an unchanged copy), aspect-fitted like the engine's view.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import org.wysaid.nativePort.CGENativeLibrary;

public class ImageGLSurfaceView extends View {

    /** Where the image is rendered in the view: a = x, b = y, c = width, d = height (px). */
    public static class Viewport {
        public int a, b, c, d;
    }

    private volatile Bitmap mImage;
    private volatile String mConfig = "";
    private volatile float mIntensity = 1.0f;
    private Bitmap mResult;

    public ImageGLSurfaceView(Context context) {
        super(context);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mImage = bitmap;
        render();
    }

    /** Installs a filter config (rules like "@adjust brightness 0.2"), at full intensity. */
    public void setFilterWithConfig(String config) {
        mConfig = config == null ? "" : config;
        mIntensity = 1.0f;
        render();
    }

    public void setFilterIntensity(float intensity) {
        mIntensity = intensity;
        render();
    }

    /** Sets the value of the index-th rule of the config; an index past the last rule is ignored. */
    public void setFilterIntensityForIndex(float value, int index, boolean shouldProcess) {
        String[] rules = mConfig.trim().split("\\s*@");
        int rule = index + 1; // rules[0] is the text before the first '@'
        if (rule >= rules.length) {
            return;
        }
        String[] tokens = rules[rule].split("\\s+");
        tokens[tokens.length - 1] = String.valueOf(value);
        rules[rule] = String.join(" ", tokens);
        StringBuilder config = new StringBuilder();
        for (int i = 1; i < rules.length; i++) {
            config.append(i > 1 ? " @" : "@").append(rules[i]);
        }
        mConfig = config.toString();
        if (shouldProcess) {
            render();
        }
    }

    /** A new bitmap at the image's own size with the current config and intensity; safe off the UI thread. */
    public Bitmap getResultBitmap() {
        Bitmap image = mImage;
        if (image == null) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return CGENativeLibrary.filterImage_MultipleEffects(image, mConfig, mIntensity);
    }

    /** The aspect-fitted image rectangle; the image's own size while the view has none. */
    public Viewport getRenderViewport() {
        Viewport viewport = new Viewport();
        Bitmap image = mImage;
        if (image == null) {
            return viewport;
        }
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) {
            viewport.c = image.getWidth();
            viewport.d = image.getHeight();
            return viewport;
        }
        float scale = Math.min(w / (float) image.getWidth(), h / (float) image.getHeight());
        viewport.c = Math.round(image.getWidth() * scale);
        viewport.d = Math.round(image.getHeight() * scale);
        viewport.a = (w - viewport.c) / 2;
        viewport.b = (h - viewport.d) / 2;
        return viewport;
    }

    private void render() {
        Bitmap image = mImage;
        mResult = image == null || mConfig.isEmpty() ? image
                : CGENativeLibrary.filterImage_MultipleEffects(image, mConfig, mIntensity);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap result = mResult;
        if (result == null) {
            return;
        }
        Viewport v = getRenderViewport();
        canvas.drawBitmap(result, null, new Rect(v.a, v.b, v.a + v.c, v.b + v.d), null);
    }
}
