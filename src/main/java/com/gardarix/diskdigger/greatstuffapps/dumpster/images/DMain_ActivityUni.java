/*
 * Shows the scanned images as a grid with one cell per folder, and opens a per-position image
 * viewer after an interstitial ad. onCreate reads the static ScanResults collections that
 * MediaScanTask fills and sizes the grid columns from the screen width. It also starts an endless
 * zoom animation on a promotional icon. onResume and onClick step the shared AdManager.clickCount
 * through the configured circle ads: onResume loads the current icon with Picasso, and onClick
 * opens the current link. onStart builds a banner inside adView and onStop removes it again, so
 * each visible period has one freshly requested banner.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.images;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.gardarix.diskdigger.greatstuffapps.dumpster.R;
import com.gardarix.diskdigger.greatstuffapps.dumpster.adsconfig.AdManager;
import com.gardarix.diskdigger.greatstuffapps.dumpster.network.ConnectivityChecker;
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdDataHolder;

public class DMain_ActivityUni extends AppCompatActivity implements View.OnClickListener {

    /**
     * adView holds whichever banner showAd adds; llAdView wraps the promotional icon and is pulsed
     * by the animations and shown or hidden by onResume.
     */
    private RelativeLayout adView, llAdView;
    ImageView backbutton;
    TextView no_data;

    @SuppressLint({ "WrongConstant" })
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.first_activity_uni);
        adView = findViewById(R.id.adView);
        backbutton = findViewById(R.id.back);
        backbutton.setOnClickListener(new BackButtonListener(this));
        no_data = findViewById(R.id.tv_no_data);

        // Stored in static fields, so the last measured display size is visible package-wide and
        // is overwritten each time this activity is created.
        DMain_ActivityUni.screenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        DMain_ActivityUni.screenHeight = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();

        GridView gridView = findViewById(R.id.gridView1);
        // Two columns with a small gap: on a display 1080 px wide, each column is 1080 / 2 - 10 =
        // 530 px.
        gridView.setColumnWidth((DMain_ActivityUni.screenWidth / 2) - 10);
        // The grid is shown only when at least one folder was grouped; with none, the no-data text
        // takes its place.
        if (ScanResults.filesByFolder.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
            gridView.setAdapter(new ImageGridAdapter(this));
            // Clearing the flat list is harmless for the grid, because the adapter reads only
            // folderNames and filesByFolder.
            ScanResults.allImageFiles.clear();

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {

                    // The viewer is started from both the closed and the failed-to-load callbacks,
                    // so a tap leads to the viewer whether or not an ad could be loaded.
                    AdManager.showInterstitial(new AdListener() {
                        @Override
                        public void onAdClosed() {

                            // position is the folder's index in ScanResults.folderNames, the same
                            // order the adapter uses, and it is passed to the viewer under the
                            // extra key "position".
                            selectedPosition = position;
                            Intent intent = new Intent(DMain_ActivityUni.this, DImageView_ActivityUni.class);
                            intent.putExtra("position", position);
                            startActivity(intent);

                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            selectedPosition = position;
                            Intent intent = new Intent(DMain_ActivityUni.this, DImageView_ActivityUni.class);
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    });
                }
            });
        } else {
            gridView.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
        System.gc();
        final Animation zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out_img_animation);
        final Animation zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_img_animation);

        llAdView = findViewById(R.id.llAdView);
        imgAd = findViewById(R.id.imgAd);
        imgAd.setOnClickListener(this);
        // Each animation's end listener starts the other one, so the icon zooms in and out for as
        // long as the view exists. The listeners are attached right after the first start, before
        // it can end.
        llAdView.startAnimation(zoomInAnimation);

        zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llAdView.startAnimation(zoomOutAnimation);

            }
        });
        zoomOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llAdView.startAnimation(zoomInAnimation);

            }
        });
    }

    /**
     * Index of the last tapped grid cell, written just before the viewer is launched.
     */
    int selectedPosition;

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The icon appears only with a connection and a non-empty circleAds list; any
            // exception inside leaves the icon's visibility as it was.
            if (ConnectivityChecker.isConnected() && AdDataHolder.adConfig != null
                    && AdDataHolder.adConfig.circleAds != null && AdDataHolder.adConfig.circleAds.size() != 0) {
                // The counter is advanced before use and wraps to 0 when it reaches the list size,
                // which keeps the get below in range. Example with 3 ads: 2 becomes 3, wraps to 0,
                // and the first icon is shown.
                AdManager.clickCount++;
                if (AdManager.clickCount == AdDataHolder.adConfig.circleAds.size()) {
                    AdManager.clickCount = 0;
                }
                llAdView.setVisibility(View.VISIBLE);
                // The icon field from the config is appended to a fixed base address, and Picasso
                // loads the result asynchronously into imgAd.
                String imageUrl = "http://ads.example/" + AdDataHolder.adConfig.circleAds.get(AdManager.clickCount).icon;
                com.squareup.picasso.Picasso.with(this).load(imageUrl).into(imgAd);
            } else {
                llAdView.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onClick(View v) {
        // Opens the link of the icon currently shown, then advances the same counter with the same
        // wrap. If launching leaves this activity, the next onResume advances it once more.
        // Example: with 3 ads at index 0, the click moves it to 1 and the resume moves it to 2.
        if (v.getId() == R.id.imgAd) {
            try {
                String urlToWebPage = AdDataHolder.adConfig.circleAds.get(AdManager.clickCount).link;
                com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdLauncher.launch(this, urlToWebPage);
                AdManager.clickCount++;
                if (AdManager.clickCount == AdDataHolder.adConfig.circleAds.size()) {
                    AdManager.clickCount = 0;
                }
            } catch (Exception e) {
                // If the launch throws, the counter is not advanced, because the increment comes
                // after the launch.
                e.printStackTrace();
            }
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            if (ConnectivityChecker.isConnected()) {
                // The banner tries Facebook first. With no connection the banner area is hidden,
                // and shown again on a later start with one.
                adView.setVisibility(View.VISIBLE);
                showAd(true, false);
            } else {
                adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    // Tries the Facebook banner first, falls back to AdMob, then hides the banner area
    private void showAd(boolean isLoadFacebook, boolean isLoadAdmob) {
        // Each banner view is added to adView as soon as it is created, before its load result
        // arrives; the callbacks only choose the next fallback step.
        try{
            if(isLoadFacebook) {
                View fanAdView = AdManager.loadFacebookBanner(this, new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        showAd(false, true);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                });
                adView.addView(fanAdView);
            } else if (isLoadAdmob){
                View admAdView = AdManager.loadAdMobBanner(this, new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        showAd(false, false);
                    }
                });
                adView.addView(admAdView);
            } else {
                adView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // Any exception while building a banner hides the whole banner area.
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Removing every child here lets the next onStart add a single new banner instead of
            // stacking another beside the old one.
            adView.removeAllViews();
        } catch (Exception e) {
        }
    }

    private ImageView imgAd;


    /**
     * Ends the activity it was constructed with when the back image is tapped.
     */
    final class BackButtonListener implements View.OnClickListener {
        final DMain_ActivityUni activity;

        public BackButtonListener(DMain_ActivityUni activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }

    }

    /**
     * Filled in onCreate from the default display; the value is 0 before any instance of this
     * activity has been created.
     */
    static int screenHeight;
    static int screenWidth;

}
