package com.syneno.collagemaker.background.editor.features.splash;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.syneno.collagemaker.background.editor.R;

/**
 * Splash screen of the editors. Splash mode: the colour original shows through a movable, scalable
 * circle over its black-and-white copy. Blur mode: the sharp original shows through it over the
 * blurred copy. Done hands the composite, at the photo's size, to the listener.
 */
public class SplashDialog extends DialogFragment {

    public interface SplashDialogListener {
        void onSaveSplash(Bitmap bitmap);
    }

    private Bitmap original;
    private Bitmap back;
    private SplashDialogListener listener;

    public static void show(AppCompatActivity activity, Bitmap original, Bitmap blurred, Bitmap blackWhite,
                            SplashDialogListener listener, boolean isSplash) {
        show(activity, original, blurred, blackWhite, listener, isSplash, null);
    }

    /** isSplash picks the black-and-white copy, otherwise the blurred one. extra is null at every call and unused. */
    public static void show(AppCompatActivity activity, Bitmap original, Bitmap blurred, Bitmap blackWhite,
                            SplashDialogListener listener, boolean isSplash, Object extra) {
        SplashDialog dialog = new SplashDialog();
        dialog.original = original;
        dialog.back = isSplash ? blackWhite : blurred;
        dialog.listener = listener;
        dialog.setStyle(STYLE_NO_TITLE, R.style.AppTheme_NoActionBar);
        dialog.show(activity.getSupportFragmentManager(), "SplashDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system: the bitmaps and the listener are gone.
        if (original == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_splash, container, false);
        SplashView splashView = view.findViewById(R.id.splashView);
        splashView.setBitmaps(original, back);
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.done).setOnClickListener(v -> {
            listener.onSaveSplash(splashView.getResult());
            dismiss();
        });
        return view;
    }
}
