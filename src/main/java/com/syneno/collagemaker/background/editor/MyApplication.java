package com.syneno.collagemaker.background.editor;

import android.app.Application;

import com.syneno.collagemaker.background.editor.services.AppsModel;
import com.syneno.collagemaker.background.editor.utils.Preferen;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Holds the app-wide state the screens read: the chosen mode, the save settings and the
 * "more apps" list. The settings come back from Preferen at start, the list from assets.
 */
public class MyApplication extends Application {
    public static String typeClcik = "";
    public static String saveDirectory = Preferen.DEFAULT_DIRECTORY;
    public static String exportsize = Preferen.DEFAULT_EXPORT_SIZE;
    public static String outputformate = Preferen.DEFAULT_OUTPUT_FORMATE;
    public static ArrayList<AppsModel> arrayList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Preferen preferen = new Preferen(this);
        saveDirectory = preferen.getDirectory();
        exportsize = preferen.getExportsize();
        outputformate = preferen.getOutputFormate();
        arrayList = loadApps();
    }

    /** Reads assets/more_apps.json: an array of {appname, logo, applink}. */
    public ArrayList<AppsModel> loadApps() {
        ArrayList<AppsModel> apps = new ArrayList<>();
        try (InputStream in = getAssets().open("more_apps.json")) {
            byte[] data = new byte[in.available()];
            in.read(data);
            JSONArray array = new JSONArray(new String(data, "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject app = array.getJSONObject(i);
                apps.add(new AppsModel(app.getString("appname"), app.getString("logo"), app.getString("applink")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apps;
    }
}
