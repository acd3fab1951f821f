package com.syneno.collagemaker.background.editor.tools;

/**
 * The editor tools. The UNUSED_n slots keep the other tools at the ordinals the app was built with
 * and are never listed.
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
