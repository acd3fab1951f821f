/*
 * Builds the grid collage. onCreate decodes each picked path into pieces and adds one equal-weight
 * ImageView per piece to a GridLayout that has about as many columns as rows. The pieces list and
 * the grid's children share indexes, so select, replaceCurrentPiece and save all address a piece
 * by that single index. replaceCurrentPiece is public and getInstance exposes the live screen, so
 * another screen can swap the selected piece. Save draws every piece into square cells of one
 * bitmap and passes the written file to the share screen.
 */
package com.syneno.collagemaker.background.editor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syneno.collagemaker.background.editor.R;
import com.syneno.collagemaker.background.editor.features.picker.PhotoPickerActivity;
import com.syneno.collagemaker.background.editor.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid collage: the picked photos ("KEY_DATA_RESULT") in equal cells. A tap selects a piece,
 * Replace swaps it for a photo picked in PhotoPickerActivity, Save writes the grid as one image.
 */
public class PuzzleViewActivity extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this screen, so an
     * older screen finishing does not unset a newer one.
     */
    public static PuzzleViewActivity instance;
    /**
     * Kept in the same order as the grid's children; save draws from this list, not from the
     * views.
     */
    public ArrayList<Bitmap> pieces = new ArrayList<>();
    public GridLayout grid;
    public int columns;
    /**
     * Index of the piece that Replace changes; select(0) in onCreate starts it at the first piece.
     */
    public int selected;

    /** The live grid screen; the picker hands it the replacement photo. */
    public static PuzzleViewActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle_view);
        instance = this;
        grid = findViewById(R.id.puzzle_grid);
        ArrayList<String> paths = getIntent().getStringArrayListExtra("KEY_DATA_RESULT");
        // Smallest square that fits the photos: 5 photos give ceil(sqrt 5) = 3 columns and 2 rows,
        // 9 give 3x3, and 2 give 2 columns in one row.
        columns = (int) Math.ceil(Math.sqrt(paths.size()));
        grid.setColumnCount(columns);
        // 4 dp converted to pixels. Because setCropToPadding keeps the image inside this padding,
        // the background colour set in select shows only as a frame.
        int padding = Math.round(4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < paths.size(); i++) {
            pieces.add(decode(paths.get(i)));
            ImageView piece = new ImageView(this);
            piece.setScaleType(ImageView.ScaleType.CENTER_CROP);
            piece.setPadding(padding, padding, padding, padding);
            piece.setCropToPadding(true);
            piece.setImageBitmap(pieces.get(i));
            // Row i / columns and column i % columns, each with weight 1; for example, i = 4 with
            // 3 columns lands in row 1, column 1. With the zero width and height set below, the
            // cells share the grid equally instead of sizing to their bitmaps.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(i / columns, 1f), GridLayout.spec(i % columns, 1f));
            params.width = 0;
            params.height = 0;
            // A final copy of i for the listener, so each piece selects its own index.
            final int index = i;
            piece.setOnClickListener(v -> select(index));
            grid.addView(piece, params);
        }
        select(0);
        // MAX_COUNT 1 asks the picker for a single photo for the selected piece.
        findViewById(R.id.puzzle_replace).setOnClickListener(v -> startActivity(new Intent(this, PhotoPickerActivity.class)
                .putExtra("MAIN_ACTIVITY", true).putExtra("MAX_COUNT", 1)));
        findViewById(R.id.puzzle_save).setOnClickListener(v -> save());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
    }

    /** Marks the piece at index as the one Replace changes. */
    public void select(int index) {
        selected = index;
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Colours only the selected child; all other children become transparent, so exactly
            // one frame shows.
            grid.getChildAt(i).setBackgroundColor(i == index ? getResources().getColor(R.color.settings_piece_selected) : Color.TRANSPARENT);
        }
    }

    /** Puts the photo at path into the selected piece. */
    public void replaceCurrentPiece(String path) {
        // The selection stays where it was; the view at that same index shows the new bitmap.
        pieces.set(selected, decode(path));
        ((ImageView) grid.getChildAt(selected)).setImageBitmap(pieces.get(selected));
    }

    /** Draws every piece centre-cropped into square cells, saves the image and opens the share screen. */
    public void save() {
        // Each cell is 600 px square, so 5 pieces in 3 columns make a 1800x1200 image whatever the
        // photo sizes are.
        int cell = 600;
        // Ceiling division: (5 + 3 - 1) / 3 = 2 rows.
        int rows = (pieces.size() + columns - 1) / columns;
        Bitmap image = Bitmap.createBitmap(columns * cell, rows * cell, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        // Cells left empty in a short last row stay white.
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < pieces.size(); i++) {
            Bitmap piece = pieces.get(i);
            // Takes the largest centred square of the piece: a 1024x768 bitmap gives side 768,
            // left 128, top 0, which is then scaled into the 600 px cell.
            int side = Math.min(piece.getWidth(), piece.getHeight());
            int left = (piece.getWidth() - side) / 2, top = (piece.getHeight() - side) / 2;
            // Uses the same row-major placement as the on-screen grid: piece 4 with 3 columns is
            // drawn at x 600, y 600.
            int x = i % columns * cell, y = i / columns * cell;
            canvas.drawBitmap(piece, new Rect(left, top, left + side, top + side), new Rect(x, y, x + cell, y + cell), null);
        }
        File file = FileUtils.saveBitmapAsFile(image);
        if (file == null) {
            Toast.makeText(this, "Oop! Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, SaveAndShareActivity.class).putExtra("path", file.getPath()).putExtra("type", "puzzle"));
    }

    /** Decodes the photo at path, sampled down so its longer side is about 1024 px or less. */
    public static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Integer division picks the factor: a 4000x3000 photo gives 4000 / 1024 = 3, while any
        // photo shorter than 2048 px on its longer side gives 1 and is decoded at full size.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
