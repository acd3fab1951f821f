/*
 * Shows a grid of other apps taken from the shared list MyApplication.arrayList, in two cards. The
 * first six entries go into one three-column grid, and any entries past six go into a second
 * three-column grid. onCreate copies the shared list, chooses which of the cards and the "no data"
 * text to show, and attaches the two adapters. Both adapters write the activity's count field to
 * cycle each cell's gravity left, center, right across a row, so the result depends on the order
 * in which cells are bound. Tapping an icon opens that app's link with an ACTION_VIEW intent.
 */
package com.syneno.collagemaker.background.editor.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.syneno.collagemaker.background.editor.MyApplication;
import com.syneno.collagemaker.background.editor.R;
import com.syneno.collagemaker.background.editor.services.AppsModel;
import com.syneno.collagemaker.background.editor.utils.Utills;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;

public class MoreAppAtivity extends AppCompatActivity {

    public Context context;
    public ArrayList<AppsModel> arrayList1,arrayList2;
    public RecyclerView recycler_ads_6,recycler_ads_all;
    public ImageView img_back;

    public CardView card_1,card_2;
    public TextView txt_nodata;
    /**
     * Column counter shared by both adapters. Each adapter's constructor resets it to 0, and each
     * binder sets it to 1 at position 0. Because it is one field, a bind in one grid continues
     * from whatever value the other grid left.
     */
    public int count = 0;
    @Override
    public void onBackPressed() {
        // Clears Glide's in-memory cache of loaded icons before leaving. The img_back arrow calls
        // finish() directly and does not pass through here.
        Glide.get(this).clearMemory();
        super.onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window is styled before super.onCreate. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // window paint behind the system bars. The transparent status bar then lets the
        // statusbar_gredient window background show through it.
        Window window = getWindow();
        Drawable background = getResources().getDrawable(R.drawable.statusbar_gredient);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
        window.setNavigationBarColor(getResources().getColor(android.R.color.white));
        window.setBackgroundDrawable(background);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app_ativity);

        recycler_ads_6 = findViewById(R.id.recycler_ads_6);
        img_back = findViewById(R.id.img_back);

        card_2 = findViewById(R.id.card_2);
        card_1 = findViewById(R.id.card_1);

        txt_nodata = findViewById(R.id.txt_nodata);
        recycler_ads_all = findViewById(R.id.recycler_ads_all);


        // Both lists start empty, so arrayList2 holds no entries when the list has six or fewer
        // apps.
        arrayList1 = new ArrayList<>();
        arrayList2 = new ArrayList<>();
        context = MoreAppAtivity.this;

        try {
            // Copies the shared entries into this activity's own list, so the adapters hold
            // arrayList1 rather than the shared list. If addAll throws, the catch below prints the
            // exception and the views keep the visibility they had up to that point.
            arrayList1.addAll(MyApplication.arrayList);

            // With no entries, txt_nodata and both cards keep the visibility set in the layout.
            if (arrayList1 != null && arrayList1.size() > 0) {
                txt_nodata.setVisibility(View.GONE);
                card_1.setVisibility(View.VISIBLE);

                // The native ad is requested 150 ms later, posted to the handler of the thread
                // running onCreate, and placed into the rv_lay container.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run() {
                        Utills.showGoogleNativeAds3(MoreAppAtivity.this, (RelativeLayout) findViewById(R.id.rv_lay));
                    }
                }, 150);


                MoreAppAdapter adapterRecentItem = new MoreAppAdapter(MoreAppAtivity.this, arrayList1);
                // Three columns per row, matching the left, center, right gravity cycle in the
                // binders.
                recycler_ads_6.setLayoutManager(new GridLayoutManager(MoreAppAtivity.this, 3));
                // Tells the RecyclerView that changes to its items do not change its own size.
                recycler_ads_6.setHasFixedSize(true);
                recycler_ads_6.setAdapter(adapterRecentItem);
                recycler_ads_6.setNestedScrollingEnabled(false);



                // Worked example: with 10 apps, the first grid shows entries 0 to 5 and the second
                // grid gets entries 6 to 9, so it holds 4 items. With exactly 6 apps the second
                // card is hidden.
                if(arrayList1.size() > 6){

                    arrayList2 = new ArrayList<>();

                    // Apps after the first six go to the second list
                    for (int i = 6; i < arrayList1.size(); i++) {
                        arrayList2.add(arrayList1.get(i));
                    }

                    card_2.setVisibility(View.VISIBLE);

                    MoreAppAdapter2 adapterRecentItem1 = new MoreAppAdapter2(MoreAppAtivity.this, arrayList2);
                    recycler_ads_all.setLayoutManager(new GridLayoutManager(MoreAppAtivity.this, 3));
                    recycler_ads_all.setHasFixedSize(true);
                    recycler_ads_all.setAdapter(adapterRecentItem1);
                    recycler_ads_all.setNestedScrollingEnabled(false);


                }else {
                    card_2.setVisibility(View.GONE);
                }

            }

        }catch (Exception e){
            // Any exception while building the lists or adapters is only printed. The back arrow
            // listener below is still attached.
            e.printStackTrace();
        }

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * Adapter for the first card. It binds entries from the start of the list and never shows more
     * than six.
     */
    public class MoreAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final String TAG = "THUMBNAILS_ADAPTER";
        public Context context;
        public ArrayList<AppsModel> arrayList1;
        /**
         * Number of cells shown, capped at 6. A list of 4 gives 4 cells, and a list of 10 gives 6.
         */
        public int size = 0;
        public int listsize;

        public MoreAppAdapter(Context context, ArrayList<AppsModel> arrayList1) {
            this.context = context;
            this.arrayList1 = arrayList1;
            // Resets the activity's shared column counter so the cycle starts fresh for this grid.
            count = 0;
            size = arrayList1.size();
            if(size > 6){
                size = 6;
            }

        }


        @Override
        public int getItemCount() {
            return size;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            Log.v(TAG, "On Bind View Called");

            ThumbnailsViewHolder myHolder = (ThumbnailsViewHolder) holder;

            // Align items left, center, right across each row of three
            if(position == 0){
                count = 1;
                myHolder.lnr_main.setGravity(Gravity.LEFT);

            }else {
                count ++;
                if(count == 2){
                    myHolder.lnr_main.setGravity(Gravity.CENTER);
                }else if(count == 3){
                    myHolder.lnr_main.setGravity(Gravity.RIGHT);
                }else {
                    count = 1;
                    myHolder.lnr_main.setGravity(Gravity.LEFT);
                }

            }



            // Logs each entry's logo value under the "dataurl" tag before the load starts.
            Log.e("dataurl", ""+arrayList1.get(position).getLogo());
            try {
                myHolder.txt_name.setText(arrayList1.get(position).getAppname());
                // Glide loads the logo asynchronously. Calling into() on a recycled holder's
                // ImageView replaces any earlier request for that view.
                RequestBuilder<Drawable> thumbnail = Glide.with(context).load(arrayList1.get(position).getLogo());
                // Both callbacks return false, so Glide still updates img_icon itself. A failure
                // is only logged with the GlideException's text.
                thumbnail.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("xmx1", "Error " + e.toString());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                });


                thumbnail.into(myHolder.img_icon);

            } catch (Exception e) {
                e.printStackTrace();
            }


            // The listener captures this bind's position. The link is parsed with Uri.parse and
            // handed to whichever installed app handles ACTION_VIEW for it.
            myHolder.img_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri link = Uri.parse(arrayList1.get(position).getApplink());
                    Intent apps = new Intent(Intent.ACTION_VIEW, link);
                    startActivity(apps);
                }
            });


        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Log.v(TAG, "On Create View Holder Called");
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflated with the parent so layout params apply, but not attached, because the
            // RecyclerView attaches the view itself.
            View view = inflater.inflate(R.layout.list_ads, parent, false);
            return new ThumbnailsViewHolder(view);
        }


        /**
         * Caches the row views once per inflated list_ads layout, so binding avoids repeated
         * findViewById calls.
         */
        public class ThumbnailsViewHolder extends RecyclerView.ViewHolder {
            public ImageView img_icon;
            public TextView txt_name;
            public LinearLayout lnr_main;
            public ProgressBar progressBar;

            public ThumbnailsViewHolder(View itemView) {
                super(itemView);
                img_icon = itemView.findViewById(R.id.img_icon);
                txt_name = itemView.findViewById(R.id.txt_name);
                lnr_main = itemView.findViewById(R.id.lnr_main);
                progressBar = itemView.findViewById(R.id.progressBar);
            }
        }

        /**
         * Downloads the image at src on the background thread and decodes it. It returns a copy
         * scaled with filtering to exactly 100 by 100, so a non-square source is stretched. On an
         * IOException it returns null.
         */
        public class MyAsync extends AsyncTask<Void, Void, Bitmap> {

            public String src;

            public MyAsync(String src) {
                this.src = src;
            }


            @Override
            public Bitmap doInBackground(Void... params) {
                try {
                    java.net.URL url = new java.net.URL(this.src);
                    // url.openConnection() returns an HttpURLConnection only for http and https
                    // URLs, so other schemes fail at this cast.
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    Bitmap originalBitmap = BitmapFactory.decodeStream(input);
                    return Bitmap.createScaledBitmap(originalBitmap, 100, 100, true);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

        }

    }



    /**
     * Adapter for the second card. It shows every entry of the list it is given, which onCreate
     * fills with the apps after the first six.
     */
    public class MoreAppAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final String TAG = "THUMBNAILS_ADAPTER";
        public Context context;
        public ArrayList<AppsModel> arrayList1;


        public MoreAppAdapter2(Context context, ArrayList<AppsModel> arrayList1) {
            this.context = context;
            this.arrayList1 = arrayList1;
            // Resets the same shared counter. This adapter is built after MoreAppAdapter, so it
            // overwrites the value left by that constructor.
            count = 0;


        }


        @Override
        public int getItemCount() {
            // Has no cap, unlike MoreAppAdapter's size field, so it shows the full list.
            return arrayList1.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            Log.v(TAG, "On Bind View Called");

            ThumbnailsViewHolder myHolder = (ThumbnailsViewHolder) holder;

            // Align items left, center, right across each row of three
            if(position == 0){
                count = 1;
                myHolder.lnr_main.setGravity(Gravity.LEFT);

            }else {
                count ++;
                if(count == 2){
                    myHolder.lnr_main.setGravity(Gravity.CENTER);
                }else if(count == 3){
                    myHolder.lnr_main.setGravity(Gravity.RIGHT);
                }else {
                    count = 1;
                    myHolder.lnr_main.setGravity(Gravity.LEFT);
                }

            }




            // The name is set before the try block, so it shows even if starting the image load
            // throws.
            myHolder.txt_name.setText(arrayList1.get(position).getAppname());

            try {

                myHolder.txt_name.setText(arrayList1.get(position).getAppname());

                RequestBuilder<Drawable> thumbnail = Glide.with(context).load(arrayList1.get(position).getLogo());
                thumbnail.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Failures here are neither logged nor handled. Returning false leaves the
                        // ImageView to Glide's default handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                });

                thumbnail.into(myHolder.img_icon);


            } catch (Exception e) {
                e.printStackTrace();
            }



            // As in the first grid, the tap opens the entry's applink with ACTION_VIEW, using the
            // position captured at bind time.
            myHolder.img_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri link = Uri.parse(arrayList1.get(position).getApplink());
                    Intent apps = new Intent(Intent.ACTION_VIEW, link);
                    startActivity(apps);
                }
            });


        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Log.v(TAG, "On Create View Holder Called");
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.list_ads, parent, false);
            return new ThumbnailsViewHolder(view);
        }


        public class ThumbnailsViewHolder extends RecyclerView.ViewHolder {
            public ImageView img_icon;
            public TextView txt_name;
            public LinearLayout lnr_main;
            public ProgressBar progressBar;

            public ThumbnailsViewHolder(View itemView) {
                super(itemView);
                img_icon = itemView.findViewById(R.id.img_icon);
                txt_name = itemView.findViewById(R.id.txt_name);
                lnr_main = itemView.findViewById(R.id.lnr_main);
                progressBar = itemView.findViewById(R.id.progressBar);
            }
        }

        /**
         * Same download-and-scale task as in MoreAppAdapter. It yields a 100 by 100 bitmap, or
         * null after an IOException.
         */
        public class MyAsync extends AsyncTask<Void, Void, Bitmap> {

            public String src;

            public MyAsync(String src) {
                this.src = src;
            }


            @Override
            public Bitmap doInBackground(Void... params) {
                try {
                    java.net.URL url = new java.net.URL(this.src);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    Bitmap originalBitmap = BitmapFactory.decodeStream(input);
                    return Bitmap.createScaledBitmap(originalBitmap, 100, 100, true);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

        }

    }

}
