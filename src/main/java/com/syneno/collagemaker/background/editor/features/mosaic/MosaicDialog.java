/*
 * show() stores the two bitmaps and the listener in plain fields, then onCreateView builds the
 * screen from them. A MosaicView receives both bitmaps, the slider sets its brush width, and the
 * undo button removes its last stroke. Cancel closes the dialog without calling the listener. Done
 * asks the view for the full-size result, passes it to the listener, and then closes.
 */
package com.syneno.collagemaker.background.editor.features.mosaic;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.syneno.collagemaker.background.editor.R;

/**
 * Mosaic screen of the editors: the user paints the blurred copy over the photo with a finger,
 * with a brush size and undo. Done hands the merged bitmap to the listener.
 */
public class MosaicDialog extends DialogFragment {

    public interface MosaicDialogListener {
        void onSaveMosaic(Bitmap bitmap);
    }

    private Bitmap original;
    private Bitmap blurred;
    private MosaicDialogListener listener;

    /**
     * The fields are not written to any saved state, which is why onCreateView checks for a
     * missing photo.
     */
    public static void show(AppCompatActivity activity, Bitmap original, Bitmap blurred, MosaicDialogListener listener) {
        MosaicDialog dialog = new MosaicDialog();
        dialog.original = original;
        dialog.blurred = blurred;
        dialog.listener = listener;
        dialog.setStyle(STYLE_NO_TITLE, R.style.AppTheme_NoActionBar);
        dialog.show(activity.getSupportFragmentManager(), "MosaicDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system: the bitmaps and the listener are gone.
        if (original == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_mosaic, container, false);
        MosaicView mosaicView = view.findViewById(R.id.mosaicView);
        mosaicView.setBitmaps(original, blurred);
        SeekBar brushSize = view.findViewById(R.id.brushSize);
        brushSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress counts dp and is turned into view pixels here. Only strokes started
                // afterwards take the new width, because each stroke copies the brush when it
                // begins.
                mosaicView.brushSize = progress * getResources().getDisplayMetrics().density;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        view.findViewById(R.id.undo).setOnClickListener(v -> mosaicView.undo());
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.done).setOnClickListener(v -> {
            // The listener is called before dismiss, with a new bitmap at the original's size.
            listener.onSaveMosaic(mosaicView.getResult());
            dismiss();
        });
        return view;
    }
}
