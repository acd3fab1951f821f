/*
 * Saves a finished picture to external storage and draws a view into a bitmap. saveBitmapAsFile
 * reads the three static save settings on MyApplication at call time. From them it picks the
 * folder, the timestamped file name, the format and the scale, then writes through a stream that
 * try-with-resources closes. createBitmap draws any view into a new ARGB_8888 bitmap at a chosen
 * width.
 */
package com.syneno.collagemaker.background.editor.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.syneno.collagemaker.background.editor.MyApplication;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtils {

    /**
     * Writes the bitmap into <external storage>/MyApplication.saveDirectory as
     * MyApplication.outputformate (.JPG or .PNG), scaled by MyApplication.exportsize.
     * Returns null when it can't be written.
     */
    public static File saveBitmapAsFile(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), MyApplication.saveDirectory);
        dir.mkdirs();
        // Any other value, null included, counts as JPEG, because equalsIgnoreCase returns false
        // for null.
        boolean png = ".PNG".equalsIgnoreCase(MyApplication.outputformate);
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + (png ? ".png" : ".jpg"));
        // Unknown or null sizes fall to 0.75. E.g. a 1000 x 600 bitmap becomes 750 x 450 at
        // "Regular" and 500 x 300 at "Low".
        float scale = "Low".equalsIgnoreCase(MyApplication.exportsize) ? 0.5f
                : "High".equalsIgnoreCase(MyApplication.exportsize) ? 1f : 0.75f;
        // At scale 1 the caller's bitmap is compressed as it is, with no scaled copy made.
        Bitmap output = scale == 1f ? bitmap : Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        try (FileOutputStream out = new FileOutputStream(file)) {
            output.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to create, open or write the file ends here, and the caller gets null
            // instead of a File.
            return null;
        }
    }

    /** Draws the view into a bitmap of the given width, keeping its aspect ratio. */
    public static Bitmap createBitmap(View view, int width) {
        // E.g. a 360 x 640 view drawn at width 1080 gives scale 3 and a 1080 x 1920 bitmap. The
        // canvas scale lets the view draw in its own coordinates while filling the larger bitmap.
        float scale = (float) width / view.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, Math.round(view.getHeight() * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        view.draw(canvas);
        return bitmap;
    }
}
