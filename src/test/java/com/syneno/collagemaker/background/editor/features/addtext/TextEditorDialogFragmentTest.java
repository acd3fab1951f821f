/*
 * Exercises TextEditorDialogFragment inside a bare AppCompatActivity. open() shows the dialog,
 * fresh or seeded with existing properties, and idles the looper so its view exists. It then
 * installs a listener that appends each onDone result to done and counts onBackButton calls in
 * backs. These fields live for the whole test, so their counts build up across three openings.
 * row() returns the index-th child of one of the dialog's option strips.
 */
package com.syneno.collagemaker.background.editor.features.addtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.syneno.collagemaker.background.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextEditorDialogFragmentTest {
    /**
     * Holds each onDone result in call order; the test reads the first one.
     */
    private final List<AddTextProperties> done = new ArrayList<>();
    private int backs;

    private TextEditorDialogFragment open(AppCompatActivity activity, AddTextProperties properties) {
        // Without properties the dialog starts blank; with them, it reopens showing those values.
        TextEditorDialogFragment fragment = properties == null
                ? TextEditorDialogFragment.show(activity) : TextEditorDialogFragment.show(activity, properties);
        // The show transaction runs on the main looper, so the fragment's view exists only after
        // idling; the listener is set after that.
        shadowOf(Looper.getMainLooper()).idle();
        fragment.setOnTextEditorListener(new TextEditorDialogFragment.TextEditor() {
            @Override
            public void onDone(AddTextProperties addTextProperties) {
                done.add(addTextProperties);
            }

            @Override
            public void onBackButton() {
                backs++;
            }
        });
        return fragment;
    }

    private View row(TextEditorDialogFragment fragment, int id, int index) {
        return ((LinearLayout) fragment.getView().findViewById(id)).getChildAt(index);
    }

    /**
     * A chosen colour and alignment reach onDone, reopen selected, and closing backs out (typed text
     * reaching a sticker is tested through the PicSew screen, PicSewActivityTest).
     */
    @Test
    public void editsReachOnDoneAndReopenSelected() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Expected colours come from the same resource array the dialog uses, so strip index 5
        // maps to colors[5].
        int[] colors = activity.getResources().getIntArray(R.array.text_text_colors);

        TextEditorDialogFragment fragment = open(activity, null);
        ((EditText) fragment.getView().findViewById(R.id.text_edit)).setText("Hello");
        row(fragment, R.id.text_colors, 5).performClick();
        // Alignment strip index 2 comes back as TEXT_ALIGNMENT_TEXT_END.
        row(fragment, R.id.text_aligns, 2).performClick();
        fragment.getView().findViewById(R.id.text_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, done.size());
        AddTextProperties result = done.get(0);
        assertEquals(colors[5], result.getTextColor());
        assertEquals(5, result.getTextColorIndex());
        assertEquals(View.TEXT_ALIGNMENT_TEXT_END, result.getTextAlign());
        // Size and font were never touched, so they come back as their starting values: size 30
        // and font 36.ttf.
        assertEquals(30, result.getTextSize());
        assertEquals("36.ttf", result.getFontName());
        assertFalse(fragment.isAdded());

        // The background index is set directly on the result, to check that reopening selects a
        // value that was never picked in the dialog.
        result.setBackgroundColorIndex(21);
        fragment = open(activity, result);
        EditText editText = fragment.getView().findViewById(R.id.text_edit);
        assertEquals("Hello", editText.getText().toString());
        assertEquals(colors[5], editText.getCurrentTextColor());
        assertTrue(row(fragment, R.id.text_colors, 5).isSelected());
        assertFalse(row(fragment, R.id.text_colors, 0).isSelected());
        assertTrue(row(fragment, R.id.text_aligns, 2).isSelected());
        assertTrue(row(fragment, R.id.text_backgrounds, 21).isSelected());
        assertTrue(row(fragment, R.id.text_fonts, 0).isSelected());
        // The seek bar shows the size minus 10, so size 30 gives progress 20.
        assertEquals(30 - 10, ((SeekBar) fragment.getView().findViewById(R.id.text_size)).getProgress());

        // Picking colour 0 and then closing must not write into the properties: done stays at 1
        // and the colour stays colors[5].
        row(fragment, R.id.text_colors, 0).performClick();
        fragment.getView().findViewById(R.id.text_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, backs);
        assertEquals(1, done.size());
        assertEquals(colors[5], result.getTextColor());
        assertFalse(fragment.isAdded());

        fragment = open(activity, result);
        // Cancelling the dialog also reports onBackButton, which brings backs to 2.
        fragment.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, backs);
    }
}
