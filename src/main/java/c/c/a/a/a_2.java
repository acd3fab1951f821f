package c.c.a.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syneno.collagemaker.background.editor.services.SaveData;

/** Shared one-liners of the app. */
public class a_2 {

    /** Puts a string into SaveData's preferences file. */
    public static void a(Context context, String key, String value) {
        SharedPreferences.Editor editor = SaveData.getSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static View a(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    public static void a(Context context, int colorRes, TextView view) {
        view.setTextColor(context.getResources().getColor(colorRes));
    }
}
