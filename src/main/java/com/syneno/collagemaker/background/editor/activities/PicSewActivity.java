/*
 * Edits a row of picked photos one at a time and saves the whole row as one image. onCreate takes
 * the paths from PhotoPickerActivity._liat_imgpath, and the spinner picks how many of them setDaat
 * shows as thumbnails in lnr. Tapping a thumbnail loads its bitmap into the shared static
 * mPhotoEditorView and stores that view's id in selected_img_id. onToolSelected sets currentMode
 * and opens a panel, a dialog or DoodleActivity, and the save callbacks and tasks put their result
 * back with setImageSource, hide the editor and reload the thumbnail at selected_img_id with
 * Glide. onBackPressed and the close buttons read currentMode to close the matching panel, and
 * most paths set it back to NONE. The save button captures lnr, resizes it and writes it in
 * SaveBitmapAsFile, then opens SaveAndShareActivity.
 */
package com.syneno.collagemaker.background.editor.activities;

import androidx.constraintlayout.widget.ConstraintSet;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import b.b.a.o;

import c.i.b.a.a.i_2;
import c.i.b.a.b.l.d_2;

import cn.hzw.doodle.DoodleActivity;

import com.bumptech.glide.Glide;
import com.syneno.collagemaker.background.editor.R;
import com.syneno.collagemaker.background.editor.base.BaseActivity;
import com.syneno.collagemaker.background.editor.features.CarouselPicker;
import com.syneno.collagemaker.background.editor.features.ColorSplashDialog;
import com.syneno.collagemaker.background.editor.features.addtext.AddTextProperties;
import com.syneno.collagemaker.background.editor.features.addtext.TextEditorDialogFragment;
import com.syneno.collagemaker.background.editor.features.adjust.AdjustAdapter;
import com.syneno.collagemaker.background.editor.features.adjust.AdjustListener;
import com.syneno.collagemaker.background.editor.features.beauty.BeautyDialog;
import com.syneno.collagemaker.background.editor.features.crop.CropDialogFragment;
import com.syneno.collagemaker.background.editor.features.draw.BrushColorListener;
import com.syneno.collagemaker.background.editor.features.draw.BrushMagicListener;
import com.syneno.collagemaker.background.editor.features.draw.ColorAdapter;
import com.syneno.collagemaker.background.editor.features.draw.MagicBrushAdapter;
import com.syneno.collagemaker.background.editor.features.insta.InstaDialog;
import com.syneno.collagemaker.background.editor.features.mosaic.MosaicDialog;
import com.syneno.collagemaker.background.editor.features.picker.PhotoPickerActivity;
import com.syneno.collagemaker.background.editor.features.picker.utils.PermissionsUtils;
import com.syneno.collagemaker.background.editor.features.splash.SplashDialog;
import com.syneno.collagemaker.background.editor.features.sticker.adapter.RecyclerTabLayout;
import com.syneno.collagemaker.background.editor.features.sticker.adapter.StickerAdapter;
import com.syneno.collagemaker.background.editor.features.sticker.adapter.TopTabEditAdapter;
import com.syneno.collagemaker.background.editor.filters.FilterListener;
import com.syneno.collagemaker.background.editor.filters.FilterUtils;
import com.syneno.collagemaker.background.editor.filters.FilterViewAdapter;
import com.syneno.collagemaker.background.editor.photoeditor.BrushDrawingView;
import com.syneno.collagemaker.background.editor.photoeditor.DrawBitmapModel;
import com.syneno.collagemaker.background.editor.photoeditor.OnPhotoEditorListener;
import com.syneno.collagemaker.background.editor.photoeditor.OnSaveBitmap;
import com.syneno.collagemaker.background.editor.photoeditor.PhotoEditor;
import com.syneno.collagemaker.background.editor.photoeditor.PhotoEditorView;
import com.syneno.collagemaker.background.editor.photoeditor.ViewType;
import com.syneno.collagemaker.background.editor.sticker.BitmapStickerIcon;
import com.syneno.collagemaker.background.editor.sticker.DrawableSticker;
import com.syneno.collagemaker.background.editor.sticker.Sticker;
import com.syneno.collagemaker.background.editor.sticker.StickerView;
import com.syneno.collagemaker.background.editor.sticker.TextSticker;
import com.syneno.collagemaker.background.editor.sticker.event.AlignHorizontallyEvent;
import com.syneno.collagemaker.background.editor.sticker.event.DeleteIconEvent;
import com.syneno.collagemaker.background.editor.sticker.event.EditTextIconEvent;
import com.syneno.collagemaker.background.editor.sticker.event.FlipHorizontallyEvent;
import com.syneno.collagemaker.background.editor.sticker.event.ZoomIconEvent;
import com.syneno.collagemaker.background.editor.tools.EditingToolsAdapter;
import com.syneno.collagemaker.background.editor.tools.ToolType;
import com.syneno.collagemaker.background.editor.utils.AssetUtils;
import com.syneno.collagemaker.background.editor.utils.CustomSpinner;
import com.syneno.collagemaker.background.editor.utils.FileUtils;
import com.syneno.collagemaker.background.editor.utils.SharePreferenceUtil;
import com.syneno.collagemaker.background.editor.utils.SystemUtil;
import com.syneno.collagemaker.background.editor.utils.Utills;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Is the callback target for the tool adapters, the editor and the tool dialogs. Through the
 * implemented interfaces, brush colours, magic brushes, filters, adjustments, crops, stickers and
 * the dialog results come back into the methods below. Those methods write into mPhotoEditorView
 * and then refresh the thumbnail at selected_img_id.
 */
public class PicSewActivity extends BaseActivity implements CustomSpinner.OnSpinnerEventsListener, OnPhotoEditorListener,
        View.OnClickListener, StickerAdapter.OnClickStickerListener, CropDialogFragment.OnCropPhoto,
        BrushColorListener, BrushMagicListener, InstaDialog.InstaSaveListener, SplashDialog.SplashDialogListener,
        BeautyDialog.OnBeautySave, MosaicDialog.MosaicDialogListener, EditingToolsAdapter.OnItemSelected,
        FilterListener, AdjustListener {
    /**
     * onActivityResult matches this code to decode a returned image into the editor; a result
     * other than RESULT_OK for it finishes the activity.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 123;
    /**
     * Passed to startActivityForResult in the DOODLE branch of onToolSelected and matched in
     * onActivityResult to take the edited file back.
     */
    public static final int REQ_CODE_DOODLE = 101;
    /**
     * Tag for the log lines written by the OnPhotoEditorListener callbacks further down.
     */
    public static final String TAG = "EditImageActivity";
    /**
     * Static, so every listener, inner task and adapter below reaches the one editor view as
     * PicSewActivity.mPhotoEditorView. Tools read getCurrentBitmap from it, and results go back in
     * through setImageSource. It is assigned in initViews.
     */
    public static PhotoEditorView mPhotoEditorView;
    /**
     * Container of the editor; tools set it VISIBLE while they work, and the save callbacks set it
     * GONE again.
     */
    public static RelativeLayout rel_photoeditor;
    /**
     * Replaced in onCreate by the list object PhotoPickerActivity._liat_imgpath itself. setDaat
     * reads its first imgcount entries as thumbnail sources.
     */
    public ArrayList<String> _listpath = new ArrayList<>();
    public ConstraintLayout TextLayout_2;
    public CustomSpinner spinner;
    public LinearLayout addNewSticker;
    public ImageView addNewText;
    public ConstraintLayout adjustLayout;
    public SeekBar adjustSeekBar;
    public CarouselPicker backgroundColorCarousel;
    /**
     * The bitmap taken from the tapped thumbnail in setDaat; it is what the editor starts from.
     */
    public Bitmap selected_img_bitmap;
    /**
     * Tag and view id of the tapped thumbnail. Every save path calls findViewById(selected_img_id)
     * to find the ImageView that gets the edited result.
     */
    public int selected_img_id;
    /**
     * Set by the text style buttons and the bubble picker to the TextSticker they last changed.
     */
    public Sticker handlingsticker;
    public ConstraintLayout borderLayout;
    public ConstraintLayout brushLayout;
    public TextView brush;
    public TextView magicBrush;
    public TextView brushBlur;
    public ImageView erase;
    public ImageView undo;
    public ImageView redo;
    public SeekBar brushSize;
    public SeekBar eraseSize;
    /**
     * Filled by setBackgroundData from getColorItems. The carousel listener indexes into it, so
     * its order is the carousel's page order.
     */
    public List<CarouselPicker.PickerItem> colorItems;
    public RelativeLayout wrapPhotoView;
    public LinearLayout wrapStickerList;
    public ImageView compareAdjust;
    public ImageView compareFilter;
    public ImageView compareOverlay;
    public SeekBar overlayIntensity;
    public SeekBar filterIntensity;
    public SeekBar stickerAlpha;
    public ImageView saveBitmap;
    public RelativeLayout saveControl;
    public RelativeLayout loadingView;
    /**
     * Created while the fields are initialised, with this activity as its listener; onCreate
     * attaches it to mRvTools. Tool taps arrive in onToolSelected.
     */
    public EditingToolsAdapter mEditingToolsAdapter = new EditingToolsAdapter(this, true);
    public AdjustAdapter mAdjustAdapter;
    public PhotoEditor mPhotoEditor;
    public ConstraintLayout mRootView;
    public RecyclerView mColorBush;
    public RecyclerView mMagicBrush;
    public RecyclerView mRvAdjust;
    public RecyclerView mRvFilters;
    public RecyclerView mRvOverlays;
    public RecyclerView mRvTools;
    public ConstraintLayout filterLayout;
    public ConstraintLayout overlayLayout;
    public ConstraintLayout stickerLayout;
    public ConstraintLayout textLayout;
    public TextEditorDialogFragment textEditorDialogFragment;
    public TextEditorDialogFragment.TextEditor textEditor;
    public ImageView imgClosetext;
    public View highlightBackgroundColor;
    public ImageView imgCloseBorder;
    public ImageView imgSavetext;
    public LinearLayout lnr_text;
    public LinearLayout lnr_bubble;
    public LinearLayout lnr_style;
    public LinearLayout lnr_style_child;
    public RecyclerView recycler_bubble;
    public CustomRecyclerAdapter customRecyclerAdapter;
    /**
     * Preview drawables for the bubble list. Entry i pairs with int_bubbleuse[i], the drawable
     * actually applied, so both arrays must keep the same length and order. getItemCount reads
     * this array's length.
     */
    public Integer[] int_bubble = {
            R.drawable.sticker_background_default1, R.drawable.sticker_background_default2,
            R.drawable.sticker_background_default3, R.drawable.sticker_background_default4,
            R.drawable.sticker_background_default5, R.drawable.sticker_background_default6,
            R.drawable.sticker_background_default7, R.drawable.sticker_background_default8,
            R.drawable.sticker_background_default9, R.drawable.sticker_background_default10,
            R.drawable.sticker_background_default11, R.drawable.sticker_background_default12,
            R.drawable.sticker_background_default13, R.drawable.sticker_background_default14};

    /**
     * Drawables applied as a text sticker background, picked by the same position as the preview
     * in int_bubble.
     */
    public Integer[] int_bubbleuse = {
            R.drawable.sticker_background1, R.drawable.sticker_background2,
            R.drawable.sticker_background3, R.drawable.sticker_background4,
            R.drawable.sticker_background5, R.drawable.sticker_background6,
            R.drawable.sticker_background7, R.drawable.sticker_background8,
            R.drawable.sticker_background9, R.drawable.sticker_background10,
            R.drawable.sticker_background11, R.drawable.sticker_background12,
            R.drawable.sticker_background13, R.drawable.sticker_background14};
    /**
     * Screen size in pixels from DisplayMetrics in onCreate; SaveBitmapAsFile passes screenWidth
     * as the target width when it resizes the saved row.
     */
    public int screenWidth;
    public int screenHeight;
    public TextView text_imgcount;
    public ImageView img_spinnerarrow;
    public LinearLayout lnr;
    /**
     * Number of thumbnails setDaat builds. The spinner sets it to position + 1, so it stays
     * between 1 and the number of paths.
     */
    public int imgcount = 0;
    /**
     * Set to the running activity at the end of onCreate; getInstance returns null before that.
     */
    public static PicSewActivity instance = null;
    /**
     * The tool that is open now. onToolSelected sets it and the save paths set it back to NONE.
     * The discard dialog sets it to null, and then onBackPressed does nothing unless TextLayout_2
     * is showing.
     */
    public ToolType currentMode = ToolType.NONE;
    /**
     * Filter preview thumbnails filled by LoadFilterBitmap. The FilterViewAdapter keeps this same
     * list, so the FILTER back path clears it and then notifies that adapter.
     */
    public List<Bitmap> lstBitmapWithFilter = new ArrayList<>();
    /**
     * Overlay preview thumbnails filled by LoadOverlayBitmap and cleared by the OVERLAY back path,
     * in the same way as lstBitmapWithFilter.
     */
    public List<Bitmap> lstBitmapWithOverlay = new ArrayList<>();
    /**
     * Created in onCreate with this activity, which also registers the height listener through
     * a(...). onPause calls its c() and onResume its d().
     */
    public c.k.a.a_2 keyboardHeightProvider;
    public LinearLayout lnr_pic;


    /**
     * Returns the activity stored in instance by onCreate, or null if no PicSewActivity has
     * reached that point.
     */
    public static PicSewActivity getInstance() {
        return instance;
    }

    /**
     * Draws overlay over bitmap, both stretched to bitmap's size. Here it merges a capture of the
     * editor view onto the editor's current image.
     */
    private Bitmap getBitmap(Bitmap bitmap, Bitmap overlay) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, null, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
        // The overlay is stretched to the base size whatever its own size. A 500x400 view capture
        // over a 1000x800 image is drawn at twice its size.
        canvas.drawBitmap(overlay, null, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
        return result;
    }

    /**
     * Draws the view's current content into a new ARGB_8888 bitmap of the same size. The view must
     * be laid out: a width or height of 0 makes Bitmap.createBitmap throw
     * IllegalArgumentException.
     */
    public static Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    /**
     * Writes bmp as a PNG named date + ".png" into the external storage root and returns its
     * absolute path. The DOODLE branch of onToolSelected uses it to hand the current bitmap to
     * DoodleActivity as a file.
     */
    private String savebitmap(Bitmap bmp, String date) {
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        File file = new File(extStorageDirectory, date + ".png");
        // A file from an earlier call is deleted first, so each call overwrites the same name.
        if (file.exists()) {
            file.delete();
            file = new File(extStorageDirectory, date + ".png");
            Log.e("file exist", file + ",Bitmap= " + date);
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("file", "" + file);
        return file.getAbsolutePath();
    }

    /**
     * Fills the background carousel and ties its scrolling to the background colour of lnr, the
     * strip that getScreenShot later captures.
     */
    private void setBackgroundData() {
        this.colorItems = getColorItems();
        this.backgroundColorCarousel.setAdapter(new CarouselPicker.CarouselViewAdapter(this, this.colorItems, 0));
        this.backgroundColorCarousel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The offset is above zero only while the carousel is between two pages, so a page
                // at rest does not change the colour again.
                if (positionOffset > 0.0f) {
                    highlightBackgroundColor.setVisibility(View.VISIBLE);
                    // Clamp the page under the scroll to a valid color index
                    int index = 0;
                    // Rounds to the nearer page. Position 3 with offset 0.6 gives round(3.6) = 4,
                    // so colorItems.get(4) is used. A result past the end uses the last colour.
                    int round = Math.round(position + positionOffset);
                    if (round >= colorItems.size()) {
                        index = colorItems.size() - 1;
                    } else if (round >= 0) {
                        index = round;
                    }
                    // The colour strings come from getColorItems; Color.parseColor throws
                    // IllegalArgumentException on a string it can't read.
                    lnr.setBackgroundColor(Color.parseColor(colorItems.get(index).getColor()));
                }
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    /**
     * Looks up every view and wires its listeners. onCreate must assign lnr before calling it,
     * because setBackgroundData's scroll listener colours lnr. The listeners reach mPhotoEditor
     * only when they fire, after onCreate has built it.
     */
    private void initViews() {
        this.wrapStickerList = (LinearLayout) this.findViewById(R.id.wrapStickerList);
        this.backgroundColorCarousel = (CarouselPicker) this.findViewById(R.id.backgroundCarousel);
        this.borderLayout = (ConstraintLayout) this.findViewById(R.id.borderLayout);
        this.imgCloseBorder = (ImageView) this.findViewById(R.id.imgCloseBorder);
        this.highlightBackgroundColor = this.findViewById(R.id.highlightBackgroundColor);
        // Needs backgroundColorCarousel and highlightBackgroundColor from the lines above it.
        this.setBackgroundData();
        this.rel_photoeditor = (RelativeLayout) this.findViewById(R.id.rel_photoeditor);
        this.mPhotoEditorView = (PhotoEditorView) this.findViewById(R.id.photoEditorView);
        // The editor stays hidden until a tool calls updateLayout, which sets it VISIBLE.
        this.mPhotoEditorView.setVisibility(View.INVISIBLE);
        this.mRvTools = (RecyclerView) this.findViewById(R.id.rvConstraintTools);
        this.mRvFilters = (RecyclerView) this.findViewById(R.id.rvFilterView);
        this.imgClosetext = (ImageView) this.findViewById(R.id.imgClosetext);
        this.mRvOverlays = (RecyclerView) this.findViewById(R.id.rvOverlayView);
        this.mRvAdjust = (RecyclerView) this.findViewById(R.id.rvAdjustView);
        this.mRootView = (ConstraintLayout) this.findViewById(R.id.rootView);
        this.filterLayout = (ConstraintLayout) this.findViewById(R.id.filterLayout);
        this.overlayLayout = (ConstraintLayout) this.findViewById(R.id.overlayLayout);
        this.adjustLayout = (ConstraintLayout) this.findViewById(R.id.adjustLayout);
        this.stickerLayout = (ConstraintLayout) this.findViewById(R.id.stickerLayout);
        this.textLayout = (ConstraintLayout) this.findViewById(R.id.textControl);
        this.TextLayout_2 = (ConstraintLayout) this.findViewById(R.id.TextLayout_2);
        this.imgSavetext = (ImageView) this.findViewById(R.id.imgSavetext);
        this.lnr_text = (LinearLayout) this.findViewById(R.id.lnr_text);
        this.lnr_bubble = (LinearLayout) this.findViewById(R.id.lnr_bubble);
        this.lnr_style = (LinearLayout) this.findViewById(R.id.lnr_style);
        ViewPager viewPager = (ViewPager) this.findViewById(R.id.sticker_viewpaper);
        this.filterIntensity = (SeekBar) this.findViewById(R.id.filterIntensity);
        this.overlayIntensity = (SeekBar) this.findViewById(R.id.overlayIntensity);
        this.stickerAlpha = (SeekBar) this.findViewById(R.id.stickerAlpha);
        // Shown only while a sticker is selected, through the sticker operation listener further
        // down.
        this.stickerAlpha.setVisibility(View.GONE);
        this.brushLayout = (ConstraintLayout) this.findViewById(R.id.brushLayout);
        this.mColorBush = (RecyclerView) this.findViewById(R.id.rvColorBush);
        this.mMagicBrush = (RecyclerView) this.findViewById(R.id.rvMagicBush);
        this.recycler_bubble = (RecyclerView) this.findViewById(R.id.recycler_bubble);
        this.recycler_bubble.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        customRecyclerAdapter = new CustomRecyclerAdapter(this);
        this.recycler_bubble.setAdapter(customRecyclerAdapter);
        this.wrapPhotoView = (RelativeLayout) this.findViewById(R.id.wrap_photo_view);
        this.brush = (TextView) this.findViewById(R.id.draw);
        this.magicBrush = (TextView) this.findViewById(R.id.brush_magic);
        this.erase = (ImageView) this.findViewById(R.id.erase);
        this.undo = (ImageView) this.findViewById(R.id.undo);
        // Undo and redo start hidden; toogleDrawBottomToolbar(true) shows them when the brush tool
        // opens.
        this.undo.setVisibility(View.GONE);
        this.redo = (ImageView) this.findViewById(R.id.redo);
        this.redo.setVisibility(View.GONE);
        this.brushBlur = (TextView) this.findViewById(R.id.brush_blur);
        this.brushSize = (SeekBar) this.findViewById(R.id.brushSize);
        this.eraseSize = (SeekBar) this.findViewById(R.id.eraseSize);
        this.loadingView = (RelativeLayout) this.findViewById(R.id.loadingView);
        // Covers the screen while onCreate runs; the end of onCreate hides it again.
        this.loadingView.setVisibility(View.VISIBLE);
        this.saveBitmap = (ImageView) this.findViewById(R.id.save);
        this.saveControl = this.findViewById(R.id.saveControl);
        this.img_spinnerarrow = (ImageView) this.findViewById(R.id.img_arow);
        // Saves the whole strip when the storage permission check passes and does nothing
        // otherwise. After showing the loading view, it runs the capture 100 ms later on the UI
        // thread and hands the bitmap to SaveBitmapAsFile, whose onPostExecute clears the loading
        // view.
        saveBitmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PermissionsUtils.checkWriteStoragePermission(PicSewActivity.this)) {
                    PicSewActivity.this.showLoading(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Clears the yellow selection border first, so the captured strip
                            // doesn't include it.
                            setDesultBgAll();
                            Bitmap bp = getScreenShot();
                            SaveBitmapAsFile saveBitmapAsFile = new SaveBitmapAsFile(bp);
                            saveBitmapAsFile.execute();
                        }
                    }, 100);
                }
            }
        });
        this.lnr_style_child = this.findViewById(R.id.lnr_style_child);
        this.compareAdjust = this.findViewById(R.id.compareAdjust);
        // All three compare buttons share onCompareTouchListener.
        this.compareAdjust.setOnTouchListener(this.onCompareTouchListener);
        this.compareAdjust.setVisibility(View.GONE);
        this.compareFilter = this.findViewById(R.id.compareFilter);
        this.compareFilter.setOnTouchListener(this.onCompareTouchListener);
        this.compareFilter.setVisibility(View.GONE);
        this.compareOverlay = this.findViewById(R.id.compareOverlay);
        this.compareOverlay.setOnTouchListener(this.onCompareTouchListener);
        this.compareOverlay.setVisibility(View.GONE);
        this.findViewById(R.id.exitEditMode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicSewActivity.this.onBackPressed();
            }
        });
        this.erase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEraseBrush();
            }
        });
        this.brush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorBrush();
            }
        });
        this.magicBrush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMagicBrush();
            }
        });
        this.brushBlur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorBlurBrush();
            }
        });
        // Moving the bar sets the eraser size; lifting the finger switches the editor into eraser
        // mode with brushEraser.
        this.eraseSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mPhotoEditor.setBrushEraserSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mPhotoEditor.brushEraser();
            }
        });
        this.brushSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adds 10 so the brush never gets smaller than 10. Progress 0 gives 10, and the
                // progress 20 set by the show*Brush methods gives 30.
                mPhotoEditor.setBrushSize(progress + 10);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Uses the progress directly as the selected sticker's alpha. onStickerAdded and
        // onStickerClicked copy the sticker's alpha back into the bar, so both use the same scale.
        // With no sticker selected, the change is ignored.
        this.stickerAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Sticker sticker = mPhotoEditorView.getCurrentSticker();
                if (sticker == null) return;

                sticker.setAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.addNewSticker = (LinearLayout) this.findViewById(R.id.addNewSticker);
        this.addNewSticker.setVisibility(View.GONE);
        // Hides the add button and slides the sticker list back up. addSticker reverses both after
        // a sticker is chosen.
        this.addNewSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewSticker.setVisibility(View.GONE);
                wrapStickerList.setVisibility(View.VISIBLE);
                slideUp(PicSewActivity.this.wrapStickerList);
            }
        });
        this.addNewText = (ImageView) this.findViewById(R.id.addNewText);
        this.addNewText.setVisibility(View.GONE);
        this.addNewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselects the current sticker before the text dialog opens; the dialog's onDone
                // in openTextFragment then adds a new TextSticker.
                PicSewActivity.mPhotoEditorView.setHandlingSticker(null);
                PicSewActivity.this.openTextFragment();
            }
        });
        this.adjustSeekBar = (SeekBar) this.findViewById(R.id.adjustLevel);
        this.adjustSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Turns the progress into a fraction of the bar's maximum; with a maximum of 100,
                // progress 50 gives 0.5. onAdjustSelected multiplies back the other way when
                // another adjustment is picked.
                PicSewActivity.this.mAdjustAdapter.getCurrentAdjustModel().setIntensity(PicSewActivity.this.mPhotoEditor, ((float) progress) / seekBar.getMax(), true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Each corner action gets two icons with the same position and event: one from
        // stic_icon_bg and one with the action's symbol. In the list passed to setIcons the
        // stic_icon_bg icon comes first. The ROTATE pair uses ZoomIconEvent, the same event as the
        // ZOOM pair.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(getResources().getDrawable(R.drawable.stic_close, null), BitmapStickerIcon.LEFT_TOP, "REMOVE");
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon deleteIcon1 = new BitmapStickerIcon(getResources().getDrawable(R.drawable.stic_icon_bg, null), BitmapStickerIcon.LEFT_TOP, "REMOVE");
        deleteIcon1.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.stic_scale), BitmapStickerIcon.RIGHT_BOTTOM, "ZOOM");
        zoomIcon.setIconEvent(new ZoomIconEvent());
        BitmapStickerIcon zoomIcon1 = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.stic_icon_bg), BitmapStickerIcon.RIGHT_BOTTOM, "ZOOM");
        zoomIcon1.setIconEvent(new ZoomIconEvent());
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.stic_flip), BitmapStickerIcon.RIGHT_TOP, "FLIP");
        flipIcon.setIconEvent(new FlipHorizontallyEvent());
        BitmapStickerIcon flipIcon1 = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.stic_icon_bg), BitmapStickerIcon.RIGHT_TOP, "FLIP");
        flipIcon1.setIconEvent(new FlipHorizontallyEvent());
        BitmapStickerIcon flipIcon2 = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_stic_rotate), BitmapStickerIcon.RIGHT_BOTTOM, "ROTATE");
        flipIcon2.setIconEvent(new ZoomIconEvent());
        BitmapStickerIcon flipIcon3 = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.stic_icon_bg), BitmapStickerIcon.RIGHT_BOTTOM, "ROTATE");
        flipIcon3.setIconEvent(new ZoomIconEvent());
        BitmapStickerIcon editIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.stic_edit), BitmapStickerIcon.RIGHT_TOP, "EDIT");
        editIcon.setIconEvent(new EditTextIconEvent());
        BitmapStickerIcon editIcon1 = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.stic_icon_bg), BitmapStickerIcon.RIGHT_TOP, "EDIT");
        editIcon1.setIconEvent(new EditTextIconEvent());
        BitmapStickerIcon moveIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.stic_center), BitmapStickerIcon.LEFT_BOTTOM, "ALIGN_HORIZONTALLY");
        moveIcon.setIconEvent(new AlignHorizontallyEvent());
        BitmapStickerIcon moveIcon1 = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.stic_icon_bg), BitmapStickerIcon.LEFT_BOTTOM, "ALIGN_HORIZONTALLY");
        moveIcon1.setIconEvent(new AlignHorizontallyEvent());
        // Replaces the icon set of the editor's sticker view with these twelve icons.
        mPhotoEditorView.setIcons(Arrays.asList(deleteIcon1, deleteIcon, zoomIcon1, zoomIcon, flipIcon1,
                flipIcon, editIcon1, editIcon, flipIcon3, flipIcon2,
                moveIcon1, moveIcon));
        // Black background behind the image, stickers unlocked, and setConstrained(true) for the
        // sticker view.
        mPhotoEditorView.setBackgroundColor(Color.BLACK);
        mPhotoEditorView.setLocked(false);
        mPhotoEditorView.setConstrained(true);
        // Shows the alpha bar while a sticker is added or selected and hides it on delete or a
        // touch outside. A double tap on a text sticker opens it for editing.
        mPhotoEditorView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
                stickerAlpha.setVisibility(View.VISIBLE);
                stickerAlpha.setProgress(sticker.getAlpha());
            }

            @Override
            public void onStickerClicked(final Sticker sticker) {
                // A tapped text sticker is passed to replace and redrawn with invalidate, the same
                // step the style buttons use after changing a sticker.
                if (sticker instanceof TextSticker) {
                    mPhotoEditorView.replace(sticker);
                    mPhotoEditorView.invalidate();
                }
                stickerAlpha.setVisibility(View.VISIBLE);
                stickerAlpha.setProgress(sticker.getAlpha());
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                stickerAlpha.setVisibility(View.GONE);
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
                // Only text stickers react. The sticker is hidden and deselected, and the text
                // dialog opens with its current properties, so the dialog edits a copy while the
                // original stays hidden.
                if (sticker instanceof TextSticker) {
                    sticker.setShow(false);
                    PicSewActivity.mPhotoEditorView.setHandlingSticker(null);
                    PicSewActivity.this.textEditorDialogFragment = TextEditorDialogFragment.show(PicSewActivity.this, ((TextSticker) sticker).getAddTextProperties());
                    PicSewActivity.this.textEditor = new TextEditorDialogFragment.TextEditor() {
                        @Override
                        public void onBackButton() {
                            // Backing out of the dialog brings back the hidden sticker through
                            // showLastHandlingSticker.
                            PicSewActivity.mPhotoEditorView.showLastHandlingSticker();
                        }

                        @Override
                        public void onDone(AddTextProperties addTextProperties) {
                            TextSticker textSticker = new TextSticker(PicSewActivity.this, addTextProperties);
                            // A sticker with a bubble background keeps it on the new copy, with a
                            // 200x200 text box and text size 14, the same box the bubble adapter
                            // uses.
                            if (((TextSticker) sticker).getBackgroundDrawable() != null) {
                                textSticker.setShowBackground(true);
                                textSticker.setBackgroundDrawable(((TextSticker) sticker).getBackgroundDrawable());
                                textSticker.setTextWidth(200).setTextHeight(200).setTextSize(14).resizeText();
                            }
                            // The sticker that getLastHandlingSticker returns is taken out of the
                            // list before the edited copy is added.
                            PicSewActivity.mPhotoEditorView.getStickers().remove(PicSewActivity.mPhotoEditorView.getLastHandlingSticker());
                            PicSewActivity.mPhotoEditorView.addSticker(textSticker);
                        }
                    };
                    PicSewActivity.this.textEditorDialogFragment.setOnTextEditorListener(PicSewActivity.this.textEditor);
                }
            }

            @Override
            public void onStickerTouchOutside() {
                stickerAlpha.setVisibility(View.GONE);
            }

            @Override
            public void onTouchDownForBeauty(float x, float y) {

            }

            @Override
            public void onTouchDragForBeauty(float x, float y) {

            }

            @Override
            public void onTouchUpForBeauty(float x, float y) {

            }
        });
        this.filterIntensity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0–100 becomes an intensity of 0.0–1.0; for example, 70 gives 0.7.
                PicSewActivity.mPhotoEditorView.setFilterIntensity(((float) progress) / 100.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.overlayIntensity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Calls the same setFilterIntensity as the filter bar. The 70 that
                // onFilterSelected sets here lines up with the 0.7 it applies directly in overlay
                // mode.
                PicSewActivity.mPhotoEditorView.setFilterIntensity(((float) progress) / 100.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        final int width = size.x;

        // One page per sticker category, 13 in all. Each page is a 4-column grid whose
        // StickerAdapter gets the page position and this activity as listener. A tapped sticker's
        // bitmap comes back through addSticker.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Must match the 13 cases below; a position without a case would leave its grid
                // with no adapter.
                return 13;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                LayoutInflater inflater = LayoutInflater.from(getBaseContext());
                View layout = inflater.inflate(R.layout.sticker_items, null, false);
                RecyclerView mRecycler = (RecyclerView) layout.findViewById(R.id.rv);
                mRecycler.setHasFixedSize(true);
                mRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));

                StickerAdapter mAdapter;
                switch (position) {
                    case 0:
                        mAdapter = new StickerAdapter(getApplicationContext(), AssetUtils.lstCatFaces(), position, PicSewActivity.this);
                        mRecycler.setAdapter(mAdapter);
                        break;
                    case 1:
                        mAdapter = new StickerAdapter(getApplicationContext(), AssetUtils.lstCkeeks(), position, PicSewActivity.this);
                        mRecycler.setAdapter(mAdapter);
                        break;
                    case 2:
                        mAdapter = new StickerAdapter(getApplicationContext(), AssetUtils.lstDiadems(), position, PicSewActivity.this);
                        mRecycler.setAdapter(mAdapter);
                        break;
                    case 3:
                        mAdapter = new StickerAdapter(getApplicationContext(), AssetUtils.lstEyes(), position, PicSewActivity.this);
                        mRecycler.setAdapter(mAdapter);
                        break;
                    case 4:
                        mAdapter = new StickerAdapter(getApplicationContext(), AssetUtils.lstGiddy(), position, PicSewActivity.this);
                        mRecycler.setAdapter(mAdapter);
                        break;
                    case 5:
                        mAdapter = new StickerAdapter(getApplicationContext(), AssetUtils.lstGlasses(), position, PicSewActivity.this);
                        mRecycler.setAdapter(mAdapter);
                        break;
                    case 6:
                        mAdapter = new StickerAdapter(getApplicationContext(), AssetUtils.lstTies(), position, PicSewActivity.this);
                        mRecycler.setAdapter(mAdapter);
                        break;
                    case 7:
                        mAdapter = new StickerAdapter(getApplicationContext(), AssetUtils.lstHeardes(), position, PicSewActivity.this);
                        mRecycler.setAdapter(mAdapter);
                        break;
                    case 8:
                        mAdapter = new StickerAdapter(getApplicationContext(), AssetUtils.lstEmoj(), position, PicSewActivity.this);
                        mRecycler.setAdapter(mAdapter);
                        break;
                    case 9:
                        mAdapter = new StickerAdapter(getApplicationContext(), AssetUtils.lstTexts(), position, PicSewActivity.this);
                        mRecycler.setAdapter(mAdapter);
                        break;
                    case 10:
                        mAdapter = new StickerAdapter(getApplicationContext(), AssetUtils.lstOthers(), position, PicSewActivity.this);
                        mRecycler.setAdapter(mAdapter);
                        break;
                    case 11:
                        mAdapter = new StickerAdapter(getApplicationContext(), AssetUtils.lstMuscle(), position, PicSewActivity.this);
                        mRecycler.setAdapter(mAdapter);
                        break;
                    case 12:
                        mAdapter = new StickerAdapter(getApplicationContext(), AssetUtils.lstTatoos(), position, PicSewActivity.this);
                        mRecycler.setAdapter(mAdapter);
                        break;
                    default:
                        break;
                }
                // The page view is both added and returned, so isViewFromObject can match it by
                // equals.
                container.addView(layout);
                return layout;
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ViewPager pager = (ViewPager) container;
                View view = (View) object;
                pager.removeView(view);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view.equals(object);
            }
        });

        RecyclerTabLayout recyclerTabLayout = findViewById(R.id.recycler_tab_layout);
        // The tab strip reads its tabs from TopTabEditAdapter and follows the same viewPager as
        // the pages above.
        recyclerTabLayout.setUpWithAdapter(new TopTabEditAdapter(viewPager, getApplicationContext()));
        recyclerTabLayout.setPositionThreshold(0.5f);
        recyclerTabLayout.setBackgroundColor(this.getResources().getColor(R.color.dark_grey_more));

        // The three text tabs share one pattern. setBackbg clears all three highlights and the
        // tapped tab marks itself. Each then hides saveControl, unlocks the editor, shows it and
        // fits it with updateLayout before its own panel opens.
        lnr_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackbg();
                lnr_text.setBackgroundResource(R.drawable.bg_beauti);
                slideUpSaveView();
                mPhotoEditorView.setLocked(false);
                PicSewActivity.rel_photoeditor.setVisibility(View.VISIBLE);
                updateLayout();
                // Opens the text dialog right away; addNewText lets the user add more text later.
                openTextFragment();
                addNewText.setVisibility(View.VISIBLE);
            }
        });
        lnr_bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackbg();
                lnr_bubble.setBackgroundResource(R.drawable.bg_beauti);
                slideUpSaveView();
                mPhotoEditorView.setLocked(false);
                PicSewActivity.rel_photoeditor.setVisibility(View.VISIBLE);
                updateLayout();
                // The bubble tab shows only the bubble list. The style tab below hides that list
                // and shows lnr_style_child.
                recycler_bubble.setVisibility(View.VISIBLE);
            }
        });
        lnr_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackbg();
                lnr_style.setBackgroundResource(R.drawable.bg_beauti);
                slideUpSaveView();
                mPhotoEditorView.setLocked(false);
                PicSewActivity.rel_photoeditor.setVisibility(View.VISIBLE);
                updateLayout();
                recycler_bubble.setVisibility(View.GONE);
                lnr_style_child.setVisibility(View.VISIBLE);

            }
        });
        this.imgClosetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PicSewActivity.this.onBackPressed();
            }
        });

        // Bakes the text stickers into the image. The current sticker is deselected and the editor
        // locked. If stickers exist, the view is captured, merged over the current bitmap, set as
        // the new source and loaded into the selected thumbnail. The stickers are then cleared,
        // and the text panels close through onBackPressed.
        this.imgSavetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPhotoEditorView.setHandlingSticker(null);
                mPhotoEditorView.setLocked(true);
                stickerAlpha.setVisibility(View.GONE);
                addNewText.setVisibility(View.GONE);
                if (!PicSewActivity.mPhotoEditorView.getStickers().isEmpty()) {
                    showLoading(true);
                    // The capture holds the sticker layer. getBitmap draws it over
                    // getCurrentBitmap, with both stretched to the current bitmap's size.
                    Bitmap viewCapture = PicSewActivity.loadBitmapFromView(PicSewActivity.mPhotoEditorView);
                    Bitmap copyBit = getBitmap(PicSewActivity.mPhotoEditorView.getCurrentBitmap(), viewCapture);
                    PicSewActivity.mPhotoEditorView.setVisibility(View.INVISIBLE);
                    PicSewActivity.rel_photoeditor.setVisibility(View.GONE);
                    PicSewActivity.mPhotoEditorView.setImageSource(copyBit);
                    Bitmap sendBitmap = PicSewActivity.mPhotoEditorView.getCurrentBitmap();
                    ImageView imageView = (ImageView) PicSewActivity.this.findViewById(selected_img_id);
                    Glide.with(PicSewActivity.this).load(sendBitmap).into(imageView);
                    // Cleared after the merge; the stickers are now part of the bitmap and would
                    // appear twice otherwise.
                    PicSewActivity.mPhotoEditorView.getStickers().clear();
                    PicSewActivity.mPhotoEditorView.getGLSurfaceView().setAlpha(1.0f);
                    showLoading(false);
                }
                TextLayout_2.setVisibility(View.GONE);
                recycler_bubble.setVisibility(View.GONE);
                mRvTools.setVisibility(View.VISIBLE);
                // TextLayout_2 is already GONE, so onBackPressed goes to the TEXT case for
                // currentMode. That case finds no stickers, slides textLayout away and sets the
                // mode to NONE.
                onBackPressed();
            }
        });
    }

    /**
     * Rebuilds lnr with the first imgcount paths. Each thumbnail's ImageView gets i as both tag
     * and view id, so findViewById(selected_img_id) can find it later. The inflated activity_demo
     * container only supplies layout parameters to the inflated children; it is never attached.
     */
    private void setDaat() {
        lnr.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(PicSewActivity.this);
        ViewGroup container = (ViewGroup) inflater.inflate(R.layout.activity_demo, null);
        for (int i = 0; i < imgcount; i++) {
            View firstchild = inflater.inflate(R.layout.list_demo, container, false);
            final ImageView imageView = (ImageView) firstchild.findViewById(R.id.img_item);
            imageView.setTag(i);
            // Glide loads the image into the view asynchronously, so the bitmap may not be there
            // yet when this loop ends.
            Glide.with(PicSewActivity.this).load(_listpath.get(i)).into(imageView);
            lnr.addView(firstchild);
            imageView.setId(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Taps are ignored while the editor is visible, that is, while a tool is open
                    // on the current image.
                    if (PicSewActivity.mPhotoEditorView.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    setDesultBg(view);
                    selected_img_id = (int) view.getTag();
                    // Takes the bitmap Glide put into the thumbnail, not the file at the path. The
                    // drawable must already be a loaded BitmapDrawable for this cast to work.
                    selected_img_bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                    PicSewActivity.mPhotoEditorView.setImageSource(selected_img_bitmap);
                    // The editor keeps the new source but stays hidden until a tool opens it.
                    PicSewActivity.rel_photoeditor.setVisibility(View.GONE);
                    PicSewActivity.mPhotoEditorView.setVisibility(View.INVISIBLE);

                }
            });
        }
    }

    /**
     * Gives every thumbnail the transparent border, then marks the tapped view yellow. It relies
     * on each child of lnr being a RelativeLayout whose first child is the ImageView, as list_demo
     * inflates it.
     */
    private void setDesultBg(View v) {
        int count = lnr.getChildCount();
        for (int i = 0; i < count; i++) {
            RelativeLayout ll = (RelativeLayout) lnr.getChildAt(i);
            ImageView imgview = (ImageView) ll.getChildAt(0);
            imgview.setBackgroundResource(R.drawable.border_trans_view);
        }
        v.setBackgroundResource(R.drawable.border_yello_view);
    }

    /**
     * Same reset as setDesultBg with nothing marked; the save button calls it before capturing
     * lnr.
     */
    private void setDesultBgAll() {
        int count = lnr.getChildCount();
        for (int i = 0; i < count; i++) {
            RelativeLayout ll = (RelativeLayout) lnr.getChildAt(i);
            ImageView imgview = (ImageView) ll.getChildAt(0);
            imgview.setBackgroundResource(R.drawable.border_trans_view);
        }
    }

    /**
     * Makes the GL surface transparent while a compare button is held and opaque again on release.
     * Returning true on ACTION_DOWN is what makes the view receive the matching ACTION_UP.
     */
    public View.OnTouchListener onCompareTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mPhotoEditorView.getGLSurfaceView().setAlpha(0.0f);
                    return true;
                case MotionEvent.ACTION_UP:
                    mPhotoEditorView.getGLSurfaceView().setAlpha(1.0f);
                    return false;
            }
            return true;
        }
    };

    /**
     * Asks before leaving. Discard clears currentMode to null and finishes the activity; cancel
     * only closes the dialog.
     */
    private void showDiscardDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.dialog_discard_title)
                .setPositiveButton(R.string.discard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        currentMode = null;
                        PicSewActivity.this.finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Shows or hides the brush tabs together with undo, redo and erase; onCreate hides them and
     * the BRUSH tool shows them.
     */
    private void toogleDrawBottomToolbar(boolean show) {
        int visible = show ? View.VISIBLE : View.GONE;

        this.brush.setVisibility(visible);
        this.magicBrush.setVisibility(visible);
        this.brushBlur.setVisibility(visible);
        this.erase.setVisibility(visible);
        this.undo.setVisibility(visible);
        this.redo.setVisibility(visible);
    }

    /**
     * Adds the chosen bitmap as a DrawableSticker, hides the sticker list and shows the button
     * that brings the list back.
     */
    @Override
    public void addSticker(Bitmap drawBitmap) {
        PicSewActivity.mPhotoEditorView.addSticker(new DrawableSticker(new BitmapDrawable(this.getResources(), drawBitmap)));
        this.slideDown(this.wrapStickerList);
        this.addNewSticker.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the cropped bitmap the editor source, then reads getCurrentBitmap back, so the
     * thumbnail reload shows the crop, and sets the mode back to NONE.
     */
    @Override
    public void finishCrop(Bitmap bitmap) {
        PicSewActivity.rel_photoeditor.setVisibility(View.GONE);
        PicSewActivity.mPhotoEditorView.setVisibility(View.INVISIBLE);
        PicSewActivity.mPhotoEditorView.setImageSource(bitmap);
        Bitmap sendBitMap = PicSewActivity.mPhotoEditorView.getCurrentBitmap();
        ImageView imageview = (ImageView) findViewById(selected_img_id);
        Glide.with(PicSewActivity.this).load(sendBitMap).into(imageview);
        this.currentMode = ToolType.NONE;
    }

    /**
     * Builds the 37 carousel colours. The order in the list is the carousel page order that
     * onPageScrolled indexes into.
     */
    public List<CarouselPicker.PickerItem> getColorItems() {
        ArrayList<CarouselPicker.PickerItem> items = new ArrayList<>();

        items.add(new CarouselPicker.ColorItem("#f1948a")); // 1
        items.add(new CarouselPicker.ColorItem("#e74c3c")); // 2
        items.add(new CarouselPicker.ColorItem("#DC143C")); // 3
        items.add(new CarouselPicker.ColorItem("#FF0000")); // 4

        items.add(new CarouselPicker.ColorItem("#bb8fce")); // 5
        items.add(new CarouselPicker.ColorItem("#8e44ad")); // 6
        items.add(new CarouselPicker.ColorItem("#6c3483")); // 7
        items.add(new CarouselPicker.ColorItem("#FF00FF")); // 8

        items.add(new CarouselPicker.ColorItem("#3498db")); // 9
        items.add(new CarouselPicker.ColorItem("#2874a6")); // 10
        items.add(new CarouselPicker.ColorItem("#1b4f72")); // 11
        items.add(new CarouselPicker.ColorItem("#0000FF")); // 12

        items.add(new CarouselPicker.ColorItem("#73c6b6")); // 13
        items.add(new CarouselPicker.ColorItem("#16a085")); // 14
        items.add(new CarouselPicker.ColorItem("#117a65")); // 15
        items.add(new CarouselPicker.ColorItem("#0b5345")); // 16

        items.add(new CarouselPicker.ColorItem("#ffffff")); // 17
        items.add(new CarouselPicker.ColorItem("#d7dbdd")); // 18
        items.add(new CarouselPicker.ColorItem("#bdc3c7")); // 19
        items.add(new CarouselPicker.ColorItem("#909497")); // 20

        items.add(new CarouselPicker.ColorItem("#626567")); // 21
        items.add(new CarouselPicker.ColorItem("#000000")); // 22
        items.add(new CarouselPicker.ColorItem("#239b56")); // 23
        items.add(new CarouselPicker.ColorItem("#186a3b")); // 24

        items.add(new CarouselPicker.ColorItem("#f8c471")); // 25
        items.add(new CarouselPicker.ColorItem("#f39c12")); // 26
        items.add(new CarouselPicker.ColorItem("#FFA500")); // 27
        items.add(new CarouselPicker.ColorItem("#FFFF00")); // 28

        items.add(new CarouselPicker.ColorItem("#7e5109")); // 29
        items.add(new CarouselPicker.ColorItem("#e59866")); // 30
        items.add(new CarouselPicker.ColorItem("#d35400")); // 31
        items.add(new CarouselPicker.ColorItem("#a04000")); // 32

        items.add(new CarouselPicker.ColorItem("#6e2c00")); // 33
        items.add(new CarouselPicker.ColorItem("#808b96")); // 34
        items.add(new CarouselPicker.ColorItem("#2c3e50")); // 35
        items.add(new CarouselPicker.ColorItem("#212f3d")); // 36
        items.add(new CarouselPicker.ColorItem("#17202a")); // 37

        return items;
    }

    /**
     * Captures the thumbnail strip lnr, the row being saved, at its measured size. If a step
     * throws, for example because a measured size of 0 makes createBitmap fail, the log records it
     * and b is returned, which is null unless the bitmap was already made.
     */
    public Bitmap getScreenShot() {
        Bitmap b = null;

        try {
            LinearLayout screenView = (LinearLayout) findViewById(R.id.lnr);
            b = Bitmap.createBitmap(screenView.getMeasuredWidth(), screenView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            screenView.draw(c);

            return b;
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
            return b;
        }
    }

    /**
     * Same pattern as the other save callbacks: hide the editor, set the result as source, set the
     * mode back to NONE, then reload the selected thumbnail from getCurrentBitmap.
     */
    @Override
    public void instaSavedBitmap(Bitmap result) {
        PicSewActivity.rel_photoeditor.setVisibility(View.GONE);
        PicSewActivity.mPhotoEditorView.setVisibility(View.INVISIBLE);
        PicSewActivity.mPhotoEditorView.setImageSource(result);
        this.currentMode = ToolType.NONE;
        Bitmap sendBitMap = PicSewActivity.mPhotoEditorView.getCurrentBitmap();
        ImageView imageview = (ImageView) findViewById(selected_img_id);
        Glide.with(PicSewActivity.this).load(sendBitMap).into(imageview);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            if (resultCode == RESULT_OK) {
                // data is read without a null check, so a RESULT_OK for this code needs an Intent
                // with a Uri.
                Uri takePhotoUri = data.getData();


                InputStream input = null;
                try {
                    input = getContentResolver().openInputStream(takePhotoUri);

                    Bitmap sourceBm = BitmapFactory.decodeStream(input);
                    input.close();
                    // Downscale large images for display
                    float sw = sourceBm.getWidth();
                    float sh = sourceBm.getHeight();

                    // Caps the longer side at 1280. A 4000x3000 image gives scale = max(3.125,
                    // 2.34) = 3.125 and becomes 1280x960; a 1000x800 image gives 0.78 and stays as
                    // it is.
                    final float MAX_BITMAP_SIZE = 1280;

                    float scale = Math.max(sw / MAX_BITMAP_SIZE, sh / MAX_BITMAP_SIZE);
                    if (scale > 1) {
                        sourceBm = Bitmap.createScaledBitmap(sourceBm, (int) (sw / scale), (int) (sh / scale), false);
                    }

                    // fix rotate; the tags are read from a new stream, as decoding used up the first
                    input = getContentResolver().openInputStream(takePhotoUri);
                    ExifInterface exif = new ExifInterface(input);
                    input.close();
                    int rotate = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    // rotateBitmap may return the same object. Only a new bitmap lets the old one
                    // be recycled, or the bitmap being kept would be freed.
                    Bitmap rotateBitmap = SystemUtil.rotateBitmap(sourceBm, rotate);
                    if (rotateBitmap != sourceBm) {
                        sourceBm.recycle();
                        sourceBm = rotateBitmap;
                    }

                    mPhotoEditorView.setImageSource(sourceBm);
                    updateLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in decoding, scaling or reading the tags ends here, and the
                    // message goes to d_2.a.
                    d_2.a(this, "Error: Can not open image");
                }
            } else {
                // Any result other than RESULT_OK for the pick request finishes the activity.
                finish();
            }
        }
        // DoodleActivity returns the edited image as a file path in "key_image_path". The decoded
        // file replaces both the thumbnail at selected_img_id and the editor source. A
        // RESULT_ERROR only shows a toast, and a null Intent is ignored.
        if (requestCode == REQ_CODE_DOODLE) {
            if (data == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                String path = data.getStringExtra("key_image_path");
                File file = new File(path);
                Bitmap sourceBm = BitmapFactory.decodeFile(file.getAbsolutePath());
                ImageView imageview = (ImageView) findViewById(selected_img_id);
                Glide.with(PicSewActivity.this).load(sourceBm).into(imageview);
                // The decoded doodle is set both as the current bitmap and as the image source.
                PicSewActivity.mPhotoEditorView.setCurrentBitmap(sourceBm);
                PicSewActivity.mPhotoEditorView.setImageSource(sourceBm);
            } else if (resultCode == DoodleActivity.RESULT_ERROR) {
                // Any other result code is ignored.
                Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
        Log.d(TAG, String.format("onAddViewListener() called with: viewType = [%s], numberOfAddedViews = [%d]", viewType, numberOfAddedViews));
    }

    @Override
    public void onAdjustSelected(AdjustAdapter.AdjustModel model) {
        Log.d("XXXXXXXX", "onAdjustSelected " + model.slierIntensity + " " + this.adjustSeekBar.getMax());
        this.adjustSeekBar.setProgress((int) (model.slierIntensity * this.adjustSeekBar.getMax()));
    }

    /**
     * Closes the innermost open layer on each press. In the text tabs it closes lnr_style_child,
     * then recycler_bubble, then TextLayout_2 itself. Otherwise it goes by currentMode. A mode
     * that is null reaches neither branch, so nothing happens.
     */
    @Override
    public void onBackPressed() {

        if (TextLayout_2.getVisibility() == View.VISIBLE) {
            if (lnr_style_child.getVisibility() == View.VISIBLE) {
                lnr_style_child.setVisibility(View.GONE);
            } else if (recycler_bubble.getVisibility() == View.VISIBLE) {
                recycler_bubble.setVisibility(View.GONE);
            } else {
                TextLayout_2.setVisibility(View.GONE);
                mRootView.setVisibility(View.VISIBLE);
                addNewText.setVisibility(View.GONE);
                slideUp(mRvTools);
                slideDownSaveView();
                // Calls itself once more with TextLayout_2 now GONE, so the same press also runs
                // the currentMode branch below.
                onBackPressed();
            }

        } else if (this.currentMode != null) {
            // Each press that reaches the mode branch hides the editor first.
            PicSewActivity.rel_photoeditor.setVisibility(View.GONE);
            PicSewActivity.mPhotoEditorView.setVisibility(View.INVISIBLE);
            // An open border panel is closed first, and no mode case runs on that press.
            if (this.borderLayout.getVisibility() == View.VISIBLE) {
                this.borderLayout.setVisibility(View.GONE);
                this.slideUp(this.mRvTools);
            } else {
                this.mRvTools.setVisibility(View.VISIBLE);
                this.slideUp(this.mRvTools);
                try {
                    // Cases that break fall through to the NONE reset after the try; cases that
                    // return keep or set the mode themselves. Exceptions in any case are
                    // swallowed, and the mode still becomes NONE.
                    switch (this.currentMode) {
                        case ADJUST:
                            // setFilterEffect("") drops the unsaved adjustment preview;
                            // imgSaveAdjust is the path that keeps it.
                            this.mPhotoEditor.setFilterEffect("");
                            this.compareAdjust.setVisibility(View.GONE);
                            this.slideDown(this.adjustLayout);
                            this.slideUp(this.mRvTools);
                            this.slideDownSaveView();
                            break;
                        case TEXT:
                            // Unsaved text stickers are thrown away when the text panel closes.
                            if (!PicSewActivity.mPhotoEditorView.getStickers().isEmpty()) {
                                PicSewActivity.mPhotoEditorView.getStickers().clear();
                                PicSewActivity.mPhotoEditorView.setHandlingSticker(null);
                            }
                            this.slideDown(this.textLayout);
                            addNewText.setVisibility(View.GONE);
                            PicSewActivity.mPhotoEditorView.setHandlingSticker(null);
                            this.slideUp(this.mRvTools);
                            PicSewActivity.mPhotoEditorView.setLocked(true);
                            this.slideDownSaveView();
                            break;
                        case NONE:
                        case CROP:
                        case STICKER_SPLASH:
                        case PIECE:
                        case MOSAIC:
                        case BEAUTY:
                            // These modes, and NONE on the main screen, ask before leaving. The
                            // mode stays the same, so a cancelled dialog leaves everything as it
                            // was.
                            showDiscardDialog();
                            return;
                        // Undoes what onToolSelected did for BRUSH. The photo area's bottom is
                        // anchored back to mRvTools instead of brushLayout, and the top margin is
                        // again 50 dp unless the purchase flag is set. Unsaved strokes are dropped
                        // with clearBrushAllViews.
                        case BRUSH:
                            slideDown(brushLayout);
                            slideUp(this.mRvTools);
                            slideDownSaveControl();
                            undo.setVisibility(View.GONE);
                            redo.setVisibility(View.GONE);
                            erase.setVisibility(View.GONE);
                            mPhotoEditor.setBrushDrawingMode(false);
                            ConstraintSet constraintSet2 = new ConstraintSet();
                            constraintSet2.clone(mRootView);
                            if (!SharePreferenceUtil.isPurchased(getApplicationContext())) {
                                constraintSet2.connect(wrapPhotoView.getId(), ConstraintSet.TOP, mRootView.getId(), ConstraintSet.TOP, SystemUtil.dpToPx(getApplicationContext(), 50));
                            } else {
                                constraintSet2.connect(wrapPhotoView.getId(), ConstraintSet.TOP, mRootView.getId(), ConstraintSet.TOP, 0);
                            }
                            constraintSet2.connect(wrapPhotoView.getId(), ConstraintSet.LEFT, mRootView.getId(), ConstraintSet.LEFT, 0);
                            constraintSet2.connect(wrapPhotoView.getId(), ConstraintSet.BOTTOM, mRvTools.getId(), ConstraintSet.TOP, 0);
                            constraintSet2.connect(wrapPhotoView.getId(), ConstraintSet.RIGHT, mRootView.getId(), ConstraintSet.RIGHT, 0);
                            constraintSet2.applyTo(mRootView);
                            mPhotoEditor.clearBrushAllViews();
                            slideDownSaveView();
                            currentMode = ToolType.NONE;
                            updateLayout();
                            return;
                        // Closes in two steps when stickers exist. The first press hides the
                        // sticker list and shows the add button. The next press, with that button
                        // visible, clears the stickers and leaves the tool. With no stickers, the
                        // tool closes at once.
                        case STICKER:
                            if (PicSewActivity.mPhotoEditorView.getStickers().size() > 0) {
                                if (addNewSticker.getVisibility() != View.VISIBLE) {
                                    slideDown(wrapStickerList);
                                    addNewSticker.setVisibility(View.VISIBLE);
                                } else {
                                    PicSewActivity.mPhotoEditorView.getStickers().clear();
                                    addNewSticker.setVisibility(View.GONE);
                                    PicSewActivity.mPhotoEditorView.setHandlingSticker(null);
                                    slideUp(this.wrapStickerList);
                                    this.slideDown(this.stickerLayout);
                                    this.slideUp(this.mRvTools);
                                    this.currentMode = ToolType.NONE;
                                }
                            } else {
                                slideUp(this.wrapStickerList);
                                this.slideDown(this.stickerLayout);
                                addNewSticker.setVisibility(View.GONE);
                                PicSewActivity.mPhotoEditorView.setHandlingSticker(null);
                                this.slideUp(this.mRvTools);
                                PicSewActivity.mPhotoEditorView.setLocked(true);
                                this.currentMode = ToolType.NONE;
                            }
                            this.slideDownSaveView();
                            return;
                        // Drops the preview filter and empties the shared thumbnail list.
                        // notifyDataSetChanged makes the adapter that holds this list update for
                        // the now empty list.
                        case FILTER:
                            this.slideDown(this.filterLayout);
                            this.slideUp(this.mRvTools);
                            this.slideDownSaveView();
                            this.mPhotoEditor.setFilterEffect("");
                            this.compareFilter.setVisibility(View.GONE);
                            this.lstBitmapWithFilter.clear();
                            if (this.mRvFilters.getAdapter() != null) {
                                this.mRvFilters.getAdapter().notifyDataSetChanged();
                                break;
                            }
                            break;
                        case OVERLAY:
                            this.mPhotoEditor.setFilterEffect("");
                            this.compareOverlay.setVisibility(View.GONE);
                            // Same cleanup as FILTER for the overlay thumbnails.
                            this.lstBitmapWithOverlay.clear();
                            this.slideUp(this.mRvTools);
                            this.slideDown(this.overlayLayout);
                            this.slideDownSaveView();
                            this.mRvOverlays.getAdapter().notifyDataSetChanged();
                            break;
                        default:
                            // Any mode without a case here gets the default back behaviour from
                            // the superclass.
                            super.onBackPressed();
                            return;
                    }
                } catch (Exception e) {
                }
                this.currentMode = ToolType.NONE;
            }
        }
    }

    /**
     * Same write-back pattern as instaSavedBitmap, for the beauty dialog's result.
     */
    @Override
    public void onBeautySave(Bitmap result) {
        PicSewActivity.rel_photoeditor.setVisibility(View.GONE);
        PicSewActivity.mPhotoEditorView.setVisibility(View.INVISIBLE);
        PicSewActivity.mPhotoEditorView.setImageSource(result);
        this.currentMode = ToolType.NONE;
        Bitmap sendBitMap = PicSewActivity.mPhotoEditorView.getCurrentBitmap();
        ImageView imageview = (ImageView) findViewById(selected_img_id);
        Glide.with(PicSewActivity.this).load(sendBitMap).into(imageview);
    }

    /**
     * Shared click handler for the views that send their clicks to this activity. Close buttons,
     * save buttons, text style buttons and brush undo/redo are told apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgCloseAdjust:
            case R.id.imgCloseBorder:
            case R.id.imgCloseBrush:
            case R.id.imgCloseFilter:
            case R.id.imgCloseOverlay:
            case R.id.imgCloseSticker:
            case R.id.imgCloseText:
                // Every close button goes through onBackPressed, so closing and pressing back
                // behave the same for each mode.
                this.slideDownSaveView();
                this.onBackPressed();

                break;
            case R.id.imgSaveAdjust:
                // The capture runs in the background. The panel closes and the mode resets right
                // away, and the thumbnail updates when SaveFilterAsBitmap finishes.
                new SaveFilterAsBitmap().execute();
                this.compareAdjust.setVisibility(View.GONE);
                this.slideDown(this.adjustLayout);
                this.slideUp(this.mRvTools);
                this.slideDownSaveView();
                this.currentMode = ToolType.NONE;

                break;
            case R.id.imgSaveBrush:
                this.showLoading(true);
                // This handler already runs on the UI thread, so runOnUiThread runs the Runnable
                // at once, before the lines after it.
                this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        mPhotoEditor.setBrushDrawingMode(false);
                        undo.setVisibility(View.GONE);
                        redo.setVisibility(View.GONE);
                        erase.setVisibility(View.GONE);
                        slideDown(brushLayout);
                        slideUp(mRvTools);
                        // Restores the photo area's constraints, with its bottom on mRvTools, like
                        // the BRUSH case in onBackPressed.
                        ConstraintSet constraintSet = new ConstraintSet();
                        constraintSet.clone(mRootView);
                        if (!SharePreferenceUtil.isPurchased(getApplicationContext())) {
                            constraintSet.connect(wrapPhotoView.getId(), ConstraintSet.TOP, mRootView.getId(), ConstraintSet.TOP, SystemUtil.dpToPx(getApplicationContext(), 50));
                        } else {
                            constraintSet.connect(wrapPhotoView.getId(), ConstraintSet.TOP, mRootView.getId(), ConstraintSet.TOP, 0);
                        }
                        constraintSet.connect(wrapPhotoView.getId(), ConstraintSet.LEFT, mRootView.getId(), ConstraintSet.LEFT, 0);
                        constraintSet.connect(wrapPhotoView.getId(), ConstraintSet.BOTTOM, mRvTools.getId(), ConstraintSet.TOP, 0);
                        constraintSet.connect(wrapPhotoView.getId(), ConstraintSet.RIGHT, mRootView.getId(), ConstraintSet.RIGHT, 0);
                        constraintSet.applyTo(mRootView);
                        PicSewActivity.mPhotoEditorView.setVisibility(View.INVISIBLE);
                        PicSewActivity.rel_photoeditor.setVisibility(View.GONE);
                        // Merges the strokes into the current bitmap before clearBrushAllViews
                        // removes them. In the other order the strokes would be lost.
                        Bitmap resultBit = mPhotoEditor.getBrushDrawingView().getDrawBitmap(PicSewActivity.mPhotoEditorView.getCurrentBitmap());
                        PicSewActivity.mPhotoEditorView.setImageSource(resultBit);
                        mPhotoEditor.clearBrushAllViews();
                        showLoading(false);
                        Bitmap sendBitMap = PicSewActivity.mPhotoEditorView.getCurrentBitmap();
                        ImageView imageview = (ImageView) findViewById(selected_img_id);
                        Glide.with(PicSewActivity.this).load(sendBitMap).into(imageview);
                    }
                });
                this.slideDownSaveView();
                this.currentMode = ToolType.NONE;

                break;
            case R.id.imgSaveFilter:
                new SaveFilterAsBitmap().execute();
                this.compareFilter.setVisibility(View.GONE);
                this.slideDown(this.filterLayout);
                this.slideUp(this.mRvTools);
                this.slideDownSaveView();
                this.currentMode = ToolType.NONE;
                break;
            case R.id.imgSaveOverlay:
                new SaveFilterAsBitmap().execute();
                this.slideDown(this.overlayLayout);
                this.slideUp(this.mRvTools);
                this.compareOverlay.setVisibility(View.GONE);
                this.slideDownSaveView();
                this.currentMode = ToolType.NONE;
                break;
            // Bakes the stickers in only if there are any. Either way the sticker panel closes and
            // the mode resets.
            case R.id.imgSaveSticker:
                PicSewActivity.mPhotoEditorView.setHandlingSticker(null);
                PicSewActivity.mPhotoEditorView.setLocked(true);
                stickerAlpha.setVisibility(View.GONE);
                addNewSticker.setVisibility(View.GONE);
                if (!PicSewActivity.mPhotoEditorView.getStickers().isEmpty()) {
                    new SaveStickerAsBitmap().execute();
                }
                this.slideUp(this.wrapStickerList);
                this.slideDown(this.stickerLayout);
                this.slideUp(this.mRvTools);
                this.slideDownSaveView();
                this.currentMode = ToolType.NONE;
                break;
            // Same as the sticker save, for the textLayout panel.
            case R.id.imgSaveText:
                mPhotoEditorView.setHandlingSticker(null);
                mPhotoEditorView.setLocked(true);

                addNewText.setVisibility(View.GONE);
                if (!PicSewActivity.mPhotoEditorView.getStickers().isEmpty()) {
                    new SaveStickerAsBitmap().execute();
                }
                this.slideDown(this.textLayout);
                this.slideUp(this.mRvTools);
                this.slideDownSaveView();
                this.currentMode = ToolType.NONE;
                break;

            // The style buttons change only a selected TextSticker and remember it in
            // handlingsticker. A sticker with a bubble background gets that background again and
            // keeps its current width and height as the text box before resizeText. The sticker is
            // then passed to replace and redrawn with invalidate.
            case R.id.lnr_normal:
                Sticker currentSticker = mPhotoEditorView.getCurrentSticker();
                if (currentSticker instanceof TextSticker) {

                    TextSticker textSticker1 = (TextSticker) currentSticker;
                    handlingsticker = currentSticker;
                    if (textSticker1.getBackgroundDrawable() != null) {
                        textSticker1.setShowBackground(true);
                        textSticker1.setBackgroundDrawable(textSticker1.getBackgroundDrawable());
                        textSticker1.setTextWidth(textSticker1.getWidth()).setTextHeight(textSticker1.getHeight())
                                .setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)).resizeText();
                    } else {
                        textSticker1.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)).resizeText();
                    }

                    PicSewActivity.mPhotoEditorView.replace(currentSticker);
                    PicSewActivity.mPhotoEditorView.invalidate();
                }

                break;
            // Same steps as lnr_normal, with a bold default typeface.
            case R.id.lnr_bold:
                Sticker currentSticker1 = mPhotoEditorView.getCurrentSticker();
                if (currentSticker1 instanceof TextSticker) {

                    TextSticker textSticker1 = (TextSticker) currentSticker1;
                    handlingsticker = currentSticker1;
                    if (textSticker1.getBackgroundDrawable() != null) {
                        textSticker1.setShowBackground(true);
                        textSticker1.setBackgroundDrawable(textSticker1.getBackgroundDrawable());
                        textSticker1.setTextWidth(textSticker1.getWidth()).setTextHeight(textSticker1.getHeight())
                                .setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD)).resizeText();
                    } else {
                        textSticker1.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD)).resizeText();
                    }

                    PicSewActivity.mPhotoEditorView.replace(currentSticker1);
                    PicSewActivity.mPhotoEditorView.invalidate();
                }

                break;


            // Same steps as lnr_normal, with an italic default typeface.
            case R.id.lnr_italic:
                Sticker currentSticker2 = mPhotoEditorView.getCurrentSticker();
                if (currentSticker2 instanceof TextSticker) {

                    TextSticker textSticker1 = (TextSticker) currentSticker2;
                    handlingsticker = currentSticker2;
                    if (textSticker1.getBackgroundDrawable() != null) {
                        textSticker1.setShowBackground(true);
                        textSticker1.setBackgroundDrawable(textSticker1.getBackgroundDrawable());
                        textSticker1.setTextWidth(textSticker1.getWidth()).setTextHeight(textSticker1.getHeight())
                                .setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC)).resizeText();
                    } else {
                        textSticker1.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC)).resizeText();
                    }

                    PicSewActivity.mPhotoEditorView.replace(currentSticker2);
                    PicSewActivity.mPhotoEditorView.invalidate();
                }

                break;
            // Same steps as lnr_normal, but the change is setFlags() on the sticker instead of a
            // typeface.
            case R.id.lnr_underline:
                Sticker currentSticker5 = mPhotoEditorView.getCurrentSticker();
                if (currentSticker5 instanceof TextSticker) {
                    TextSticker textSticker1 = (TextSticker) currentSticker5;
                    handlingsticker = currentSticker5;
                    if (textSticker1.getBackgroundDrawable() != null) {
                        textSticker1.setShowBackground(true);
                        textSticker1.setBackgroundDrawable(textSticker1.getBackgroundDrawable());
                        textSticker1.setTextWidth(textSticker1.getWidth()).setTextHeight(textSticker1.getHeight())
                                .setFlags().resizeText();

                    } else {
                        textSticker1.setFlags().resizeText();
                    }

                    PicSewActivity.mPhotoEditorView.replace(currentSticker5);
                    PicSewActivity.mPhotoEditorView.invalidate();
                }

                break;
            // Same steps as lnr_normal, setting the alignment to TEXT_ALIGNMENT_TEXT_START.
            case R.id.lnr_left:
                Sticker currentSticker6 = mPhotoEditorView.getCurrentSticker();
                if (currentSticker6 instanceof TextSticker) {

                    TextSticker textSticker1 = (TextSticker) currentSticker6;
                    handlingsticker = currentSticker6;
                    if (textSticker1.getBackgroundDrawable() != null) {
                        textSticker1.setShowBackground(true);
                        textSticker1.setBackgroundDrawable(textSticker1.getBackgroundDrawable());
                        textSticker1.setTextWidth(textSticker1.getWidth()).setTextHeight(textSticker1.getHeight())
                                .setTextAlign(View.TEXT_ALIGNMENT_TEXT_START).resizeText();
                    } else {
                        textSticker1.setTextAlign(View.TEXT_ALIGNMENT_TEXT_START).resizeText();
                    }

                    PicSewActivity.mPhotoEditorView.replace(currentSticker6);
                    PicSewActivity.mPhotoEditorView.invalidate();
                }

                break;
            // Same steps as lnr_left, with TEXT_ALIGNMENT_CENTER.
            case R.id.lnr_center:
                Sticker currentSticker7 = mPhotoEditorView.getCurrentSticker();
                if (currentSticker7 instanceof TextSticker) {
                    TextSticker textSticker1 = (TextSticker) currentSticker7;
                    handlingsticker = currentSticker7;
                    if (textSticker1.getBackgroundDrawable() != null) {
                        textSticker1.setShowBackground(true);
                        textSticker1.setBackgroundDrawable(textSticker1.getBackgroundDrawable());
                        textSticker1.setTextWidth(textSticker1.getWidth()).setTextHeight(textSticker1.getHeight())
                                .setTextAlign(View.TEXT_ALIGNMENT_CENTER).resizeText();
                    } else {
                        textSticker1.setTextAlign(View.TEXT_ALIGNMENT_CENTER).resizeText();
                    }

                    PicSewActivity.mPhotoEditorView.replace(currentSticker7);
                    PicSewActivity.mPhotoEditorView.invalidate();
                }

                break;
            // Same steps as lnr_left, with TEXT_ALIGNMENT_TEXT_END.
            case R.id.lnr_right:
                Sticker currentSticker8 = mPhotoEditorView.getCurrentSticker();
                if (currentSticker8 instanceof TextSticker) {
                    TextSticker textSticker1 = (TextSticker) currentSticker8;
                    handlingsticker = currentSticker8;
                    if (textSticker1.getBackgroundDrawable() != null) {
                        textSticker1.setShowBackground(true);
                        textSticker1.setBackgroundDrawable(textSticker1.getBackgroundDrawable());
                        textSticker1.setTextWidth(textSticker1.getWidth()).setTextHeight(textSticker1.getHeight())
                                .setTextAlign(View.TEXT_ALIGNMENT_TEXT_END).resizeText();
                    } else {
                        textSticker1.setTextAlign(View.TEXT_ALIGNMENT_TEXT_END).resizeText();
                    }

                    PicSewActivity.mPhotoEditorView.replace(currentSticker8);
                    PicSewActivity.mPhotoEditorView.invalidate();
                }

                break;

            // Undo and redo apply to the brush strokes only.
            case R.id.undo:
                this.mPhotoEditor.undoBrush();
                break;
            case R.id.redo:
                this.mPhotoEditor.redoBrush();
                break;
            default:
                break;
        }
    }

    @Override
    public void onColorChanged(String colorCode) {
        // Color.parseColor throws IllegalArgumentException on a code it can't read.
        this.mPhotoEditor.setBrushColor(Color.parseColor(colorCode));
    }

    /**
     * The window bar colours and background are set before super.onCreate. lnr is looked up before
     * initViews, whose carousel listener colours it. mPhotoEditor is built only after initViews
     * has found mPhotoEditorView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Window window = this.getWindow();
        Drawable background = this.getResources().getDrawable(R.drawable.statusbar_gredient);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getResources().getColor(android.R.color.transparent));
        window.setNavigationBarColor(this.getResources().getColor(android.R.color.white));
        window.setBackgroundDrawable(background);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pic_sew);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        this.lnr = (LinearLayout) this.findViewById(R.id.lnr);

        this.initViews();
        // Registers mLoadImageCallback, which serves images to the native filter library by name
        // from the app's assets.
        CGENativeLibrary.setLoadImageCallback(this.mLoadImageCallback, null);
        if (Build.VERSION.SDK_INT < 26) {
            // SOFT_INPUT_ADJUST_NOTHING: below API 26 the window is neither resized nor
            // panned for the keyboard, and the keyboard height comes from the height listener
            // below.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        // The label above the spinner that shows the current picture count.
        this.text_imgcount = (TextView) this.findViewById(R.id.edit);

        this.mRvTools.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.mRvTools.setAdapter(this.mEditingToolsAdapter);
        this.mRvFilters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.mRvFilters.setHasFixedSize(true);
        this.mRvOverlays.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.mRvOverlays.setHasFixedSize(true);
        // Adjust options in a 4-column grid.
        this.mRvAdjust.setLayoutManager(new GridLayoutManager(this, 4));
        this.mRvAdjust.setHasFixedSize(true);
        this.mAdjustAdapter = new AdjustAdapter(this.getApplicationContext(), this);
        this.mRvAdjust.setAdapter(this.mAdjustAdapter);
        this.mColorBush.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.mColorBush.setHasFixedSize(true);
        this.mColorBush.setAdapter(new ColorAdapter(this.getApplicationContext(), this));
        this.mMagicBrush.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.mMagicBrush.setHasFixedSize(true);
        this.mMagicBrush.setAdapter(new MagicBrushAdapter(this.getApplicationContext(), this));
        this.mPhotoEditor = new PhotoEditor.Builder(this, PicSewActivity.mPhotoEditorView).setPinchTextScalable(true).build();
        this.mPhotoEditor.setOnPhotoEditorListener(this);
        // The brush tabs stay hidden until the BRUSH tool opens.
        this.toogleDrawBottomToolbar(false);
        // The panels start transparent and are slid out of view in a post. slideDown uses
        // getHeight, which is only known after layout, and a post runs after the first layout.
        // Alpha returns to 1 a second later, once they are off screen.
        this.brushLayout.setAlpha(0.0f);
        this.adjustLayout.setAlpha(0.0f);
        this.filterLayout.setAlpha(0.0f);
        this.stickerLayout.setAlpha(0.0f);
        this.textLayout.setAlpha(0.0f);
        this.overlayLayout.setAlpha(0.0f);

        this.findViewById(R.id.activitylayout).post(new Runnable() {
            @Override
            public final void run() {
                slideDown(brushLayout);
                slideDown(adjustLayout);
                slideDown(filterLayout);
                slideDown(stickerLayout);
                slideDown(textLayout);
                slideDown(overlayLayout);
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                brushLayout.setAlpha(1.0f);
                adjustLayout.setAlpha(1.0f);
                filterLayout.setAlpha(1.0f);
                stickerLayout.setAlpha(1.0f);
                textLayout.setAlpha(1.0f);
                overlayLayout.setAlpha(1.0f);
            }
        }, 1000);

        // Resets the stored keyboard height before the listener starts reporting.
        SharePreferenceUtil.setHeightOfKeyboard(this.getApplicationContext(), 0);
        this.keyboardHeightProvider = new c.k.a.a_2(this);
        this.keyboardHeightProvider.a(new c.k.a.a_2.a_3() {
            @Override
            public final void onHeightChanged(int height) {
                // A height of 0 or less is stored negated as the notch height. A positive height
                // adds the stored notch height, which goes to the open text dialog's toolbar and
                // is stored as the keyboard height. For example, -60 stores 60, and a later 700
                // gives 760.
                if (height <= 0) {
                    SharePreferenceUtil.setHeightOfNotch(PicSewActivity.this.getApplicationContext(), -height);
                } else if (PicSewActivity.this.textEditorDialogFragment != null) {
                    PicSewActivity.this.textEditorDialogFragment.updateAddTextBottomToolbarHeight(SharePreferenceUtil.getHeightOfNotch(PicSewActivity.this.getApplicationContext()) + height);
                    SharePreferenceUtil.setHeightOfKeyboard(PicSewActivity.this.getApplicationContext(), SharePreferenceUtil.getHeightOfNotch(PicSewActivity.this.getApplicationContext()) + height);
                }
            }
        });
        // With the purchase flag set, the photo area gets a 5 dp top margin.
        if (SharePreferenceUtil.isPurchased(this.getApplicationContext())) {
            ((ConstraintLayout.LayoutParams) this.wrapPhotoView.getLayoutParams()).topMargin = SystemUtil.dpToPx(this.getApplicationContext(), 5);
        }
        this.instance = this;

        // The paths chosen in the picker; their count sets both imgcount and the spinner choices.
        this._listpath = PhotoPickerActivity._liat_imgpath;

        imgcount = this._listpath.size();
        text_imgcount.setText(_listpath.size() + " Pics");
        spinner = (CustomSpinner) findViewById(R.id.spinner);
        lnr_pic = (LinearLayout) findViewById(R.id.lnr_pic);
        // Labels such as "  1 Pic  " up to the number of paths; position p shows p + 1 pictures.
        final String[] picCountLabels = new String[this._listpath.size()];
        for (int i = 0; i < _listpath.size(); i++) {
            picCountLabels[i] = "  " + (i + 1) + " Pic  ";
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, picCountLabels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSpinnerEventsListener(this);
        // Starts on the last label, so all picked pictures are shown.
        spinner.setSelection(imgcount - 1);
        lnr_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole lnr_pic row opens the spinner, not only the spinner itself.
                spinner.performClick();
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                text_imgcount.setText(picCountLabels[position]);
                // Picking position 2 sets imgcount to 3 and rebuilds the strip with three
                // thumbnails.
                imgcount = position + 1;
                setDaat();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        setDaat();

        mPhotoEditorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("clcik", "not use");
            }
        });

        // The strip's starting background; scrolling the background carousel replaces it.
        lnr.setBackgroundColor(Color.parseColor("#FF1276"));
        // Removes the loading cover that initViews showed.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEditTextChangeListener(View rootView, String text, int colorCode) {
    }

    /**
     * Applies the chosen effect and resets both bars, 100 for filters and 70 for overlays.
     * setProgress notifies its listener only when the value changes, so overlay mode also sets 0.7
     * on the GL surface directly.
     */
    @Override
    public void onFilterSelected(String filterName) {
        this.mPhotoEditor.setFilterEffect(filterName);
        this.filterIntensity.setProgress(100);
        this.overlayIntensity.setProgress(70);
        if (this.currentMode == ToolType.OVERLAY) {
            this.mPhotoEditorView.getGLSurfaceView().setFilterIntensity(0.7f);
        }
    }

    @Override
    public void onMagicChanged(DrawBitmapModel drawBitmap) {
        // Called by the magic brush list with the chosen model.
        this.mPhotoEditor.setBrushMagic(drawBitmap);
    }

    @Override
    public void onPause() {
        super.onPause();
        keyboardHeightProvider.c();
    }

    @Override
    public void onResume() {
        super.onResume();
        keyboardHeightProvider.d();
    }

    @Override
    public void onRemoveViewListener(int numberOfAddedViews) {
        Log.d(TAG, String.format("onRemoveViewListener() called with: numberOfAddedViews = [%d]", numberOfAddedViews));
    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
        Log.d(TAG, String.format("onRemoveViewListener() called with: viewType = [%s], numberOfAddedViews = [%d]", viewType, numberOfAddedViews));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sets the doodle result as the editor source and resets the mode; unlike the other save
     * callbacks, it doesn't touch the thumbnail or the editor's visibility.
     */
    public void onSaveDoodle(Bitmap bitmap) {
        PicSewActivity.mPhotoEditorView.setImageSource(bitmap);
        currentMode = ToolType.NONE;
    }

    /**
     * Same write-back pattern as the other save callbacks, for the mosaic result.
     */
    @Override
    public void onSaveMosaic(Bitmap bitmap) {
        PicSewActivity.rel_photoeditor.setVisibility(View.GONE);
        PicSewActivity.mPhotoEditorView.setVisibility(View.INVISIBLE);
        PicSewActivity.mPhotoEditorView.setImageSource(bitmap);
        this.currentMode = ToolType.NONE;
        Bitmap sendBitMap = PicSewActivity.mPhotoEditorView.getCurrentBitmap();
        ImageView imageView = (ImageView) findViewById(selected_img_id);
        Glide.with(PicSewActivity.this).load(sendBitMap).into(imageView);
    }

    /**
     * Same write-back pattern, for the splash dialog used by STICKER_SPLASH and PIECE.
     */
    @Override
    public void onSaveSplash(Bitmap result) {
        PicSewActivity.rel_photoeditor.setVisibility(View.GONE);
        PicSewActivity.mPhotoEditorView.setVisibility(View.INVISIBLE);
        PicSewActivity.mPhotoEditorView.setImageSource(result);
        this.currentMode = ToolType.NONE;
        Bitmap sendBitMap = PicSewActivity.mPhotoEditorView.getCurrentBitmap();
        ImageView imageview = (ImageView) findViewById(selected_img_id);
        Glide.with(PicSewActivity.this).load(sendBitMap).into(imageview);
    }

    /**
     * The arrow image points down while the spinner is closed and up while it is open.
     */
    @Override
    public void onSpinnerClosed(Spinner spinner) {
        img_spinnerarrow.setImageResource(R.drawable.ic_down);
    }

    @Override
    public void onSpinnerOpened(Spinner spinner) {
        img_spinnerarrow.setImageResource(R.drawable.img_up);
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {
        Log.d(TAG, String.format("onStartViewChangeListener() called with: viewType = [%s]", viewType));
    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
        Log.d(TAG, String.format("onStopViewChangeListener() called with: viewType = [%s]", viewType));
    }

    /**
     * Records the tool, then opens it only if the editor has a current bitmap; BACKGROUND works
     * without one. The chain tests BRUSH, TEXT, FILTER, BACKGROUND, COLOR_SPLASH and DOODLE in
     * turn, and the switch handles the rest. After any of them, the current sticker is deselected.
     */
    @Override
    public void onToolSelected(ToolType toolType) {
        this.currentMode = toolType;

        if (this.currentMode == ToolType.BACKGROUND || mPhotoEditorView.getCurrentBitmap() != null) {
            this.borderLayout.setVisibility(View.GONE);
            if (this.currentMode != ToolType.BRUSH) {
                if (this.currentMode != ToolType.TEXT) {
                    if (this.currentMode != ToolType.FILTER) {
                        if (this.currentMode != ToolType.BACKGROUND) {
                            if (this.currentMode == ToolType.COLOR_SPLASH) {
                                // The colour splash dialog gets the current bitmap.
                                ColorSplashDialog.show(this,
                                        this.mPhotoEditorView.getCurrentBitmap());
                            } else if (this.currentMode == ToolType.DOODLE) {
                                // Writes the current bitmap to temp_doole.png and puts that path
                                // in field b of the params. The other fields get the values shown,
                                // and the params go to DoodleActivity. onActivityResult reads the
                                // edited file back under REQ_CODE_DOODLE.
                                o params = new o();
                                params.h = true;
                                String path = this.savebitmap(mPhotoEditorView.getCurrentBitmap(), "temp_doole");
                                params.b = path;
                                params.j = 6F;
                                params.m = Color.RED;
                                params.n = true;
                                Intent intent = new Intent(this, DoodleActivity.class);
                                intent.putExtra("key_doodle_params", params);
                                startActivityForResult(intent, REQ_CODE_DOODLE);
                            } else {
                                switch (this.currentMode) {
                                    case CROP:
                                        // The crop dialog gets this activity both as context and
                                        // as the OnCropPhoto target for finishCrop.
                                        CropDialogFragment.show(this, this, this.mPhotoEditorView.getCurrentBitmap());
                                        break;
                                    case STICKER:
                                        PicSewActivity.rel_photoeditor.setVisibility(View.VISIBLE);
                                        this.updateLayout();
                                        this.slideUpSaveView();
                                        // Unlocks the editor so stickers can be moved; the save
                                        // and back paths lock it again.
                                        PicSewActivity.mPhotoEditorView.setLocked(false);
                                        this.slideDown(this.mRvTools);
                                        this.slideUp(this.stickerLayout);
                                        break;
                                    case ADJUST:
                                        PicSewActivity.rel_photoeditor.setVisibility(View.VISIBLE);
                                        this.updateLayout();
                                        this.slideUpSaveView();
                                        this.compareAdjust.setVisibility(View.VISIBLE);
                                        // A new AdjustAdapter each time, so adjustments from an
                                        // earlier visit start fresh. The first option is selected
                                        // and its filter config applied as the preview.
                                        this.mAdjustAdapter = new AdjustAdapter(this.getApplicationContext(), this);
                                        this.mRvAdjust.setAdapter(this.mAdjustAdapter);
                                        this.mAdjustAdapter.setSelectedAdjust(0);
                                        this.mPhotoEditor.setAdjustFilter(this.mAdjustAdapter.getFilterConfig());
                                        this.slideUp(this.adjustLayout);
                                        this.slideDown(this.mRvTools);
                                        break;
                                    case OVERLAY:
                                        PicSewActivity.rel_photoeditor.setVisibility(View.VISIBLE);
                                        this.updateLayout();
                                        this.slideUpSaveView();
                                        // LoadOverlayBitmap builds the thumbnails and slides the
                                        // overlay panel in when it finishes.
                                        new LoadOverlayBitmap().execute();
                                        break;
                                    case INSTAGRAM:
                                        // The insta dialog opens after ShowInstaDialog has made a
                                        // blurred copy in the background.
                                        new ShowInstaDialog().execute();
                                        break;
                                    case STICKER_SPLASH:
                                        // STICKER_SPLASH opens the splash dialog in black and white
                                        // mode, and PIECE opens it in blur mode.
                                        new ShowSplashDialog(true).execute();
                                        break;
                                    case PIECE:
                                        new ShowSplashDialog(false).execute();
                                        break;
                                    case MOSAIC:
                                        // The mosaic dialog opens after ShowMosaicDialog has
                                        // prepared a clone and a blurred copy.
                                        new ShowMosaicDialog().execute();
                                        break;
                                    case BEAUTY:
                                        // The beauty dialog takes the current bitmap, and its
                                        // result comes back through onBeautySave.
                                        BeautyDialog.show(this, this.mPhotoEditorView.getCurrentBitmap(), this);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else {
                            // The border panel covers the tool bar until onBackPressed closes it.
                            this.borderLayout.setVisibility(View.VISIBLE);
                            this.slideDown(this.mRvTools);
                            this.slideUp(this.borderLayout);
                        }
                    } else {
                        PicSewActivity.rel_photoeditor.setVisibility(View.VISIBLE);
                        this.updateLayout();
                        this.slideUpSaveView();
                        // Same as OVERLAY, for the filter thumbnails and panel.
                        new LoadFilterBitmap().execute();
                    }
                } else {
                    // Only the text tabs appear; the editor opens when one of them is tapped.
                    TextLayout_2.setVisibility(View.VISIBLE);
                    mRvTools.setVisibility(View.VISIBLE);

                    this.slideUp(this.TextLayout_2);
                }
            } else {
                PicSewActivity.rel_photoeditor.setVisibility(View.VISIBLE);
                this.updateLayout();
                // Starts in colour mode with the first colour and brush size 30.
                this.showColorBrush();
                this.mPhotoEditor.setBrushDrawingMode(true);
                this.slideDown(this.mRvTools);
                this.slideUp(this.brushLayout);
                this.slideUpSaveControl();
                this.toogleDrawBottomToolbar(true);
                // Anchors the photo area's bottom to the top of brushLayout, so the brush panel
                // doesn't cover the image. The top margin is 50 dp unless the purchase flag is
                // set; onBackPressed and imgSaveBrush anchor it back to mRvTools.
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(this.mRootView);
                if (!SharePreferenceUtil.isPurchased(this.getApplicationContext())) {
                    constraintSet.connect(this.wrapPhotoView.getId(), ConstraintSet.TOP, this.mRootView.getId(), ConstraintSet.TOP,
                            SystemUtil.dpToPx(this.getApplicationContext(), 50));
                } else {
                    constraintSet.connect(this.wrapPhotoView.getId(), ConstraintSet.TOP, this.mRootView.getId(), ConstraintSet.TOP, 0);
                }
                constraintSet.connect(this.wrapPhotoView.getId(), ConstraintSet.LEFT, this.mRootView.getId(), ConstraintSet.LEFT, 0);
                constraintSet.connect(this.wrapPhotoView.getId(), ConstraintSet.BOTTOM, this.brushLayout.getId(), ConstraintSet.TOP, 0);
                constraintSet.connect(this.wrapPhotoView.getId(), ConstraintSet.RIGHT, this.mRootView.getId(), ConstraintSet.RIGHT, 0);
                constraintSet.applyTo(this.mRootView);
                this.mPhotoEditor.setBrushMode(BrushDrawingView.MODE_COLOR);
                this.updateLayout();
            }
            PicSewActivity.mPhotoEditorView.setHandlingSticker(null);
        } else {
            // Shown when a tool other than BACKGROUND is chosen before any image has been loaded.
            Toast.makeText(this, "Please select one image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a blank text dialog. Done adds a new TextSticker. Back with no stickers on the editor
     * leaves text mode through onBackPressed; with stickers, the dialog just closes.
     */
    public void openTextFragment() {
        this.textEditorDialogFragment = TextEditorDialogFragment.show(this);
        this.textEditor = new TextEditorDialogFragment.TextEditor() {
            @Override
            public void onDone(AddTextProperties addTextProperties) {
                PicSewActivity.mPhotoEditorView.addSticker(new TextSticker(PicSewActivity.this.getApplicationContext(), addTextProperties));
            }

            @Override
            public void onBackButton() {
                if (PicSewActivity.mPhotoEditorView.getStickers().isEmpty()) {
                    PicSewActivity.this.onBackPressed();
                }
            }
        };
        this.textEditorDialogFragment.setOnTextEditorListener(this.textEditor);
    }

    /**
     * Scales to the given width and keeps the aspect ratio, but never enlarges. The height
     * argument doesn't change the result. A 1500-wide bitmap with width 1080 scales by 0.72; an
     * 800-wide one gives 1.35, which is limited to 1.0, so the size stays the same.
     */
    public Bitmap resizeImageToNewSize(Bitmap bitmap, int width, int height) {
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        int scaledWidth = width;
        int scaledHeight = bitmap.getHeight();

        if (originalWidth != width || originalHeight != scaledHeight) {
            float scaleWidth = ((float) width) / originalWidth;
            float scaleHeight = ((float) scaledHeight) / originalHeight;
            if (scaleWidth >= scaleHeight)
                scaleWidth = scaleHeight;
            scaledWidth = (int) (scaleWidth * originalWidth);
            scaledHeight = (int) (scaleWidth * originalHeight);

        }
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
    }

    /**
     * Clears the highlight on all three text tabs before the tapped one marks itself.
     */
    public void setBackbg() {
        this.lnr_text.setBackgroundResource(R.drawable.cropbgtrans);
        this.lnr_style.setBackgroundResource(R.drawable.cropbgtrans);
        this.lnr_bubble.setBackgroundResource(R.drawable.cropbgtrans);
    }

    /**
     * The blur brush tab: shows the size bar and colour list with the first colour, highlights
     * only this tab and sets MODE_BLUR with drawing on. Progress 20 gives a brush size of 30
     * through the brushSize listener.
     */
    public void showColorBlurBrush() {
        this.brushSize.setVisibility(View.VISIBLE);

        mColorBush.setVisibility(View.VISIBLE);

        ColorAdapter mAdapter = (ColorAdapter) mColorBush.getAdapter();
        mAdapter.setSelectedColorIndex(0);
        this.mColorBush.scrollToPosition(0);
        mAdapter.notifyDataSetChanged();
        this.eraseSize.setVisibility(View.GONE);
        this.mMagicBrush.setVisibility(View.GONE);
        this.erase.setImageResource(R.drawable.erase);
        this.magicBrush.setBackgroundResource(0);
        this.magicBrush.setTextColor(this.getResources().getColor(R.color.unselected_color));
        this.brush.setBackgroundResource(0);
        this.brush.setTextColor(this.getResources().getColor(R.color.unselected_color));
        this.brushBlur.setBackground(this.getResources().getDrawable(R.drawable.border_bottom));
        this.brushBlur.setTextColor(this.getResources().getColor(R.color.white));
        this.mPhotoEditor.setBrushMode(BrushDrawingView.MODE_BLUR);
        this.mPhotoEditor.setBrushDrawingMode(true);
        this.brushSize.setProgress(20);
    }

    /**
     * Same as showColorBlurBrush, with MODE_COLOR and the brush tab highlighted.
     */
    public void showColorBrush() {
        this.brushSize.setVisibility(View.VISIBLE);
        this.mColorBush.setVisibility(View.VISIBLE);
        this.mColorBush.scrollToPosition(0);
        ColorAdapter mAdapter = (ColorAdapter) this.mColorBush.getAdapter();
        mAdapter.setSelectedColorIndex(0);
        mAdapter.notifyDataSetChanged();
        this.eraseSize.setVisibility(View.GONE);
        this.mMagicBrush.setVisibility(View.GONE);
        this.erase.setImageResource(R.drawable.erase);
        this.magicBrush.setBackgroundResource(0);
        this.magicBrush.setTextColor(this.getResources().getColor(R.color.unselected_color));
        this.brush.setBackground(this.getResources().getDrawable(R.drawable.border_bottom));
        this.brush.setTextColor(this.getResources().getColor(R.color.white));
        this.brushBlur.setBackgroundResource(0);
        this.brushBlur.setTextColor(this.getResources().getColor(R.color.unselected_color));
        this.mPhotoEditor.setBrushMode(BrushDrawingView.MODE_COLOR);
        this.mPhotoEditor.setBrushDrawingMode(true);
        this.brushSize.setProgress(20);
    }

    /**
     * Hides the brush controls, shows the eraser size bar, marks the erase icon as selected and
     * switches the editor to the eraser with size progress 20.
     */
    public void showEraseBrush() {
        this.brushSize.setVisibility(View.GONE);
        this.mColorBush.setVisibility(View.GONE);
        this.eraseSize.setVisibility(View.VISIBLE);
        this.mMagicBrush.setVisibility(View.GONE);
        this.brush.setBackgroundResource(0);
        this.brush.setTextColor(this.getResources().getColor(R.color.unselected_color));
        this.magicBrush.setBackgroundResource(0);
        this.magicBrush.setTextColor(this.getResources().getColor(R.color.unselected_color));
        this.brushBlur.setBackgroundResource(0);
        this.brushBlur.setTextColor(this.getResources().getColor(R.color.unselected_color));
        this.erase.setImageResource(R.drawable.erase_selected);
        this.mPhotoEditor.brushEraser();
        this.eraseSize.setProgress(20);
    }

    /**
     * Shows or hides the loading cover and switches off or on window touches in the same call.
     */
    public void showLoading(boolean show) {
        int visibility = View.VISIBLE;
        if (show) {
            // FLAG_NOT_TOUCHABLE makes the window ignore touches while loading. Every
            // showLoading(true) needs a matching showLoading(false), or the screen stays
            // untouchable.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            visibility = View.GONE;
        }
        this.loadingView.setVisibility(visibility);
    }

    /**
     * Shows the magic brush list and starts with its first model, both in the editor and as the
     * list selection, in MODE_MAGIC.
     */
    public void showMagicBrush() {
        this.brushSize.setVisibility(View.VISIBLE);
        this.mColorBush.setVisibility(View.GONE);
        this.eraseSize.setVisibility(View.GONE);
        this.mMagicBrush.setVisibility(View.VISIBLE);
        this.erase.setImageResource(R.drawable.erase);
        this.magicBrush.setBackground(this.getResources().getDrawable(R.drawable.border_bottom));
        this.magicBrush.setTextColor(this.getResources().getColor(R.color.white));
        this.brush.setBackgroundResource(0);
        this.brush.setTextColor(this.getResources().getColor(R.color.unselected_color));
        this.brushBlur.setBackgroundResource(0);
        this.brushBlur.setTextColor(this.getResources().getColor(R.color.unselected_color));
        this.mPhotoEditor.setBrushMagic(MagicBrushAdapter.lstDrawBitmapModel(this.getApplicationContext()).get(0));
        this.mPhotoEditor.setBrushMode(BrushDrawingView.MODE_MAGIC);
        this.mPhotoEditor.setBrushDrawingMode(true);
        MagicBrushAdapter mAdapter = (MagicBrushAdapter) this.mMagicBrush.getAdapter();
        mAdapter.setSelectedColorIndex(0);
        this.mMagicBrush.scrollToPosition(0);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Moves the view down by its own height from its resting place; its visibility doesn't change.
     * A view with height 0, such as one not yet laid out, doesn't move.
     */
    public void slideDown(View view) {
        ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0f, ((float) view.getHeight())}).start();
    }

    /**
     * Shows saveControl. slideDownSaveView does the same, and the slideUp pair hides it.
     */
    public void slideDownSaveControl() {
        this.saveControl.setVisibility(View.VISIBLE);
    }

    public void slideDownSaveView() {
        this.saveControl.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the view back from one height below to its resting place, the reverse of slideDown.
     */
    public void slideUp(View view) {
        ObjectAnimator.ofFloat(view, "translationY", new float[]{(float) view.getHeight(), 0.0f}).start();
    }

    public void slideUpSaveControl() {
        this.saveControl.setVisibility(View.GONE);
    }

    public void slideUpSaveView() {
        this.saveControl.setVisibility(View.GONE);
    }

    /**
     * Builds overlay previews from a 100x100 centre-cropped thumbnail of the current image in the
     * background. The UI steps run in onPostExecute on the UI thread.
     */
    public class LoadOverlayBitmap extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            PicSewActivity.this.showLoading(true);
        }

        @Override
        public Void doInBackground(Void... params) {
            // The shared list is refilled here. The adapter that shows it is set only in
            // onPostExecute, after the list is complete.
            PicSewActivity.this.lstBitmapWithOverlay.clear();
            PicSewActivity.this.lstBitmapWithOverlay
                    .addAll(FilterUtils.getLstBitmapWithOverlay(ThumbnailUtils.extractThumbnail(PicSewActivity.mPhotoEditorView.getCurrentBitmap(), 100, 100)));
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // The thumbnail at each position pairs with the entry at the same position in
            // FilterUtils.OVERLAY_CONFIG.
            PicSewActivity.this.mRvOverlays
                    .setAdapter(new FilterViewAdapter(PicSewActivity.this.lstBitmapWithOverlay, PicSewActivity.this,
                            PicSewActivity.this.getApplicationContext(), Arrays.asList(FilterUtils.OVERLAY_CONFIG)));
            PicSewActivity.this.slideDown(PicSewActivity.this.mRvTools);
            PicSewActivity.this.slideUp(PicSewActivity.this.overlayLayout);
            PicSewActivity.this.compareOverlay.setVisibility(View.VISIBLE);
            // Starts the bar at 100; onFilterSelected moves it to 70 once an overlay is picked.
            PicSewActivity.this.overlayIntensity.setProgress(100);
            PicSewActivity.this.showLoading(false);
        }
    }

    /**
     * Same flow as LoadOverlayBitmap, for the filter thumbnails and FilterUtils.EFFECT_CONFIGS.
     */
    public class LoadFilterBitmap extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            PicSewActivity.this.showLoading(true);
        }

        @Override
        public Void doInBackground(Void... params) {
            PicSewActivity.this.lstBitmapWithFilter.clear();
            PicSewActivity.this.lstBitmapWithFilter.addAll(FilterUtils.getLstBitmapWithFilter(ThumbnailUtils.extractThumbnail(PicSewActivity.mPhotoEditorView.getCurrentBitmap(), 100, 100)));
            Log.d("XXXXXXXX", "LoadFilterBitmap " + PicSewActivity.this.lstBitmapWithFilter.size());
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            PicSewActivity.this.mRvFilters
                    .setAdapter(new FilterViewAdapter(PicSewActivity.this.lstBitmapWithFilter, PicSewActivity.this,
                            PicSewActivity.this.getApplicationContext(), Arrays.asList(FilterUtils.EFFECT_CONFIGS)));
            PicSewActivity.this.slideDown(PicSewActivity.this.mRvTools);
            PicSewActivity.this.slideUp(PicSewActivity.this.filterLayout);
            PicSewActivity.this.compareFilter.setVisibility(View.VISIBLE);
            PicSewActivity.this.filterIntensity.setProgress(100);
            PicSewActivity.this.showLoading(false);
        }
    }

    /**
     * Fits the editor inside wrapPhotoView to the render viewport's ratio, then shows it. It runs
     * 300 ms later, and it always ends with showLoading(false), even when a step throws.
     */
    public void updateLayout() {
        this.mPhotoEditorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Display display = PicSewActivity.this.getWindowManager().getDefaultDisplay();
                    Point screenSize = new Point();
                    display.getSize(screenSize);
                    int displayWidth = screenSize.x;
                    int maxHeight = PicSewActivity.this.wrapPhotoView.getHeight();
                    // The viewport's d and c are used as height and width; their ratio sets the
                    // editor's shape.
                    float viewportHeight = PicSewActivity.mPhotoEditorView.getGLSurfaceView().getRenderViewport().d;
                    float viewportWidth = PicSewActivity.mPhotoEditorView.getGLSurfaceView().getRenderViewport().c;
                    // Fits the editor to the viewport ratio inside wrapPhotoView. It uses the full
                    // display width when the resulting height fits, otherwise the full height with
                    // a reduced width. Example: a 1080 px display and a ratio of 1.5 give 1620. That
                    // is too tall for a 1400 px wrapper, so the width becomes 1400 / 1.5 ≈ 933.
                    if (((int) (((float) displayWidth) * viewportHeight / viewportWidth)) <= maxHeight) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // The fitted view sits centred in the wrapper.
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        PicSewActivity.mPhotoEditorView.setLayoutParams(params);
                    } else {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (((float) maxHeight) * viewportWidth / viewportHeight),
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        PicSewActivity.mPhotoEditorView.setLayoutParams(params);
                    }
                    PicSewActivity.mPhotoEditorView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
                showLoading(false);
            }
        }, 300);
    }

    /**
     * Serves images to the native filter library by file name from the app's assets, or null if
     * the asset can't be opened. The bitmap is recycled once loadImageOK reports it loaded.
     */
    public CGENativeLibrary.LoadImageCallback mLoadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String name, Object arg) {
            try (InputStream is = PicSewActivity.this.getAssets().open(name)) {
                return BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            bmp.recycle();
        }
    };

    /**
     * Loads a file path into the editor with the same 1280 cap and EXIF rotation as the pick
     * result in onActivityResult. On any error it prints the trace and passes null on to
     * setImageSource. updateLayout then hides the loading view.
     */
    public class OnLoadBitmapFromUri extends AsyncTask<String, Bitmap, Bitmap> {

        @Override
        public void onPreExecute() {
            PicSewActivity.this.showLoading(true);
        }

        @Override
        public Bitmap doInBackground(String... strings) {
            try {
                Uri imgUri = Uri.fromFile(new File(strings[0]));
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(PicSewActivity.this.getContentResolver(), imgUri);
                float w = (float) bitmap.getWidth();
                float h = (float) bitmap.getHeight();
                // A 2560x1920 file gives scale 2.0 and becomes 1280x960; at 1280 or below on both
                // sides, nothing is scaled.
                float scale = Math.max(w / 1280.0f, h / 1280.0f);
                if (scale > 1.0f) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (w / scale), (int) (h / scale), false);
                }
                Bitmap result = SystemUtil.rotateBitmap(bitmap, new ExifInterface(PicSewActivity.this.getContentResolver().openInputStream(imgUri)).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
                if (result != bitmap) {
                    bitmap.recycle();
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            PicSewActivity.mPhotoEditorView.setImageSource(bitmap);
            PicSewActivity.this.updateLayout();
        }
    }

    /**
     * Saves the captured strip off the UI thread, then opens the share screen. The file is resized
     * to the screen width, written by FileUtils and handed to the media scanner. Its path is
     * returned, or null on an exception.
     */
    public class SaveBitmapAsFile extends AsyncTask<Void, String, String> {
        public Bitmap all_bitmap;

        public SaveBitmapAsFile(Bitmap all_bitmap) {
            this.all_bitmap = all_bitmap;
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public String doInBackground(Void... voids) {
            // Only shrinks, to at most the screen width.
            Bitmap bps = resizeImageToNewSize(all_bitmap, screenWidth, screenHeight);
            File file = FileUtils.saveBitmapAsFile(bps);
            try {
                ScanListner listner = ScanListner.INSTANCE;
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getAbsolutePath()}, null, listner);
                return file.getAbsolutePath();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void onPostExecute(final String path) {
            // Clears the loading view that the save button showed.
            showLoading(false);
            if (path == null) {
                Toast.makeText(getApplicationContext(), "Oop! Something went wrong", Toast.LENGTH_LONG).show();
            } else {
                // When Utills.googleInterstitialAd is non-null and its a() returns true, the share
                // screen opens only after onAdClosed. In every other case Utills.showFullScreenAd
                // gets false, and the share screen opens at once.
                i_2 googleInterstitialAd = Utills.googleInterstitialAd;
                Intent intent;
                if (googleInterstitialAd != null) {
                    if (googleInterstitialAd.a()) {
                        Utills.showFullScreenAd(PicSewActivity.this, true);
                        Utills.googleInterstitialAd.a(new c.i.b.a.a.b_2() {
                            @Override
                            public void onAdClosed() {
                                i_2 googleInterstitialAd = Utills.googleInterstitialAd;
                                // In onAdClosed, a request built with d_2.a_2 is passed through
                                // googleInterstitialAd.a_5.a before the share screen opens with
                                // the same extras.
                                c.i.b.a.a.d_2 adRequest = new c.i.b.a.a.d_2.a_2().a();
                                googleInterstitialAd.a_5.a(adRequest.a);
                                Intent intent = new Intent(PicSewActivity.this, SaveAndShareActivity.class);
                                intent.putExtra("path", path);
                                // The extras are the saved path and the type "sew", the same in
                                // all three branches.
                                intent.putExtra("type", "sew");
                                PicSewActivity.this.startActivity(intent);

                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdFailedToLoad(int i) {

                            }

                            @Override
                            public void onAdLeftApplication() {

                            }

                            @Override
                            public void onAdLoaded() {
                                Log.e("onAdLoaded: ", "Admopb ad ;load");
                            }

                            @Override
                            public void onAdOpened() {

                            }
                        });

                    } else {
                        Utills.showFullScreenAd(PicSewActivity.this, false);

                        intent = new Intent(PicSewActivity.this, SaveAndShareActivity.class);
                        intent.putExtra("path", path);
                        intent.putExtra("type", "sew");
                        startActivity(intent);
                    }
                } else {
                    Utills.showFullScreenAd(PicSewActivity.this, false);

                    intent = new Intent(PicSewActivity.this, SaveAndShareActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("type", "sew");
                    startActivity(intent);
                }

            }
        }
    }

    /**
     * Lists the bubble backgrounds. A tap puts the matching int_bubbleuse drawable on the selected
     * text sticker. With nothing selected, it adds a new bubble text sticker instead.
     */
    public class CustomRecyclerAdapter extends RecyclerView.Adapter<CustomRecyclerAdapter.ViewHolder> {

        public Context context;

        public CustomRecyclerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bubble, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int pos) {
            final int position = pos;
            // Tags the row with its preview drawable id.
            holder.itemView.setTag(int_bubble[position]);
            holder.img_bubble.setImageResource(int_bubble[position]);
            holder.img_bubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Sticker currentSticker = mPhotoEditorView.getCurrentSticker();
                    if (currentSticker instanceof TextSticker) {
                        handlingsticker = currentSticker;
                        // Scales the bubble to the sticker's current width; scaleToFitWidth also
                        // sets the sticker's text height to the scaled height.
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), int_bubbleuse[position]);
                        int width = handlingsticker.getWidth();
                        Bitmap bitmapScaled = scaleToFitWidth(bitmap, width, currentSticker);
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmapScaled);
                        ((TextSticker) currentSticker).setShowBackground(true);
                        ((TextSticker) currentSticker).setBackgroundDrawable(bitmapDrawable);
                        mPhotoEditorView.replace(currentSticker);
                        mPhotoEditorView.invalidate();
                    }
                    // A selected sticker that isn't a TextSticker matches neither branch, so the
                    // tap does nothing.
                    if (currentSticker == null) {
                        AddTextProperties textProperties = new AddTextProperties();
                        textProperties.setTextSize(30);
                        textProperties.setTextAlign(View.TEXT_ALIGNMENT_CENTER);
                        textProperties.setFontName("36.ttf");
                        textProperties.setTextColor(Color.BLACK);
                        textProperties.setTextAlpha(255);
                        textProperties.setBackgroundAlpha(255);
                        textProperties.setPaddingWidth(12);
                        textProperties.setTextShaderIndex(7);
                        textProperties.setBackgroundColorIndex(21);
                        textProperties.setTextColorIndex(16);
                        textProperties.setFontIndex(0);
                        textProperties.setShowBackground(true);
                        textProperties.setShowBubble(true);
                        textProperties.setBackgroundBorder(8);
                        textProperties.setTextAlign(View.TEXT_ALIGNMENT_CENTER);
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), int_bubbleuse[position]);
                        // Fits the bubble into 200x200 to match the sticker's 200x200 text box
                        // below.
                        bitmap = getBitmap(bitmap, 200, 200);
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                        TextSticker sticker = new TextSticker(getApplicationContext(), textProperties);
                        sticker.setBackgroundDrawable(bitmapDrawable).setText("Sticker\n").setTextWidth(200).setTextHeight(200).setMaxTextSize(14.0f)
                                .setTextAlign(View.TEXT_ALIGNMENT_CENTER).resizeText();
                        // The new sticker is added at StickerView.POSITION_TOP.
                        mPhotoEditorView.addSticker(sticker, StickerView.POSITION_TOP);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Only the preview array's length counts, so int_bubbleuse needs at least as many
            // entries.
            return int_bubble.length;
        }

        /**
         * Scales img to newWidth and centres it vertically in a newWidth x newHeight bitmap. The
         * translation is applied after the scale. 400x300 into 200x200 gives ratio 0.5, a 200x150
         * image and a 25 px offset. A 200x400 image keeps ratio 1, moves up by 100 and loses its
         * top and bottom.
         */
        private Bitmap getBitmap(Bitmap img, int newWidth, int newHeight) {
            Bitmap output = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
            float actualWidth = img.getWidth();
            float actualHeight = img.getHeight();

            Canvas canvas = new Canvas(output);
            float ratio = (float) newWidth / actualWidth;
            Matrix matrix = new Matrix();
            matrix.postTranslate(0, ((float) newHeight - (actualHeight * ratio)) / 2.0f);
            matrix.preScale(ratio, ratio);

            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            canvas.drawBitmap(img, matrix, paint);
            return output;
        }

        /**
         * Scales b to the given width and keeps its ratio, and sets the sticker's text height to
         * the new height. A 300x200 bubble for a 150-wide sticker gives factor 0.5, so the bubble
         * becomes 150x100 and the text height 100. The caller makes sure the sticker is a
         * TextSticker.
         */
        public Bitmap scaleToFitWidth(Bitmap b, int width, Sticker sticker) {
            float factor = width / (float) b.getWidth();
            int textHeight = (int) (b.getHeight() * factor);
            ((TextSticker) sticker).setTextHeight(textHeight);
            return Bitmap.createScaledBitmap(b, width, (int) (b.getHeight() * factor), true);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView img_bubble;

            public ViewHolder(View itemView) {
                super(itemView);
                img_bubble = (ImageView) itemView.findViewById(R.id.img_bubble);
            }
        }
    }

    /**
     * Captures the GL output, with the current filter or adjustment drawn in, as the new image.
     * The save buttons for adjust, filter and overlay all use it.
     */
    public class SaveFilterAsBitmap extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            PicSewActivity.this.showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            // One-element arrays, because the anonymous callback can't assign to local variables
            // but can write into array slots.
            final Bitmap[] bitmap = {null};
            final boolean[] failed = {false};
            PicSewActivity.mPhotoEditorView.saveGLSurfaceViewAsBitmap(new OnSaveBitmap() {
                @Override
                public void onBitmapReady(Bitmap saveBitmap) {
                    bitmap[0] = saveBitmap;
                }

                @Override
                public void onFailure(Exception e) {
                    failed[0] = true;
                }
            });
            // Polls every 100 ms until onBitmapReady fills bitmap[0] or onFailure is called, which
            // gives null. Sleeping here is only acceptable because doInBackground runs off the UI
            // thread.
            while (bitmap[0] == null && !failed[0]) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return bitmap[0];
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // A failed capture only clears the loading view; no image changes.
            if (result == null) {
                PicSewActivity.this.showLoading(false);
                return;
            }
            PicSewActivity.mPhotoEditorView.setVisibility(View.INVISIBLE);
            PicSewActivity.rel_photoeditor.setVisibility(View.GONE);
            PicSewActivity.mPhotoEditorView.setImageSource(result);
            // The captured bitmap already includes the effect, so clearing it keeps the view from
            // applying it a second time.
            PicSewActivity.mPhotoEditorView.setFilterEffect("");
            PicSewActivity.this.showLoading(false);
            Bitmap sendBitMap = PicSewActivity.mPhotoEditorView.getCurrentBitmap();
            ImageView imageview = (ImageView) findViewById(selected_img_id);
            Glide.with(PicSewActivity.this).load(sendBitMap).into(imageview);
        }
    }

    /**
     * Bakes the stickers into the image through mPhotoEditor.saveStickerAsBitmap. The GL surface
     * is transparent while the save runs and opaque again when it ends.
     */
    public class SaveStickerAsBitmap extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            PicSewActivity.mPhotoEditorView.getGLSurfaceView().setAlpha(0.0f);
            PicSewActivity.this.showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            final Bitmap[] bitmap = {null};
            final boolean[] failed = {false};
            // The outer loop repeats the whole save request if saveStickerAsBitmap or the wait
            // throws. The inner loop waits in 100 ms steps for onBitmapReady; after onFailure
            // both end and the task gives null.
            while (bitmap[0] == null && !failed[0]) {
                try {
                    PicSewActivity.this.mPhotoEditor.saveStickerAsBitmap(new OnSaveBitmap() {
                        @Override
                        public void onBitmapReady(Bitmap saveBitmap) {
                            bitmap[0] = saveBitmap;
                        }

                        @Override
                        public void onFailure(Exception e) {
                            failed[0] = true;
                        }
                    });
                    while (bitmap[0] == null && !failed[0]) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                }
            }
            return bitmap[0];
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // A failed save undoes onPreExecute; the image and its stickers stay.
            if (result == null) {
                PicSewActivity.mPhotoEditorView.getGLSurfaceView().setAlpha(1.0f);
                PicSewActivity.this.showLoading(false);
                return;
            }
            PicSewActivity.mPhotoEditorView.setVisibility(View.INVISIBLE);
            PicSewActivity.rel_photoeditor.setVisibility(View.GONE);
            PicSewActivity.mPhotoEditorView.setImageSource(result);
            Bitmap sendBitMap = PicSewActivity.mPhotoEditorView.getCurrentBitmap();
            ImageView imageview = (ImageView) findViewById(selected_img_id);
            Glide.with(PicSewActivity.this).load(sendBitMap).into(imageview);
            // Cleared because the stickers are now part of the bitmap.
            PicSewActivity.mPhotoEditorView.getStickers().clear();
            PicSewActivity.mPhotoEditorView.getGLSurfaceView().setAlpha(1.0f);
            PicSewActivity.this.showLoading(false);
        }
    }

    /**
     * Prepares the two images the mosaic dialog needs: a clone of the current bitmap at index 0
     * and a blur of radius 8 at index 1. MosaicDialog.show takes them in that order.
     */
    public class ShowMosaicDialog extends AsyncTask<Void, List<Bitmap>, List<Bitmap>> {

        @Override
        public void onPreExecute() {
            PicSewActivity.this.showLoading(true);
        }

        @Override
        public List<Bitmap> doInBackground(Void... params) {
            List<Bitmap> lstBitmap = new ArrayList<>();
            lstBitmap.add(FilterUtils.cloneBitmap(PicSewActivity.mPhotoEditorView.getCurrentBitmap()));
            lstBitmap.add(FilterUtils.getBlurImageFromBitmap(PicSewActivity.mPhotoEditorView.getCurrentBitmap(), 8.0f));
            return lstBitmap;
        }

        @Override
        public void onPostExecute(List<Bitmap> result) {
            PicSewActivity.this.showLoading(false);
            MosaicDialog.show(PicSewActivity.this, result.get(0), result.get(1), PicSewActivity.this);
        }
    }

    public class ShowSplashDialog extends AsyncTask<Void, List<Bitmap>, List<Bitmap>> {
        public boolean isSplash;

        public ShowSplashDialog(boolean isSplash) {
            this.isSplash = isSplash;
        }

        @Override
        public void onPreExecute() {
            PicSewActivity.this.showLoading(true);
        }

        @Override
        public List<Bitmap> doInBackground(Void... params) {
            // The current bitmap object itself, not a copy, is passed to the dialog with its
            // processed version.
            Bitmap originalBitmap = PicSewActivity.mPhotoEditorView.getCurrentBitmap();

            List<Bitmap> lstBitmap = new ArrayList<>();
            lstBitmap.add(originalBitmap);
            lstBitmap.add(this.isSplash ? FilterUtils.getBlackAndWhiteImageFromBitmap(originalBitmap)
                    : FilterUtils.getBlurImageFromBitmap(originalBitmap, 3.0f));
            return lstBitmap;
        }

        @Override
        public void onPostExecute(List<Bitmap> result) {
            // In black and white mode the processed image goes in the fourth argument, with null
            // in the third. In blur mode it goes in the third, with null in the fourth.
            if (this.isSplash) {
                SplashDialog.show(PicSewActivity.this, result.get(0), null,
                        result.get(1), PicSewActivity.this, true);
            } else {
                SplashDialog.show(PicSewActivity.this, result.get(0), result.get(1), null,
                        PicSewActivity.this, false);
            }
            PicSewActivity.this.showLoading(false);
        }
    }

    /**
     * Blurs the current bitmap with radius 5 off the UI thread. The dialog then gets the current
     * bitmap with the blurred copy, and its result comes back through instaSavedBitmap.
     */
    public class ShowInstaDialog extends AsyncTask<Void, Bitmap, Bitmap> {

        @Override
        public void onPreExecute() {
            PicSewActivity.this.showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            return FilterUtils.getBlurImageFromBitmap(PicSewActivity.mPhotoEditorView.getCurrentBitmap(), 5.0f);
        }

        @Override
        public void onPostExecute(Bitmap result) {
            PicSewActivity.this.showLoading(false);
            InstaDialog.show(PicSewActivity.this, PicSewActivity.this, PicSewActivity.mPhotoEditorView.getCurrentBitmap(), result);
        }
    }
}
