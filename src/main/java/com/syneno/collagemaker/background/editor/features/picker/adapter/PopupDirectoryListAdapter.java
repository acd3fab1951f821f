/*
 * Fills the picker's album popup from the directories list given at construction. Each row shows
 * one PhotoDirectory: its cover loaded through the given Glide RequestManager, its name, and its
 * photo count.
 */
package com.syneno.collagemaker.background.editor.features.picker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.syneno.collagemaker.background.editor.R;
import com.syneno.collagemaker.background.editor.features.picker.entity.PhotoDirectory;

import java.util.List;

/** The album list of the picker's popup: cover, name and photo count of each album. */
public class PopupDirectoryListAdapter extends BaseAdapter {
    public RequestManager glide;
    public List<PhotoDirectory> directories;

    public PopupDirectoryListAdapter(RequestManager glide, List<PhotoDirectory> directories) {
        this.glide = glide;
        this.directories = directories;
    }

    @Override
    public int getCount() {
        // The row count follows the list's current size, so an empty list shows no rows.
        return this.directories.size();
    }

    @Override
    public PhotoDirectory getItem(int position) {
        return this.directories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when no recycled one is handed in; attachToRoot is false
            // because the list adds the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_item_directory, parent, false);
        }
        // Every view in the row is set again because a recycled row still shows the previous
        // album. The count reads, for example, " (12)" for twelve photos.
        PhotoDirectory directory = getItem(position);
        this.glide.load(directory.getCoverPath()).centerCrop().into((ImageView) convertView.findViewById(R.id.iv_dir_cover));
        ((TextView) convertView.findViewById(R.id.tv_dir_name)).setText(directory.getName());
        ((TextView) convertView.findViewById(R.id.tv_dir_count)).setText(" (" + directory.getPhotos().size() + ")");
        return convertView;
    }
}
