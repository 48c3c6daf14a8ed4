/*
 * Shows the scanned video folders from ScanResults as a grid with one cell per folder, or a
 * no-data message when the scan found none. Tapping a cell shows an interstitial. When that ad
 * closes or fails to load, it opens DImageView_ActivityUnivideo with the tapped folder index.
 * Around the grid it runs two kinds of ads. One is a pulsing promo icon whose index is the static
 * AdManager.clickCount, advanced in onResume and after each click. The other is a banner that
 * onStart loads and onStop removes.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.videos;

import android.annotation.SuppressLint;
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
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdLauncher;

public class DMain_ActivityUnivideo extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout adContainer;
    /**
     * Folder index of the last tapped cell, set just before the viewer is opened.
     */
    int selectedPosition;
    TextView noDataText;
    private RelativeLayout adLayout;
    private ImageView adImage;
    /**
     * Static and shared by every instance; each onCreate overwrites them with the current display
     * size in pixels.
     */
    static int  screenWidth, screenHeight;
    ImageView backButton;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_activity_uni);

        adContainer = findViewById(R.id.adView);
        backButton = findViewById(R.id.back);

        backButton.setOnClickListener(new BackClickListener(this));

        noDataText = findViewById(R.id.tv_no_data);
        // The grid column width below is derived from this width.
        screenWidth = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        screenHeight = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        GridView gridview = findViewById(R.id.gridView1);
        // Two columns with a small gap: on a 1080-pixel-wide display each column is 1080 / 2 - 10
        // = 530 pixels.
        gridview.setColumnWidth((screenWidth / 2) - 10);
        // filesByFolder is filled by VideoScanTask.onPostExecute before it starts this activity;
        // an empty map means the scan matched no video file.
        if (ScanResults.filesByFolder.size() > 0) {
            gridview.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);

            gridview.setAdapter(new VideoGridAdapter(this));

            // The no-argument adapter reads only filesByFolder and folderNames, so clearing the
            // flat list of scanned files here does not affect the grid.
            ScanResults.files.clear();
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v,
                                        final int position, long id) {
                    // Both the failed-load and the closed callback open the viewer, so the user
                    // reaches it whether or not an interstitial appears; position is the folder's
                    // index in folderNames.
                    AdManager.showInterstitial(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            selectedPosition = position;
                            Intent openFile = new Intent(DMain_ActivityUnivideo.this, DImageView_ActivityUnivideo.class);
                            openFile.putExtra("position", position);
                            startActivity(openFile);
                        }

                        @Override
                        public void onAdClosed() {
                            selectedPosition = position;
                            Intent openFile = new Intent(DMain_ActivityUnivideo.this, DImageView_ActivityUnivideo.class);
                            openFile.putExtra("position", position);
                            startActivity(openFile);
                        }

                    });


                }
            });
        }
        else {
            gridview.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }

        // Only a hint to the runtime; a collection is not guaranteed.
        System.gc();
        final Animation animZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out_img_animation);
        final Animation animZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in_img_animation);
        adLayout = findViewById(R.id.llAdView);
        adImage = findViewById(R.id.imgAd);
        adImage.setOnClickListener(this);
        // Zoom-in runs first, and the two listeners below start each animation when the other
        // ends, so the icon keeps pulsing. The listeners are attached before the first frame is
        // drawn, so the first end event is still caught.
        adLayout.startAnimation(animZoomIn);

        animZoomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                adLayout.startAnimation(animZoomOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animZoomOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                adLayout.startAnimation(animZoomIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The promo icon is shown only when online and the remote config holds at least one
            // circle ad; in every other case, and on any exception, the layout stays hidden or
            // unchanged.
            if (ConnectivityChecker.isConnected() == true && AdDataHolder.adConfig != null
                    && AdDataHolder.adConfig.circleAds != null && AdDataHolder.adConfig.circleAds.size() != 0) {
                // Advances before showing and wraps at the list size: with three ads and
                // clickCount 2, it becomes 3, is reset to 0, and the first ad's icon is loaded.
                ++AdManager.clickCount;
                if (AdManager.clickCount == AdDataHolder.adConfig.circleAds.size()) {
                    AdManager.clickCount = 0;
                }
                adLayout.setVisibility(View.VISIBLE);
                // The ad's icon name is appended to a fixed base URL, and Picasso loads the image
                // into adImage asynchronously.
                String image = "http://ads.example/" + AdDataHolder.adConfig.circleAds.get(AdManager.clickCount).icon;
                com.squareup.picasso.Picasso.with(this).load(image).into(adImage);
            } else {
                adLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgAd:
                try {
                    // Opens the link of the ad whose icon is on screen, then advances clickCount
                    // with the same wrap. Returning to this activity runs onResume, which advances
                    // it once more before picking the next icon.
                    AdLauncher.launch(this, AdDataHolder.adConfig.circleAds.get(AdManager.clickCount).link);
                    ++AdManager.clickCount;
                    if (AdManager.clickCount == AdDataHolder.adConfig.circleAds.size()) {
                        AdManager.clickCount = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // The banner is requested only when online; without a connection the container is
            // hidden.
            if (ConnectivityChecker.isConnected() == true) {
                adContainer.setVisibility(View.VISIBLE);
                loadAd(true, false);
            } else {
                adContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    // Tries the Facebook banner first, falls back to AdMob, then hides the container.
    private void loadAd(boolean loadFbAd, boolean loadMobAd) {
        try {
            if (loadFbAd) {
                // Each attempt adds a new banner view to the container. A failed Facebook attempt
                // calls loadAd(false, true), and a failed AdMob attempt calls loadAd(false,
                // false), which hides the container. That makes at most three calls per start.
                adContainer.addView(AdManager.loadFacebookBanner(this, new com.facebook.ads.AdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        loadAd(false, true);
                    }
                }));
            } else if (loadMobAd) {
                adContainer.addView(AdManager.loadAdMobBanner(this, new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        loadAd(false, false);
                    }
                }));
            } else {
                adContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // onStart adds a new banner on every start, so removing the views here keeps them from
            // piling up in the container.
            adContainer.removeAllViews();
        } catch (Exception e) {

        }
    }





    /**
     * Handler for the back button; it ends this activity.
     */
    final class BackClickListener implements View.OnClickListener {

        final DMain_ActivityUnivideo activity;

        BackClickListener(DMain_ActivityUnivideo mainActivityUnivideo) {
            activity = mainActivityUnivideo;
        }

        @Override
        public final void onClick(View v) {
            activity.finish();
        }
    }
}
