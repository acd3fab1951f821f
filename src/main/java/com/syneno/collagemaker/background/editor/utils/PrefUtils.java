/*
 * Boolean flags in the app's default shared preferences. An absent key reads as false, and writes
 * are applied in the background without waiting for disk.
 */
package com.syneno.collagemaker.background.editor.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefUtils {

    public static boolean getBooleanPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void putBooleanPreference(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
