/*
 * Shows a dialog anchored to the bottom of the screen for writing and styling one text. Each
 * show() works on a copy of AddTextProperties. The choice rows and size bar built in onCreateView
 * edit that copy and call refresh, which redraws the EditText preview and outlines the chosen
 * entries from the current properties. The result leaves only through the TextEditor listener, set
 * with setOnTextEditorListener after show() returns: Done with non-blank text calls onDone with
 * the copy, and every other exit calls onBackButton.
 */
package com.syneno.collagemaker.background.editor.features.addtext;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.syneno.collagemaker.background.editor.R;
import com.syneno.collagemaker.background.editor.utils.SharePreferenceUtil;

import java.io.IOException;
import java.util.Arrays;

/**
 * The text editor shown at the bottom of a screen: type a text and choose its font (from
 * assets/fonts), colour, background, alignment and size. Done hands the properties to
 * TextEditor.onDone; every other way out (close button, back key, a touch outside) calls
 * TextEditor.onBackButton.
 */
public class TextEditorDialogFragment extends DialogFragment {
    /**
     * Fragment manager tag used when the dialog is shown.
     */
    public static final String TAG = "TextEditorDialogFragment";
    /** The alignment choices in order: left, centre, right. */
    private static final int[] ALIGNS = {View.TEXT_ALIGNMENT_TEXT_START, View.TEXT_ALIGNMENT_CENTER, View.TEXT_ALIGNMENT_TEXT_END};
    /** The same alignments as gravities, for the preview (text alignment needs RTL support in the manifest). */
    private static final int[] GRAVITIES = {Gravity.START, Gravity.CENTER_HORIZONTAL, Gravity.END};
    /**
     * Bounds of the size bar: its progress from 0 to 50 maps to sizes 10 to 60.
     */
    private static final int MIN_TEXT_SIZE = 10;
    private static final int MAX_TEXT_SIZE = 60;

    /**
     * The private copy made in show(). It is null when the system recreates the fragment, and
     * onCreateView then closes the dialog.
     */
    private AddTextProperties properties;
    /**
     * May be null; every exit checks it before calling it.
     */
    private TextEditor textEditor;
    /**
     * File names from assets/fonts, sorted alphabetically; fontIndex indexes both this array and
     * typefaces.
     */
    private String[] fonts;
    private Typeface[] typefaces;
    /**
     * Loaded from resources in onCreateView; their order is the swatch order that textColorIndex
     * and backgroundColorIndex refer to.
     */
    private int[] textColors;
    private int[] backgroundColors;
    private EditText editText;
    /**
     * The bottom toolbar; null until onCreateView runs.
     */
    private View tools;
    private LinearLayout fontList;
    private LinearLayout colorList;
    private LinearLayout backgroundList;
    private LinearLayout alignList;

    public interface TextEditor {
        void onDone(AddTextProperties addTextProperties);

        void onBackButton();
    }

    /** Opens the editor for a new text: white, centred, size 30, the first font, no background. */
    public static TextEditorDialogFragment show(AppCompatActivity activity) {
        // The indexes stay 0, so refresh outlines the first font, the first colour and the first
        // background entry. Background entry 0 is the "none" entry, which matches showBackground
        // being false.
        AddTextProperties properties = new AddTextProperties();
        properties.setTextSize(30);
        properties.setTextAlign(View.TEXT_ALIGNMENT_CENTER);
        properties.setFontName("36.ttf");
        properties.setTextColor(Color.WHITE);
        properties.setTextAlpha(255);
        properties.setBackgroundAlpha(255);
        properties.setPaddingWidth(12);
        return show(activity, properties);
    }

    /** Opens the editor on a copy of the given properties, so backing out leaves them untouched. */
    public static TextEditorDialogFragment show(AppCompatActivity activity, AddTextProperties properties) {
        TextEditorDialogFragment fragment = new TextEditorDialogFragment();
        fragment.properties = copyOf(properties);
        // The dialog is added through a fragment transaction, so onCreateView runs after this
        // returns and after the caller has set the listener.
        fragment.show(activity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    /**
     * Copies all sixteen fields one by one; a field added to AddTextProperties must also be added
     * here, or an edited text loses it.
     */
    private static AddTextProperties copyOf(AddTextProperties source) {
        AddTextProperties copy = new AddTextProperties();
        copy.text = source.text;
        copy.textSize = source.textSize;
        copy.textAlign = source.textAlign;
        copy.fontName = source.fontName;
        copy.fontIndex = source.fontIndex;
        copy.textColor = source.textColor;
        copy.textColorIndex = source.textColorIndex;
        copy.textAlpha = source.textAlpha;
        copy.textShaderIndex = source.textShaderIndex;
        copy.backgroundColor = source.backgroundColor;
        copy.backgroundColorIndex = source.backgroundColorIndex;
        copy.backgroundAlpha = source.backgroundAlpha;
        copy.backgroundBorder = source.backgroundBorder;
        copy.paddingWidth = source.paddingWidth;
        copy.showBackground = source.showBackground;
        copy.showBubble = source.showBubble;
        return copy;
    }

    public void setOnTextEditorListener(TextEditor textEditor) {
        this.textEditor = textEditor;
    }

    /** Sizes the bottom toolbar to the keyboard height (px), so the keyboard covers it exactly. */
    public void updateAddTextBottomToolbarHeight(int height) {
        // Calls made before onCreateView are ignored; onCreateView applies the stored keyboard
        // height itself.
        if (tools != null) {
            tools.getLayoutParams().height = height;
            tools.requestLayout();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (properties == null) {
            // Recreated by the system without its properties and listener: nothing to edit.
            dismissAllowingStateLoss();
            return null;
        }
        Context context = getContext();
        View view = inflater.inflate(R.layout.fragment_text_editor, container, false);
        editText = view.findViewById(R.id.text_edit);
        tools = view.findViewById(R.id.text_tools);
        fontList = view.findViewById(R.id.text_fonts);
        colorList = view.findViewById(R.id.text_colors);
        backgroundList = view.findViewById(R.id.text_backgrounds);
        alignList = view.findViewById(R.id.text_aligns);
        textColors = getResources().getIntArray(R.array.text_text_colors);
        backgroundColors = getResources().getIntArray(R.array.text_background_colors);
        // A failed asset listing leaves the font row empty, and refresh then falls back to
        // Typeface.DEFAULT.
        try {
            fonts = context.getAssets().list("fonts");
        } catch (IOException e) {
            fonts = new String[0];
        }
        // Sorting fixes the order that fontIndex refers to.
        Arrays.sort(fonts);

        typefaces = new Typeface[fonts.length];
        for (int i = 0; i < fonts.length; i++) {
            final int index = i;
            // Each font is loaded once here and reused by refresh for the preview.
            typefaces[i] = Typeface.createFromAsset(context.getAssets(), "fonts/" + fonts[i]);
            // Every font entry shows the same sample string in its own typeface.
            addChoice(fontList, getString(R.string.text_font_sample), getResources().getColor(R.color.text_choice), v -> {
                properties.setFontIndex(index);
                properties.setFontName(fonts[index]);
                refresh();
            }).setTypeface(typefaces[i]);
        }
        for (int i = 0; i < textColors.length; i++) {
            final int index = i;
            addChoice(colorList, "", textColors[i], v -> {
                properties.setTextColorIndex(index);
                properties.setTextColor(textColors[index]);
                refresh();
            });
        }
        for (int i = 0; i < backgroundColors.length; i++) {
            final int index = i;
            // Entry 0 is labelled with text_none and turns the background off; any other entry
            // turns it on with its colour.
            addChoice(backgroundList, i == 0 ? getString(R.string.text_none) : "", backgroundColors[i], v -> {
                properties.setBackgroundColorIndex(index);
                properties.setBackgroundColor(backgroundColors[index]);
                properties.setShowBackground(index != 0);
                refresh();
            });
        }
        // text_aligns must hold at least three labels, in the same order as ALIGNS.
        String[] alignNames = getResources().getStringArray(R.array.text_aligns);
        for (int i = 0; i < ALIGNS.length; i++) {
            final int index = i;
            addChoice(alignList, alignNames[i], getResources().getColor(R.color.text_choice), v -> {
                properties.setTextAlign(ALIGNS[index]);
                refresh();
            });
        }

        SeekBar sizeBar = view.findViewById(R.id.text_size);
        // A size of 30 sets progress 20, and progress 20 gives 30 back. The listener is attached
        // only after this setProgress, so that first call changes nothing.
        sizeBar.setMax(MAX_TEXT_SIZE - MIN_TEXT_SIZE);
        sizeBar.setProgress(properties.getTextSize() - MIN_TEXT_SIZE);
        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and programmatic changes alike; fromUser is ignored.
                properties.setTextSize(progress + MIN_TEXT_SIZE);
                refresh();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        view.findViewById(R.id.text_close).setOnClickListener(v -> {
            // The dialog closes even when no listener is set.
            dismiss();
            if (textEditor != null) {
                textEditor.onBackButton();
            }
        });
        view.findViewById(R.id.text_style).setOnClickListener(v -> {
            // The keyboard goes down and uncovers the toolbar; a tap on the text brings it back.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        });
        view.findViewById(R.id.text_done).setOnClickListener(v -> {
            String text = editText.getText().toString();
            dismiss();
            // Without a listener the typed text is dropped once the dialog closes.
            if (textEditor == null) {
                return;
            }
            // Blank or whitespace-only text counts as backing out, so no empty sticker is made;
            // otherwise the text is kept untrimmed.
            if (text.trim().isEmpty()) {
                textEditor.onBackButton();
            } else {
                properties.setText(text);
                textEditor.onDone(properties);
            }
        });

        // An existing text is restored with the cursor at its end; a new text, which is null,
        // starts empty.
        if (properties.getText() != null) {
            editText.setText(properties.getText());
            editText.setSelection(editText.length());
        }
        int keyboardHeight = SharePreferenceUtil.getHeightOfKeyboard(context);
        // Only a positive stored height resizes the toolbar; otherwise it keeps its layout height.
        if (keyboardHeight > 0) {
            updateAddTextBottomToolbarHeight(keyboardHeight);
        }
        // The first refresh makes the preview and outlines match the properties the dialog opened
        // with.
        refresh();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done here because the dialog window is available once the dialog exists; the transparent
        // background lets the layout draw its own.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // Opens the keyboard with the dialog and pans the window instead of resizing it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /** Back key and a touch outside the editor. */
    @Override
    public void onCancel(DialogInterface dialog) {
        // dismiss() in the close and Done handlers does not trigger onCancel, so each exit reports
        // to the listener once.
        super.onCancel(dialog);
        if (textEditor != null) {
            textEditor.onBackButton();
        }
    }

    /** Adds a rounded choice with a label and a fill colour to a row; refresh() outlines the chosen one. */
    private TextView addChoice(LinearLayout row, String label, int color, View.OnClickListener listener) {
        // 40 dp is the height and minimum width of a choice; at density 2 that is 80 px.
        int size = dp(40);
        TextView choice = new TextView(getContext());
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(dp(6));
        choice.setBackground(background);
        choice.setText(label);
        choice.setTextColor(Color.WHITE);
        choice.setGravity(Gravity.CENTER);
        choice.setMinWidth(size);
        choice.setPadding(dp(8), 0, dp(8), 0);
        choice.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size);
        params.setMargins(dp(4), dp(4), dp(4), dp(4));
        row.addView(choice, params);
        return choice;
    }

    /** Marks the chosen entries and shows the text as it will look. */
    private void refresh() {
        select(fontList, properties.getFontIndex());
        select(colorList, properties.getTextColorIndex());
        select(backgroundList, properties.getBackgroundColorIndex());
        // Stays -1 when textAlign matches no ALIGNS entry; then no align entry is outlined and the
        // preview uses Gravity.START.
        int alignIndex = -1;
        for (int i = 0; i < ALIGNS.length; i++) {
            if (ALIGNS[i] == properties.getTextAlign()) {
                alignIndex = i;
            }
        }
        select(alignList, alignIndex);
        int fontIndex = properties.getFontIndex();
        // An index outside the loaded fonts, as when the font list is empty, falls back to the
        // default typeface.
        editText.setTypeface(fontIndex >= 0 && fontIndex < typefaces.length ? typefaces[fontIndex] : Typeface.DEFAULT);
        editText.setTextColor(properties.getTextColor());
        editText.setBackgroundColor(properties.isShowBackground() ? properties.getBackgroundColor() : Color.TRANSPARENT);
        editText.setGravity(alignIndex >= 0 ? GRAVITIES[alignIndex] : Gravity.START);
        // TextView.setTextSize reads the value as scaled pixels.
        editText.setTextSize(properties.getTextSize());
    }

    private void select(LinearLayout row, int index) {
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            // The cast below relies on every child being built by addChoice with a
            // GradientDrawable background; an index of -1 or past the end outlines nothing.
            child.setSelected(i == index);
            ((GradientDrawable) child.getBackground()).setStroke(dp(3), i == index ? getResources().getColor(R.color.text_selected) : Color.TRANSPARENT);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 3 dp at density 2.625 is 7.875, which gives 8 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
