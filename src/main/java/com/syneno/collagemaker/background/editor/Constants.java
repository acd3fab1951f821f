package com.syneno.collagemaker.background.editor;

public class Constants {
    /** Ads are a stand-in here (see stubs/), so their containers stay hidden. */
    public static final boolean SHOW_ADS = false;
}
