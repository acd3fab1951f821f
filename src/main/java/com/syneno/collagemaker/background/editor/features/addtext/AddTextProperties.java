/*
 * Carries everything TextEditorDialogFragment edits for one text and EditImageActivity hands to a
 * TextSticker, as public fields with matching accessors.
 */
package com.syneno.collagemaker.background.editor.features.addtext;

/** What a text sticker shows and how: the text, font, colours, background and bubble. */
public class AddTextProperties {
    public String text;
    /**
     * Passed by the editor to EditText.setTextSize, so it is read as scaled pixels; the editor's
     * size bar keeps it between 10 and 60, and new texts start at 30.
     */
    public int textSize;
    /**
     * Holds a View.TEXT_ALIGNMENT_* constant, not a Gravity; the editor maps it to a gravity for
     * its preview.
     */
    public int textAlign;
    /**
     * A file name under assets/fonts, set together with fontIndex when a font entry is tapped.
     */
    public String fontName;
    /**
     * Position in the editor's sorted font list; the editor's preview picks its typeface by this
     * index, not by fontName.
     */
    public int fontIndex;
    /**
     * The colour itself; textColorIndex only records which swatch in the editor's colour array
     * gets outlined.
     */
    public int textColor;
    public int textColorIndex;
    public int textAlpha;
    public int textShaderIndex;
    /**
     * Drawn only while showBackground is true; the editor clears that flag when entry 0 is chosen.
     */
    public int backgroundColor;
    /**
     * Index 0 is the editor's "none" entry.
     */
    public int backgroundColorIndex;
    public int backgroundAlpha;
    public int backgroundBorder;
    public int paddingWidth;
    /**
     * Set by the editor to true for any background entry except the first.
     */
    public boolean showBackground;
    public boolean showBubble;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public void setFontIndex(int fontIndex) {
        this.fontIndex = fontIndex;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColorIndex() {
        return textColorIndex;
    }

    public void setTextColorIndex(int textColorIndex) {
        this.textColorIndex = textColorIndex;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public void setTextShaderIndex(int textShaderIndex) {
        this.textShaderIndex = textShaderIndex;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColorIndex() {
        return backgroundColorIndex;
    }

    public void setBackgroundColorIndex(int backgroundColorIndex) {
        this.backgroundColorIndex = backgroundColorIndex;
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public void setBackgroundAlpha(int backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
    }

    public int getBackgroundBorder() {
        return backgroundBorder;
    }

    public void setBackgroundBorder(int backgroundBorder) {
        this.backgroundBorder = backgroundBorder;
    }

    public int getPaddingWidth() {
        return paddingWidth;
    }

    public void setPaddingWidth(int paddingWidth) {
        this.paddingWidth = paddingWidth;
    }

    public boolean isShowBackground() {
        return showBackground;
    }

    public void setShowBackground(boolean showBackground) {
        this.showBackground = showBackground;
    }

    public void setShowBubble(boolean showBubble) {
        this.showBubble = showBubble;
    }
}
