/*
 * Collects small static helpers for writing a preference string, inflating a layout and setting a
 * TextView colour from a resource.
 */
package com.syneno.collagemaker.background.editor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syneno.collagemaker.background.editor.services.SaveData;

/** Shared one-liners of the app. */
public class CommonUtils {

    /** Puts a string into SaveData's preferences file. */
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = SaveData.getSharedPreferences(context).edit();
        editor.putString(key, value);
        // commit writes synchronously and its success result is ignored.
        editor.commit();
    }

    public static View inflate(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        // The parent only supplies the context; the layout is inflated into root, attached only
        // when attachToRoot is set.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    public static void setTextColor(Context context, int colorRes, TextView view) {
        // The resource id is looked up as a colour in the context's resources.
        view.setTextColor(context.getResources().getColor(colorRes));
    }
}
