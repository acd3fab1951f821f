package com.syneno.collagemaker.background.editor.features.insta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.syneno.collagemaker.background.editor.R;

/**
 * The whole photo, uncropped, fitted on a square filled with its own blurred copy. A slider sets
 * the padding around the photo; Done hands the square to the caller.
 */
public class InstaDialog extends DialogFragment {

    /** Side of the preview square; the saved square is full size. */
    private static final int PREVIEW_SIDE = 1024;

    private InstaSaveListener instaSaveListener;
    private Bitmap original;
    private Bitmap blurred;
    private ImageView preview;
    private SeekBar padding;

    public static void show(AppCompatActivity activity, InstaSaveListener instaSaveListener, Bitmap original, Bitmap blurred) {
        InstaDialog dialog = new InstaDialog();
        dialog.instaSaveListener = instaSaveListener;
        dialog.original = original;
        dialog.blurred = blurred;
        dialog.setStyle(STYLE_NORMAL, R.style.AppTheme_NoActionBar);
        dialog.show(activity.getSupportFragmentManager(), "InstaDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system: the photos and the listener are gone.
        if (original == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.insta_dialog, container, false);
        preview = view.findViewById(R.id.instaPreview);
        padding = view.findViewById(R.id.instaPadding);
        padding.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                preview.setImageBitmap(makeSquare(PREVIEW_SIDE));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        preview.setImageBitmap(makeSquare(PREVIEW_SIDE));

        view.findViewById(R.id.instaCancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.instaDone).setOnClickListener(v -> {
            instaSaveListener.instaSavedBitmap(makeSquare(Math.max(original.getWidth(), original.getHeight())));
            dismiss();
        });
        return view;
    }

    /** The blurred copy covering a square of this side, the photo fitted inside the padding. */
    private Bitmap makeSquare(int side) {
        Bitmap square = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(square);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(blurred, null, centred(blurred, (float) side / Math.min(blurred.getWidth(), blurred.getHeight()), side), paint);
        // The padding slider (0..50) shrinks the photo from the full side down to half of it.
        float inner = side * (1 - padding.getProgress() / 100f);
        canvas.drawBitmap(original, null, centred(original, inner / Math.max(original.getWidth(), original.getHeight()), side), paint);
        return square;
    }

    private static RectF centred(Bitmap bitmap, float scale, int side) {
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        return new RectF((side - w) / 2, (side - h) / 2, (side + w) / 2, (side + h) / 2);
    }

    public interface InstaSaveListener {
        void instaSavedBitmap(Bitmap bitmap);
    }
}
