/*
 * Lets the user pick photos from a grid owned by PhotoPickerFragment and sends them to the screen
 * that matches MyApplication.typeClcik. A checked photo either opens EditImageActivity with the
 * rotation read from its EXIF data or, when MAIN_ACTIVITY is set, replaces the current piece in
 * PuzzleViewActivity and finishes. Tapped photos are appended to the static _liat_imgpath list and
 * shown in a horizontal strip. The Next button checks the count for the current mode and starts
 * PicSewActivity, PuzzleViewActivity or FreeStyleActivity. Every launch first goes through
 * Utills.showFullScreenAd. When Utills.googleInterstitialAd.a() returns true, the launch waits for
 * that listener's onAdClosed.
 */
package com.syneno.collagemaker.background.editor.features.picker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.FragmentTransaction;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import c.i.b.a.a.d_2;
import c.i.b.a.a.i_2;

import com.syneno.collagemaker.background.editor.MyApplication;
import com.syneno.collagemaker.background.editor.R;
import com.syneno.collagemaker.background.editor.activities.EditImageActivity;
import com.syneno.collagemaker.background.editor.activities.FreeStyleActivity;
import com.syneno.collagemaker.background.editor.activities.PicSewActivity;
import com.syneno.collagemaker.background.editor.activities.PuzzleViewActivity;
import com.syneno.collagemaker.background.editor.features.picker.entity.Photo;
import com.syneno.collagemaker.background.editor.features.picker.event.OnItemCheckListener;
import com.syneno.collagemaker.background.editor.features.picker.fragment.ImagePagerFragment;
import com.syneno.collagemaker.background.editor.features.picker.fragment.PhotoPickerFragment;
import com.syneno.collagemaker.background.editor.utils.CommonUtils;
import com.syneno.collagemaker.background.editor.utils.Utills;

import java.io.File;
import java.util.ArrayList;

/**
 * Single-activity picker screen. All of its wiring happens in onCreate, and the grid listener and
 * buttons share the selection list and label views that onCreate sets up.
 */
public class PhotoPickerActivity extends AppCompatActivity {

    /**
     * Copied from the SHOW_GIF extra through setShowGif and read back by isShowGif. The picker
     * fragment gets its own copy of the flag as a newInstance argument.
     */
    public boolean showGif = false;
    public PhotoSelectedAdapter photoSelectedAdapter;
    public RequestManager mGlideRequestManager;

    /**
     * Shared selection of file paths, in the order they were tapped. The strip adapter, the grid
     * listener, the Next and delete handlers and the inner adapter all read and change this same
     * instance. onCreate assigns a fresh list, so each picker session starts empty.
     */
    public static ArrayList<String> _liat_imgpath = new ArrayList<>();
    public LinearLayout lnr_selcted;
    /**
     * Static, so it is reachable without an instance. onCreate rebinds it to the current layout
     * each time.
     */
    public static ImageView img_delete;
    public ImageView img_back;
    public ImageView img_done;
    /**
     * Static camera button, shown only when typeClcik is "edit".
     */
    public static ImageView img_camera;
    public TextView selected;
    public RecyclerView recycler_selected;
    public TextView txt_selected, txt_next;
    /**
     * From the MAIN_ACTIVITY extra, false by default. When true, a checked photo goes back into
     * PuzzleViewActivity instead of opening the editor.
     */
    public  boolean forwardMain;

    public PhotoPickerFragment pickerFragment;

    public ImagePagerFragment imagePagerFragment;

    /**
     * Defaults to 9 and is overridden by the MAX_COUNT extra. It is passed to the fragment and
     * decides whether the strip is shown. The strip's own limit and its "Selected n/9" label use
     * the literal 9, separately from this field.
     */
    public int maxCount = 9;

    /**
     * Null when the ORIGINAL_PHOTOS extra is absent. It is passed to the fragment unchanged.
     */
    public ArrayList<String> originalPhotos = null;


    public PhotoPickerActivity() {
    }

    public boolean isShowGif() {
        return this.showGif;
    }

    /**
     * While the preview pager is visible, back is handled by the fragment manager instead of
     * closing the activity. popBackStack() is called only when the manager's list is non-empty. Otherwise the
     * press is consumed and nothing happens.
     */
    public void onBackPressed() {
        // With no preview pager, or one that is not visible, back goes to the framework's normal
        // handling.
        if (this.imagePagerFragment == null || !this.imagePagerFragment.isVisible()) {
            super.onBackPressed();
            return;
        }
        int count = this.getSupportFragmentManager().getBackStackEntryCount();
        if (count > 0) {
            this.getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Reads the launch extras, styles the window, attaches the picker fragment, then wires the
     * grid listener and the Next and delete buttons. The fragment must be attached before its grid
     * adapter is fetched further down, so the order of these steps matters.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults when an extra is missing: camera shown, GIFs hidden, preview enabled.
        boolean showCamera = getIntent().getBooleanExtra("SHOW_CAMERA", true);
        boolean showGif = getIntent().getBooleanExtra("SHOW_GIF", false);
        boolean previewEnable = getIntent().getBooleanExtra("PREVIEW_ENABLED", true);
        forwardMain = getIntent().getBooleanExtra("MAIN_ACTIVITY", false);
        this.setShowGif(showGif);
        setContentView(R.layout.picker_activity_photo_picker);
        Window window = this.getWindow();
        Drawable background = this.getResources().getDrawable(R.drawable.statusbar_gredient);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the status and navigation bar colours to
        // take effect. The transparent status bar lets the gradient window background show through
        // behind it.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getResources().getColor(android.R.color.transparent));
        window.setNavigationBarColor(this.getResources().getColor(android.R.color.white));
        window.setBackgroundDrawable(background);

        img_back = findViewById(R.id.img_back);
        img_done = findViewById(R.id.img_done);
        img_camera = findViewById(R.id.img_camera);
        selected = findViewById(R.id.selected);


        // Compared case-insensitively, so "Edit" and "EDIT" also match. Every other mode hides
        // both the camera and done buttons, but still raises the done button and the label to
        // elevation 25.
        if(MyApplication.typeClcik.equalsIgnoreCase("edit")){
            img_done.setVisibility(View.GONE);
            img_camera.setVisibility(View.VISIBLE);
        }else{
            img_camera.setVisibility(View.GONE);
            img_done.setVisibility(View.GONE);

            img_done.setElevation(25);
            selected.setElevation(25);
        }

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Replaces the static list, so the new adapter and handlers below all point at one empty
        // instance.
        _liat_imgpath = new ArrayList<String>();
        _liat_imgpath.clear();

        // MAX_COUNT keeps 9 when missing. The column count for the grid defaults to 4.
        this.maxCount = getIntent().getIntExtra("MAX_COUNT", maxCount);
        int columnNumber = getIntent().getIntExtra("column", 4);
        this.originalPhotos = getIntent().getStringArrayListExtra("ORIGINAL_PHOTOS");
        // After a recreation, such as a rotation, the fragment manager restores the fragment
        // tagged "tag". It is reused here, and a new one is created only when none exists, so
        // duplicates are not stacked in the container.
        this.pickerFragment = (PhotoPickerFragment) this.getSupportFragmentManager().findFragmentByTag("tag");
        if (this.pickerFragment == null) {
            this.pickerFragment = PhotoPickerFragment.newInstance(showCamera, showGif, previewEnable,
                    columnNumber, maxCount, originalPhotos);
            FragmentTransaction pickerTransaction = this.getSupportFragmentManager().beginTransaction();
            pickerTransaction.replace(R.id.container, pickerFragment, "tag");
            pickerTransaction.commit();
            // Runs the commit at once instead of later, so the fragment is attached before
            // getPhotoGridAdapter() is called below.
            this.getSupportFragmentManager().executePendingTransactions();
        }

        // Glide manager tied to this activity's lifecycle. It is shared by every strip adapter
        // created later.
        this.mGlideRequestManager = com.bumptech.glide.Glide.with(this);
        lnr_selcted = (LinearLayout) findViewById(R.id.lnr_selcted);
        img_delete = (ImageView) findViewById(R.id.img_delete);
        txt_selected = (TextView) findViewById(R.id.txt_selected);
        txt_next = (TextView) findViewById(R.id.txt_next);

        recycler_selected = (RecyclerView) findViewById(R.id.rv_selected);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recycler_selected.setLayoutManager(linearLayoutManager);

        // The adapter stores a reference to _liat_imgpath, not a copy. Changing the list in place
        // and then notifying the adapter is enough to refresh the strip.
        photoSelectedAdapter = new PhotoSelectedAdapter(this.mGlideRequestManager, _liat_imgpath);
        recycler_selected.setAdapter(photoSelectedAdapter);

        // The strip only makes sense when several photos can be picked. For example, MAX_COUNT=1
        // hides it and MAX_COUNT=9 shows it.
        if (this.maxCount > 1) {
            lnr_selcted.setVisibility(View.VISIBLE);
        } else {
            lnr_selcted.setVisibility(View.GONE);
        }

        // Replaces the grid adapter's check listener. onItemCheck handles single-photo routing,
        // and onItemClick builds the multi-photo selection.
        this.pickerFragment.getPhotoGridAdapter().setOnItemCheckListener(new OnItemCheckListener() {
            // Returns true on every path. The editor launch has three routes:
            // Utills.googleInterstitialAd is null, a() returns false, or a() returns true. Only
            // the last one defers the launch into the listener.
            public final boolean onItemCheck(int position, Photo photo, final int selectedItemCount) {
                if(!forwardMain){
                    // In the null and false cases, showFullScreenAd is called with false and
                    // EditImageActivity starts right away. In the true case it is called with
                    // true, and the start happens in onAdClosed.
                    if (Utills.googleInterstitialAd!=null) {
                        if (Utills.googleInterstitialAd.a()) {
                            Utills.showFullScreenAd(PhotoPickerActivity.this, true);
                            Utills.googleInterstitialAd.a(new c.i.b.a.a.b_2() {
                                @Override
                                public void onAdClosed() {
                                    d_2 adRequestfull = null;
                                    d_2.a_2 builder = new d_2.a_2();
                                    adRequestfull = builder.a();
                                    Utills.googleInterstitialAd.a_5.a(adRequestfull.a);

                                    // The rotation is read from the file only when the listener
                                    // fires. photo is captured from the enclosing callback, so it
                                    // still refers to the checked item.
                                    int rotateImage = getCameraPhotoOrientation(PhotoPickerActivity.this, Uri.fromFile(
                                            new File(photo.getPath())), photo.getPath());
                                    final Intent intent = new Intent(getApplicationContext(), EditImageActivity.class);
                                    // SELECTED_PHOTOS holds a single path string here, not a list.
                                    // rotateImage is 0, 90, 180 or 270.
                                    intent.putExtra("SELECTED_PHOTOS",photo.getPath());
                                    intent.putExtra("rotateImage", rotateImage);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdOpened() {
                                }

                                @Override
                                public void onAdLoaded() {
                                    Log.e("onAdLoaded: ", "Admopb ad ;load");
                                }

                                @Override
                                public void onAdClicked() {
                                }
                            });
                        } else {
                            Utills.showFullScreenAd(PhotoPickerActivity.this, false);
                            int rotateImage = getCameraPhotoOrientation(PhotoPickerActivity.this, Uri.fromFile(
                                    new File(photo.getPath())), photo.getPath());
                            final Intent intent = new Intent(getApplicationContext(), EditImageActivity.class);
                            intent.putExtra("SELECTED_PHOTOS",photo.getPath());
                            intent.putExtra("rotateImage", rotateImage);
                            startActivity(intent);
                            return true;
                        }
                    } else {
                        Utills.showFullScreenAd(PhotoPickerActivity.this, false);
                        int rotateImage = getCameraPhotoOrientation(PhotoPickerActivity.this, Uri.fromFile(
                                new File(photo.getPath())), photo.getPath());
                        final Intent intent = new Intent(getApplicationContext(), EditImageActivity.class);
                        intent.putExtra("SELECTED_PHOTOS",photo.getPath());
                        intent.putExtra("rotateImage", rotateImage);
                        startActivity(intent);
                        return true;
                    }
                }else{
                    // Assumes PuzzleViewActivity.getInstance() returns the live puzzle screen.
                    // After the piece is swapped, finish() returns the user to that screen.
                    PuzzleViewActivity.getInstance().replaceCurrentPiece(photo.getPath());
                    finish();

                }


                return true;


            }

            @Override
            public void onItemClick(int position, Photo photo, int selectedItemCount) {

                if (_liat_imgpath.size() >= 9) {
                    Toast.makeText(getActivity(), "Please select Max 9 image", Toast.LENGTH_SHORT).show();
                } else {
                    _liat_imgpath.add(photo.getPath());
                    txt_selected.setText("Selected " + _liat_imgpath.size() + "/" + 9);
                    // Builds a new adapter over the same list and then scrolls to index size-1.
                    // For example, with 4 paths it scrolls to position 3, so the newest thumbnail
                    // is visible.
                    photoSelectedAdapter = new PhotoSelectedAdapter(mGlideRequestManager, _liat_imgpath);
                    recycler_selected.setAdapter(photoSelectedAdapter);
                    recycler_selected.scrollToPosition(_liat_imgpath.size() - 1);

                }

            }
        });


        // Dispatches on typeClcik. "picsew" needs 1 to 9 photos and opens PicSewActivity. "grid"
        // needs 2 to 9 and opens PuzzleViewActivity. Any other value needs 2 to 9 and opens
        // FreeStyleActivity. Each route uses the same three-way split on
        // Utills.googleInterstitialAd as onItemCheck.
        txt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(MyApplication.typeClcik.equalsIgnoreCase("picsew")){

                    // An empty selection is rejected here, but a single photo is allowed in this
                    // mode.
                    if (_liat_imgpath.size() == 0) {
                        Toast toast = Toast.makeText(PhotoPickerActivity.this, "Please select atleast one image", Toast.LENGTH_SHORT);
                        toast.show();
                  } else if (_liat_imgpath.size() > 9) {
                        Toast toast = Toast.makeText(PhotoPickerActivity.this, "Please select Max 9 image", Toast.LENGTH_SHORT);
                        toast.show();
                    } else {

                        if (Utills.googleInterstitialAd!=null) {
                            if (Utills.googleInterstitialAd.a()) {
                                Utills.showFullScreenAd(PhotoPickerActivity.this, true);
                                Utills.googleInterstitialAd.a(new c.i.b.a.a.b_2() {
                                    @Override
                                    public void onAdClosed() {
                                        d_2 adRequestfull = null;
                                        d_2.a_2 builder = new d_2.a_2();
                                        adRequestfull = builder.a();
                                        Utills.googleInterstitialAd.a_5.a(adRequestfull.a);

                                        // Starts without extras. The selection stays in the static
                                        // _liat_imgpath.
                                        Intent intent = new Intent(PhotoPickerActivity.this, PicSewActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                    }

                                    @Override
                                    public void onAdLeftApplication() {
                                    }

                                    @Override
                                    public void onAdOpened() {
                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        Log.e("onAdLoaded: ", "Admopb ad ;load");
                                    }

                                    @Override
                                    public void onAdClicked() {
                                    }
                                });
                            } else {
                                Utills.showFullScreenAd(PhotoPickerActivity.this, false);
                                Intent intent = new Intent(PhotoPickerActivity.this, PicSewActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Utills.showFullScreenAd(PhotoPickerActivity.this, false);
                            Intent intent = new Intent(PhotoPickerActivity.this, PicSewActivity.class);
                            startActivity(intent);
                        }
                    }
                } else if(MyApplication.typeClcik.equalsIgnoreCase("grid")){

                    // For example, one selected photo shows the "atleast Two" toast and launches
                    // nothing.
                    if (_liat_imgpath.size() < 2) {
                        Toast toast = Toast.makeText(PhotoPickerActivity.this, "Please select atleast Two image", Toast.LENGTH_SHORT);
                        toast.show();
                    } else if (_liat_imgpath.size() > 9) {
                        Toast toast = Toast.makeText(PhotoPickerActivity.this, "Please select Max 9 image", Toast.LENGTH_SHORT);
                        toast.show();
                    } else {

                        if (Utills.googleInterstitialAd!=null) {
                            if (Utills.googleInterstitialAd.a()) {
                                Utills.showFullScreenAd(PhotoPickerActivity.this, true);
                                Utills.googleInterstitialAd.a(new c.i.b.a.a.b_2() {
                                    @Override
                                    public void onAdClosed() {
                                        d_2 adRequestfull = null;
                                        d_2.a_2 builder = new d_2.a_2();
                                        adRequestfull = builder.a();
                                        Utills.googleInterstitialAd.a_5.a(adRequestfull.a);

                                        Intent intent = new Intent(PhotoPickerActivity.this, PuzzleViewActivity.class);
                                        // Sends the current selection, in tap order, under
                                        // KEY_DATA_RESULT.
                                        intent.putStringArrayListExtra("KEY_DATA_RESULT", _liat_imgpath);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                    }

                                    @Override
                                    public void onAdLeftApplication() {
                                    }

                                    @Override
                                    public void onAdOpened() {
                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        Log.e("onAdLoaded: ", "Admopb ad ;load");
                                    }

                                    @Override
                                    public void onAdClicked() {
                                    }
                                });
                            } else {
                                Utills.showFullScreenAd(PhotoPickerActivity.this, false);
                                Intent intent = new Intent(PhotoPickerActivity.this, PuzzleViewActivity.class);
                                intent.putStringArrayListExtra("KEY_DATA_RESULT", _liat_imgpath);
                                startActivity(intent);
                            }
                        } else {
                            Utills.showFullScreenAd(PhotoPickerActivity.this, false);
                            Intent intent = new Intent(PhotoPickerActivity.this, PuzzleViewActivity.class);
                            intent.putStringArrayListExtra("KEY_DATA_RESULT", _liat_imgpath);
                            startActivity(intent);
                        }
                    }
                } else {

                    // Fallback for every mode other than "picsew" and "grid", including "edit". It
                    // applies the same 2-to-9 rule as grid mode.
                    if (_liat_imgpath.size() < 2) {
                        Toast toast = Toast.makeText(PhotoPickerActivity.this, "Please select atleast Two image", Toast.LENGTH_SHORT);
                        toast.show();
                    } else if (_liat_imgpath.size() > 9) {
                        Toast toast = Toast.makeText(PhotoPickerActivity.this, "Please select Max 9 image", Toast.LENGTH_SHORT);
                        toast.show();
                    } else {

                        if (Utills.googleInterstitialAd!=null) {
                            if (Utills.googleInterstitialAd.a()) {
                                Utills.showFullScreenAd(PhotoPickerActivity.this, true);
                                Utills.googleInterstitialAd.a(new c.i.b.a.a.b_2() {
                                    @Override
                                    public void onAdClosed() {
                                        d_2 adRequestfull = null;
                                        d_2.a_2 builder = new d_2.a_2();
                                        adRequestfull = builder.a();
                                        Utills.googleInterstitialAd.a_5.a(adRequestfull.a);

                                        Intent intent = new Intent(PhotoPickerActivity.this, FreeStyleActivity.class);
                                        intent.putStringArrayListExtra("KEY_DATA_RESULT", _liat_imgpath);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                    }

                                    @Override
                                    public void onAdLeftApplication() {
                                    }

                                    @Override
                                    public void onAdOpened() {
                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        Log.e("onAdLoaded: ", "Admopb ad ;load");
                                    }

                                    @Override
                                    public void onAdClicked() {
                                    }
                                });
                            } else {
                                Utills.showFullScreenAd(PhotoPickerActivity.this, false);
                                Intent intent = new Intent(PhotoPickerActivity.this, FreeStyleActivity.class);
                                intent.putStringArrayListExtra("KEY_DATA_RESULT", _liat_imgpath);
                                startActivity(intent);
                            }
                        } else {
                            Utills.showFullScreenAd(PhotoPickerActivity.this, false);
                            Intent intent = new Intent(PhotoPickerActivity.this, FreeStyleActivity.class);
                            intent.putStringArrayListExtra("KEY_DATA_RESULT", _liat_imgpath);
                            startActivity(intent);
                        }
                    }
                }
            }
        });


        // Clears the shared list in place. Because the strip adapter holds that same instance,
        // notifyDataSetChanged empties the strip, and the label reads "Selected 0/9".
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _liat_imgpath.clear();
                photoSelectedAdapter.notifyDataSetChanged();
                txt_selected.setText("Selected " + _liat_imgpath.size() + "/" + 9);
            }
        });
    }


    public void onResume() {
        super.onResume();
    }

    /**
     * Returns this activity. Anonymous listeners use it where they need the activity as a Context.
     */
    public PhotoPickerActivity getActivity() {
        return this;
    }

    public void setShowGif(boolean showGif) {
        this.showGif = showGif;
    }

    public boolean onCreateOptionsMenu(final Menu menu) {
        return true;
    }


    /**
     * The home button calls super.onBackPressed directly, which bypasses this class's override, so
     * the preview-pager check does not apply here. The superclass result is returned in every
     * case.
     */
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Adapter for the strip of chosen thumbnails. It is an inner class, so its click handler can
     * change the activity's _liat_imgpath and txt_selected.
     */
    public class PhotoSelectedAdapter extends RecyclerView.Adapter<PhotoSelectedAdapter.ViewHolder> {
        public ArrayList<String> _list_selectedimage = new ArrayList<>();
        /**
         * Position of the last thumbnail tapped for removal.
         */
        public int sel = 0;
        public RequestManager glide;


        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView ivCover;
            public ImageView imgdelete;
            public RelativeLayout lnr_main;

            public ViewHolder(View itemView) {
                super(itemView);
                ivCover = itemView.findViewById(R.id.iv_dir_cover);
                imgdelete = itemView.findViewById(R.id.imgdelete);
                lnr_main = itemView.findViewById(R.id.lnr_main);
            }
        }

        /**
         * Keeps the given list by reference. getItemCount and binding always reflect the current
         * contents of the shared list.
         */
        public PhotoSelectedAdapter(RequestManager glide, ArrayList<String> _list_selectedimage) {
            this._list_selectedimage = _list_selectedimage;
            this.glide = glide;
        }

        @Override
        public int getItemCount() {
            return _list_selectedimage.size();
        }

        @Override
        public PhotoSelectedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = CommonUtils.inflate(parent, R.layout.picker_select, parent, false);
            return new PhotoSelectedAdapter.ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PhotoSelectedAdapter.ViewHolder holder, int position) {
            RequestOptions requestOptions = new RequestOptions();
            String path = _list_selectedimage.get(position);
            // Center-crops, skips the fade animation and limits decoding to 800x800.
            // setDefaultRequestOptions applies these options to the shared RequestManager, so
            // later loads from it also use them.
            requestOptions.centerCrop().dontAnimate().override(800, 800);
            this.glide.setDefaultRequestOptions(requestOptions);
            com.bumptech.glide.RequestBuilder<Drawable> builder1 = this.glide.load(path);

            // Asks Glide to show a 10%-size version first while the full image loads.
            builder1.thumbnail(0.1f);
            builder1.into(holder.ivCover);

            // A tap anywhere on the cell removes the path at the position captured when this cell
            // was bound, then refreshes the whole strip. For example, with [a, b, c], tapping
            // position 1 leaves [a, c] and the label "Selected 2/9".
            holder.lnr_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    sel = position;
                    _liat_imgpath.remove(sel);
                    notifyDataSetChanged();
                    txt_selected.setText("Selected " + _liat_imgpath.size() + "/" + 9);
                }
            });
        }

    }

    /**
     * Converts a photo's EXIF orientation into clockwise degrees for the editor. Only the three
     * rotation tags map to a non-zero value. A normal orientation, a missing tag, a mirrored value
     * or any exception, such as a missing file, all give 0. For example, an EXIF orientation of 6
     * returns 90.
     */
    public static int getCameraPhotoOrientation(Context context, Uri imageUri, String imagePath){
        int rotate = 0;
        try {
            // Notifies observers of the file Uri before reading. This has no effect on the value
            // returned.
            context.getContentResolver().notifyChange(imageUri, null);
            File imageFile = new File(imagePath);

            ExifInterface exif = new ExifInterface(
                    imageFile.getAbsolutePath());
            // When the tag is missing, ORIENTATION_NORMAL is used, so the switch matches nothing
            // and rotate stays 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            // EXIF orientation values: 8 = rotate 270, 3 = rotate 180, 6 = rotate 90
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

            // Logs the raw tag and the chosen degrees together, so a mismatch can be checked in
            // logcat.
            Log.i("RotateImage", "Exif orientation: " + orientation);
            Log.i("RotateImage", "Rotate value: " + rotate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }
}
