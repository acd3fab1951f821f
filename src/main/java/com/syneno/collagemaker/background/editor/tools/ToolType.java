package com.syneno.collagemaker.background.editor.tools;

/**
 * The editor tools. PicSewActivity switches on the ordinals, so the order is fixed; the UNUSED_n
 * slots only keep the ordinals in place and are never listed.
 */
public enum ToolType {
    NONE,
    BRUSH,
    TEXT,
    RATIO,
    FILTER,
    UNUSED_5,
    CROP,
    STICKER,
    ADJUST,
    OVERLAY,
    INSTAGRAM,
    STICKER_SPLASH,
    PIECE,
    MOSAIC,
    BEAUTY,
    UNUSED_15,
    UNUSED_16,
    UNUSED_17,
    BACKGROUND,
    UNUSED_19,
    UNUSED_20,
    UNUSED_21,
    UNUSED_22,
    UNUSED_23,
    COLOR_SPLASH,
    UNUSED_25,
    DOODLE
}
