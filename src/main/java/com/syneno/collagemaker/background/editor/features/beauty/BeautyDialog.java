package com.syneno.collagemaker.background.editor.features.beauty;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.syneno.collagemaker.background.editor.R;
import com.syneno.collagemaker.background.editor.filters.FilterUtils;

/**
 * Skin smoothing: a slider blends a blurred copy of the photo over it, softening skin and
 * blemishes; Done hands the smoothed photo to the caller.
 */
public class BeautyDialog extends DialogFragment {

    private OnBeautySave onBeautySave;
    private Bitmap bitmap;
    private Bitmap blurred;
    private SeekBar smooth;

    public static void show(AppCompatActivity activity, Bitmap bitmap, OnBeautySave onBeautySave) {
        BeautyDialog dialog = new BeautyDialog();
        dialog.bitmap = bitmap;
        dialog.onBeautySave = onBeautySave;
        dialog.setStyle(STYLE_NORMAL, R.style.AppTheme_NoActionBar);
        dialog.show(activity.getSupportFragmentManager(), "BeautyDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system: the photo and the listener are gone.
        if (bitmap == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.beauty_dialog, container, false);
        // The blur radius grows with the photo so the smoothing looks alike at any size.
        blurred = FilterUtils.getBlurImageFromBitmap(bitmap, Math.max(2, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 150));
        ((ImageView) view.findViewById(R.id.beautyPhoto)).setImageBitmap(bitmap);
        // The preview lays the blurred copy over the photo with the slider's opacity.
        ImageView smoothed = view.findViewById(R.id.beautySmoothed);
        smoothed.setImageBitmap(blurred);
        smooth = view.findViewById(R.id.beautySmooth);
        smooth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                smoothed.setImageAlpha(alpha());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        smoothed.setImageAlpha(alpha());

        view.findViewById(R.id.beautyCancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.beautyDone).setOnClickListener(v -> {
            Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint();
            paint.setAlpha(alpha());
            new Canvas(result).drawBitmap(blurred, 0, 0, paint);
            onBeautySave.onBeautySave(result);
            dismiss();
        });
        return view;
    }

    private int alpha() {
        return smooth.getProgress() * 255 / smooth.getMax();
    }

    public interface OnBeautySave {
        void onBeautySave(Bitmap bitmap);
    }
}
