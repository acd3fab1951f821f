/*
 * Shows an image that was just saved, passed in as the "path" and "type" extras, and offers ways
 * to open it, share it, or rate the app. onCreate reads the extras, shows one of two preview
 * ImageViews depending on type, loads the file into it with Glide, and wires every click listener.
 * Tapping a preview opens the file through a FileProvider content URI. The share buttons first run
 * the media scanner on the path and build the SEND intent from the URI the scanner returns. A rate
 * prompt stays visible until the "RateDialog" boolean preference is stored true. Back closes that
 * prompt before it leaves the screen.
 */
package com.syneno.collagemaker.background.editor.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import com.syneno.collagemaker.background.editor.Constants;
import com.syneno.collagemaker.background.editor.MainActivity;
import com.syneno.collagemaker.background.editor.R;
import com.syneno.collagemaker.background.editor.base.BaseActivity;
import com.syneno.collagemaker.background.editor.utils.PrefUtils;
import com.syneno.collagemaker.background.editor.utils.SharePreferenceUtil;
import com.syneno.collagemaker.background.editor.utils.Utills;

import java.io.File;

public class SaveAndShareActivity extends BaseActivity {



    /**
     * Shared by animationPopUp for every animated button. The overshoot makes the scale pass 1.0
     * briefly before it settles back, which gives a small bounce.
     */
    public static Interpolator INTERPOLATOR = new OvershootInterpolator();
    public ImageView card_fb;
    public ImageView card_insta;
    public ImageView card_more;
    public ImageView card_whatsapp;
    public ImageView exitEditMode;
    public ImageView home;
    public ImageView preview;
    public ImageView preview_sew;


    public RelativeLayout img_close;
    public LinearLayout card_more1;
    public LinearLayout lnr_rate;
    public LinearLayout lnr_ratedilaog;


    public RelativeLayout rel_rateus;

    /**
     * The window's bar colours and background are set before super.onCreate and setContentView
     * run, so the layout is inflated into a window that is already configured.
     */
    public void onCreate(Bundle bundle) {
        Window window = getWindow();
        Drawable statusBarDrawable = getResources().getDrawable(R.drawable.statusbar_gredient);
        // The window draws its own system-bar backgrounds. The status and navigation bar
        // colours below only take effect with this flag set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
        window.setNavigationBarColor(getResources().getColor(android.R.color.white));
        window.setBackgroundDrawable(statusBarDrawable);
        super.onCreate(bundle);
        setContentView(R.layout.save_and_share_layout);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.nativeAdll);
        Utills.showGoogleNativeAds2(this, adContainer);
        // Both extras are required. getExtras() is dereferenced directly, a missing "path" makes
        // new File throw NullPointerException, and a missing "type" fails at equalsIgnoreCase
        // further down.
        final String path = getIntent().getExtras().getString("path");
        String type = getIntent().getExtras().getString("type");
        final File file = new File(path);
        this.lnr_ratedilaog = (LinearLayout) findViewById(R.id.lnr_ratedilaog);
        this.img_close = (RelativeLayout) findViewById(R.id.img_close);
        this.rel_rateus = (RelativeLayout) findViewById(R.id.rel_rateus);
        this.lnr_rate = (LinearLayout) findViewById(R.id.lnr_rate);
        this.preview_sew = (ImageView) findViewById(R.id.preview_sew);
        this.preview = (ImageView) findViewById(R.id.preview);
        this.home = (ImageView) findViewById(R.id.home);


        // The prompt reappears on each visit until "RateDialog" is true, and only the two rate
        // listeners store that value. Closing with img_close or back hides it for this visit only.
        if (!PrefUtils.getBooleanPreference(this, "RateDialog")) {

            this.lnr_ratedilaog.setVisibility(View.VISIBLE);
        } else {
            this.lnr_ratedilaog.setVisibility(View.GONE);
        }
        this.home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // finishAffinity ends this activity and the ones below it in the task that share
                // its affinity. MainActivity is then started fresh rather than reached through the
                // old back stack.
                SaveAndShareActivity.this.finishAffinity();
                SaveAndShareActivity.this.startActivity(new Intent(SaveAndShareActivity.this, MainActivity.class));
            }
        });
        // Load the saved file into the visible preview
        if (type.equalsIgnoreCase("sew")) {
            // The case-insensitive match means "SEW" also selects this branch. Any other value,
            // including an empty string, uses the regular preview, so exactly one of the two
            // ImageViews is visible.
            this.preview.setVisibility(View.GONE);
            this.preview_sew.setVisibility(View.VISIBLE);

            // Passing the application context ties the Glide request to the application's
            // lifecycle instead of this activity's.
            Glide.with(getApplicationContext()).load(file).into(this.preview_sew);




        } else {
            this.preview_sew.setVisibility(View.GONE);
            this.preview.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(file).into(this.preview);

        }
        this.exitEditMode = (ImageView) findViewById(R.id.exitEditMode);
        this.exitEditMode.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SaveAndShareActivity.this.finish();
            }
        });
        this.card_more1 = (LinearLayout) findViewById(R.id.card_more1);
        this.card_more = (ImageView) findViewById(R.id.card_more);
        this.card_insta = (ImageView) findViewById(R.id.card_insta);
        this.card_whatsapp = (ImageView) findViewById(R.id.card_whatsapp);
        this.card_fb = (ImageView) findViewById(R.id.card_fb);

        // Both preview views get the same listener, but only the visible one can be tapped. The
        // authority string must match a FileProvider declared for the app. getUriForFile throws
        // IllegalArgumentException if the file lies outside that provider's configured paths.
        findViewById(R.id.preview).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setDataAndType(FileProvider.getUriForFile(SaveAndShareActivity.this.getApplicationContext(), "com.syneno.collagemaker.background.editor.provider", file), "image/*");
                // These flags grant read and write URI permission to the receiving app. Without
                // them the viewer cannot open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                SaveAndShareActivity.this.startActivity(intent);
            }
        });

        findViewById(R.id.preview_sew).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setDataAndType(FileProvider.getUriForFile(SaveAndShareActivity.this.getApplicationContext(), "com.syneno.collagemaker.background.editor.provider", file), "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                SaveAndShareActivity.this.startActivity(intent);
            }
        });



        setdefault();

        // All four share buttons follow the same steps: animate the tapped view, scan the path,
        // and build the intent inside onScanCompleted. The scan is asynchronous, so the share
        // screen opens only after the scanner replies. The stream is the media-store URI from the
        // scanner, not a FileProvider URI.
        this.card_more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SaveAndShareActivity.animationPopUp(view);
                try {
                    // The path is scanned with a null MIME-type array, so the scanner infers the
                    // type from the file itself.
                    MediaScannerConnection.scanFile(SaveAndShareActivity.this.getApplicationContext(), new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String scannedPath, Uri uri) {
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("image/*");
                            intent.putExtra("android.intent.extra.STREAM", uri);
                            intent.addFlags(524288);
                            SaveAndShareActivity.this.startActivity(Intent.createChooser(intent, "Share Image"));
                        }
                    });
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });
        // Unlike the other targeted buttons, this one starts the intent directly without a
        // chooser, so it goes straight to the one package it names.
        this.card_insta.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SaveAndShareActivity.animationPopUp(view);
                try {
                    MediaScannerConnection.scanFile(SaveAndShareActivity.this.getApplicationContext(), new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String scannedPath, Uri uri) {
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("image/*");
                            intent.putExtra("android.intent.extra.STREAM", uri);
                            // Setting a package limits delivery to that single app. If it is not
                            // installed, no activity can resolve the intent.
                            intent.setPackage("com.instagram.android");
                            intent.addFlags(524288);
                            SaveAndShareActivity.this.startActivity(intent);
                        }
                    });
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });
        this.card_fb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SaveAndShareActivity.animationPopUp(view);
                try {
                    MediaScannerConnection.scanFile(SaveAndShareActivity.this.getApplicationContext(), new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String scannedPath, Uri uri) {
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("image/*");
                            intent.putExtra("android.intent.extra.STREAM", uri);
                            // Even with a fixed package, the intent is wrapped in a chooser titled
                            // "Share Image".
                            intent.setPackage("com.facebook.katana");
                            intent.addFlags(524288);
                            SaveAndShareActivity.this.startActivity(Intent.createChooser(intent, "Share Image"));
                        }
                    });

                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });
        this.card_whatsapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SaveAndShareActivity.animationPopUp(view);
                try {
                    MediaScannerConnection.scanFile(SaveAndShareActivity.this.getApplicationContext(), new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String scannedPath, Uri uri) {
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("image/*");
                            intent.putExtra("android.intent.extra.STREAM", uri);
                            intent.addFlags(524288);
                            intent.setPackage("com.whatsapp");
                            SaveAndShareActivity.this.startActivity(Intent.createChooser(intent, "Share Image"));
                        }
                    });
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });

        ((TextView) findViewById(R.id.path)).setText(path);

        // Ad loading is skipped for users that SharePreferenceUtil reports as purchased.
        if (!SharePreferenceUtil.isPurchased(getApplicationContext())) {
            loadAd();
        }

        // This check is independent of the purchase check: the ad container is hidden whenever
        // Constants.SHOW_ADS is false.
        if (!Constants.SHOW_ADS) {
            findViewById(R.id.adsContainer).setVisibility(View.GONE);
        }


        SharePreferenceUtil.isRated(this);
        this.rel_rateus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // The store app's market: scheme is tried first. If starting it throws, for
                    // example ActivityNotFoundException when no store app is installed, the catch
                    // opens the same listing over HTTPS instead. Either path hides the prompt
                    // before the flag is stored.
                    SaveAndShareActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + SaveAndShareActivity.this.getPackageName())));
                    SaveAndShareActivity.this.lnr_ratedilaog.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    SaveAndShareActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + SaveAndShareActivity.this.getPackageName())));
                    SaveAndShareActivity.this.lnr_ratedilaog.setVisibility(View.GONE);
                }
                // This runs after either branch, so the prompt is never shown again once a rate
                // tap has launched a store page.
                PrefUtils.putBooleanPreference(SaveAndShareActivity.this.getApplicationContext(), "RateDialog", true);
            }
        });
        // Same behaviour as rel_rateus: both views in the prompt lead to the store and mark the
        // app as rated.
        this.lnr_rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    SaveAndShareActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + SaveAndShareActivity.this.getPackageName())));
                    SaveAndShareActivity.this.lnr_ratedilaog.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    SaveAndShareActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + SaveAndShareActivity.this.getPackageName())));
                    SaveAndShareActivity.this.lnr_ratedilaog.setVisibility(View.GONE);
                }
                PrefUtils.putBooleanPreference(SaveAndShareActivity.this.getApplicationContext(), "RateDialog", true);
            }
        });
        this.img_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // This only hides the prompt and leaves "RateDialog" unchanged, so the prompt
                // returns on the next visit.
                SaveAndShareActivity.this.lnr_ratedilaog.setVisibility(View.GONE);

            }

        });

    }



    private void loadAd() {

    }
    /**
     * Back works in two steps: the first press closes an open rate prompt, and the next press
     * returns to MainActivity.
     */
    public void onBackPressed() {

        if (this.lnr_ratedilaog.getVisibility() == View.VISIBLE) {
            this.lnr_ratedilaog.setVisibility(View.GONE);
        } else {

            // MainActivity is started before finishAffinity clears the task, so the user lands on
            // it and not outside the app.
            startActivity(new Intent(this, MainActivity.class));

            finishAffinity();
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the action-bar up button. It closes only this screen,
        // unlike back.
        if (menuItem.getItemId() != android.R.id.home) {
            // Any item other than the up button is handled by the superclass.
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }


    public void onResume() {
        super.onResume();

    }

    /**
     * Static so that any listener can call it. The view jumps to 90% scale at once and then
     * animates back to 100% over 60 ms with the overshoot interpolator. A null view is ignored.
     */
    public static void animationPopUp(View view) {
        if (view != null) {
            view.setScaleY(0.9f);
            view.setScaleX(0.9f);
            view.animate().scaleY(1.0f).scaleX(1.0f).setDuration(60).setInterpolator(INTERPOLATOR).start();
        }
    }

    /**
     * Shares through a FileProvider content URI with read and write grants, with no media scan
     * first. The intent always goes through a chooser titled "Share".
     */
    public static void shareImage(SaveAndShareActivity activity, File file, View view) {

        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity.getApplicationContext(), "com.syneno.collagemaker.background.editor.provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }

    private void setdefault() {

    }
}
