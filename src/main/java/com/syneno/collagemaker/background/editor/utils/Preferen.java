/*
 * Keeps the output format, export size and save folder as strings in the private "settings"
 * preferences file, each under its own key. Each getter returns its DEFAULT_ constant until a
 * value has been stored.
 */
package com.syneno.collagemaker.background.editor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The save settings chosen in SettingActivity. */
public class Preferen {
    public static final String DEFAULT_DIRECTORY = "Collage";
    public static final String DEFAULT_EXPORT_SIZE = "Regular";
    public static final String DEFAULT_OUTPUT_FORMATE = ".JPG";

    public SharedPreferences preferences;

    public Preferen(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * apply() writes to disk asynchronously, but the matching getter sees the new value in memory
     * straight away.
     */
    public void satOutputFormate(String outputFormate) {
        preferences.edit().putString("outputformate", outputFormate).apply();
    }

    public String getOutputFormate() {
        return preferences.getString("outputformate", DEFAULT_OUTPUT_FORMATE);
    }

    public void satExportsize(String exportsize) {
        preferences.edit().putString("exportsize", exportsize).apply();
    }

    public String getExportsize() {
        return preferences.getString("exportsize", DEFAULT_EXPORT_SIZE);
    }

    public void satDirectory(String directory) {
        preferences.edit().putString("directory", directory).apply();
    }

    public String getDirectory() {
        return preferences.getString("directory", DEFAULT_DIRECTORY);
    }
}
