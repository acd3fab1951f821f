/*
 * Runs the single-photo editor. onCreate decodes the picked file, rotates it if asked, and shows
 * it in the editor view. Each entry of the tool strip then either toggles the filter strip or
 * opens a dialog fed with the current bitmap. Every dialog returns its result through one of the
 * listener callbacks, and each callback replaces the editor's image source, so the next tool
 * starts from that result. onToolSelected and saveImage both call applyFilter first, so a filter
 * still being previewed is written into the image before the preview is cleared.
 */
package com.syneno.collagemaker.background.editor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syneno.collagemaker.background.editor.R;
import com.syneno.collagemaker.background.editor.base.BaseActivity;
import com.syneno.collagemaker.background.editor.features.ColorSplashDialog;
import com.syneno.collagemaker.background.editor.features.addtext.AddTextProperties;
import com.syneno.collagemaker.background.editor.features.addtext.TextEditorDialogFragment;
import com.syneno.collagemaker.background.editor.features.beauty.BeautyDialog;
import com.syneno.collagemaker.background.editor.features.crop.CropDialogFragment;
import com.syneno.collagemaker.background.editor.features.insta.InstaDialog;
import com.syneno.collagemaker.background.editor.features.mosaic.MosaicDialog;
import com.syneno.collagemaker.background.editor.features.picker.utils.PermissionsUtils;
import com.syneno.collagemaker.background.editor.features.splash.SplashDialog;
import com.syneno.collagemaker.background.editor.filters.FilterListener;
import com.syneno.collagemaker.background.editor.filters.FilterUtils;
import com.syneno.collagemaker.background.editor.filters.FilterViewAdapter;
import com.syneno.collagemaker.background.editor.photoeditor.OnSaveBitmap;
import com.syneno.collagemaker.background.editor.photoeditor.PhotoEditor;
import com.syneno.collagemaker.background.editor.photoeditor.PhotoEditorView;
import com.syneno.collagemaker.background.editor.sticker.TextSticker;
import com.syneno.collagemaker.background.editor.tools.EditingToolsAdapter;
import com.syneno.collagemaker.background.editor.tools.ToolType;
import com.syneno.collagemaker.background.editor.utils.FileUtils;

import java.io.File;
import java.util.Arrays;

/**
 * The single-photo editor: the picked photo ("SELECTED_PHOTOS", turned by "rotateImage" degrees)
 * with the filter, crop, text and effect-dialog tools; save opens the share screen.
 */
public class EditImageActivity extends BaseActivity implements EditingToolsAdapter.OnItemSelected, FilterListener,
        CropDialogFragment.OnCropPhoto, InstaDialog.InstaSaveListener, SplashDialog.SplashDialogListener,
        MosaicDialog.MosaicDialogListener, BeautyDialog.OnBeautySave {
    /**
     * Holds the working image: tools read it with getCurrentBitmap and every result is written
     * back with setImageSource.
     */
    public PhotoEditorView mPhotoEditorView;
    /**
     * Built on mPhotoEditorView in onCreate; used here for the filter preview and, at save time,
     * to render the image together with its stickers.
     */
    public PhotoEditor mPhotoEditor;
    /**
     * The filter strip; its visibility also serves as the flag applyFilter checks to decide
     * whether a filter preview may be showing.
     */
    public RecyclerView mRvFilters;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        mPhotoEditorView = findViewById(R.id.photoEditorView);
        // The editor wraps the view found on the line above, so that lookup has to come first.
        mPhotoEditor = new PhotoEditor.Builder(this, mPhotoEditorView).build();
        mRvFilters = findViewById(R.id.rvFilterView);
        mRvFilters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView rvTools = findViewById(R.id.rvTools);
        rvTools.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Each ToolType passed here has a case in onToolSelected; adding a tool needs both.
        rvTools.setAdapter(new EditingToolsAdapter(this, ToolType.FILTER, ToolType.CROP, ToolType.TEXT, ToolType.INSTAGRAM,
                ToolType.STICKER_SPLASH, ToolType.PIECE, ToolType.MOSAIC, ToolType.BEAUTY, ToolType.COLOR_SPLASH));
        findViewById(R.id.txt_back).setOnClickListener(v -> finish());
        findViewById(R.id.txt_save).setOnClickListener(v -> {
            // If the permission is missing nothing is saved on this tap; a later grant reaches
            // isPermissionGranted, which calls saveImage.
            if (PermissionsUtils.checkWriteStoragePermission(this)) {
                saveImage();
            }
        });

        Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("SELECTED_PHOTOS"));
        // A file that cannot be decoded closes the screen with a message instead of showing an
        // empty editor.
        if (bitmap == null) {
            Toast.makeText(this, "Error: Can not open image", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Defaults to 0, which uses the decoded bitmap as is; with 90, a 4000x3000 photo becomes
        // 3000x4000, because createBitmap with a rotation matrix sizes the result to the rotated
        // bounds.
        int rotate = getIntent().getIntExtra("rotateImage", 0);
        if (rotate != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotate);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        mPhotoEditorView.setImageSource(bitmap);
    }

    @Override
    public void onToolSelected(ToolType toolType) {
        // Bakes any previewed filter before the strip can be hidden below, so switching tools does
        // not drop it.
        applyFilter();
        // FILTER toggles the strip itself in its case below, so it is left alone here.
        if (toolType != ToolType.FILTER) {
            mRvFilters.setVisibility(RecyclerView.GONE);
        }
        // Read once, so every dialog below gets the same image.
        Bitmap current = mPhotoEditorView.getCurrentBitmap();
        switch (toolType) {
            case FILTER:
                // Filter previews are rendered on a 100x100 centre-cropped thumbnail rather than
                // the full image, so building the list stays cheap.
                Bitmap thumbnail = ThumbnailUtils.extractThumbnail(current, 100, 100);
                mRvFilters.setAdapter(new FilterViewAdapter(FilterUtils.getLstBitmapWithFilter(thumbnail), this, this,
                        Arrays.asList(FilterUtils.EFFECT_CONFIGS)));
                // A second tap on FILTER hides the strip again; applyFilter has already run, so
                // the filter picked so far is kept.
                mRvFilters.setVisibility(mRvFilters.getVisibility() == RecyclerView.VISIBLE ? RecyclerView.GONE : RecyclerView.VISIBLE);
                break;
            case CROP:
                CropDialogFragment.show(this, this, current);
                break;
            case TEXT:
                TextEditorDialogFragment.show(this).setOnTextEditorListener(new TextEditorDialogFragment.TextEditor() {
                    @Override
                    public void onDone(AddTextProperties addTextProperties) {
                        // The finished text becomes a sticker on the editor view; backing out adds
                        // nothing.
                        mPhotoEditorView.addSticker(new TextSticker(getApplicationContext(), addTextProperties));
                    }

                    @Override
                    public void onBackButton() {
                    }
                });
                break;
            case INSTAGRAM:
                // INSTAGRAM, PIECE and MOSAIC each also receive a blurred copy of the current
                // image; only the blur argument differs.
                InstaDialog.show(this, this, current, FilterUtils.getBlurImageFromBitmap(current, 5.0f));
                break;
            case STICKER_SPLASH:
                // STICKER_SPLASH and PIECE share SplashDialog. The first passes a black-and-white
                // copy and true, the second a blurred copy and false, and each leaves the other
                // image slot null.
                SplashDialog.show(this, current, null, FilterUtils.getBlackAndWhiteImageFromBitmap(current), this, true);
                break;
            case PIECE:
                SplashDialog.show(this, current, FilterUtils.getBlurImageFromBitmap(current, 3.0f), null, this, false);
                break;
            case MOSAIC:
                MosaicDialog.show(this, FilterUtils.cloneBitmap(current), FilterUtils.getBlurImageFromBitmap(current, 8.0f), this);
                break;
            case BEAUTY:
                BeautyDialog.show(this, current, this);
                break;
            case COLOR_SPLASH:
                // ColorSplashDialog casts this activity to SplashDialog.SplashDialogListener, so
                // its result comes back through onSaveSplash.
                ColorSplashDialog.show(this, current);
                break;
        }
    }

    /** Bakes the filter shown by the editor into the working image; one can be shown only while the filter list is. */
    public void applyFilter() {
        // While the strip is hidden no preview counts as showing, so there is nothing to bake.
        if (mRvFilters.getVisibility() != RecyclerView.VISIBLE) {
            return;
        }
        mPhotoEditorView.saveGLSurfaceViewAsBitmap(new OnSaveBitmap() {
            @Override
            public void onBitmapReady(Bitmap saveBitmap) {
                // The rendered surface replaces the image source only once this callback fires; a
                // failure leaves the image unchanged.
                mPhotoEditorView.setImageSource(saveBitmap);
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
        // Resets the preview to no filter after the baked image has been requested.
        mPhotoEditor.setFilterEffect("");
    }

    @Override
    public void onFilterSelected(String filterName) {
        // Changes only the preview; the image source changes when applyFilter runs.
        mPhotoEditor.setFilterEffect(filterName);
    }

    @Override
    public void finishCrop(Bitmap bitmap) {
        // This callback and the four after it all do the same thing: the dialog's finished bitmap
        // becomes the working image.
        mPhotoEditorView.setImageSource(bitmap);
    }

    @Override
    public void instaSavedBitmap(Bitmap bitmap) {
        mPhotoEditorView.setImageSource(bitmap);
    }

    @Override
    public void onSaveSplash(Bitmap bitmap) {
        mPhotoEditorView.setImageSource(bitmap);
    }

    @Override
    public void onSaveMosaic(Bitmap bitmap) {
        mPhotoEditorView.setImageSource(bitmap);
    }

    @Override
    public void onBeautySave(Bitmap bitmap) {
        mPhotoEditorView.setImageSource(bitmap);
    }

    @Override
    public void isPermissionGranted(boolean isGranted, String permission) {
        // Only a grant resumes the save; a refusal leaves the image unsaved and shows no message.
        if (isGranted) {
            saveImage();
        }
    }

    /** Writes the edited photo with its texts through FileUtils and opens the share screen. */
    public void saveImage() {
        // Bakes a previewed filter first, so it appears in the saved file.
        applyFilter();
        // Renders the image together with its stickers, so added texts end up in the file.
        mPhotoEditor.saveStickerAsBitmap(new OnSaveBitmap() {
            @Override
            public void onBitmapReady(Bitmap saveBitmap) {
                File file = FileUtils.saveBitmapAsFile(saveBitmap);
                // A null file means nothing was written; the user gets a message and the share
                // screen is not opened.
                if (file == null) {
                    Toast.makeText(EditImageActivity.this, "Oop! Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(EditImageActivity.this, SaveAndShareActivity.class);
                intent.putExtra("path", file.getAbsolutePath());
                // Tells the share screen which mode produced the image; the grid screen sends
                // "puzzle".
                intent.putExtra("type", "edit");
                startActivity(intent);
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }
}
