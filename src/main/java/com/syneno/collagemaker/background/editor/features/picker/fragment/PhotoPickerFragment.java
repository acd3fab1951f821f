/*
 * Shows the device's photos in a staggered grid, with an "All" tab and an "Album" tab whose
 * horizontal strip picks one folder, plus camera capture. onCreate reads the arguments and builds
 * three adapters over two shared lists. It then starts a MediaStoreHelper load whose callback
 * refills those lists in place and refreshes every adapter. onCreateView runs after onCreate and
 * wires the views to the adapters built there. Camera taps pass two permission checks, then
 * openCamera starts a capture with request code 1. onActivityResult adds the new file to the
 * all-photos entry and opens EditImageActivity with its path. Grid scrolling pauses and resumes
 * Glide loading.
 */
package com.syneno.collagemaker.background.editor.features.picker.fragment;

import androidx.appcompat.widget.ListPopupWindow;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.syneno.collagemaker.background.editor.Constants;
import com.syneno.collagemaker.background.editor.R;
import com.syneno.collagemaker.background.editor.activities.EditImageActivity;
import com.syneno.collagemaker.background.editor.features.picker.PhotoPickerActivity;
import com.syneno.collagemaker.background.editor.features.picker.adapter.PhotoGridAdapter;
import com.syneno.collagemaker.background.editor.features.picker.adapter.PopupDirectoryListAdapter;
import com.syneno.collagemaker.background.editor.features.picker.entity.Photo;
import com.syneno.collagemaker.background.editor.features.picker.entity.PhotoDirectory;
import com.syneno.collagemaker.background.editor.features.picker.utils.AndroidLifecycleUtils;
import com.syneno.collagemaker.background.editor.features.picker.utils.ImageCaptureManager;
import com.syneno.collagemaker.background.editor.features.picker.utils.MediaStoreHelper;
import com.syneno.collagemaker.background.editor.features.picker.utils.PermissionsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerFragment extends Fragment {
    /**
     * Keys for the arguments Bundle. newInstance and onCreate use the same strings as literals, so
     * a renamed key must change in all three places.
     */
    public static final String EXTRA_CAMERA = "camera";
    public static final String EXTRA_COLUMN = "column";
    public static final String EXTRA_COUNT = "count";
    public static final String EXTRA_GIF = "gif";
    public static final String EXTRA_ORIGIN = "origin";
    /**
     * Static and mutable, so it is shared by every instance. It caps the popup at this many rows
     * in adjustHeight.
     */
    public static int COUNT_MAX = 4;
    /**
     * Created in onCreate, and recreated in onActivityResult if found null. Its state goes through
     * onSaveInstanceState and onViewStateRestored so the captured path can still be read later.
     */
    public ImageCaptureManager captureManager;
    /**
     * Read from the "column" argument (default 4). It sets both the grid's span count and the grid
     * adapter's column count.
     */
    public int column;
   /**
    * Folder list without the all-photos entry. photoCatAdapter and listAdapter hold this same list
    * object, so the load callback clears and refills it rather than replacing it.
    */
   public List<PhotoDirectory> directories;
    /**
     * Every folder, with the all-photos entry at index 0. photoGridAdapter holds this same list,
     * and its current directory index points into it.
     */
    public List<PhotoDirectory> directoriesAll;

    public LinearLayout lnr_album;
    public LinearLayout lnr_all;

    public RequestManager mGlideRequestManager;
    /**
     * Paths from the "origin" argument. This is null if newInstance was given null or the key is
     * absent.
     */
    public ArrayList<String> originalPhotos;
    public PhotoCatAdapter photoCatAdapter;
    public PhotoGridAdapter photoGridAdapter;
    public RecyclerView rv_cat;
            public TextView txt_album;
    public TextView txt_all;
    public View view_album;
    public View view_all;
    public ListPopupWindow listPopupWindow;

    public PopupDirectoryListAdapter listAdapter;

    /**
     * Vertical scroll step in pixels above which the request manager gets pauseRequests() instead of a resume.
     */
    public int SCROLL_THRESHOLD = 30;
    /**
     * Read from the "count" argument, default 9.
     */
    public int MAXCOUNT;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.picker_fragment_photo_picker, container, false);


        // The ads container is hidden when Constants.SHOW_ADS is false.
        if (!Constants.SHOW_ADS) {
            rootView.findViewById(R.id.adsContainer).setVisibility(View.GONE);
        }



        this.lnr_album = (LinearLayout) rootView.findViewById(R.id.lnr_album);
        this.txt_album = (TextView) rootView.findViewById(R.id.txt_album);
        this.view_album = rootView.findViewById(R.id.view_album);
        this.lnr_all = (LinearLayout) rootView.findViewById(R.id.lnr_all);
        this.txt_all = (TextView) rootView.findViewById(R.id.txt_all);
        this.view_all = rootView.findViewById(R.id.view_all);

        this.rv_cat = (RecyclerView) rootView.findViewById(R.id.rv_cat);

        // The horizontal category strip starts hidden and is shown only by the Album tab.
        LinearLayoutManager catLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        this.rv_cat.setLayoutManager(catLayoutManager);
        this.rv_cat.setVisibility(View.GONE);

        RecyclerView rv_photos = (RecyclerView) rootView.findViewById(R.id.rv_photos);

        // column is read in onCreate, which runs before onCreateView.
        StaggeredGridLayoutManager mStaggeredLayoutManager = new StaggeredGridLayoutManager(this.column, StaggeredGridLayoutManager.VERTICAL);
        rv_photos.setLayoutManager(mStaggeredLayoutManager);
        // photoGridAdapter comes from onCreate. Since the instance is retained, a recreated view
        // reuses the same adapter and its data.
        rv_photos.setAdapter(this.photoGridAdapter);

        LinearLayout wrap_folder = (LinearLayout) rootView.findViewById(R.id.wrap_folder);
        ImageView directIcon = (ImageView) rootView.findViewById(R.id.directIcon);
        TextView folder = (TextView) rootView.findViewById(R.id.folder);

        listPopupWindow = new ListPopupWindow(getActivity(), null, androidx.appcompat.R.attr.listPopupWindowStyle);

        rv_cat.setAdapter(photoCatAdapter);

        // The grid's camera tile opens the camera only when both checks pass. The && skips the
        // storage check if the camera check fails. When a check fails, onRequestPermissionsResult
        // can still open the camera once the permission is granted.
        this.photoGridAdapter.setOnCameraClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (PermissionsUtils.checkCameraPermission(PhotoPickerFragment.this) && PermissionsUtils.checkWriteStoragePermission(PhotoPickerFragment.this)) {
                    PhotoPickerFragment.this.openCamera();
                }
            }
        });
        rv_photos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loading resumes once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    PhotoPickerFragment.this.resumeRequestsIfNotDestroyed();
                }
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The direction is ignored. For example, dy of 45 or -40 pauses loading, while dy
                // of 12 resumes it if the fragment can still load images.
                if (Math.abs(dy) > PhotoPickerFragment.this.SCROLL_THRESHOLD) {
                    PhotoPickerFragment.this.mGlideRequestManager.pauseRequests();
                } else {
                    PhotoPickerFragment.this.resumeRequestsIfNotDestroyed();
                }
            }
        });
        // Both tab labels get the same white color, so only the underline views (view_album,
        // view_all) mark the active tab.
        this.lnr_album.setOnClickListener(new  View.OnClickListener() {
            public void onClick(View v) {
                PhotoPickerFragment.this.txt_album.setTextColor(PhotoPickerFragment.this.getResources().getColor(R.color.white));
                PhotoPickerFragment.this.view_album.setVisibility(View.VISIBLE);
                PhotoPickerFragment.this.txt_all.setTextColor(PhotoPickerFragment.this.getResources().getColor(R.color.white));
                PhotoPickerFragment.this.view_all.setVisibility(View.INVISIBLE);
                PhotoPickerFragment.this.rv_cat.setVisibility(View.VISIBLE);
                // The highlighted category p is entry p + 1 in directoriesAll, after all-photos.
                PhotoPickerFragment.this.photoGridAdapter.setCurrentDirectoryIndex(PhotoPickerFragment.this.photoCatAdapter.sel + 1);
                PhotoPickerFragment.this.photoGridAdapter.notifyDataSetChanged();
            }
        });
        this.lnr_all.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PhotoPickerFragment.this.txt_all.setTextColor(PhotoPickerFragment.this.getResources().getColor(R.color.white));
                PhotoPickerFragment.this.view_all.setVisibility(View.VISIBLE);
                PhotoPickerFragment.this.txt_album.setTextColor(PhotoPickerFragment.this.getResources().getColor(R.color.white));
                PhotoPickerFragment.this.view_album.setVisibility(View.INVISIBLE);
                PhotoPickerFragment.this.rv_cat.setVisibility(View.GONE);
                // Index 0 is the all-photos entry, so this tab always shows every photo regardless
                // of the strip's selection.
                PhotoPickerFragment.this.photoGridAdapter.setCurrentDirectoryIndex(0);
                PhotoPickerFragment.this.photoGridAdapter.notifyDataSetChanged();
            }
        });

        // Depends on PhotoPickerActivity having set its static img_camera before this view is
        // created. The same permission gate as the grid tile applies.
        PhotoPickerActivity.img_camera.setOnClickListener(new  View.OnClickListener() {
            public void onClick(View v) {
                if (PermissionsUtils.checkCameraPermission(PhotoPickerFragment.this) && PermissionsUtils.checkWriteStoragePermission(PhotoPickerFragment.this)) {
                    PhotoPickerFragment.this.openCamera();
                }
            }
        });

        return rootView;
    }

    /**
     * Packs the options into the arguments Bundle that onCreate reads. previewEnable goes under
     * "PREVIEW_ENABLED", which has no constant here. Arguments survive recreation, unlike
     * constructor parameters.
     */
    public static PhotoPickerFragment newInstance(boolean showCamera, boolean showGif, boolean previewEnable, int column, int count, ArrayList<String> originalPhotos) {
        Bundle args = new Bundle();
        args.putBoolean("camera", showCamera);
        args.putBoolean("gif", showGif);
        args.putBoolean("PREVIEW_ENABLED", previewEnable);
        args.putInt("column", column);
        args.putInt("count", count);
        args.putStringArrayList("origin", originalPhotos);
        PhotoPickerFragment fragment = new PhotoPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sizes the popup to one directory-row height per folder, capped at COUNT_MAX rows. For
     * example, with row height h, 2 folders give 2h and 7 folders give 4h. It does nothing if the
     * adapter or popup is null.
     */
    public void adjustHeight() {
        if (this.listAdapter != null) {
            int realCount = this.listAdapter.getCount();
            if (realCount >= COUNT_MAX) {
                realCount = COUNT_MAX;
            }
            if (this.listPopupWindow != null) {
                this.listPopupWindow.setHeight(getResources().getDimensionPixelOffset(R.dimen.__picker_item_directory_height) * realCount);
            }
        }
    }

    public PhotoGridAdapter getPhotoGridAdapter() {
        return this.photoGridAdapter;
    }

    /**
     * Delegates to the grid adapter, which owns the selection state.
     */
    public ArrayList<String> getSelectedPhotoPaths() {
        return this.photoGridAdapter.getSelectedPhotoPaths();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the one used in openCamera. A cancelled capture changes nothing.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Guards against the manager being absent when the result arrives, so
                // galleryAddPic and getCurrentPhotoPath still run.
                if (this.captureManager == null) {
                    this.captureManager = new ImageCaptureManager(getActivity());
                }
                // Runs before the path is read and the editor is opened.
                this.captureManager.galleryAddPic();
                // Nothing is inserted and the editor does not open until the photos have loaded.
                if (this.directoriesAll.size() > 0) {
                    String path = this.captureManager.getCurrentPhotoPath();
                    // Index 0 of directoriesAll is the all-photos entry.
                    PhotoDirectory directory = this.directoriesAll.get(0);
                    // The new Photo takes the path's hashCode as its id, so equality with other
                    // photos follows that hash. Index 0 puts the capture first, and it also
                    // becomes the folder's cover.
                    directory.getPhotos().add(0, new Photo(path.hashCode(), path));
                    directory.setCoverPath(path);

                    // The editor receives the captured path as a single String under
                    // "SELECTED_PHOTOS". The application context only names the target class, and
                    // the activity starts it.
                    Intent intent = new Intent(getActivity().getApplicationContext(), EditImageActivity.class);
                    intent.putExtra("SELECTED_PHOTOS", path);
                    getActivity().startActivity(intent);
                }
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the instance retained, onCreate does not run again on a configuration change, so
        // the adapters and loaded lists are kept and the media query is not repeated.
        setRetainInstance(true);
        this.mGlideRequestManager = Glide.with(this);
        this.directories = new ArrayList();
        this.directoriesAll = new ArrayList();
        this.originalPhotos = getArguments().getStringArrayList("origin");
        // These defaults apply only when the key is missing: 4 columns, a count of 9, camera shown
        // and preview on.
        this.column = getArguments().getInt("column", 4);
        this.MAXCOUNT = getArguments().getInt("count", 9);
        boolean showCamera = getArguments().getBoolean("camera", true);
        boolean previewEnable = getArguments().getBoolean("PREVIEW_ENABLED", true);
        // The adapters receive the still-empty lists here and see them filled later through the
        // shared references.
        this.photoGridAdapter = new PhotoGridAdapter(getActivity(), this.mGlideRequestManager, this.directoriesAll, this.originalPhotos, this.column);
        this.photoGridAdapter.setShowCamera(showCamera);
        this.photoGridAdapter.setPreviewEnable(previewEnable);
        this.photoCatAdapter = new PhotoCatAdapter(this.mGlideRequestManager, this.directories);
        this.listAdapter = new PopupDirectoryListAdapter(this.mGlideRequestManager, this.directories);
        Bundle args = new Bundle();
        args.putBoolean("SHOW_GIF", getArguments().getBoolean("gif"));
        // Only the gif flag is passed on, renamed to "SHOW_GIF". Each callback replaces the
        // contents of both lists.
        MediaStoreHelper.getPhotoDirs(getActivity(), args, new MediaStoreHelper.PhotosResultCallback() {
            public void onResultCallback(List<PhotoDirectory> dirs) {
                PhotoPickerFragment.this.directories.clear();
                PhotoPickerFragment.this.directoriesAll.clear();

                // the first entry holds all photos; the category list skips it
                List<PhotoDirectory> newList = dirs.subList(1, dirs.size());

                PhotoPickerFragment.this.directories.addAll(newList);
                PhotoPickerFragment.this.directoriesAll.addAll(dirs);

                PhotoPickerFragment.this.photoGridAdapter.notifyDataSetChanged();
                PhotoPickerFragment.this.listAdapter.notifyDataSetChanged();
                PhotoPickerFragment.this.photoCatAdapter.notifyDataSetChanged();
                // Called after listAdapter is notified so the popup height matches the new folder
                // count.
                PhotoPickerFragment.this.adjustHeight();
            }
        });
        // A new manager is created even though onActivityResult can also make one. Any saved state
        // is handed to it later in onViewStateRestored.
        this.captureManager = new ImageCaptureManager(getActivity());
    }

    public void onDestroy() {
        super.onDestroy();
        // The guard lets a second call, after directories was set to null, do nothing.
        if (this.directories != null) {
            for (PhotoDirectory directory : this.directories) {
                // These PhotoDirectory objects are also entries 1 onward of directoriesAll, so
                // those entries lose their photos too. The all-photos entry is not touched.
                directory.getPhotoPaths().clear();
                directory.getPhotos().clear();
                directory.setPhotos(null);
            }
            this.directories.clear();
            this.directories = null;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is inspected. Both permissions are checked again before opening
        // the camera.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && (requestCode == PermissionsUtils.REQUEST_CAMERA || requestCode == PermissionsUtils.REQUEST_EXTERNAL_STORAGE) && PermissionsUtils.checkWriteStoragePermission(this) && PermissionsUtils.checkCameraPermission(this)) {
            openCamera();
        }
    }

    public void onResume() {
        super.onResume();
    }

    public void onSaveInstanceState(Bundle outState) {
        // The manager's state is saved before the superclass call. onViewStateRestored hands the
        // same Bundle back to it.
        this.captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
        this.captureManager.onRestoreInstanceState(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Uses the request code 1 that onActivityResult checks. If building the capture intent throws
     * IOException, or no app can take the picture, the failure is only logged and no activity
     * starts.
     */
    public void openCamera() {
        try {
            startActivityForResult(this.captureManager.dispatchTakePictureIntent(), 1);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            Log.e("PhotoPickerFragment", "No Activity Found to handle Intent", e);
        }
    }

    /**
     * Guards resumeRequests() so it is not called on a request manager whose fragment is gone.
     */
    public void resumeRequestsIfNotDestroyed() {
        // resumeRequests() is called only while the fragment can still load images.
        if (AndroidLifecycleUtils.canLoadImage(this)) {
            this.mGlideRequestManager.resumeRequests();
        }
    }

    /**
     * An inner class, so clicks reach the fragment's photoGridAdapter. sel indexes directories and
     * marks the highlighted folder. Position p here is p + 1 in directoriesAll.
     */
    public class PhotoCatAdapter extends RecyclerView.Adapter<PhotoCatAdapter.ViewHolder> {
        public List<PhotoDirectory> directories = new ArrayList();
        public RequestManager glide;
        public int sel = 0;

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView ivCover;
            public LinearLayout lnr_main;
            public TextView tvCount;
            public TextView tvName;
            public View view;

            public ViewHolder(View itemView) {
                super(itemView);
                this.ivCover = (ImageView) itemView.findViewById(R.id.iv_dir_cover);
                this.tvName = (TextView) itemView.findViewById(R.id.tv_dir_name);
                this.tvCount = (TextView) itemView.findViewById(R.id.tv_dir_count);
                this.lnr_main = (LinearLayout) itemView.findViewById(R.id.lnr_main);
                this.view = itemView.findViewById(R.id.view);
            }
        }

        public PhotoCatAdapter(RequestManager requestManager, List<PhotoDirectory> directories) {
            this.directories = directories;
            this.glide = requestManager;
        }

        public PhotoCatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoCatAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_item_directory, parent, false));
        }

        public int getItemCount() {
            return this.directories.size();
        }

        public void onBindViewHolder(PhotoCatAdapter.ViewHolder holder, final int position) {
            // A new options object is built per bind and set as the default on the shared request
            // manager. Later loads through that manager, including other adapters' loads,
            // therefore use center-crop, no animation and an 800×800 override.
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
            final PhotoDirectory directory = this.directories.get(position);

            options.centerCrop().dontAnimate().override(800, 800);
            this.glide.setDefaultRequestOptions(options);
            RequestBuilder<Drawable> thumbnailRequest = this.glide.load(directory.getCoverPath());
            thumbnailRequest.thumbnail(0.1f);
            thumbnailRequest.into(holder.ivCover);
            holder.tvName.setText(directory.getName());
            // Shows the folder's photo count in parentheses, e.g. " (12)".
            holder.tvCount.setText(" (" + (directory.getPhotos().size() + "") + ")");

            // Only the item at sel shows its underline view. All other items hide it but keep its
            // space.
            if(sel==position){
                holder.view.setVisibility(View.VISIBLE);
            }else{
                holder.view.setVisibility(View.INVISIBLE);
            }

            holder.lnr_main.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                   // position was captured when this item was bound. After the full refresh
                   // rebinds every item, it matches the current list again.
                   sel=position;
                    // Tapping the third folder (position 2) switches the grid to
                    // directoriesAll.get(3).
                    PhotoPickerFragment.this.photoGridAdapter.setCurrentDirectoryIndex(position + 1);
                    PhotoPickerFragment.this.photoGridAdapter.notifyDataSetChanged();
                    // A full refresh redraws both the new and the old underline, since the old
                    // item's position is not kept.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
