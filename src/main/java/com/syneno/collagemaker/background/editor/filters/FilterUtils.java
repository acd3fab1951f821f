/*
 * Holds two lists of filter-engine config strings and builds one preview bitmap per config through
 * the native library. It also makes mutable copies, grey copies and blurred copies of bitmaps. The
 * blur reads all pixels into an int array, runs a row box blur and then a column box blur three
 * times, swapping between two buffers, and writes the result into a new bitmap. Repeating box
 * blurs three times gives a near-Gaussian blur.
 */
package com.syneno.collagemaker.background.editor.filters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import org.wysaid.nativePort.CGENativeLibrary;

import java.util.ArrayList;
import java.util.List;

/** Filter configs of the filter engine and the bitmap helpers the editors run off the UI thread. */
public class FilterUtils {

    /**
     * Preview i from getLstBitmapWithFilter comes from entry i here; a string may chain several @
     * rules for the engine to parse.
     */
    public static final String[] EFFECT_CONFIGS = {
            "",
            "@adjust saturation 0",
            "@adjust brightness 0.15",
            "@adjust contrast 1.4",
            "@adjust saturation 1.6",
            "@adjust exposure 0.4",
            "@adjust hue 30",
            "@adjust sharpen 2",
            "@adjust whitebalance 0.3 1",
            "@adjust whitebalance -0.3 1",
            "@curve RGB(0,40)(255,215)",
            "@vignette 0.2 0.8"
    };

    /**
     * After the empty entry, each overlay config chains two rules, such as a brightness change and
     * a vignette.
     */
    public static final String[] OVERLAY_CONFIG = {
            "",
            "@adjust brightness 0.3 @vignette 0.1 0.7",
            "@adjust saturation 0.3 @curve RGB(0,60)(255,255)",
            "@adjust whitebalance 0.5 1 @adjust contrast 1.2",
            "@adjust whitebalance -0.5 1 @adjust contrast 1.2",
            "@adjust exposure -0.4 @vignette 0.3 0.9"
    };

    /** One preview per EFFECT_CONFIGS entry, in the same order. */
    public static List<Bitmap> getLstBitmapWithFilter(Bitmap bitmap) {
        return filterAll(bitmap, EFFECT_CONFIGS);
    }

    /** One preview per OVERLAY_CONFIG entry, in the same order. */
    public static List<Bitmap> getLstBitmapWithOverlay(Bitmap bitmap) {
        return filterAll(bitmap, OVERLAY_CONFIG);
    }

    private static List<Bitmap> filterAll(Bitmap bitmap, String[] configs) {
        List<Bitmap> previews = new ArrayList<>();
        for (String config : configs) {
            // Each preview uses intensity 0.8, not the full strength that setFilterEffect applies,
            // and each is made from the same source bitmap.
            previews.add(CGENativeLibrary.filterImage_MultipleEffects(bitmap, config, 0.8f));
        }
        return previews;
    }

    public static Bitmap cloneBitmap(Bitmap bitmap) {
        // The copy is mutable and ARGB_8888, so callers can draw on it without changing the
        // source.
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public static Bitmap getBlackAndWhiteImageFromBitmap(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns each colour grey and keeps its alpha.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /** A blurred copy: three box blur passes of the given radius in each direction. */
    public static Bitmap getBlurImageFromBitmap(Bitmap bitmap, float radius) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // The radius is rounded and raised to at least 1, so a radius of 0.3 still blurs with a
        // 3-pixel window.
        int r = Math.max(1, Math.round(radius));
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            // Rows first: length w, step 1, the next row w further on, from pixels into temp. Then
            // columns: length h, step w, the next column 1 further on, from temp back into pixels.
            // After each pass the result is back in pixels, which is what gets written out.
            boxBlur(pixels, temp, w, h, r, 1, w);
            boxBlur(temp, pixels, h, w, r, w, 1);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Blurs each of `lines` lines of `length` pixels; `step` walks a line, `lineStep` goes to the next. */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, red = 0, g = 0, b = 0;
            // The running sums start with the 2r+1 pixels around index 0; clamp repeats the first
            // pixel for indices before the line.
            for (int i = -r; i <= r; i++) {
                int c = in[start + clamp(i, length) * step];
                // Alpha uses >>> so its top bit does not sign-extend into a negative sum.
                a += c >>> 24; red += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
            }
            int n = 2 * r + 1;
            for (int i = 0; i < length; i++) {
                // Each channel is the window's truncated integer mean; with r = 1 and reds 10, 20,
                // 31 the result is 61 / 3 = 20.
                out[start + i * step] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
                // The window slides one pixel: it adds the pixel entering at i+r+1 and drops the
                // one leaving at i-r. Each output costs the same work whatever r is.
                int add = in[start + clamp(i + r + 1, length) * step];
                int sub = in[start + clamp(i - r, length) * step];
                a += (add >>> 24) - (sub >>> 24);
                red += ((add >> 16) & 0xFF) - ((sub >> 16) & 0xFF);
                g += ((add >> 8) & 0xFF) - ((sub >> 8) & 0xFF);
                b += (add & 0xFF) - (sub & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        // An out-of-range index maps to the nearest edge; with length 5, -2 gives 0 and 7 gives 4.
        return i < 0 ? 0 : i >= length ? length - 1 : i;
    }
}
