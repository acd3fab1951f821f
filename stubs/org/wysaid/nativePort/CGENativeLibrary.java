// Stand-in for the GPU filter engine's native library (a native renderer that can't be had here):
// filtering answers an unchanged copy of the image for any config, and nothing loads textures.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {
    public static LoadImageCallback loadImageCallback;
    public static Object loadImageCallbackArg;

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        loadImageCallbackArg = arg;
    }

    /** Returns a new bitmap: the input with the config applied (here: unchanged). */
    public static Bitmap filterImage_MultipleEffects(Bitmap bitmap, String config, float intensity) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
