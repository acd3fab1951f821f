/*
 * Draws multi-line text from an AddTextProperties object inside a padded box, optionally over a
 * rounded colour rectangle or a drawable. The constructor loads the properties into a TextPaint
 * and measures the box: width from the widest line, height from a StaticLayout built at that
 * width. The setters for text, size, typeface, underline and alignment rebuild the layout but keep
 * the box size, and resizeText refits. The colour, size, alignment and text setters also write
 * into the properties object, which getAddTextProperties returns.
 */
package com.syneno.collagemaker.background.editor.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import com.syneno.collagemaker.background.editor.features.addtext.AddTextProperties;

/**
 * A sticker showing text as AddTextProperties describe it: text, size, font from
 * assets/fonts/<fontName>, colour and alpha, alignment (2 left, 4 centre, 3 right), padding and
 * either a background colour or a background drawable (a bubble) behind the text box.
 */
public class TextSticker extends Sticker {
    /**
     * The smallest size, in sp, that resizeText shrinks to; it stops there even if the text still
     * doesn't fit.
     */
    private static final float MIN_TEXT_SIZE_SP = 6;

    private final Context context;
    private final AddTextProperties properties;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Its presence switches resizeText from growing the box to shrinking the text.
     */
    private Drawable backgroundDrawable;
    private boolean showBackground;
    /**
     * Zero means resizeText starts from the properties' text size.
     */
    private float maxTextSize;
    private int width, height;
    private StaticLayout layout;

    public TextSticker(Context context, AddTextProperties properties) {
        this.context = context;
        this.properties = properties;
        if (properties.getText() == null) {
            // An empty text gives one empty line, so measure yields a width of 2 * padding + 1.
            properties.setText("");
        }
        showBackground = properties.isShowBackground();
        textPaint.setTextSize(sp(properties.getTextSize()));
        textPaint.setColor(properties.getTextColor());
        // Set after the colour, because setColor replaces the paint's alpha with the colour's own.
        textPaint.setAlpha(properties.getTextAlpha());
        try {
            textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + properties.getFontName()));
        } catch (RuntimeException e) {
            textPaint.setTypeface(Typeface.DEFAULT);
        }
        backgroundPaint.setColor(properties.getBackgroundColor());
        backgroundPaint.setAlpha(properties.getBackgroundAlpha());
        // Measured last, since widths depend on the size and typeface set above.
        measure();
    }

    private float sp(float size) {
        // Converts sp to pixels with the display's font scale; at a scale of 2, 20sp becomes 40px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics());
    }

    private int padding() {
        return properties.getPaddingWidth();
    }

    /** Sizes the box to the text at the current text size. */
    private void measure() {
        float textWidth = 0;
        // The -1 limit keeps trailing empty lines, so "ab\n" yields "ab" and "".
        for (String line : properties.getText().split("\n", -1)) {
            textWidth = Math.max(textWidth, textPaint.measureText(line));
        }
        // A widest line of 100.4px with padding 10 gives 101 + 20 + 1 = 122px.
        width = (int) Math.ceil(textWidth) + 2 * padding() + 1;
        buildLayout();
        // The height depends on the layout's wrapping at the new width, so the layout is built
        // first.
        height = layout.getHeight() + 2 * padding();
    }

    private void buildLayout() {
        // TEXT_START (2) aligns left, TEXT_END (3) aligns right, and any other value, 4 included,
        // centres.
        Layout.Alignment alignment = properties.getTextAlign() == View.TEXT_ALIGNMENT_TEXT_START ? Layout.Alignment.ALIGN_NORMAL
                : properties.getTextAlign() == View.TEXT_ALIGNMENT_TEXT_END ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER;
        // The text width is the box minus padding on both sides, at least 1; setTextWidth(10) with
        // padding 10 still gives a width of 1.
        layout = new StaticLayout(properties.getText(), textPaint, Math.max(1, width - 2 * padding()),
                alignment, 1.0f, 0.0f, false);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // A drawable takes precedence over the colour rectangle; with showBackground off neither
        // is drawn.
        if (showBackground && backgroundDrawable != null) {
            backgroundDrawable.setBounds(0, 0, width, height);
            backgroundDrawable.draw(canvas);
        } else if (showBackground) {
            float radius = properties.getBackgroundBorder();
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, backgroundPaint);
        }
        canvas.save();
        // Centres the text vertically: a 120px box with an 80px layout starts the text 20px down.
        canvas.translate(padding(), (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /** With a background drawable: the largest text size up to the maximum that fits the box. Without: the box fits the text. */
    public TextSticker resizeText() {
        if (backgroundDrawable == null) {
            measure();
            return this;
        }
        // Starting at 30sp with an inner height of 180px, each pass sets the size, rebuilds the
        // layout and stops at the first size whose layout is at most 180px tall, or at 6sp. A
        // start at or below 6sp makes one pass. The box keeps its width and height.
        float size = maxTextSize > 0 ? maxTextSize : properties.getTextSize();
        for (; ; size--) {
            textPaint.setTextSize(sp(size));
            buildLayout();
            if (size <= MIN_TEXT_SIZE_SP || layout.getHeight() <= height - 2 * padding()) {
                return this;
            }
        }
    }

    public void setTextColor(int color) {
        properties.setTextColor(color);
        textPaint.setColor(color);
        // Re-applied because setColor overwrote the paint's alpha.
        textPaint.setAlpha(properties.getTextAlpha());
    }

    public AddTextProperties getAddTextProperties() {
        return properties;
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public TextSticker setBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
        return this;
    }

    public void setShowBackground(boolean showBackground) {
        this.showBackground = showBackground;
    }

    public TextSticker setTextWidth(int width) {
        // Only the layout is rebuilt; the height stays until setTextHeight or measure changes it.
        this.width = width;
        buildLayout();
        return this;
    }

    public TextSticker setTextHeight(int height) {
        // Stored only; the layout is unchanged and the text stays centred in the new height when
        // drawn.
        this.height = height;
        return this;
    }

    public TextSticker setTextSize(float size) {
        // The properties keep a rounded whole number, so 20.6 is stored as 21 while the paint uses
        // 20.6sp.
        properties.setTextSize(Math.round(size));
        textPaint.setTextSize(sp(size));
        buildLayout();
        return this;
    }

    public TextSticker setMaxTextSize(float size) {
        maxTextSize = size;
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        buildLayout();
        return this;
    }

    /** Turns the underline on or off. */
    public TextSticker setFlags() {
        textPaint.setUnderlineText(!textPaint.isUnderlineText());
        buildLayout();
        return this;
    }

    public TextSticker setTextAlign(int align) {
        properties.setTextAlign(align);
        buildLayout();
        return this;
    }

    public TextSticker setText(String text) {
        properties.setText(text);
        buildLayout();
        return this;
    }
}
