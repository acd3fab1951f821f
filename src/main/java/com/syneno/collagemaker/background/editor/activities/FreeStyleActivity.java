/*
 * Runs a free-style collage editor: picked images become movable ImageEntity objects in a
 * PhotoView added to photoLayout, and mPhotoEditorView is a hidden working view holding the bitmap
 * of the entity last tapped. A tool chosen in mRvTools sets currentMode, swaps its panel in and
 * edits that bitmap, and each save path makes the result mSelectedEntity's drawable and redraws
 * mPhotoView. puzzleView carries stickers and text at the chosen aspect ratio, and the final save
 * merges two captures of it and passes the file to SaveAndShareActivity. onBackPressed reads
 * currentMode to decide how to close the open tool.
 */
package com.syneno.collagemaker.background.editor.activities;

import androidx.constraintlayout.widget.ConstraintSet;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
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
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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

import c.i.b.a.b.l.d_2;

import cn.hzw.doodle.DoodleActivity;

import com.syneno.collagemaker.background.editor.Constants;
import com.syneno.collagemaker.background.editor.R;
import com.syneno.collagemaker.background.editor.base.BaseActivity;
import com.syneno.collagemaker.background.editor.features.ColorSplashDialog;
import com.syneno.collagemaker.background.editor.features.addtext.AddTextProperties;
import com.syneno.collagemaker.background.editor.features.addtext.TextEditorDialogFragment;
import com.syneno.collagemaker.background.editor.features.adjust.AdjustAdapter;
import com.syneno.collagemaker.background.editor.features.adjust.AdjustListener;
import com.syneno.collagemaker.background.editor.features.beauty.BeautyDialog;
import com.syneno.collagemaker.background.editor.features.crop.CropDialogFragment;
import com.syneno.collagemaker.background.editor.features.crop.adapter.AspectRatioPreviewAdapter;
import com.syneno.collagemaker.background.editor.features.draw.BrushColorListener;
import com.syneno.collagemaker.background.editor.features.draw.BrushMagicListener;
import com.syneno.collagemaker.background.editor.features.draw.ColorAdapter;
import com.syneno.collagemaker.background.editor.features.draw.MagicBrushAdapter;
import com.syneno.collagemaker.background.editor.features.freestyle.controller.ImageEntity;
import com.syneno.collagemaker.background.editor.features.freestyle.controller.MultiTouchEntity;
import com.syneno.collagemaker.background.editor.features.freestyle.custom.OnDoubleClickListener;
import com.syneno.collagemaker.background.editor.features.freestyle.custom.PhotoView;
import com.syneno.collagemaker.background.editor.features.freestyle.quickaction.QuickAction;
import com.syneno.collagemaker.background.editor.features.freestyle.quickaction.QuickActionItem;
import com.syneno.collagemaker.background.editor.features.freestyle.utils.ResultContainer;
import com.syneno.collagemaker.background.editor.features.insta.InstaDialog;
import com.syneno.collagemaker.background.editor.features.mosaic.MosaicDialog;
import com.syneno.collagemaker.background.editor.features.picker.utils.PermissionsUtils;
import com.syneno.collagemaker.background.editor.features.puzzle.adapter.PuzzleBackgroundAdapter;
import com.syneno.collagemaker.background.editor.features.splash.SplashDialog;
import com.syneno.collagemaker.background.editor.features.sticker.adapter.RecyclerTabLayout;
import com.syneno.collagemaker.background.editor.features.sticker.adapter.StickerAdapter;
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
import com.syneno.collagemaker.background.editor.utils.CommonUtils;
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
 * Implements the listener interfaces of its adapters, dialogs and the photo editor, so results
 * from crop, beauty, mosaic, splash, insta, filters, adjust, brushes, stickers and aspect ratios
 * arrive as direct method calls on this activity. The doodle editor, started as a separate
 * activity, answers through onActivityResult instead.
 */
public class FreeStyleActivity extends BaseActivity implements AspectRatioPreviewAdapter.OnNewSelectedListener, PuzzleBackgroundAdapter.BackgroundChangeListener,
        OnPhotoEditorListener, View.OnClickListener, StickerAdapter.OnClickStickerListener,
        CropDialogFragment.OnCropPhoto, BrushColorListener, BrushMagicListener, InstaDialog.InstaSaveListener,
        SplashDialog.SplashDialogListener, BeautyDialog.OnBeautySave, MosaicDialog.MosaicDialogListener,
        EditingToolsAdapter.OnItemSelected, FilterListener, AdjustListener, OnDoubleClickListener

{

    /**
     * Action ids for the popup built in createQuickAction: ID_EDIT, ID_DELETE and ID_CANCEL are
     * given to its three items, and the popup's click listener receives them as actionId.
     */
    public static final int ID_CANCEL = 4;
    public static final int ID_CHANGE = 2;
    public static final int ID_DELETE = 3;
    public static final int ID_EDIT = 1;
    public static final String TAG = "EditImageActivity";
    /**
     * Static, so static helpers such as saveBrushDrawing can reach it; initViews assigns it, so it
     * refers to the view of whichever instance ran initViews last. It holds the working bitmap of
     * the selected entity and stays invisible except while the brush, adjust, filter and overlay
     * tools show it or updateLayout makes it visible.
     */
    public static PhotoEditorView mPhotoEditorView;
    /**
     * Container of the working view; the brush, adjust, filter and overlay tools make it visible,
     * and their close paths in onBackPressed or SaveFilterAsBitmap hide it again.
     */
    public static RelativeLayout rel_photoeditor;
    public static final int REQ_CODE_DOODLE = 101;
    /**
     * Assigned in onCreate and returned by getInstance, so it points at the most recently created
     * activity and is null before the first onCreate.
     */
    public static FreeStyleActivity instance;
    /**
     * Built in onCreate on top of mPhotoEditorView and null until then; brush strokes, brush
     * modes, filter effects and adjust configs are sent through it.
     */
    public PhotoEditor mPhotoEditor;
    /**
     * Canvas for stickers and text, found in initViews; onNewAspectRatioSelected gives it an
     * explicit pixel size, and saveImage takes from it the two bitmaps that SavePuzzleAsFile
     * merges into the saved file.
     */
    public PhotoEditorView puzzleView;
    /**
     * Title text: reset to Free Style when sticker editing ends and set to a category name
     * whenever the sticker pager creates a page.
     */
    public TextView edit;

    public ConstraintLayout mRootView;
    public ConstraintLayout adjustLayout;
    public ConstraintLayout filterLayout;
    public ConstraintLayout overlayLayout;
    public ConstraintLayout textLayout;
    public ConstraintLayout stickerLayout;
    public ConstraintLayout stickerLayout2;
    public ConstraintLayout brushLayout;

    public ConstraintLayout changeBackgroundLayout;
    public LinearLayout addNewSticker;
    public ImageView addNewText;
    public ImageView saveBitmap;
    public RecyclerView mRvTools;
    public RecyclerView mRvFilters;
    public RecyclerView mRvAdjust;
    public SeekBar adjustSeekBar;
    public AdjustAdapter mAdjustAdapter;
    public SeekBar filterIntensity;
    public SeekBar overlayIntensity;
    public RecyclerView mRvOverlays;
    public SeekBar stickerAlpha;
    public TextEditorDialogFragment.TextEditor textEditor;
    public TextEditorDialogFragment textEditorDialogFragment;
    public LinearLayout wrapStickerList;
    /**
     * Tool currently open. NONE means no tool; onToolSelected sets it before opening a panel, the
     * save paths put it back, and the discard dialog sets it to null so onBackPressed stops early
     * once the sticker-page check has passed.
     */
    public ToolType currentMode = ToolType.NONE;

    /**
     * Preview thumbnails filled on the worker thread of LoadFilterBitmap and handed to
     * FilterViewAdapter in onPostExecute; the FILTER branch of onBackPressed clears it and
     * notifies the adapter.
     */
    public List<Bitmap> lstBitmapWithFilter = new ArrayList<>();
    public ImageView redo;
    public SeekBar brushSize;
    public SeekBar eraseSize;
    public TextView brush;
    public TextView magicBrush;
    public TextView brushBlur;
    public ConstraintLayout wrapPhotoView;
    public ImageView erase;
    public RecyclerView mColorBush;
    public ImageView undo;
    public RecyclerView mMagicBrush;
    public ConstraintLayout RatioLayout;
    public RecyclerView radiusLayout;
    /**
     * File Uris built in onCreate from the KEY_DATA_RESULT paths, one per path in the same order;
     * it stays null when the extra is absent or empty. resultPickMultipleImages walks it each time
     * an aspect ratio is chosen.
     */
    public Uri result[];
    public String rotation;
    /**
     * Overlay counterpart of lstBitmapWithFilter, filled by LoadOverlayBitmap and cleared by the
     * OVERLAY branch of onBackPressed.
     */
    public List<Bitmap> lstBitmapWithOverlay = new ArrayList<>();
    public EditingToolsAdapter mEditingToolsAdapter = new EditingToolsAdapter(this, true, true, true);
    public ImageView compareAdjust;

    public ImageView compareFilter, compareOverlay;
    public RecyclerView rvBackgroundColor;
    public RecyclerView rvBackgroundBlur;
    public TextView tvChangeBackgroundBlur;
    public TextView tvChangeBackgroundColor;
    public TextView tvChangeBackgroundGradient;
    public PhotoView mPhotoView;
    /**
     * Size used to lay out entities. onCreate first sets it from display metrics, taking the
     * longer screen side as width in landscape and the shorter in portrait, then a one-time layout
     * listener replaces both with mPhotoView's measured size.
     */
    public int mPhotoViewWidth;
    public int mPhotoViewHeight;

    public ViewGroup mPhotoLayout;
    public Activity mActivity;
    /**
     * Popup with the edit, delete and cancel items, built by createQuickAction and shown at an
     * entity's centre on double click.
     */
    public QuickAction mPhotoQuickAction;
    public Animation mAnimation;
    public List<String> lstPaths;
    public RecyclerView rvBackgroundGradient;
    // 请求码，用于查询相册结果
    public static final int REQUEST_CODE_PICK_IMAGE = 123;
    /**
     * Entity last tapped or double-tapped in mPhotoView, or restored from the saved state. The
     * save callbacks, from finishCrop to SaveFilterAsBitmap, write their bitmap into it with
     * setDrawable, so a tool's result lands on whichever entity was tapped before the tool opened.
     */
    public ImageEntity mSelectedEntity = null;
    /**
     * loadingView starts visible in initViews and is hidden by showLoading(false) or by
     * resultPickMultipleImages once an entity is added; saveControl is shown by the slideDown save
     * helpers and hidden by the slideUp ones.
     */
    public RelativeLayout saveControl, loadingView;
    /**
     * Created in onCreate; onPause calls its c() and onResume its d(). The listener registered on
     * it in onCreate has an empty body.
     */
    public c.k.a.a_2 keyboardHeightProvider;

    /**
     * Save step for the brush tool. It turns drawing mode off, hides the brush controls,
     * re-anchors the photo to mRvTools and merges the strokes into the working bitmap, which
     * becomes the selected entity's drawable as in finishCrop.
     */
    public static void saveBrushDrawing(FreeStyleActivity freeStyleActivity) {
        // Called from the imgSaveBrush click through runOnUiThread, which runs it at once because
        // that click already arrives on the main thread; the showLoading(true) made there is
        // undone near the end of this method.
        freeStyleActivity.mPhotoEditor.setBrushDrawingMode(false);
        freeStyleActivity.undo.setVisibility(View.GONE);
        freeStyleActivity.redo.setVisibility(View.GONE);
        freeStyleActivity.erase.setVisibility(View.GONE);
        freeStyleActivity.slideDown(freeStyleActivity.brushLayout);
        freeStyleActivity.slideUp(freeStyleActivity.mRvTools);


        // Cloning mRootView keeps its other constraints, and only wrapPhotoView's four edges are
        // replaced. The top gap is dpToPx(50) when isPurchased is false and 0 when it is true, the
        // same rule used when the brush opened.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(freeStyleActivity.mRootView);
        if (!SharePreferenceUtil.isPurchased(freeStyleActivity.getApplicationContext()))
            constraintSet.connect(freeStyleActivity.wrapPhotoView.getId(), ConstraintSet.TOP, freeStyleActivity.mRootView.getId(), ConstraintSet.TOP,
                    SystemUtil.dpToPx(freeStyleActivity.getApplicationContext(), 50));
        else
            constraintSet.connect(freeStyleActivity.wrapPhotoView.getId(), ConstraintSet.TOP, freeStyleActivity.mRootView.getId(), ConstraintSet.TOP,
                    0);
        constraintSet.connect(freeStyleActivity.wrapPhotoView.getId(), ConstraintSet.LEFT, freeStyleActivity.mRootView.getId(), ConstraintSet.LEFT, 0);
        constraintSet.connect(freeStyleActivity.wrapPhotoView.getId(), ConstraintSet.BOTTOM, freeStyleActivity.mRvTools.getId(), ConstraintSet.TOP, 0);
        constraintSet.connect(freeStyleActivity.wrapPhotoView.getId(), ConstraintSet.RIGHT, freeStyleActivity.mRootView.getId(), ConstraintSet.RIGHT, 0);
        constraintSet.applyTo(freeStyleActivity.mRootView);


        // The merged bitmap comes from getDrawBitmap before clearBrushAllViews runs, and the
        // entity's drawable is built afterwards from getCurrentBitmap, so it reads the bitmap just
        // set on the working view.
        mPhotoEditorView.setImageSource(freeStyleActivity.mPhotoEditor.getBrushDrawingView().getDrawBitmap(mPhotoEditorView.getCurrentBitmap()));
        freeStyleActivity.mPhotoEditor.clearBrushAllViews();
        freeStyleActivity.showLoading(false);
        mPhotoEditorView.setVisibility(View.INVISIBLE);
        freeStyleActivity.mSelectedEntity.setDrawable(new BitmapDrawable(freeStyleActivity.getResources(), mPhotoEditorView.getCurrentBitmap()));
        freeStyleActivity.mPhotoView.invalidate();

    }
    /**
     * Builds the popup used by onPhotoViewDoubleClick: three items with the ids above, laid out
     * horizontally, with edit marked sticky. It reads strings and drawables through mActivity, so
     * onCreate assigns mActivity before calling it. The item listener looks up the clicked item
     * and dismisses the popup.
     */
    private void createQuickAction() {
        /* PhotoQuickAction */
        QuickActionItem editItem = new QuickActionItem(ID_EDIT, mActivity.getString(R.string.edit), getResources().getDrawable(R.drawable.stic_edit));
        QuickActionItem deleteItem = new QuickActionItem(ID_DELETE, "delete", mActivity.getResources().getDrawable(R.drawable.ic_delete));
        QuickActionItem cancelItem = new QuickActionItem(ID_CANCEL, "cancel", mActivity.getResources().getDrawable(R.drawable.stic_close));
        editItem.setSticky(true);
        mPhotoQuickAction = new QuickAction(mActivity, LinearLayout.HORIZONTAL);
        mPhotoQuickAction.addActionItem(editItem);
        mPhotoQuickAction.addActionItem(deleteItem);
        mPhotoQuickAction.addActionItem(cancelItem);
        mPhotoQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                mPhotoQuickAction.getActionItem(pos);
                mPhotoQuickAction.dismiss();
            }
        });
    }

    /**
     * Returns the static instance; null until an activity has run onCreate.
     */
    public static FreeStyleActivity getInstance() {
        return instance;
    }

    /**
     * Moves the eight tool panels below their resting place by animating translationY from 0 to
     * each panel's height. onCreate posts it after layout, since getHeight is 0 before the first
     * measure and the slide would then move nothing.
     */
    public static void slideDownToolPanels(FreeStyleActivity freeStyleActivity) {
        freeStyleActivity.slideDown(freeStyleActivity.brushLayout);
        freeStyleActivity.slideDown(freeStyleActivity.adjustLayout);
        freeStyleActivity.slideDown(freeStyleActivity.filterLayout);
        freeStyleActivity.slideDown(freeStyleActivity.stickerLayout);
        freeStyleActivity.slideDown(freeStyleActivity.changeBackgroundLayout);
        freeStyleActivity.slideDown(freeStyleActivity.textLayout);
        freeStyleActivity.slideDown(freeStyleActivity.overlayLayout);
        freeStyleActivity.slideDown(freeStyleActivity.RatioLayout);
    }

    /**
     * Sets the same eight panels back to full opacity; it does not move them, so they stay
     * wherever slideDownToolPanels left them.
     */
    public static void showToolPanels(FreeStyleActivity freeStyleActivity) {
        freeStyleActivity.brushLayout.setAlpha(1.0F);
        freeStyleActivity.adjustLayout.setAlpha(1.0F);
        freeStyleActivity.filterLayout.setAlpha(1.0F);
        freeStyleActivity.stickerLayout.setAlpha(1.0F);
        freeStyleActivity.changeBackgroundLayout.setAlpha(1.0F);
        freeStyleActivity.textLayout.setAlpha(1.0F);
        freeStyleActivity.overlayLayout.setAlpha(1.0F);
        freeStyleActivity.RatioLayout.setAlpha(1.0F);
    }

    /**
     * A height of zero or less is stored, negated, as the notch height; a positive height is added
     * to the stored notch height, sent to the open text editor and saved as the keyboard height.
     * For example, a call with -40 stores 40, and a later call with 800 gives 840. A positive
     * height with no text editor fragment changes nothing.
     */
    public static void onKeyboardHeightChanged(FreeStyleActivity freeStyleActivity, int height) {
        if (height <= 0) {
            SharePreferenceUtil.setHeightOfNotch(freeStyleActivity.getApplicationContext(), -height);
        } else if (freeStyleActivity.textEditorDialogFragment != null) {
            freeStyleActivity.textEditorDialogFragment.updateAddTextBottomToolbarHeight((SharePreferenceUtil.getHeightOfNotch(freeStyleActivity.getApplicationContext())) + height);
            SharePreferenceUtil.setHeightOfKeyboard(freeStyleActivity.getApplicationContext(), (
                    (SharePreferenceUtil.getHeightOfNotch(freeStyleActivity.getApplicationContext())) + height));
        }
    }

    /**
     * Writes bmp as a PNG named pathName plus .png at the root of external storage, deleting a
     * file already there first, and returns its absolute path. A failed write is only printed, and
     * the path is returned whether or not the file was written. The DOODLE tool uses it to hand
     * the working bitmap to DoodleActivity.
     */
    private String savebitmap(Bitmap bmp, String pathName) {
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        File file = new File(extStorageDirectory, pathName + ".png");
        if (file.exists()) {
            file.delete();
            file = new File(extStorageDirectory, pathName + ".png");
            Log.e("file exist", "" + file + ",Bitmap= " + pathName);
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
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
     * Asks before leaving the editor: Discard sets currentMode to null and finishes the activity,
     * Cancel only dismisses. onBackPressed opens it for NONE and the dialog-based tools.
     */
    private void showDiscardDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.dialog_discard_title)
                .setPositiveButton(R.string.discard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With the mode null, a back press arriving while the activity finishes
                        // returns early in onBackPressed.
                        currentMode = null;
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Shows or hides the brush, magic brush, blur brush, erase, undo and redo controls as one
     * group; onCreate hides them and the BRUSH tool shows them.
     */
    private void toogleDrawBottomToolbar(boolean show) {
        int vis = show ? View.VISIBLE : View.GONE;
        brush.setVisibility(vis);
        magicBrush.setVisibility(vis);
        brushBlur.setVisibility(vis);
        erase.setVisibility(vis);
        undo.setVisibility(vis);
        redo.setVisibility(vis);
    }

    @Override
    public void addSticker(Bitmap bitmap) {
        stickerLayout2.setVisibility(View.GONE);
        saveBitmap.setVisibility(View.VISIBLE);
        puzzleView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bitmap)));
        wrapStickerList.setVisibility(View.GONE);
        addNewSticker.setVisibility(View.VISIBLE);
    }

    /**
     * Shared pattern for edit results. The result goes into the hidden working view and the mode
     * resets to NONE. The selected entity then receives the result as its drawable, so mPhotoView
     * draws the edited image. instaSavedBitmap, onBeautySave, onSaveMosaic, onSaveSplash, the
     * doodle result and the brush save follow the same steps.
     */
    @Override
    public void finishCrop(Bitmap bitmap) {
        mPhotoEditorView.setImageSource(bitmap);
        mPhotoEditorView.setVisibility(View.INVISIBLE);
        currentMode = ToolType.NONE;
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        mSelectedEntity.setDrawable(drawable);
        mPhotoView.invalidate();
    }

    @Override
    public void instaSavedBitmap(Bitmap bitmap) {
        mPhotoEditorView.setImageSource(bitmap);
        currentMode = ToolType.NONE;
        mPhotoEditorView.setVisibility(View.INVISIBLE);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        mSelectedEntity.setDrawable(drawable);
        mPhotoView.invalidate();
    }

    @Override
    public void isPermissionGranted(boolean isGranted, String permission) {
        if (isGranted) {
            saveImage(this, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            if (resultCode == RESULT_OK) {
                try {

                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    // Downscales so the longer side is at most 1280 pixels, keeping the aspect
                    // ratio. A 4000 by 3000 image gives max 3.125 and becomes 1280 by 960; a 1000
                    // by 800 image gives max 0.78 and is left as it is.
                    float factor = 1280;
                    float dx = bitmap.getWidth(), dy = bitmap.getHeight();
                    float max = Math.max(dx / factor, dy / factor);
                    if (max > 1) {
                        dx /= max;
                        dy /= max;
                        bitmap = Bitmap.createScaledBitmap(bitmap, (int) dx, (int) dy, false);
                    }
                    // The value stored under "Orientation", defaulting to 1, decides the rotation
                    // passed to rotateBitmap. It is read from a new stream, as decoding used up
                    // the first.
                    inputStream = getContentResolver().openInputStream(data.getData());
                    Bitmap rotatedBitmap = SystemUtil.rotateBitmap(bitmap, new ExifInterface(inputStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
                    inputStream.close();
                    // rotateBitmap can hand back the same object; the source is recycled only when
                    // a different bitmap came back, so the bitmap passed on stays usable.
                    if (rotatedBitmap != bitmap) {
                        bitmap.recycle();
                        bitmap = rotatedBitmap;
                    }
                    mPhotoEditorView.setImageSource(bitmap);
                    // updateLayout resizes and shows the working view after 300 ms and then clears
                    // the loading state.
                    updateLayout();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    d_2.a(this, "Error: Can not open image");
                }
            } else {
                finish();
            }
        }


        // A doodle result without data returns before the result code is checked.
        if (requestCode == REQ_CODE_DOODLE) {
            if (data == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                // doodle 返回

                String path = data.getStringExtra("key_image_path");
                // The edited image comes back as a file path under key_image_path and is decoded
                // from disk, then follows the same steps as finishCrop.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                mPhotoEditorView.setImageSource(bitmap);
                mPhotoEditorView.setVisibility(View.INVISIBLE);
                currentMode = ToolType.NONE;
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                mSelectedEntity.setDrawable(drawable);
                mPhotoView.invalidate();

                // puzzleView is unlocked, and 50 ms later the selected entity's drawable is loaded
                // again into the working view and hidden, the same steps onPhotoViewSingleClick
                // takes.
                puzzleView.setLocked(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Drawable drawable = mSelectedEntity.getDrawable();
                        if (drawable != null) {
                            mPhotoEditorView.setImageSource(((BitmapDrawable) drawable).getBitmap());
                            mPhotoEditorView.setVisibility(View.INVISIBLE);
                        }
                    }
                }, 50);

            } else if (resultCode == DoodleActivity.RESULT_ERROR) {
                // RESULT_ERROR from DoodleActivity shows a short error toast; any other result
                // code leaves everything unchanged.
                Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * The OnPhotoEditorListener callbacks in this class only log their arguments under TAG.
     */
    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
        Log.d(TAG, "onAddViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onAdjustSelected(AdjustAdapter.AdjustModel adjustModel) {
        Log.d("XXXXXXXX", "onAdjustSelected " + adjustModel.slierIntensity + " " + adjustSeekBar.getMax());
        adjustSeekBar.setProgress((int) (adjustModel.slierIntensity * adjustSeekBar.getMax()));
    }

    @Override
    public void onBackPressed() {
        if (stickerLayout2.getVisibility() == View.VISIBLE) {
            edit.setText("Free Style");
            stickerLayout2.setVisibility(View.GONE);
            saveBitmap.setVisibility(View.VISIBLE);
            return;
        }
        if (currentMode == null)
            return;

        try {
            switch (currentMode) {

                // These modes have no panel to close, so back asks whether to discard and leave
                // the editor.
                case NONE:
                case CROP:
                case STICKER_SPLASH:
                case PIECE:
                case MOSAIC:
                case BEAUTY:
                    showDiscardDialog();
                    return;
                case STICKER:


                    // Three outcomes: with no stickers on mPhotoEditorView the panel closes and
                    // the mode returns to NONE; with the sticker list open, only the list closes
                    // and the mode stays STICKER; otherwise the stickers are cleared and the panel
                    // closes.
                    if (mPhotoEditorView.getStickers().size() <= 0) {
                        slideDown(stickerLayout);
                        addNewSticker.setVisibility(View.GONE);
                        mPhotoEditorView.setHandlingSticker(null);
                        slideUp(mRvTools);
                        mPhotoEditorView.setLocked(true);
                        currentMode = ToolType.NONE;
                    } else if (addNewSticker.getVisibility() != View.VISIBLE) {
                        wrapStickerList.setVisibility(View.GONE);
                        addNewSticker.setVisibility(View.VISIBLE);
                    } else {
                        mPhotoEditorView.getStickers().clear();

                        addNewSticker.setVisibility(View.GONE);
                        slideDown(stickerLayout);
                        mPhotoEditorView.setHandlingSticker(null);
                        slideUp(mRvTools);
                        mPhotoEditorView.setLocked(true);
                        currentMode = ToolType.NONE;
                    }
                    // The three branches all end here, with the save control shown and puzzleView
                    // unlocked again.
                    slideDownSaveView();
                    puzzleView.setLocked(false);


                    return;
                case OVERLAY:

                    // Closing the overlay drops the previewed effect by setting an empty filter
                    // and frees the thumbnails; the break leads to the reset to NONE.
                    rel_photoeditor.setVisibility(View.GONE);
                    mPhotoEditorView.setVisibility(View.INVISIBLE);
                    mPhotoEditor.setFilterEffect("");
                    compareOverlay.setVisibility(View.GONE);
                    lstBitmapWithOverlay.clear();
                    slideUp(mRvTools);
                    slideDown(overlayLayout);
                    slideDownSaveView();
                    mRvOverlays.getAdapter().notifyDataSetChanged();
                    break;
                // Mirrors the brush save in saveBrushDrawing: the photo is re-anchored to
                // mRvTools and the working view hides, but the strokes are cleared instead of
                // being merged.
                case BRUSH:

                    slideDown(brushLayout);
                    slideUp(mRvTools);
                    slideDownSaveControl();
                    undo.setVisibility(View.GONE);
                    redo.setVisibility(View.GONE);
                    erase.setVisibility(View.GONE);
                    mPhotoEditor.setBrushDrawingMode(false);

                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(mRootView);
                    if (!SharePreferenceUtil.isPurchased(getApplicationContext()))
                        constraintSet.connect(wrapPhotoView.getId(), ConstraintSet.TOP, mRootView.getId(), ConstraintSet.TOP, SystemUtil.dpToPx(getApplicationContext(), 50));
                    else
                        constraintSet.connect(wrapPhotoView.getId(), ConstraintSet.TOP, mRootView.getId(), ConstraintSet.TOP, 0);
                    constraintSet.connect(wrapPhotoView.getId(), ConstraintSet.LEFT, mRootView.getId(), ConstraintSet.LEFT, 0);
                    constraintSet.connect(wrapPhotoView.getId(), ConstraintSet.BOTTOM, mRvTools.getId(), ConstraintSet.TOP, 0);
                    constraintSet.connect(wrapPhotoView.getId(), ConstraintSet.RIGHT, mRootView.getId(), ConstraintSet.RIGHT, 0);
                    constraintSet.applyTo(mRootView);


                    mPhotoEditor.clearBrushAllViews();
                    slideDownSaveView();
                    currentMode = ToolType.NONE;
                    mPhotoEditorView.setVisibility(View.INVISIBLE);
                    return;


                case RATIO:

                    // The ratio panel only hides; the puzzle size chosen in it stays.
                    RatioLayout.setVisibility(View.GONE);
                    slideDownSaveView();
                    break;
                case TEXT:
                    // Stickers on mPhotoEditorView are dropped before the panel closes, and the
                    // editor view is locked again afterwards.
                    if (!mPhotoEditorView.getStickers().isEmpty()) {
                        mPhotoEditorView.getStickers().clear();
                        mPhotoEditorView.setHandlingSticker(null);
                    }
                    slideDown(textLayout);

                    addNewText.setVisibility(View.GONE);
                    mPhotoEditorView.setHandlingSticker(null);
                    slideUp(mRvTools);
                    mPhotoEditorView.setLocked(true);
                    slideDownSaveView();
                    break;


                case ADJUST:


                    // Adjust closes without saving: the working container hides and the filter is
                    // reset to empty, so the entity keeps the drawable it had before the tool
                    // opened.
                    rel_photoeditor.setVisibility(View.GONE);
                    mPhotoEditorView.setVisibility(View.INVISIBLE);
                    mPhotoEditor.setFilterEffect("");
                    compareAdjust.setVisibility(View.GONE);
                    slideDown(adjustLayout);
                    slideUp(mRvTools);
                    slideDownSaveView();

                    break;


                case FILTER:


                    // mRvFilters gets its adapter in LoadFilterBitmap.onPostExecute, so the null
                    // check covers a back press made before the thumbnails were ready.
                    rel_photoeditor.setVisibility(View.GONE);
                    mPhotoEditorView.setVisibility(View.INVISIBLE);
                    slideDown(filterLayout);
                    slideUp(mRvTools);
                    slideDownSaveView();
                    mPhotoEditor.setFilterEffect("");
                    compareFilter.setVisibility(View.GONE);
                    lstBitmapWithFilter.clear();
                    if (mRvFilters.getAdapter() != null)
                        mRvFilters.getAdapter().notifyDataSetChanged();

                    break;
                // Modes without a case here, BACKGROUND, INSTAGRAM, COLOR_SPLASH and DOODLE among
                // them, go to the superclass handler.
                default:
                    super.onBackPressed();
                    return;
            }
            currentMode = ToolType.NONE;
        } catch (Exception ex) {

        }


    }

    @Override
    public void onBackgroundDoubleClick() {

    }

    @Override
    public void onBackgroundSelected(final PuzzleBackgroundAdapter.SquareView background) {
        if (background.isColor) {
            mPhotoLayout.setBackgroundColor(background.drawableId);
        } else {

            if (background.drawable != null) {
                new AsyncTask<Void, Bitmap, Bitmap>() {
                    @Override
                    public Bitmap doInBackground(Void... voids) {
                        return FilterUtils.getBlurImageFromBitmap(
                                ((BitmapDrawable) background.drawable).getBitmap(),
                                5);
                    }

                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        showLoading(true);
                    }

                    @Override
                    public void onPostExecute(Bitmap bitmap) {
                        showLoading(false);
                        mPhotoLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
                    }
                }.execute();

            } else {
                mPhotoLayout.setBackgroundResource(background.drawableId);
            }
        }
    }

    @Override
    public void onBeautySave(Bitmap bitmap) {
        mPhotoEditorView.setImageSource(bitmap);
        currentMode = ToolType.NONE;
        mPhotoEditorView.setVisibility(View.INVISIBLE);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        mSelectedEntity.setDrawable(drawable);
        mPhotoView.invalidate();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.redo:
                mPhotoEditor.redoBrush();
                break;
            case R.id.undo:
                mPhotoEditor.undoBrush();

                break;

            case R.id.imgCloseBrush:
                slideDownSaveView();
                onBackPressed();
                break;

            case R.id.imgCloseAdjust:
                slideDownSaveView();
                onBackPressed();
                break;

            case R.id.imgCloseFilter:
                slideDownSaveView();
                onBackPressed();
                break;
            case R.id.imgCloseBackground:
                slideDownSaveView();
                onBackPressed();
                break;
            case R.id.imgCloseText:
                slideDownSaveView();
                onBackPressed();
                break;
            case R.id.imgCloseSticker:
                slideDownSaveView();
                onBackPressed();
                break;
            case R.id.imgCloseOverlay:
                slideDownSaveView();
                onBackPressed();
                break;


            // runOnUiThread runs the merge immediately because this click already arrives on the
            // main thread, so the mode is reset after the merge has returned.
            case R.id.imgSaveBrush:
                showLoading(true);
                runOnUiThread(() -> saveBrushDrawing(this));
                slideDownSaveView();
                currentMode = ToolType.NONE;
                break;
            case R.id.imgSaveAdjust:
                // SaveFilterAsBitmap captures the adjusted image asynchronously while the panel
                // closes at once and the mode resets; the capture lands in mSelectedEntity when
                // the task finishes.
                new SaveFilterAsBitmap().execute();

                compareAdjust.setVisibility(View.GONE);
                slideDown(adjustLayout);
                slideUp(mRvTools);
                slideDownSaveView();

                currentMode = ToolType.NONE;
                break;
            case R.id.imgSaveSticker:
                // Both sticker views lose their handled sticker and are locked, the alpha slider
                // and add button hide and the title resets; puzzleView is unlocked again at the
                // end of this case.
                mPhotoEditorView.setHandlingSticker(null);
                mPhotoEditorView.setLocked(true);

                puzzleView.setHandlingSticker(null);
                puzzleView.setLocked(true);
                stickerAlpha.setVisibility(View.GONE);
                addNewSticker.setVisibility(View.GONE);
                edit.setText("Free Style");
                slideDown(stickerLayout);
                slideUp(mRvTools);
                currentMode = ToolType.NONE;
                puzzleView.setLocked(false);

                break;
            case R.id.imgSaveFilter:

                new SaveFilterAsBitmap().execute();
                slideDown(filterLayout);
                slideUp(mRvTools);
                slideDownSaveView();
                compareFilter.setVisibility(View.GONE);
                currentMode = ToolType.NONE;
                break;
            case R.id.imgSaveOverlay:
                new SaveFilterAsBitmap().execute();
                slideDown(overlayLayout);
                slideUp(mRvTools);
                compareOverlay.setVisibility(View.GONE);
                slideDownSaveView();
                // This save leaves the mode at PIECE rather than NONE, so a following back press
                // takes the discard branch in onBackPressed.
                currentMode = ToolType.PIECE;
                break;
            case R.id.imgSaveText:

                mPhotoEditorView.setHandlingSticker(null);
                mPhotoEditorView.setLocked(true);

                puzzleView.setHandlingSticker(null);
                puzzleView.setLocked(true);
                addNewText.setVisibility(View.GONE);

                // SaveStickerAsBitmap runs only when mPhotoEditorView holds stickers; with none
                // the panel just closes.
                if (!mPhotoEditorView.getStickers().isEmpty()) {
                    new SaveStickerAsBitmap().execute();
                }
                slideDown(textLayout);
                slideUp(mRvTools);
                currentMode = ToolType.NONE;
                break;

            // onCreate registers the onClickListener field for this id, and that field closes the
            // background panel, so this case has nothing to do.
            case R.id.imgSaveBackground:
                break;

        }
    }

    @Override
    public void onColorChanged(String colorCode) {
        mPhotoEditor.setBrushColor(Color.parseColor(colorCode));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freestyle);

        Window window = getWindow();
        Drawable drawable = getResources().getDrawable(R.drawable.statusbar_gredient);

        // Drawing system bar backgrounds lets the transparent status bar show the
        // statusbar_gredient drawable set as the window background.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
        window.setNavigationBarColor(getResources().getColor(android.R.color.white));
        window.setBackgroundDrawable(drawable);

        // With SHOW_ADS false the ad container is removed from layout.
        if (!Constants.SHOW_ADS) {
            findViewById(R.id.adsContainer).setVisibility(View.GONE);

        }
        initViews();
        // Native filters that need an image call mLoadImageCallback, which reads the requested
        // name from assets.
        CGENativeLibrary.setLoadImageCallback(mLoadImageCallback, null);
        // Below API 26 the window is told not to resize or pan for the soft keyboard.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }


        // The background panel's buttons and tabs use the onClickListener field, not this
        // activity's onClick.
        findViewById(R.id.imgSaveBackground).setOnClickListener(this.onClickListener);
        findViewById(R.id.imgCloseBackground).setOnClickListener(this.onClickListener);
        RatioLayout = findViewById(R.id.RatioLayout);


        rvBackgroundColor = findViewById(R.id.colorList);
        rvBackgroundColor.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        rvBackgroundColor.setHasFixedSize(true);

        rvBackgroundColor.setAdapter(new PuzzleBackgroundAdapter(this, this));

        rvBackgroundGradient = findViewById(R.id.radianList);
        rvBackgroundGradient.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        rvBackgroundGradient.setHasFixedSize(true);
        rvBackgroundGradient.setAdapter(new PuzzleBackgroundAdapter(getApplicationContext(), this, true));


        // The blur list gets its adapter later, in selectBackgroundBlur, because it is built from
        // the entities' drawables.
        rvBackgroundBlur = findViewById(R.id.backgroundList);
        rvBackgroundBlur.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        rvBackgroundBlur.setHasFixedSize(true);


        tvChangeBackgroundColor = findViewById(R.id.tv_color);
        tvChangeBackgroundColor.setOnClickListener(this.onClickListener);

        tvChangeBackgroundGradient = findViewById(R.id.tv_radian);
        tvChangeBackgroundGradient.setOnClickListener(this.onClickListener);

        tvChangeBackgroundBlur = findViewById(R.id.tv_blur);
        tvChangeBackgroundBlur.setOnClickListener(this.onClickListener);

        mRvTools.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvTools.setAdapter(mEditingToolsAdapter);


        mRvFilters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvFilters.setHasFixedSize(true);
        mRvOverlays.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvOverlays.setHasFixedSize(true);

        new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Adjust options form a four-column grid; the ADJUST tool replaces this adapter each time
        // it opens.
        mRvAdjust.setLayoutManager(new GridLayoutManager(this, 4));
        mRvAdjust.setHasFixedSize(true);
        mAdjustAdapter = new AdjustAdapter(getApplicationContext(), this);
        mRvAdjust.setAdapter(mAdjustAdapter);


        mColorBush.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mColorBush.setHasFixedSize(true);
        mColorBush.setAdapter(new ColorAdapter(getApplicationContext(), this));

        mMagicBrush.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mMagicBrush.setHasFixedSize(true);
        mMagicBrush.setAdapter(new MagicBrushAdapter(getApplicationContext(), this));

        // The editor wraps mPhotoEditorView with pinch scaling enabled for text, and its
        // view-change events come back to the logging callbacks of this activity.
        mPhotoEditor = new PhotoEditor.Builder(this, mPhotoEditorView)
                .setPinchTextScalable(true)
                .build();
        mPhotoEditor.setOnPhotoEditorListener(this);

        // The aspect-ratio list reports choices to onNewAspectRatioSelected on this activity.
        AspectRatioPreviewAdapter mAdapter = new AspectRatioPreviewAdapter(true);
        mAdapter.setListener(this);

        radiusLayout = findViewById(R.id.radioLayout);
        radiusLayout.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        radiusLayout.setAdapter(mAdapter);
        ((AspectRatioPreviewAdapter) radiusLayout.getAdapter()).setLastSelectedView(-1);

        toogleDrawBottomToolbar(false);
        // The panels start transparent so they are not seen while being moved down.
        // showToolPanels makes them opaque after 1000 ms.
        brushLayout.setAlpha(0);
        adjustLayout.setAlpha(0);
        filterLayout.setAlpha(0);
        stickerLayout.setAlpha(0);
        changeBackgroundLayout.setAlpha(0);
        textLayout.setAlpha(0);
        overlayLayout.setAlpha(0);
        RatioLayout.setAlpha(0);
        // Posting to the root waits for the first layout, so slideDownToolPanels reads measured
        // panel heights.
        findViewById(R.id.activitylayout).post(() -> slideDownToolPanels(this));

        new Handler().postDelayed(() -> showToolPanels(this), 1000);
        // The stored keyboard height is reset to 0 each time onCreate runs.
        SharePreferenceUtil.setHeightOfKeyboard(getApplicationContext(), 0);
        keyboardHeightProvider = new c.k.a.a_2(this);
        keyboardHeightProvider.a(new c.k.a.a_2.a_3() {
            @Override
            public void onHeightChanged(int height) {
            }
        });
        // When purchased, wrapPhotoView's existing layout params get a 5 dp top margin, changing
        // that object in place.
        if (SharePreferenceUtil.isPurchased(getApplicationContext())) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) wrapPhotoView.getLayoutParams();
            layoutParams.topMargin = SystemUtil.dpToPx(getApplicationContext(), 5);
        }

        instance = this;
        getIntent().getExtras();
        mPhotoLayout = (ViewGroup) findViewById(R.id.photoLayout);


        mActivity = this;
        mPhotoView = new PhotoView(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Resources resources = getResources();
        // On a portrait screen reporting 1080 by 2340 pixels, width becomes 1080 and height 2340;
        // in landscape the same screen gives 2340 by 1080.
        mPhotoViewWidth = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Math.max(metrics.widthPixels, metrics.heightPixels)
                : Math.min(metrics.widthPixels, metrics.heightPixels);
        mPhotoViewHeight = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Math.min(metrics.widthPixels, metrics.heightPixels)
                : Math.max(metrics.widthPixels, metrics.heightPixels);
        mAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_in_bottom);
        createQuickAction();
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        mPhotoLayout.addView(mPhotoView, layoutParams);
        // Runs once: after the first layout it copies mPhotoView's measured size over the metrics
        // estimate and removes itself.
        mPhotoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mPhotoViewWidth = mPhotoView.getWidth();
                mPhotoViewHeight = mPhotoView.getHeight();
                mPhotoView.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
            }
        });
        // Single and double taps on entities come back through onPhotoViewSingleClick and
        // onPhotoViewDoubleClick.
        mPhotoView.setOnDoubleClickListener(this);
        // 初始化应用数据
        if (savedInstanceState == null) {
            // 获取从ResultContainer传递过来的ImageEntities
            mPhotoView.setImageEntities(ResultContainer.getInstance().copyImageEntities());
            Uri backgroundUri = ResultContainer.getInstance().getPhotoBackgroundImage();
            if (backgroundUri != null) {
                mPhotoView.setPhotoBackground(backgroundUri);
            }
        } else {
            // 从saveInstanceState中获取数据
            ArrayList<ImageEntity> imageEntities =
                    savedInstanceState.getParcelableArrayList("imageEntities");
            if (imageEntities != null) {
                mPhotoView.setImageEntities(imageEntities);
            }
            Uri backgroundUri =
                    savedInstanceState.getParcelable("backgroundUri");
            if (backgroundUri != null) {
                mPhotoView.setPhotoBackground(backgroundUri);
            }
            ImageEntity selectedEntity =
                    savedInstanceState.getParcelable("mSelectedEntity");
            if (selectedEntity != null) {
                mSelectedEntity = selectedEntity;
            }
        }
        // Entities loaded by either branch above are cleared here; the collage shown is rebuilt
        // from KEY_DATA_RESULT by onNewAspectRatioSelected further down, while a restored
        // background and mSelectedEntity are kept.
        mPhotoView.clearAllImageEntities();
        lstPaths = getIntent().getStringArrayListExtra("KEY_DATA_RESULT");


        // Each path becomes a file Uri; with no paths, result stays null.
        if (lstPaths != null && lstPaths.size() > 0) {
            result = new Uri[lstPaths.size()];
            for (int i = 0; i < lstPaths.size(); i++) {
                Uri uri = Uri.fromFile(new File(lstPaths.get(i)));
                result[i] = uri;
            }
        }

        // Lays out puzzleView and loads the entities once at start, using the value built from 3
        // and 4; this runs inside onCreate, before the first layout pass.
        onNewAspectRatioSelected(new c.o.a.a_2(3, 4));


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEditTextChangeListener(View rootView, String text, int colorCode) {
    }

    @Override
    public void onFilterSelected(String filterName) {

        mPhotoEditor.setFilterEffect(filterName);
        filterIntensity.setProgress(100);
        overlayIntensity.setProgress(70);
        if (currentMode == ToolType.OVERLAY) {
            mPhotoEditorView.getGLSurfaceView().setFilterIntensity(0.7f);
        }
    }

    @Override
    public void onMagicChanged(DrawBitmapModel brushModel) {


        mPhotoEditor.setBrushMagic(brushModel);

    }

    @Override
    public void onNewAspectRatioSelected(c.o.a.a_2 aspectRatio) {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int[] sizes = calculateWidthAndHeight(aspectRatio, size);
        // New layout params carry no constraints, which is why the four zero-margin connections to
        // wrapPhotoView are set again right after.
        puzzleView.setLayoutParams(new ConstraintLayout.LayoutParams(sizes[0], sizes[1]));
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(wrapPhotoView);

        constraintSet.connect(puzzleView.getId(), ConstraintSet.TOP, wrapPhotoView.getId(), ConstraintSet.TOP, 0);
        constraintSet.connect(puzzleView.getId(), ConstraintSet.LEFT, wrapPhotoView.getId(), ConstraintSet.LEFT, 0);
        constraintSet.connect(puzzleView.getId(), ConstraintSet.BOTTOM, wrapPhotoView.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(puzzleView.getId(), ConstraintSet.RIGHT, wrapPhotoView.getId(), ConstraintSet.RIGHT, 0);

        constraintSet.applyTo(wrapPhotoView);
        mPhotoView.clearAllImageEntities();
        // mPhotoViewWidth, not sizes[0], is passed as the parent width, so entities are centred
        // across mPhotoView; the height passed is the new puzzle height.
        resultPickMultipleImages(result, mPhotoViewWidth, sizes[1]);

    }

    @Override
    public void onPause() {
        super.onPause();
        keyboardHeightProvider.c();
        Log.e("onPause", "onPause: width=" + mPhotoView.getWidth() + ", height = " + mPhotoView.getHeight());
        mPhotoView.unloadImages();
    }

    @Override
    public void onPhotoViewDoubleClick(PhotoView photoView, MultiTouchEntity selected) {
        mSelectedEntity = (ImageEntity) selected;
        mPhotoQuickAction.show(mPhotoView, (int) selected.getCenterX(),
                (int) selected.getCenterY());
    }

    @Override
    public void onPhotoViewSingleClick(PhotoView photoView, MultiTouchEntity selected) {
        mSelectedEntity = (ImageEntity) selected;
        Drawable drawable = mSelectedEntity.getDrawable();
        if (drawable != null) {
            mPhotoEditorView.setImageSource(((BitmapDrawable) drawable).getBitmap());
            mPhotoEditorView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRemoveViewListener(int numberOfAddedViews) {
        Log.d(TAG, "onRemoveViewListener() called with: numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
        Log.d(TAG, "onRemoveViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        keyboardHeightProvider.d();
        Log.e("onResume", "onResume: width=" + mPhotoView.getWidth() + ", height = " + mPhotoView.getHeight());
        mPhotoView.loadImages(this);
        mPhotoView.invalidate();
    }

    /**
     * Puts a doodle bitmap into the working view and resets the mode; unlike finishCrop it leaves
     * mSelectedEntity and the view's visibility as they are.
     */
    public void onSaveDoodle(final Bitmap bitmap) {
        mPhotoEditorView.setImageSource(bitmap);
        currentMode = ToolType.NONE;
    }

    @Override
    public void onSaveMosaic(Bitmap bitmap) {
        mPhotoEditorView.setImageSource(bitmap);
        currentMode = ToolType.NONE;
        mPhotoEditorView.setVisibility(View.INVISIBLE);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        mSelectedEntity.setDrawable(drawable);
        mPhotoView.invalidate();
    }

    @Override
    public void onSaveSplash(Bitmap bitmap) {
        mPhotoEditorView.setImageSource(bitmap);
        currentMode = ToolType.NONE;
        mPhotoEditorView.setVisibility(View.INVISIBLE);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        mSelectedEntity.setDrawable(drawable);
        mPhotoView.invalidate();
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {
        Log.d(TAG, "onStartViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
        Log.d(TAG, "onStopViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public void onToolSelected(ToolType toolType) {


        if (!toolType.equals(ToolType.STICKER) && !toolType.equals(ToolType.TEXT) &&
                !toolType.equals(ToolType.BACKGROUND) && !toolType.equals(ToolType.RATIO) &&
                mPhotoEditorView.getCurrentBitmap() == null) {
            Toast.makeText(this, "Please select one image", Toast.LENGTH_SHORT).show();
            return;
        }
        // The ratio panel is hidden whenever a tool is picked past the guard; the RATIO case shows
        // it again.
        RatioLayout.setVisibility(View.GONE);
        currentMode = toolType;
        switch (toolType) {
            case BRUSH:
                // The brush starts in colour mode with the first colour selected; the container
                // and brush controls become visible and the save control hides.
                rel_photoeditor.setVisibility(View.VISIBLE);
                showColorBrush();
                mPhotoEditor.setBrushDrawingMode(true);
                slideDown(mRvTools);
                slideUp(brushLayout);
                slideUpSaveControl();
                toogleDrawBottomToolbar(true);
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(mRootView);
                if (!SharePreferenceUtil.isPurchased(getApplicationContext()))
                    constraintSet.connect(wrapPhotoView.getId(), ConstraintSet.TOP, mRootView.getId(), ConstraintSet.TOP, SystemUtil.dpToPx(getApplicationContext(), 50));
                else
                    constraintSet.connect(wrapPhotoView.getId(), ConstraintSet.TOP, mRootView.getId(), ConstraintSet.TOP, 0);
                constraintSet.connect(wrapPhotoView.getId(), ConstraintSet.LEFT, mRootView.getId(), ConstraintSet.LEFT, 0);
                // While brushing, the photo's bottom is tied to brushLayout instead of mRvTools.
                // Both the save path in saveBrushDrawing and the BRUSH case in onBackPressed
                // restore the mRvTools anchor.
                constraintSet.connect(wrapPhotoView.getId(), ConstraintSet.BOTTOM, brushLayout.getId(), ConstraintSet.TOP, 0);
                constraintSet.connect(wrapPhotoView.getId(), ConstraintSet.RIGHT, mRootView.getId(), ConstraintSet.RIGHT, 0);
                constraintSet.applyTo(mRootView);
                mPhotoEditor.setBrushMode(BrushDrawingView.MODE_COLOR);

                // updateLayout fits the working view to the space above brushLayout and makes it
                // visible for drawing.
                updateLayout();

                break;

            case RATIO:

                mPhotoEditorView.setLocked(false);
                RatioLayout.setVisibility(View.VISIBLE);
                slideUp(RatioLayout);
                break;
            case STICKER:

                // Both sticker views are unlocked so new stickers can be placed and dragged.
                mPhotoEditorView.setLocked(false);
                puzzleView.setLocked(false);
                slideDown(mRvTools);
                wrapStickerList.setVisibility(View.VISIBLE);
                slideUp(stickerLayout);
                break;
            case TEXT:
                mPhotoEditorView.setLocked(false);
                openTextFragment();
                slideDown(mRvTools);
                slideUp(textLayout);
                addNewText.setVisibility(View.VISIBLE);
                break;

            case BACKGROUND:


                // The background panel opens on the colour tab with its first square selected.
                selectBackgroundColorTab();
                slideDown(mRvTools);
                slideUp(changeBackgroundLayout);
                break;
            case ADJUST:


                rel_photoeditor.setVisibility(View.VISIBLE);
                mPhotoEditorView.setVisibility(View.VISIBLE);

                compareAdjust.setVisibility(View.VISIBLE);
                // A fresh adapter drops the previous selection; item 0's filter config is applied
                // at once so the preview starts from it.
                mAdjustAdapter = new AdjustAdapter(getApplicationContext(), this);
                mRvAdjust.setAdapter(mAdjustAdapter);
                mAdjustAdapter.setSelectedAdjust(0);
                mPhotoEditor.setAdjustFilter(mAdjustAdapter.getFilterConfig());

                slideUp(adjustLayout);
                slideDown(mRvTools);

                break;
            case FILTER:
                rel_photoeditor.setVisibility(View.VISIBLE);
                // Unlike the adjust and overlay tools, FILTER paints the container white before
                // showing it; LoadFilterBitmap builds thumbnails first and slides the filter panel
                // in from onPostExecute.
                rel_photoeditor.setBackgroundColor(Color.WHITE);
                mPhotoEditorView.setVisibility(View.VISIBLE);
                new LoadFilterBitmap().execute();


                break;

            case OVERLAY:
                rel_photoeditor.setVisibility(View.VISIBLE);
                mPhotoEditorView.setVisibility(View.VISIBLE);
                new LoadOverlayBitmap().execute();
                break;
            case CROP:
                // Crop, colour splash and beauty receive the working bitmap directly; mosaic,
                // insta and the two splash modes first prepare processed copies on an AsyncTask.
                CropDialogFragment.show(this, this, mPhotoEditorView.getCurrentBitmap());
                break;
            case MOSAIC:
                new ShowMosaicDialog().execute();
                break;
            case INSTAGRAM:

                new ShowInstaDialog().execute();
                break;

            case COLOR_SPLASH:

                ColorSplashDialog.show(this, mPhotoEditorView.getCurrentBitmap());

                break;
            case STICKER_SPLASH:

                new ShowSplashDialog(true).execute();
                break;
            case PIECE:

                new ShowSplashDialog(false).execute();
                break;

            case BEAUTY:
                BeautyDialog.show(this, mPhotoEditorView.getCurrentBitmap(), this);
                break;

            case DOODLE:
                // The working bitmap is written to temp_doole.png by savebitmap and that path is
                // stored in field b of the parameter object; the other fields get the constants
                // shown. DoodleActivity answers through onActivityResult with REQ_CODE_DOODLE.
                o mDoodleParams = new o();

                mDoodleParams.h = true;
                mDoodleParams.b = savebitmap(mPhotoEditorView.getCurrentBitmap(), "temp_doole");
                mDoodleParams.j = 6.0F;
                mDoodleParams.m = Color.RED;
                mDoodleParams.n = true;
                Intent intent = new Intent(FreeStyleActivity.this, DoodleActivity.class);
                intent.putExtra("key_doodle_params", mDoodleParams);
                startActivityForResult(intent, REQ_CODE_DOODLE);
                break;


        }
        mPhotoEditorView.setHandlingSticker(null);
    }

    /**
     * Shows the text dialog and wires its callbacks: Done adds a TextSticker to puzzleView, and
     * Back runs onBackPressed only while puzzleView has no stickers, which closes the text panel
     * when nothing was added. The listener is attached after show returns.
     */
    public void openTextFragment() {
        textEditorDialogFragment = TextEditorDialogFragment.show(this);
        textEditor = new TextEditorDialogFragment.TextEditor() {
            @Override
            public void onBackButton() {
                if (puzzleView.getStickers().isEmpty()) {
                    onBackPressed();
                }

            }

            @Override
            public void onDone(AddTextProperties addTextProperties) {
                puzzleView.addSticker(new TextSticker(getApplicationContext(), addTextProperties));
            }
        };
        textEditorDialogFragment.setOnTextEditorListener(textEditor);
    }

    /**
     * Adds one ImageEntity per Uri to mPhotoView at half scale, without border and not as a
     * sticker. Each is centred horizontally, and the angle grows by pi/20 per index: index 0 gets
     * 0, index 3 about 0.47 radians. With parentWidth 1080 and an entity width of 600, layerX is
     * 240. Entities are also appended to ResultContainer's list when that list exists.
     */
    public void resultPickMultipleImages(Uri[] result, int parentWidth, int parentHeight) {

        for (int i = 0, l = result.length; i < l; i++) {
            float initAngle = (float) (i * Math.PI / 20.0f);
            ImageEntity entity = new ImageEntity(result[i], getResources());
            int layerX = (parentWidth - entity.getWidth()) / 2;
            // 图片底部位于父视图高度的三分之一处
            int posY = parentHeight / 3 - (entity.getHeight());
            // When both the parent height and the computed posY are 0, the entity is placed at y
            // 500 instead.
            if (posY == 0 && parentHeight == 0) posY = 500;
            Log.e("DEMO", parentHeight + ".." + posY);
            entity.setInitScaleFactor(0.5);
            entity.setSticker(false);
            entity.setDrawImageBorder(false);

            entity.load(this, layerX, posY, initAngle);
            mPhotoView.addImageEntity(entity);
            if (ResultContainer.getInstance().getImageEntities() != null) {
                ResultContainer.getInstance()
                        .getImageEntities()
                        .add(entity);
            }


            // Hidden inside the loop, so the loading view goes away after the first entity; an
            // empty array leaves it as it was.
            loadingView.setVisibility(View.GONE);

        }

    }

    /**
     * With write permission, two bitmaps are taken from puzzleView, one through
     * FileUtils.createBitmap with width 1920 and one from its own createBitmap, and
     * SavePuzzleAsFile merges and writes them. The save button locks puzzleView before calling,
     * and the task unlocks it when done.
     */
    public void saveImage(FreeStyleActivity activity, View view) {
        if (PermissionsUtils.checkWriteStoragePermission(activity)) {
            int width = 1920;
            Bitmap bitmap = FileUtils.createBitmap(puzzleView, width);
            Bitmap drawBitmap = activity.puzzleView.createBitmap();
            new SavePuzzleAsFile().execute(bitmap, drawBitmap);
        }
    }

    /**
     * Builds the blur tab from the drawables of mPhotoView's entities, skipping entities without
     * one, so choosing a square puts a blurred collage image behind the collage. A new adapter is
     * made on each call with selection index -1. The double cast is unchecked, so an element of
     * another type would fail with ClassCastException in the loop.
     */
    public void selectBackgroundBlur() {
        ArrayList<Drawable> lstDrawable = new ArrayList<>();

        for (ImageEntity imageEntity : (ArrayList<ImageEntity>) (ArrayList) mPhotoView.getImageEntities()) {
            Drawable drawable = imageEntity.getDrawable();
            if (drawable != null) {
                lstDrawable.add(drawable);
            }
        }
        PuzzleBackgroundAdapter puzzleBackgroundAdapter = new PuzzleBackgroundAdapter(getApplicationContext(), this, lstDrawable);
        puzzleBackgroundAdapter.setSelectedSquareIndex(-1);

        rvBackgroundBlur.setAdapter(puzzleBackgroundAdapter);

        // The three tab methods share one pattern: the chosen tab's list shows, its label gets the
        // blacklibe background and white text, and the other two lists hide with cleared
        // backgrounds and unselected_color text.
        rvBackgroundBlur.setVisibility(View.VISIBLE);
        tvChangeBackgroundBlur.setBackgroundResource(R.drawable.blacklibe);
        CommonUtils.setTextColor(this, R.color.white, tvChangeBackgroundBlur);
        rvBackgroundGradient.setVisibility(View.GONE);
        tvChangeBackgroundGradient.setBackgroundResource(0);
        CommonUtils.setTextColor(this, R.color.unselected_color, tvChangeBackgroundGradient);
        rvBackgroundColor.setVisibility(View.GONE);
        tvChangeBackgroundColor.setBackgroundResource(0);
        CommonUtils.setTextColor(this, R.color.unselected_color, tvChangeBackgroundColor);


    }

    public void selectBackgroundColorTab() {


        rvBackgroundColor.setVisibility(View.VISIBLE);
        tvChangeBackgroundColor.setBackgroundResource(R.drawable.blacklibe);
        CommonUtils.setTextColor(this, R.color.white, tvChangeBackgroundColor);

        // Scrolling back to the start and marking square 0 resets the colour selection each time
        // the tab is chosen.
        rvBackgroundColor.scrollToPosition(0);
        ((PuzzleBackgroundAdapter) rvBackgroundColor.getAdapter()).setSelectedSquareIndex(0);
        rvBackgroundColor.getAdapter().notifyDataSetChanged();

        rvBackgroundGradient.setVisibility(View.GONE);
        tvChangeBackgroundGradient.setBackgroundResource(0);
        CommonUtils.setTextColor(this, R.color.unselected_color, tvChangeBackgroundGradient);
        rvBackgroundBlur.setVisibility(View.GONE);
        tvChangeBackgroundBlur.setBackgroundResource(0);
        CommonUtils.setTextColor(this, R.color.unselected_color, tvChangeBackgroundBlur);


    }

    public void selectBackgroundGradientTab() {


        rvBackgroundGradient.setVisibility(View.VISIBLE);
        tvChangeBackgroundGradient.setBackgroundResource(R.drawable.blacklibe);
        CommonUtils.setTextColor(this, R.color.white, tvChangeBackgroundGradient);

        rvBackgroundGradient.scrollToPosition(0);
        ((PuzzleBackgroundAdapter) rvBackgroundGradient.getAdapter()).setSelectedSquareIndex(-1);
        rvBackgroundGradient.getAdapter().notifyDataSetChanged();
        rvBackgroundColor.setVisibility(View.GONE);
        tvChangeBackgroundColor.setBackgroundResource(0);
        CommonUtils.setTextColor(this, R.color.unselected_color, tvChangeBackgroundColor);
        rvBackgroundBlur.setVisibility(View.GONE);
        tvChangeBackgroundBlur.setBackgroundResource(0);
        CommonUtils.setTextColor(this, R.color.unselected_color, tvChangeBackgroundBlur);


    }

    /**
     * The four brush pickers follow one pattern: show the matching slider and list, highlight
     * their own button, clear the others, then set the brush mode on mPhotoEditor. Setting
     * brushSize to 20 fires its listener when the value changes, giving a brush size of 30 because
     * of the +10 offset there.
     */
    public void showColorBlurBrush() {

        brushSize.setVisibility(View.VISIBLE);

        mColorBush.setVisibility(View.VISIBLE);

        ColorAdapter adapter = (ColorAdapter) mColorBush.getAdapter();
        adapter.setSelectedColorIndex(0);
        mColorBush.scrollToPosition(0);
        adapter.notifyDataSetChanged();
        eraseSize.setVisibility(View.GONE);

        mMagicBrush.setVisibility(View.GONE);
        erase.setImageResource(R.drawable.erase);
        magicBrush.setBackgroundResource(0);
        CommonUtils.setTextColor(this, R.color.unselected_color, magicBrush);
        brush.setBackgroundResource(0);
        CommonUtils.setTextColor(this, R.color.unselected_color, brush);
        brushBlur.setBackground(getResources().getDrawable(R.drawable.blacklibe));
        CommonUtils.setTextColor(this, R.color.white, brushBlur);
        mPhotoEditor.setBrushMode(BrushDrawingView.MODE_BLUR);
        mPhotoEditor.setBrushDrawingMode(true);
        brushSize.setProgress(20);

    }

    /**
     * Colour mode restarts at colour index 0, scrolled to the start.
     */
    public void showColorBrush() {

        brushSize.setVisibility(View.VISIBLE);

        mColorBush.setVisibility(View.VISIBLE);

        mColorBush.scrollToPosition(0);

        ColorAdapter adapter = (ColorAdapter) mColorBush.getAdapter();
        adapter.setSelectedColorIndex(0);
        adapter.notifyDataSetChanged();
        eraseSize.setVisibility(View.GONE);

        mMagicBrush.setVisibility(View.GONE);
        erase.setImageResource(R.drawable.erase);
        magicBrush.setBackgroundResource(0);
        CommonUtils.setTextColor(this, R.color.unselected_color, magicBrush);
        brush.setBackground(getResources().getDrawable(R.drawable.blacklibe));
        CommonUtils.setTextColor(this, R.color.white, brush);
        brushBlur.setBackgroundResource(0);
        CommonUtils.setTextColor(this, R.color.unselected_color, brushBlur);
        mPhotoEditor.setBrushMode(BrushDrawingView.MODE_COLOR);
        mPhotoEditor.setBrushDrawingMode(true);
        brushSize.setProgress(20);

    }

    /**
     * Eraser mode swaps the size sliders; eraseSize 20 reaches setBrushEraserSize as 20, with no
     * offset.
     */
    public void showEraseBrush() {

        brushSize.setVisibility(View.GONE);

        mColorBush.setVisibility(View.GONE);
        eraseSize.setVisibility(View.VISIBLE);

        mMagicBrush.setVisibility(View.GONE);
        brush.setBackgroundResource(0);
        CommonUtils.setTextColor(this, R.color.unselected_color, brush);
        magicBrush.setBackgroundResource(0);
        CommonUtils.setTextColor(this, R.color.unselected_color, magicBrush);
        brushBlur.setBackgroundResource(0);
        CommonUtils.setTextColor(this, R.color.unselected_color, brushBlur);
        erase.setImageResource(R.drawable.erase_selected);
        mPhotoEditor.brushEraser();
        eraseSize.setProgress(20);
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore touches while the loading view is up, so each
     * showLoading(true) needs a later showLoading(false) or the screen stays unresponsive.
     */
    public void showLoading(boolean show) {
        if (show) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The first model from MagicBrushAdapter's list is applied before the mode switches, matching
     * the adapter's selection of index 0.
     */
    public void showMagicBrush() {
        brushSize.setVisibility(View.VISIBLE);

        mColorBush.setVisibility(View.GONE);
        eraseSize.setVisibility(View.GONE);
        mMagicBrush.setVisibility(View.VISIBLE);
        erase.setImageResource(R.drawable.erase);
        magicBrush.setBackground(getResources().getDrawable(R.drawable.blacklibe));
        CommonUtils.setTextColor(this, R.color.white, magicBrush);
        brush.setBackgroundResource(0);
        CommonUtils.setTextColor(this, R.color.unselected_color, brush);
        brushBlur.setBackgroundResource(0);
        CommonUtils.setTextColor(this, R.color.unselected_color, brushBlur);
        mPhotoEditor.setBrushMagic(MagicBrushAdapter.lstDrawBitmapModel(getApplicationContext()).get(0));
        mPhotoEditor.setBrushMode(BrushDrawingView.MODE_MAGIC);
        mPhotoEditor.setBrushDrawingMode(true);

        MagicBrushAdapter adapter = (MagicBrushAdapter) mMagicBrush.getAdapter();
        adapter.setSelectedColorIndex(0);
        mMagicBrush.scrollToPosition(0);
        adapter.notifyDataSetChanged();


    }

    /**
     * Animates translationY from 0 to the view's current height, moving it down by its own height
     * without changing layout or visibility; an unmeasured view has height 0 and does not move.
     */
    public void slideDown(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", 0.0f, view.getHeight());
        objectAnimator.start();
    }

    /**
     * Shows saveControl; slideDownSaveView does the same, and the two slideUp save helpers hide
     * it.
     */
    public void slideDownSaveControl() {
        saveControl.setVisibility(View.VISIBLE);
    }

    public void slideDownSaveView() {
        saveControl.setVisibility(View.VISIBLE);
    }

    /**
     * Reverse of slideDown: starts one height below and returns to 0.
     */
    public void slideUp(View view) {
        ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0.0f).start();
    }

    public void slideUpSaveControl() {
        saveControl.setVisibility(View.GONE);
    }

    public void slideUpSaveView() {
        saveControl.setVisibility(View.GONE);

    }

    /**
     * After 300 ms, fits the working view inside wrapPhotoView. imageHeightNew is the height the
     * image needs at full screen width: on a 1080 wide screen a viewport read as 4000 wide and
     * 3000 high gives 810, which fits a topHeight of 1500, so the view spans the width and wraps
     * its height. A 1000 by 2000 viewport gives 2160, so the view takes full height and width
     * 1500*1000/2000 = 750. Either way it is centred and made visible.
     */
    public void updateLayout() {
        mPhotoEditorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int screenWidth = size.x;
                    int topHeight = wrapPhotoView.getHeight();
                    float imageHeight = mPhotoEditorView.getGLSurfaceView().getRenderViewport().d;
                    float imageWidth = mPhotoEditorView.getGLSurfaceView().getRenderViewport().c;

                    int imageHeightNew = (int) (screenWidth * imageHeight / imageWidth);

                    if (imageHeightNew <= topHeight) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        mPhotoEditorView.setLayoutParams(params);
                    } else {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (topHeight * imageWidth / imageHeight), ViewGroup.LayoutParams.MATCH_PARENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        mPhotoEditorView.setLayoutParams(params);
                    }

                    mPhotoEditorView.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }
                // Runs whether or not the resize threw, so a preceding showLoading(true) is
                // undone.
                showLoading(false);
            }
        }, 300);
    }

    /**
     * Fits the ratio r = aspectRatio.getRatio() into wrapPhotoView's height and the screen width.
     * When getHeight exceeds getWidth, width = height*r; with r 0.75, height 1500 and a 1080
     * screen this is 1125, too wide, so the result is 1080 by 1440. Otherwise width = screen/r is
     * compared with the height: r 1 on the same screen gives 1080 by 1080. With a height of 0 both
     * branches give 0 by 0.
     */
    private int[] calculateWidthAndHeight(c.o.a.a_2 aspectRatio, Point sizes) {
        int height = wrapPhotoView.getHeight();

        if (aspectRatio.getHeight() > aspectRatio.getWidth()) {
            int width = (int) (height * aspectRatio.getRatio());
            int screenW = sizes.x;
            if (width < screenW) {

                return new int[]{width, height};
            } else {
                width = sizes.x;
                height = (int) (width / aspectRatio.getRatio());
                return new int[]{width, height};
            }
        } else {
            int width = (int) (sizes.x / aspectRatio.getRatio());
            if (width > height) {
                width = (int) (height * aspectRatio.getRatio());

                return new int[]{width, height};
            } else {
                width = sizes.x;
                height = (int) (width / aspectRatio.getRatio());
                return new int[]{width, height};
            }
        }


    }

    /**
     * Shared by the three compare buttons: ACTION_DOWN returns true so the button keeps receiving
     * the gesture, and sets the GL surface view to alpha 0 while held; ACTION_UP sets alpha 1
     * again.
     */
    public View.OnTouchListener onCompareTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    mPhotoEditorView.getGLSurfaceView().setAlpha(0f);
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    mPhotoEditorView.getGLSurfaceView().setAlpha(1f);
                    return false;
                }
                default: {
                    return true;
                }
            }
        }
    };

    /**
     * Handles the background panel: save and close both slide it out, show the save control,
     * unlock puzzleView and reset the mode; the three tab labels switch lists.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.imgSaveBackground:
                case R.id.imgCloseBackground:
                    slideDown(changeBackgroundLayout);
                    slideUp(mRvTools);
                    slideDownSaveView();
                    puzzleView.setLocked(false);
                    currentMode = ToolType.NONE;
                    break;
                case R.id.tv_color:
                    selectBackgroundColorTab();
                    break;
                case R.id.tv_radian:
                    selectBackgroundGradientTab();
                    break;
                case R.id.tv_blur:
                    selectBackgroundBlur();
                    break;

            }
        }
    };


    /**
     * Finds the views, hides the controls that start hidden, attaches listeners, builds the
     * sticker icon set for both sticker views and fills the sticker pager and its tabs. onCreate
     * calls it before the other setup uses these fields.
     */
    private void initViews() {
        puzzleView = (PhotoEditorView) findViewById(R.id.puzzle_view);
        edit = findViewById(R.id.edit);
        wrapStickerList = findViewById(R.id.wrapStickerList);
        rel_photoeditor = findViewById(R.id.rel_photoeditor);
        mPhotoEditorView = findViewById(R.id.photoEditorView);
        mPhotoEditorView.setVisibility(View.INVISIBLE);
        mRvTools = findViewById(R.id.rvConstraintTools);
        mRvFilters = findViewById(R.id.rvFilterView);
        mRvOverlays = findViewById(R.id.rvOverlayView);
        mRvAdjust = findViewById(R.id.rvAdjustView);
        mRootView = findViewById(R.id.rootView);
        filterLayout = findViewById(R.id.filterLayout);
        overlayLayout = findViewById(R.id.overlayLayout);
        adjustLayout = findViewById(R.id.adjustLayout);
        stickerLayout = findViewById(R.id.stickerLayout);
        stickerLayout2 = (ConstraintLayout) findViewById(R.id.stickerLayout2);
        changeBackgroundLayout = findViewById(R.id.changeBackgroundLayout);
        textLayout = findViewById(R.id.textControl);

        ViewPager viewPager = (ViewPager) findViewById(R.id.sticker_viewpaper);

        filterIntensity = findViewById(R.id.filterIntensity);
        overlayIntensity = findViewById(R.id.overlayIntensity);
        stickerAlpha = findViewById(R.id.stickerAlpha);
        stickerAlpha.setVisibility(View.GONE);
        brushLayout = findViewById(R.id.brushLayout);
        mColorBush = findViewById(R.id.rvColorBush);
        mMagicBrush = findViewById(R.id.rvMagicBush);
        wrapPhotoView = findViewById(R.id.wrap_photo_view);
        brush = findViewById(R.id.draw);
        magicBrush = findViewById(R.id.brush_magic);
        erase = findViewById(R.id.erase);
        undo = findViewById(R.id.undo);
        undo.setVisibility(View.GONE);
        redo = findViewById(R.id.redo);
        redo.setVisibility(View.GONE);
        brushBlur = findViewById(R.id.brush_blur);
        brushSize = (SeekBar) findViewById(R.id.brushSize);
        eraseSize = (SeekBar) findViewById(R.id.eraseSize);
        loadingView = findViewById(R.id.loadingView);
        // Visible from the start until the first entity is added or showLoading(false) runs.
        loadingView.setVisibility(View.VISIBLE);
        saveBitmap = findViewById(R.id.save);
        saveBitmap.setVisibility(View.VISIBLE);
        saveControl = findViewById(R.id.saveControl);
        // The lock set here is released by SavePuzzleAsFile.onPostExecute after the file is
        // written.
        saveBitmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                puzzleView.setLocked(true);
                saveImage(FreeStyleActivity.this, view);


            }
        });

        compareAdjust = findViewById(R.id.compareAdjust);
        compareAdjust.setOnTouchListener(onCompareTouchListener);
        compareAdjust.setVisibility(View.GONE);
        compareFilter = findViewById(R.id.compareFilter);
        compareFilter.setOnTouchListener(onCompareTouchListener);
        compareFilter.setVisibility(View.GONE);
        compareOverlay = findViewById(R.id.compareOverlay);
        compareOverlay.setOnTouchListener(onCompareTouchListener);
        compareOverlay.setVisibility(View.GONE);
        findViewById(R.id.exitEditMode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        erase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEraseBrush();

            }
        });
        brush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showColorBrush();

            }
        });
        magicBrush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMagicBrush();

            }
        });
        brushBlur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showColorBlurBrush();
            }
        });
        // The eraser size follows the slider value directly, and eraser mode is set again when the
        // drag ends.
        eraseSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                mPhotoEditor.setBrushEraserSize(progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {

                mPhotoEditor.brushEraser();
            }
        });
        // Brush size is progress plus 10, so progress 0 still gives size 10 and progress 20 gives
        // 30.
        brushSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                mPhotoEditor.setBrushSize(progress + 10);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The slider value goes straight to setAlpha on puzzleView's current sticker; the sticker
        // listeners below copy a sticker's alpha back into the slider when it is added or clicked.
        stickerAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                Sticker sticker = puzzleView.getCurrentSticker();
                if (sticker != null) {
                    sticker.setAlpha(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        addNewSticker = (LinearLayout) findViewById(R.id.addNewSticker);
        addNewSticker.setVisibility(View.GONE);
        // Reopens the sticker list and hides this button; the STICKER branch of onBackPressed
        // reverses this.
        addNewSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNewSticker.setVisibility(View.GONE);
                wrapStickerList.setVisibility(View.VISIBLE);
                slideUp(wrapStickerList);

            }
        });
        addNewText = (ImageView) findViewById(R.id.addNewText);
        addNewText.setVisibility(View.GONE);
        // Clears the handled sticker, then opens a fresh text dialog through openTextFragment.
        addNewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPhotoEditorView.setHandlingSticker(null);
                openTextFragment();
            }
        });

        adjustSeekBar = (SeekBar) findViewById(R.id.adjustLevel);
        // The slider's value as a fraction of its max, for example 30 of 100 giving 0.3, goes to
        // the current adjust model together with mPhotoEditor.
        adjustSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                mAdjustAdapter.getCurrentAdjustModel().setIntensity(mPhotoEditor, ((float) progress / seekBar.getMax()), true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Each icon is built twice for one corner, once with its glyph and once with the
        // stic_icon_bg drawable, and both share an event. REMOVE sits at LEFT_TOP, ZOOM and ROTATE
        // at RIGHT_BOTTOM both with ZoomIconEvent, FLIP and EDIT at RIGHT_TOP, and
        // ALIGN_HORIZONTALLY at LEFT_BOTTOM.
        BitmapStickerIcon BackremoveIcon = new BitmapStickerIcon(getResources().getDrawable(R.drawable.stic_close, null), BitmapStickerIcon.LEFT_TOP, "REMOVE");
        BackremoveIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon removeIcon = new BitmapStickerIcon(getResources().getDrawable(R.drawable.stic_icon_bg, null), BitmapStickerIcon.LEFT_TOP, "REMOVE");
        removeIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon BackzoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.stic_scale),
                BitmapStickerIcon.RIGHT_BOTTOM, "ZOOM");
        BackzoomIcon.setIconEvent(new ZoomIconEvent());
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.stic_icon_bg),
                BitmapStickerIcon.RIGHT_BOTTOM, "ZOOM");
        zoomIcon.setIconEvent(new ZoomIconEvent());


        BitmapStickerIcon backflipHorizontallyIcon =
                new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.stic_flip),
                        BitmapStickerIcon.RIGHT_TOP,
                        "FLIP");
        backflipHorizontallyIcon.setIconEvent(new FlipHorizontallyEvent());
        BitmapStickerIcon flipHorizontallyIcon =
                new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.stic_icon_bg),
                        BitmapStickerIcon.RIGHT_TOP,
                        "FLIP");
        flipHorizontallyIcon.setIconEvent(new FlipHorizontallyEvent());
        BitmapStickerIcon BackrotateIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_stic_rotate),
                BitmapStickerIcon.RIGHT_BOTTOM, "ROTATE");
        BackrotateIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon rotateIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.stic_icon_bg),
                BitmapStickerIcon.RIGHT_BOTTOM, "ROTATE");
        rotateIcon.setIconEvent(new ZoomIconEvent());


        BitmapStickerIcon backeditIcon =
                new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.stic_edit),
                        BitmapStickerIcon.RIGHT_TOP,
                        "EDIT");

        backeditIcon.setIconEvent(new EditTextIconEvent());
        BitmapStickerIcon editIcon =
                new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.stic_icon_bg),
                        BitmapStickerIcon.RIGHT_TOP,
                        "EDIT");

        editIcon.setIconEvent(new EditTextIconEvent());

        BitmapStickerIcon backalignHorizontallyIcon =
                new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.stic_center),
                        BitmapStickerIcon.LEFT_BOTTOM,
                        "ALIGN_HORIZONTALLY");
        backalignHorizontallyIcon.setIconEvent(new AlignHorizontallyEvent());

        BitmapStickerIcon alignHorizontallyIcon =
                new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.stic_icon_bg),
                        BitmapStickerIcon.LEFT_BOTTOM,
                        "ALIGN_HORIZONTALLY");
        alignHorizontallyIcon.setIconEvent(new AlignHorizontallyEvent());

        // background icons come before their foreground icons so they are drawn underneath
        mPhotoEditorView.setIcons(Arrays.asList(removeIcon, BackremoveIcon, zoomIcon, BackzoomIcon, flipHorizontallyIcon, backflipHorizontallyIcon,
                editIcon, backeditIcon, rotateIcon, BackrotateIcon, alignHorizontallyIcon, backalignHorizontallyIcon));
        mPhotoEditorView.setBackgroundColor(Color.BLACK);
        mPhotoEditorView.setLocked(false);
        mPhotoEditorView.setConstrained(true);


        // Sticker events on mPhotoEditorView drive stickerAlpha: adding or clicking shows it at
        // the sticker's alpha, deleting or touching outside hides it.
        mPhotoEditorView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {

                stickerAlpha.setVisibility(View.VISIBLE);
                stickerAlpha.setProgress(sticker.getAlpha());


            }

            @Override
            public void onStickerClicked(Sticker sticker) {

                // Clicking a text sticker redraws it in mPhotoEditorView with the colour it has.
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

            // Editing a text sticker hides it, opens the text dialog filled with its properties
            // and swaps in a new listener. Back shows the last handled sticker again; Done removes
            // that sticker from mPhotoEditorView and adds a new TextSticker built from the edited
            // properties.
            @Override
            public void onStickerDoubleTapped(final Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    sticker.setShow(false);
                    mPhotoEditorView.setHandlingSticker(null);
                    textEditorDialogFragment = TextEditorDialogFragment.show(FreeStyleActivity.this, ((TextSticker) sticker).getAddTextProperties());
                    textEditor = new TextEditorDialogFragment.TextEditor() {
                        @Override
                        public void onBackButton() {
                            mPhotoEditorView.showLastHandlingSticker();
                        }

                        @Override
                        public void onDone(AddTextProperties addTextProperties) {
                            mPhotoEditorView.getStickers().remove(mPhotoEditorView.getLastHandlingSticker());
                            mPhotoEditorView.addSticker(new TextSticker(FreeStyleActivity.this, addTextProperties));
                        }
                    };
                    textEditorDialogFragment.setOnTextEditorListener(textEditor);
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

        // puzzleView gets the same icon objects, black background, unlocked state and constraint
        // setting as mPhotoEditorView.
        puzzleView.setIcons(Arrays.asList(removeIcon, BackremoveIcon, zoomIcon, BackzoomIcon, flipHorizontallyIcon, backflipHorizontallyIcon,
                editIcon, backeditIcon, rotateIcon, BackrotateIcon, alignHorizontallyIcon, backalignHorizontallyIcon));
        puzzleView.setBackgroundColor(Color.BLACK);
        puzzleView.setLocked(false);
        puzzleView.setConstrained(true);


        // Same handlers as on mPhotoEditorView; clicks and double taps here act on
        // mPhotoEditorView too, through replace, getLastHandlingSticker and addSticker.
        puzzleView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {

                stickerAlpha.setVisibility(View.VISIBLE);
                stickerAlpha.setProgress(sticker.getAlpha());


            }

            @Override
            public void onStickerClicked(Sticker sticker) {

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
            public void onStickerDoubleTapped(final Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    sticker.setShow(false);
                    mPhotoEditorView.setHandlingSticker(null);
                    textEditorDialogFragment = TextEditorDialogFragment.show(FreeStyleActivity.this, ((TextSticker) sticker).getAddTextProperties());
                    textEditor = new TextEditorDialogFragment.TextEditor() {
                        @Override
                        public void onBackButton() {
                            mPhotoEditorView.showLastHandlingSticker();
                        }

                        @Override
                        public void onDone(AddTextProperties addTextProperties) {


                            mPhotoEditorView.getStickers().remove(mPhotoEditorView.getLastHandlingSticker());
                            mPhotoEditorView.addSticker(new TextSticker(FreeStyleActivity.this, addTextProperties));
                        }
                    };
                    textEditorDialogFragment.setOnTextEditorListener(textEditor);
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


        // Progress over 100 is the filter strength: 70 gives 0.7.
        filterIntensity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                mPhotoEditorView.setFilterIntensity(((float) progress) / 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same mapping as the filter slider, sent to the same setFilterIntensity.
        overlayIntensity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                mPhotoEditorView.setFilterIntensity(((float) progress) / 100);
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
        int screenWidth = size.x;

        // Thirteen sticker pages, each a three-column grid with its own StickerAdapter whose taps
        // reach addSticker. edit's text is set whenever a page is instantiated, and ViewPager also
        // instantiates pages beside the current one.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView((View) object);
            }

            @Override
            public int getCount() {
                // Matches the thirteen cases in instantiateItem and the thirteen icons in
                // TopTabEditAdapter, whose item count reads this value.
                return 13;
            }

            @Override
            public Object instantiateItem(final ViewGroup container, final int position) {
                View v = LayoutInflater.from(getBaseContext()).inflate(
                        R.layout.sticker_items, null, false);


                RecyclerView rv = (RecyclerView) v.findViewById(R.id.rv);
                rv.setHasFixedSize(true);
                GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
                rv.setLayoutManager(layoutManager);
                StickerAdapter stickerAdapter;

                switch (position) {
                    case 0:


                        edit.setText("Cat");

                        stickerAdapter = new StickerAdapter(getApplicationContext(), AssetUtils.lstCatFaces(), position, FreeStyleActivity.this);
                        rv.setAdapter(stickerAdapter);


                        break;
                    case 1:


                        edit.setText("Cheek");

                        stickerAdapter = new StickerAdapter(getApplicationContext(), AssetUtils.lstCkeeks(), position, FreeStyleActivity.this);
                        rv.setAdapter(stickerAdapter);


                        break;
                    case 2:

                        edit.setText("Diadem");

                        stickerAdapter = new StickerAdapter(getApplicationContext(), AssetUtils.lstDiadems(), position, FreeStyleActivity.this);
                        rv.setAdapter(stickerAdapter);


                        break;
                    case 3:

                        edit.setText("Eye");

                        stickerAdapter = new StickerAdapter(getApplicationContext(), AssetUtils.lstEyes(), position, FreeStyleActivity.this);
                        rv.setAdapter(stickerAdapter);


                        break;

                    case 4:

                        edit.setText("Giddy");

                        stickerAdapter = new StickerAdapter(getApplicationContext(), AssetUtils.lstGiddy(), position, FreeStyleActivity.this);
                        rv.setAdapter(stickerAdapter);
                        break;

                    case 5:

                        edit.setText("Glasses");

                        stickerAdapter = new StickerAdapter(getApplicationContext(), AssetUtils.lstGlasses(), position, FreeStyleActivity.this);
                        rv.setAdapter(stickerAdapter);


                        break;
                    case 6:

                        edit.setText("Tie");

                        stickerAdapter = new StickerAdapter(getApplicationContext(), AssetUtils.lstTies(), position, FreeStyleActivity.this);
                        rv.setAdapter(stickerAdapter);


                        break;

                    case 7:

                        edit.setText("Heard");

                        stickerAdapter = new StickerAdapter(getApplicationContext(), AssetUtils.lstHeardes(), position, FreeStyleActivity.this);
                        rv.setAdapter(stickerAdapter);
                        break;
                    case 8:

                        edit.setText("Emoji");

                        stickerAdapter = new StickerAdapter(getApplicationContext(), AssetUtils.lstEmoj(), position, FreeStyleActivity.this);
                        rv.setAdapter(stickerAdapter);


                        break;
                    case 9:

                        edit.setText("Text");

                        stickerAdapter = new StickerAdapter(getApplicationContext(), AssetUtils.lstTexts(), position, FreeStyleActivity.this);
                        rv.setAdapter(stickerAdapter);


                        break;
                    case 10:

                        edit.setText("Other");

                        stickerAdapter = new StickerAdapter(getApplicationContext(), AssetUtils.lstOthers(), position, FreeStyleActivity.this);
                        rv.setAdapter(stickerAdapter);


                        break;
                    case 11:

                        edit.setText("Muscle");

                        stickerAdapter = new StickerAdapter(getApplicationContext(), AssetUtils.lstMuscle(), position, FreeStyleActivity.this);
                        rv.setAdapter(stickerAdapter);


                        break;
                    case 12:

                        edit.setText("Tatoo");

                        stickerAdapter = new StickerAdapter(getApplicationContext(), AssetUtils.lstTatoos(), position, FreeStyleActivity.this);
                        rv.setAdapter(stickerAdapter);


                        break;
                }
                container.addView(v);

                return v;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view.equals(object);
            }
        });


        RecyclerTabLayout recyclerTabLayout =
                (RecyclerTabLayout) findViewById(R.id.recycler_tab_layout);
        // The tab row follows viewPager, with 0.5 passed to setPositionThreshold.
        recyclerTabLayout.setUpWithAdapter(new TopTabEditAdapter(viewPager, getApplicationContext()));

        recyclerTabLayout.setPositionThreshold(0.5f);
        edit.setText("Free Style");
    }


    /**
     * Loader the native filter library calls for images by name: the name is opened from assets
     * and decoded, giving null on an IOException. loadImageOK recycles the bitmap once the library
     * reports it loaded.
     */
    public CGENativeLibrary.LoadImageCallback mLoadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String name, Object arg) {


            try {
                InputStream is = getAssets().open(name);

                Bitmap bmp = BitmapFactory.decodeStream(is);
                is.close();
                return bmp;
            } catch (IOException e) {
            }
            return null;
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            bmp.recycle();
        }
    };

    /**
     * Bakes the stickers on mPhotoEditorView into one bitmap: the GL surface hides and the loading
     * view shows during capture; on success the bitmap becomes the new source, the stickers are
     * cleared and updateLayout refits the view.
     */
    public class SaveStickerAsBitmap extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {

            mPhotoEditorView.getGLSurfaceView().setAlpha(0f);
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {

            final Bitmap[] bitmap = {null};
            final boolean[] failed = {false};
            // The outer loop sends the save request again whenever it throws. The inner loop waits
            // 100 ms at a time for onBitmapReady, so the task returns a non-null bitmap, or null
            // once onFailure has been called.
            while (bitmap[0] == null && !failed[0]) {
                try {
                    mPhotoEditor.saveStickerAsBitmap(new OnSaveBitmap() {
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
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }
                } catch (Exception e) {

                }
            }
            return bitmap[0];

        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // A failed save undoes onPreExecute; the image and its stickers stay.
            if (bitmap == null) {
                mPhotoEditorView.getGLSurfaceView().setAlpha(1f);
                showLoading(false);
                return;
            }
            mPhotoEditorView.setImageSource(bitmap);
            mPhotoEditorView.getStickers().clear();
            mPhotoEditorView.getGLSurfaceView().setAlpha(1f);
            showLoading(false);

            updateLayout();

        }
    }

    /**
     * Captures the GL view with its current filter or adjust settings and writes the capture into
     * mSelectedEntity.
     */
    public class SaveFilterAsBitmap extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            showLoading(true);

        }

        @Override
        public Bitmap doInBackground(Void... voids) {

            final Bitmap[] bitmap = {null};
            final boolean[] failed = {false};


            mPhotoEditorView.saveGLSurfaceViewAsBitmap(new OnSaveBitmap() {
                @Override
                public void onBitmapReady(Bitmap saveBitmap) {
                    bitmap[0] = saveBitmap;
                }

                @Override
                public void onFailure(Exception e) {
                    failed[0] = true;
                }
            });
            // Blocks this worker thread, polling every 100 ms, until onBitmapReady has filled the
            // slot or onFailure has been called, which gives null.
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
        public void onPostExecute(Bitmap bitmap) {
            // A failed capture only clears the loading view; no image changes.
            if (bitmap == null) {
                showLoading(false);
                return;
            }
            mPhotoEditorView.setVisibility(View.INVISIBLE);
            rel_photoeditor.setVisibility(View.GONE);
            mPhotoEditorView.setImageSource(bitmap);
            // The capture already carries the effect, so the filter is reset to empty and the
            // effect is not applied a second time on the new source; the entity then takes
            // getCurrentBitmap.
            mPhotoEditorView.setFilterEffect("");
            showLoading(false);
            bitmap = mPhotoEditorView.getCurrentBitmap();
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            mSelectedEntity.setDrawable(drawable);
            mPhotoView.invalidate();
        }

    }

    /**
     * Builds a 100 by 100 thumbnail, centre-cropped by ThumbnailUtils.extractThumbnail, and one
     * preview per filter from it on the worker thread; onPostExecute attaches the adapter, opens
     * the panel and sets the slider to 100.
     */
    public class LoadFilterBitmap extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading(true);
        }

        @Override
        public Void doInBackground(Void... voids) {
            lstBitmapWithFilter.clear();
            lstBitmapWithFilter.addAll(
                    FilterUtils.getLstBitmapWithFilter(ThumbnailUtils.extractThumbnail(mPhotoEditorView.getCurrentBitmap(), 100, 100)));
            Log.d("XXXXXXXX", "LoadFilterBitmap " + lstBitmapWithFilter.size());
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mRvFilters.setAdapter(new FilterViewAdapter(lstBitmapWithFilter, FreeStyleActivity.this, getApplicationContext(), Arrays.asList(FilterUtils.EFFECT_CONFIGS)));
            slideDown(mRvTools);
            slideUp(filterLayout);
            compareFilter.setVisibility(View.VISIBLE);
            filterIntensity.setProgress(100);
            showLoading(false);
        }
    }


    /**
     * Overlay version of LoadFilterBitmap using OVERLAY_CONFIG; the slider starts at 100 here,
     * while onFilterSelected later puts it at 70.
     */
    public class LoadOverlayBitmap extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading(true);
        }

        @Override
        public Void doInBackground(Void... voids) {
            lstBitmapWithOverlay.clear();
            lstBitmapWithOverlay.addAll(
                    FilterUtils.getLstBitmapWithOverlay(ThumbnailUtils.extractThumbnail(mPhotoEditorView.getCurrentBitmap(), 100, 100)));
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mRvOverlays.setAdapter(new FilterViewAdapter(lstBitmapWithOverlay, FreeStyleActivity.this, getApplicationContext(), Arrays.asList(FilterUtils.OVERLAY_CONFIG)));
            slideDown(mRvTools);
            slideUp(overlayLayout);
            compareOverlay.setVisibility(View.VISIBLE);
            overlayIntensity.setProgress(100);
            showLoading(false);
        }
    }


    /**
     * Loads an image file by path on a worker thread with the same 1280-pixel downscale and
     * orientation handling as the pick-image result. An exception yields null, which onPostExecute
     * passes to setImageSource as it is.
     */
    public class OnLoadBitmapFromUri extends AsyncTask<String, Bitmap, Bitmap> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading(true);

        }

        @Override
        public Bitmap doInBackground(String... strings) {
            try {
                String path = strings[0];
                Uri uri = Uri.fromFile(new File(path));
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                float factor = 1280;
                float dx = bitmap.getWidth(), dy = bitmap.getHeight();
                float max = Math.max(dx / factor, dy / factor);
                if (max > 1) {
                    dx /= max;
                    dy /= max;
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) dx, (int) dy, false);
                }
                Bitmap rotatedBitmap = SystemUtil.rotateBitmap(bitmap, new ExifInterface(getContentResolver().openInputStream(uri)).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
                if (rotatedBitmap != bitmap) {
                    bitmap.recycle();

                }
                return rotatedBitmap;
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            mPhotoEditorView.setImageSource(bitmap);
            updateLayout();
        }
    }

    /**
     * Prepares a radius-5 blurred copy off the main thread, then opens InstaDialog with the
     * original and the copy; the dialog's result arrives in instaSavedBitmap.
     */
    public class ShowInstaDialog extends AsyncTask<Void, Bitmap, Bitmap> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            return FilterUtils.getBlurImageFromBitmap(mPhotoEditorView.getCurrentBitmap(), 5);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            showLoading(false);
            InstaDialog.show(FreeStyleActivity.this, FreeStyleActivity.this, mPhotoEditorView.getCurrentBitmap(), bitmap);

        }
    }

    /**
     * Prepares a clone and a radius-8 blur of the working bitmap for MosaicDialog, whose result
     * arrives in onSaveMosaic.
     */
    public class ShowMosaicDialog extends AsyncTask<Void, List<Bitmap>, List<Bitmap>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            showLoading(true);
        }

        @Override
        public List<Bitmap> doInBackground(Void... voids) {
            List<Bitmap> lstBitmap = new ArrayList<>();
            lstBitmap.add(FilterUtils.cloneBitmap(mPhotoEditorView.getCurrentBitmap()));
            lstBitmap.add(FilterUtils.getBlurImageFromBitmap(mPhotoEditorView.getCurrentBitmap(), 8));
            return lstBitmap;
        }

        @Override
        public void onPostExecute(List<Bitmap> bitmaps) {
            super.onPostExecute(bitmaps);
            showLoading(false);
            MosaicDialog.show(FreeStyleActivity.this, bitmaps.get(0), bitmaps.get(1), FreeStyleActivity.this);
        }
    }

    /**
     * isSplash picks the second image: true, from STICKER_SPLASH, gives a black-and-white copy
     * passed as SplashDialog's third argument; false, from PIECE, gives a radius-3 blur passed as
     * its second. Results arrive in onSaveSplash.
     */
    public class ShowSplashDialog extends AsyncTask<Void, List<Bitmap>, List<Bitmap>> {
        public boolean isSplash;

        public ShowSplashDialog(boolean isSplash) {
            this.isSplash = isSplash;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            showLoading(true);
        }

        @Override
        public List<Bitmap> doInBackground(Void... voids) {
            Bitmap bitmap = mPhotoEditorView.getCurrentBitmap();
            List<Bitmap> lstBitmap = new ArrayList<>();
            lstBitmap.add(bitmap);
            lstBitmap.add(isSplash ? FilterUtils.getBlackAndWhiteImageFromBitmap(bitmap) : FilterUtils.getBlurImageFromBitmap(bitmap, 3));

            return lstBitmap;


        }

        @Override
        public void onPostExecute(List<Bitmap> bitmaps) {
            super.onPostExecute(bitmaps);
            if (isSplash) {
                SplashDialog.show(FreeStyleActivity.this, bitmaps.get(0), null, bitmaps.get(1), FreeStyleActivity.this, isSplash, null);
            } else {
                SplashDialog.show(FreeStyleActivity.this, bitmaps.get(0), bitmaps.get(1), null, FreeStyleActivity.this, isSplash, null);
            }

            showLoading(false);
        }
    }


    /**
     * Saves the working bitmap, asks the media scanner to index it and then opens the share
     * screen.
     */
    public class SaveBitmapAsFile extends AsyncTask<Void, String, String> {

        @Override
        public void onPreExecute() {

            showLoading(true);

        }

        @Override
        public String doInBackground(Void... voids) {

            // A null file from saveBitmapAsFile throws inside the try and returns null, like a
            // failed scan request. The path is returned right after the scan is requested; the
            // scan itself completes later.
            File bitmapFile = FileUtils.saveBitmapAsFile(mPhotoEditorView.getCurrentBitmap());
            try {
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{bitmapFile.getAbsolutePath()},
                        null, ScanListner.INSTANCE);
                return bitmapFile.getAbsolutePath();
            } catch (Exception e) {
            }
            return null;


        }

        public void scanCompleted(String path, Uri uri) {

        }


        @Override
        public void onPostExecute(String s) {
            showLoading(false);
            if (s == null) {
                Toast.makeText(getApplicationContext(), "Oop! Something went wrong", Toast.LENGTH_LONG).show();
            } else {

                if (Utills.googleInterstitialAd != null) {
                    if (Utills.googleInterstitialAd.a()) {
                        Utills.showFullScreenAd(FreeStyleActivity.this, true);
                        Utills.googleInterstitialAd.a(new c.i.b.a.a.b_2() {

                            public void onAdClosed() {
                                Utills.googleInterstitialAd.a_5.a(new c.i.b.a.a.d_2.a_2().a().a);
                                Intent i = new Intent(FreeStyleActivity.this, SaveAndShareActivity.class);
                                i.putExtra("path", s);
                                i.putExtra("type", "edit");
                                startActivity(i);
                            }


                            public void onAdFailedToLoad(int errorCode) {
                                // Code to be executed when an ad request fails.
                            }


                            public void onAdLeftApplication() {
                                // Code to be executed when the user has left the app.
                            }


                            public void onAdClicked() {
                                // Code to be executed when the user clicks on an ad.
                            }


                            public void onAdLoaded() {
                                Log.e("onAdLoaded: ", "Admopb ad ;load");

                            }


                            public void onAdOpened() {

                            }
                        });


                    } else {
                        Utills.showFullScreenAd(FreeStyleActivity.this, false);

                        Intent i = new Intent(FreeStyleActivity.this, SaveAndShareActivity.class);
                        i.putExtra("path", s);
                        i.putExtra("type", "edit");
                        startActivity(i);
                    }
                } else {

                    Utills.showFullScreenAd(FreeStyleActivity.this, false);
                    Intent i = new Intent(FreeStyleActivity.this, SaveAndShareActivity.class);
                    i.putExtra("path", s);
                    i.putExtra("type", "edit");
                    startActivity(i);
                }
            }
        }
    }

    /**
     * Merges the two captures from saveImage into one ARGB_8888 bitmap the size of the first: the
     * first is drawn, then the second is stretched over the same rectangle on top. With a 1920 by
     * 2560 first bitmap and a 1080 by 1440 second, the second is scaled up to 1920 by 2560. Both
     * inputs are recycled before the file is written, and the merged bitmap is recycled in
     * finally.
     */
    public class SavePuzzleAsFile extends AsyncTask<Bitmap, String, String> {

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public String doInBackground(Bitmap... bitmaps) {
            Bitmap puzzleBitmap = bitmaps[0];
            Bitmap drawBitmap = bitmaps[1];
            Bitmap finalBitmap = Bitmap.createBitmap(puzzleBitmap.getWidth(), puzzleBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(finalBitmap);

            canvas.drawBitmap(puzzleBitmap, null,
                    new RectF(0, 0, puzzleBitmap.getWidth(), puzzleBitmap.getHeight())
                    , null);
            canvas.drawBitmap(drawBitmap, null,
                    new RectF(0, 0, puzzleBitmap.getWidth(), puzzleBitmap.getHeight())
                    , null);

            puzzleBitmap.recycle();
            drawBitmap.recycle();
            File bitmapFile = FileUtils.saveBitmapAsFile(finalBitmap);
            if (bitmapFile == null) {
                return null;
            }
            try {
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{bitmapFile.getAbsolutePath()},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                return bitmapFile.getAbsolutePath();
            } catch (Exception e) {
            } finally {
                finalBitmap.recycle();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            showLoading(false);
            // puzzleView is unlocked whatever the outcome, ending the lock the save button set.
            puzzleView.setLocked(false);
            // A null path, from a failed write, only shows a toast.
            if (s == null) {
                Toast.makeText(getApplicationContext(), "Oop! Something went wrong", Toast.LENGTH_LONG).show();
                return;
            }

            // When the interstitial field in Utills is set and its a() is true,
            // SaveAndShareActivity opens from onAdClosed; otherwise it opens at once. Type puzzle
            // sets this flow apart from SaveBitmapAsFile's type edit.
            if (Utills.googleInterstitialAd != null) {
                if (Utills.googleInterstitialAd.a()) {
                    Utills.showFullScreenAd(FreeStyleActivity.this, true);
                    Utills.googleInterstitialAd.a(new c.i.b.a.a.b_2() {

                        public void onAdClosed() {
                            Utills.googleInterstitialAd.a_5.a(new c.i.b.a.a.d_2.a_2().a().a);
                            Intent i = new Intent(FreeStyleActivity.this, SaveAndShareActivity.class);
                            i.putExtra("path", s);
                            i.putExtra("type", "puzzle");
                            startActivity(i);
                        }


                        public void onAdFailedToLoad(int errorCode) {
                            // Code to be executed when an ad request fails.
                        }


                        public void onAdLeftApplication() {
                            // Code to be executed when the user has left the app.
                        }


                        public void onAdClicked() {
                            // Code to be executed when the user clicks on an ad.
                        }


                        public void onAdLoaded() {
                            Log.e("onAdLoaded: ", "Admopb ad ;load");

                        }


                        public void onAdOpened() {

                        }
                    });


                } else {
                    Utills.showFullScreenAd(FreeStyleActivity.this, false);

                    Intent i = new Intent(FreeStyleActivity.this, SaveAndShareActivity.class);
                    i.putExtra("path", s);
                    i.putExtra("type", "puzzle");
                    startActivity(i);
                }
            } else {


                Utills.showFullScreenAd(FreeStyleActivity.this, false);
                Intent i = new Intent(FreeStyleActivity.this, SaveAndShareActivity.class);
                i.putExtra("path", s);
                i.putExtra("type", "puzzle");
                startActivity(i);
            }
        }
    }

    /**
     * Tab strip for the sticker pager, one tab per page. selecred holds the last clicked tab,
     * which gets a white background while the others get bg_main; the icon's selected state
     * follows getCurrentIndicatorPosition instead, which is tracked apart from selecred.
     */
    public class TopTabEditAdapter extends RecyclerTabLayout.Adapter<TopTabEditAdapter.ViewHolder> {


        public PagerAdapter mAdapater;
        public Context context;

        public int selecred = 0;

        public TopTabEditAdapter(ViewPager vp, Context context) {
            super(vp);
            // mViewPager is the superclass field set by super(vp), so the pager adapter is read
            // after that call; initViews sets the pager adapter before creating this class.
            mAdapater = mViewPager.getAdapter();
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(CommonUtils.inflate(parent, R.layout.top_tab_view, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            if (selecred == position)
                holder.frame_main.setBackgroundColor(context.getResources().getColor(R.color.white));
            else
                holder.frame_main.setBackgroundColor(context.getResources().getColor(R.color.bg_main));


            switch (position) {
                case 0:
                    holder.imageView.setImageDrawable(context.getDrawable(R.drawable.cat));
                    break;
                case 1:
                    holder.imageView.setImageDrawable(context.getDrawable(R.drawable.cheek));
                    break;
                case 2:
                    holder.imageView.setImageDrawable(context.getDrawable(R.drawable.diadem));
                    break;


                case 3:
                    holder.imageView.setImageDrawable(context.getDrawable(R.drawable.eye));
                    break;

                case 4:
                    holder.imageView.setImageDrawable(context.getDrawable(R.drawable.giddy));
                    break;

                case 5:
                    holder.imageView.setImageDrawable(context.getDrawable(R.drawable.glasses));
                    break;
                case 6:
                    holder.imageView.setImageDrawable(context.getDrawable(R.drawable.tie));
                    break;


                case 7:
                    holder.imageView.setImageDrawable(context.getDrawable(R.drawable.heard));
                    break;
                case 8:
                    holder.imageView.setImageDrawable(context.getDrawable(R.drawable.emoij));
                    break;
                case 9:
                    holder.imageView.setImageDrawable(context.getDrawable(R.drawable.text));
                    break;

                case 10:
                    holder.imageView.setImageDrawable(context.getDrawable(R.drawable.other));
                    break;

                case 11:
                    holder.imageView.setImageDrawable(context.getDrawable(R.drawable.muscle));
                    break;

                case 12:
                    holder.imageView.setImageDrawable(context.getDrawable(R.drawable.tatoo));
                    break;
            }
            holder.imageView.setSelected(position == getCurrentIndicatorPosition());
            holder.frame_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap opens the category page, hides the main save button, moves the pager
                    // and rebinds the tabs so the background highlight moves to the tapped one.
                    stickerLayout2.setVisibility(View.VISIBLE);
                    saveBitmap.setVisibility(View.GONE);
                    getViewPager().setCurrentItem(position);
                    selecred = position;
                    notifyDataSetChanged();
                }
            });
        }


        @Override
        public int getItemCount() {
            // Same count as the pager, thirteen.
            return mAdapater.getCount();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView imageView;
            public FrameLayout frame_main;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.image);
                frame_main = itemView.findViewById(R.id.frame_main);

            }
        }
    }


}
