/*
 * Drives the puzzle screen end to end with native graphics on. Five flat-colour PNGs are written
 * to the cache, and the first four are passed to PuzzleViewActivity in the KEY_DATA_RESULT extra.
 * The test then selects a piece, checks the picker intent that replace starts, and swaps the piece
 * directly through the activity's static instance rather than returning from the picker. Finally
 * it decodes the collage that save hands to SaveAndShareActivity and samples one pixel per
 * quadrant.
 */
package com.syneno.collagemaker.background.editor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.syneno.collagemaker.background.editor.MyApplication;
import com.syneno.collagemaker.background.editor.R;
import com.syneno.collagemaker.background.editor.features.picker.PhotoPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleViewActivityTest {

    /** Four photos show as four pieces; the second replaced with a fifth photo is saved in its place. */
    @Test
    public void replaceSecondPieceAndSave() throws Exception {
        // Five distinct colours let one sampled pixel identify each piece of the saved collage;
        // index 4 is held back as the replacement.
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA};
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < colours.length; i++) {
            // Every pixel of a photo has the same colour, so any point inside its piece should
            // read back as exactly that colour.
            Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colours[i]);
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the colours decode unchanged; a lossy format could shift
                // them and break the exact equality checks.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        // The output format is a static application field; setting it before the activity starts
        // makes the saved collage a PNG, which keeps the pixels exact.
        MyApplication.outputformate = ".PNG";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleViewActivity.class)
                .putStringArrayListExtra("KEY_DATA_RESULT", new ArrayList<>(paths.subList(0, 4)));
        PuzzleViewActivity activity = Robolectric.buildActivity(PuzzleViewActivity.class, intent).setup().get();
        // The grid holds one child per piece, so four photos give four children.
        assertEquals(4, activity.grid.getChildCount());

        // Clicking child 1 selects the second piece, and both the replace button and the later
        // replaceCurrentPiece call act on that selection.
        activity.grid.getChildAt(1).performClick();
        activity.findViewById(R.id.puzzle_replace).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(picker.getBooleanExtra("MAIN_ACTIVITY", false));
        // The getter falls back to 9, so this check fails unless the replace flow asks the picker
        // for exactly one photo.
        assertEquals(1, picker.getIntExtra("MAX_COUNT", 9));
        // Instead of finishing the picker, the fifth path goes straight to the static instance,
        // which replaces the piece selected above.
        PuzzleViewActivity.getInstance().replaceCurrentPiece(paths.get(4));

        activity.findViewById(R.id.puzzle_save).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("puzzle", share.getStringExtra("type"));
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("path"));
        int w = saved.getWidth(), h = saved.getHeight();
        // Sampling the centre of each quadrant, such as (w/4, h/4) top left and (3w/4, h/4) top
        // right, checks a 2 x 2 layout in reading order. Magenta now sits where green was, and the
        // other three pieces keep their places.
        assertEquals(Color.RED, saved.getPixel(w / 4, h / 4));
        assertEquals(Color.MAGENTA, saved.getPixel(w * 3 / 4, h / 4));
        assertEquals(Color.BLUE, saved.getPixel(w / 4, h * 3 / 4));
        assertEquals(Color.YELLOW, saved.getPixel(w * 3 / 4, h * 3 / 4));
    }
}
