// Stand-in for the directory chooser library's dialog fragment and its listener
// (net.rdrei.android.dirchooser, not served here), under the shrunk names SettingActivity uses.
package f.a.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the folders under the config's initial directory; a tap goes into a folder ("..": up),
 * "Select" answers the activity with the folder shown, "Cancel" answers that the user gave up.
 */
public class e_2 extends DialogFragment {

    /** What the activity is told. */
    public interface i_2 {
        void onSelectDirectory(String path);

        void onCancelChooser();
    }

    public i_2 listener;
    public File current;
    public AlertDialog dialog;
    public ArrayAdapter<String> adapter;
    public ListView list;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof i_2) {
            listener = (i_2) activity;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        a_2 config = getArguments().getParcelable("CONFIG");
        current = new File(config.initialDirectory);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String name = adapter.getItem(position);
            current = name.equals("..") ? current.getParentFile() : new File(current, name);
            showFolders();
        });
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(current.getPath())
                .setView(list)
                .setPositiveButton("Select", (d, which) -> listener.onSelectDirectory(current.getPath()))
                .setNegativeButton("Cancel", (d, which) -> listener.onCancelChooser())
                .create();
        showFolders();
        return dialog;
    }

    /** Fills the list with ".." (when there is a parent) and the folders in current. */
    public void showFolders() {
        ArrayList<String> names = new ArrayList<>();
        File[] files = current.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) names.add(file.getName());
            }
        }
        Collections.sort(names);
        if (current.getParentFile() != null) names.add(0, "..");
        adapter.clear();
        adapter.addAll(names);
        dialog.setTitle(current.getPath());
    }
}
