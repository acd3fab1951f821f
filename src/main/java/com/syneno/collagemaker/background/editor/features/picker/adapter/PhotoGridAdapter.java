/*
 * Serves the photos of directories[currentDirectoryIndex] to a RecyclerView, with an optional
 * camera cell at position 0 that shifts every photo index by one. Glide loads each photo as a
 * centre-cropped square thumbnail of imageSize pixels. A tap appends the photo's path to
 * selectedPhotoPaths and reports the tapped position, the photo and the new list size to
 * onItemCheckListener. The context must be a PhotoPickerActivity and the listener must be set
 * before any photo is tapped.
 */
package com.syneno.collagemaker.background.editor.features.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.syneno.collagemaker.background.editor.MyApplication;
import com.syneno.collagemaker.background.editor.R;
import com.syneno.collagemaker.background.editor.features.picker.PhotoPickerActivity;
import com.syneno.collagemaker.background.editor.features.picker.entity.Photo;
import com.syneno.collagemaker.background.editor.features.picker.entity.PhotoDirectory;
import com.syneno.collagemaker.background.editor.features.picker.event.OnItemCheckListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's grid: the photos of the current directory, after a camera cell when it is shown.
 * A tap on a photo is a single pick (onItemCheck) in the edit flow and when a grid piece is being
 * replaced, and an added pick (onItemClick) otherwise.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {
    public Context context;
    public RequestManager glide;
    public List<PhotoDirectory> directories;
    public ArrayList<String> selectedPhotoPaths = new ArrayList<>();
    /**
     * Changing it does not notify the RecyclerView; the caller refreshes the grid itself.
     */
    public int currentDirectoryIndex = 0;
    /**
     * For example, a screen 1080 px wide with 3 columns gives 360 px.
     */
    public int imageSize;
    public boolean showCamera = true;
    public boolean previewEnable = true;
    public OnItemCheckListener onItemCheckListener;
    public View.OnClickListener onCameraClickListener;

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivPhoto;
        public TextView tvCamera;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
            tvCamera = itemView.findViewById(R.id.tv_camera);
        }
    }

    public PhotoGridAdapter(Context context, RequestManager glide, List<PhotoDirectory> directories, ArrayList<String> originalPhotos, int column) {
        this.context = context;
        this.glide = glide;
        this.directories = directories;
        // A null list starts the selection empty.
        if (originalPhotos != null) {
            this.selectedPhotoPaths.addAll(originalPhotos);
        }
        // column must not be 0, or this integer division throws.
        this.imageSize = context.getResources().getDisplayMetrics().widthPixels / column;
    }

    public List<Photo> getCurrentPhotos() {
        // An index past the end gives an empty list, so the grid shows only the camera cell, if
        // any.
        if (this.directories.size() <= this.currentDirectoryIndex) {
            return new ArrayList<>();
        }
        return this.directories.get(this.currentDirectoryIndex).getPhotos();
    }

    @Override
    public int getItemCount() {
        // For example, 10 photos with the camera shown give 11 cells.
        return getCurrentPhotos().size() + (this.showCamera ? 1 : 0);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_item_photo, parent, false);
        // Each cell is imageSize tall, the same size Glide is asked to load.
        itemView.getLayoutParams().height = this.imageSize;
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        if (this.showCamera && position == 0) {
            holder.tvCamera.setVisibility(View.VISIBLE);
            // Holders are reused, so any Glide load still pending for this ImageView is cleared
            // first; otherwise it could replace the camera icon.
            this.glide.clear(holder.ivPhoto);
            holder.ivPhoto.setImageResource(R.drawable.picker_item_camera);
            holder.itemView.setOnClickListener(this.onCameraClickListener);
            return;
        }
        // For example, with the camera shown, position 3 is photo index 2.
        final Photo photo = getCurrentPhotos().get(this.showCamera ? position - 1 : position);
        // Hides the camera label a reused holder may still show.
        holder.tvCamera.setVisibility(View.GONE);
        this.glide.load(photo.getPath()).centerCrop().override(this.imageSize, this.imageSize).into(holder.ivPhoto);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A path is appended on every tap with duplicates kept, so a photo tapped twice is
                // in the list twice and the count passed on counts both.
                selectedPhotoPaths.add(photo.getPath());
                // Edit mode, or a forwardMain activity, reports a single pick through onItemCheck;
                // every other case reports an added pick through onItemClick.
                if (MyApplication.typeClcik.equalsIgnoreCase("edit") || ((PhotoPickerActivity) context).forwardMain) {
                    onItemCheckListener.onItemCheck(position, photo, selectedPhotoPaths.size());
                } else {
                    onItemCheckListener.onItemClick(position, photo, selectedPhotoPaths.size());
                }
            }
        });
    }

    /**
     * Does not refresh the grid; the caller must notify the adapter.
     */
    public void setCurrentDirectoryIndex(int currentDirectoryIndex) {
        this.currentDirectoryIndex = currentDirectoryIndex;
    }

    /** The preselected paths, then every photo tapped here. */
    public ArrayList<String> getSelectedPhotoPaths() {
        return this.selectedPhotoPaths;
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public void setOnCameraClickListener(View.OnClickListener onCameraClickListener) {
        this.onCameraClickListener = onCameraClickListener;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setPreviewEnable(boolean previewEnable) {
        this.previewEnable = previewEnable;
    }
}
