package com.syneno.collagemaker.background.editor.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/** A Spinner that tells a listener when its drop-down opens and when it closes again. */
public class CustomSpinner extends Spinner {

    public interface OnSpinnerEventsListener {
        void onSpinnerOpened(Spinner spinner);

        void onSpinnerClosed(Spinner spinner);
    }

    public OnSpinnerEventsListener mListener;
    /** True from opening the drop-down until the window gets its focus back. */
    public boolean mOpenInitiated = false;

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpinnerEventsListener(OnSpinnerEventsListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        mOpenInitiated = true;
        if (mListener != null) {
            mListener.onSpinnerOpened(this);
        }
        return super.performClick();
    }

    /** The drop-down takes the window focus while it shows, so regaining it means it closed. */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mOpenInitiated && hasFocus) {
            mOpenInitiated = false;
            if (mListener != null) {
                mListener.onSpinnerClosed(this);
            }
        }
    }
}
