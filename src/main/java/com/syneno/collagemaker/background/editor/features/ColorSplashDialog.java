package com.syneno.collagemaker.background.editor.features;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

import com.syneno.collagemaker.background.editor.features.mosaic.MosaicDialog;
import com.syneno.collagemaker.background.editor.features.splash.SplashDialog;
import com.syneno.collagemaker.background.editor.filters.FilterUtils;

/**
 * Colour splash: the photo is shown in black and white and the user brushes its colour back (the
 * mosaic screen, painting the original over the black-and-white copy). The result goes to the
 * activity's onSaveSplash, as the splash result does.
 */
public class ColorSplashDialog {

    public static void show(AppCompatActivity activity, Bitmap bitmap) {
        MosaicDialog.show(activity, FilterUtils.getBlackAndWhiteImageFromBitmap(bitmap), bitmap,
                ((SplashDialog.SplashDialogListener) activity)::onSaveSplash);
    }
}
