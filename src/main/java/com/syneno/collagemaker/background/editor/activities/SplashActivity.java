/*
 * Splash screen that shows activity_splash, asks Utills to set up the full-screen and native ads,
 * and after 3000 ms moves on to MainActivity and finishes itself. The delayed Runnable picks the
 * route: with a non-null Utills.googleInterstitialAd whose a() returns true it calls
 * showFullScreenAd with true and waits for onAdClosed, otherwise it leaves at once. The Runnable
 * is posted on a field Handler so that onDestroy can cancel it.
 */
package com.syneno.collagemaker.background.editor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import c.i.b.a.a.b_2;
import c.i.b.a.a.d_2;

import com.syneno.collagemaker.background.editor.MainActivity;
import com.syneno.collagemaker.background.editor.R;
import com.syneno.collagemaker.background.editor.utils.Utills;

public class SplashActivity extends AppCompatActivity {

    /** Holds the delayed move on, so that leaving the splash screen cancels it. */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Utills.showFullScreenAd(this, false);
        Utills.loadNativeAdGoogle(this);

        // After 3000 ms, unless the screen was left before, every path ends in MainActivity and
        // finish(). The only exception is when a() returns true, where leaving waits for onAdClosed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // A null interstitial and one whose a() is false both take the same direct route
                // to MainActivity.
                if (Utills.googleInterstitialAd != null) {
                    if (Utills.googleInterstitialAd.a()) {
                        Utills.showFullScreenAd(SplashActivity.this, true);
                        // On this route only onAdClosed starts MainActivity; the other callbacks
                        // do nothing except a log in onAdLoaded.
                        Utills.googleInterstitialAd.a(new b_2() {
                            @Override
                            public void onAdClosed() {
                                // load the next interstitial before leaving the splash screen
                                d_2 adRequest = new d_2.a_2().a();
                                Utills.googleInterstitialAd.a_5.a(adRequest.a);
                                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                                startActivity(i);
                                finish();
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                            }

                            @Override
                            public void onAdLeftApplication() {

                            }

                            @Override
                            public void onAdOpened() {

                            }

                            @Override
                            public void onAdLoaded() {
                                Log.e("onAdLoaded: ", "Admopb ad ;load");
                            }

                            @Override
                            public void onAdClicked() {

                            }
                        });
                    } else {
                        Utills.showFullScreenAd(SplashActivity.this, false);
                        Intent i = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(i);
                        finish();
                    }
                } else {
                    Utills.showFullScreenAd(SplashActivity.this, false);
                    Intent i = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        }, 3000);


    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message, so a splash destroyed within
        // the 3000 ms never starts MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
