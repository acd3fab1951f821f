/*
 * Reads and writes small app flags and measured heights, all but one in the private "app_flags"
 * file. Flags read as false and heights as 0 until they are stored.
 */
package com.syneno.collagemaker.background.editor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Small app flags: purchase (never set by the app), rating, notch and keyboard heights. */
public class SharePreferenceUtil {

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("app_flags", Context.MODE_PRIVATE);
    }

    public static boolean isPurchased(Context context) {
        return getPreferences(context).getBoolean("purchased", false);
    }

    /**
     * This reads the default preferences through PrefUtils, not "app_flags", so the rating flag
     * lives in a different file from the others here.
     */
    public static boolean isRated(Context context) {
        return PrefUtils.getBooleanPreference(context, "RateDialog");
    }

    /**
     * apply() writes asynchronously, and getHeightOfNotch sees the value at once.
     */
    public static void setHeightOfNotch(Context context, int height) {
        getPreferences(context).edit().putInt("notch_height", height).apply();
    }

    public static int getHeightOfNotch(Context context) {
        return getPreferences(context).getInt("notch_height", 0);
    }

    public static void setHeightOfKeyboard(Context context, int height) {
        getPreferences(context).edit().putInt("keyboard_height", height).apply();
    }

    public static int getHeightOfKeyboard(Context context) {
        return getPreferences(context).getInt("keyboard_height", 0);
    }
}
