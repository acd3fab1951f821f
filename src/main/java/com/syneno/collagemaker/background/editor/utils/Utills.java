package com.syneno.collagemaker.background.editor.utils;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import c.i.b.a.a.d_2;
import c.i.b.a.a.i_2;

/** Ad helpers over the ad SDK stand-in in stubs/: no ad ever loads. */
public class Utills {
    public static i_2 googleInterstitialAd;

    /** With false, makes the interstitial if needed and asks for the next one; with true, shows it. */
    public static void showFullScreenAd(Activity activity, boolean show) {
        if (googleInterstitialAd == null) {
            googleInterstitialAd = new i_2(activity.getApplicationContext());
        }
        if (!show && !googleInterstitialAd.a()) {
            googleInterstitialAd.a_5.a(new d_2.a_2().a().a);
        }
    }

    public static void loadNativeAdGoogle(Activity activity) {
    }

    public static void showGoogleNativeAds2(Activity activity, LinearLayout container) {
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }

    public static void showGoogleNativeAds3(Activity activity, RelativeLayout container) {
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }
}
