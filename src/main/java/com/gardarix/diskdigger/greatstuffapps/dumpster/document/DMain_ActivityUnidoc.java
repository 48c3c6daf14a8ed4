/*
 * Lists the document folders in FileSelection.filesByFolder as a two-column grid. A tapped folder
 * opens DImageView_ActivityUnidoc after an interstitial ad. The screen size goes into statics that
 * the detail screen reads, and a circle ad rotates through the shared AdManager.clickCount. A
 * banner is loaded in onStart, trying Facebook and then AdMob, and emptied in onStop.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.document;

import android.content.Intent;
import android.os.Bundle;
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
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdDataHolder;
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdLauncher;
import com.gardarix.diskdigger.greatstuffapps.dumpster.network.ConnectivityChecker;

public class DMain_ActivityUnidoc extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate from the default display. DImageView_ActivityUnidoc uses screenWidth for its
     * own column width.
     */
    static int screenHeight;
    static int screenWidth;
    ImageView backButton;
    TextView emptyText;
    int clickedPosition;
    private RelativeLayout adLayout;
    private RelativeLayout adView;
    private ImageView adImage;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.first_activity_uni);

        this.adView = this.findViewById(R.id.adView);
        this.backButton = this.findViewById(R.id.back);
        this.backButton.setOnClickListener(new MainBackClickListener(this));
        this.emptyText = this.findViewById(R.id.tv_no_data);
        screenWidth = ((WindowManager)this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();

        screenHeight = ((WindowManager)this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        GridView gridView = this.findViewById(R.id.gridView1);
        // With a 1080 px display each column gets 1080 / 2 - 10 = 530 px.
        gridView.setColumnWidth(screenWidth / 2 - 10);
        // An empty map shows only the no-data text and attaches no click handling.
        if (FileSelection.filesByFolder.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            this.emptyText.setVisibility(View.GONE);
            gridView.setAdapter(new MainGridAdapter(this));
            // The flat file list is cleared once the grid is built; the folder map backs the grid.
            FileSelection.documentFiles.clear();
            // The grid position is passed unchanged as the "position" extra, which
            // DImageView_ActivityUnidoc hands to its DocumentGridAdapter.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> parent, View itemView, final int position, long id) {
                    // Navigation happens only inside the ad callbacks, either after the
                    // interstitial closes or when it fails to load. Both paths store the position
                    // and start the detail screen the same way.
                    AdManager.showInterstitial(new AdListener() {
                        @Override
                        public final void onAdClosed() {
                            DMain_ActivityUnidoc.this.clickedPosition = position;
                            Intent intent = new Intent(DMain_ActivityUnidoc.this, DImageView_ActivityUnidoc.class);
                            intent.putExtra("position", position);
                            DMain_ActivityUnidoc.this.startActivity(intent);
                        }

                        @Override
                        public final void onAdFailedToLoad(int errorCode) {
                            DMain_ActivityUnidoc.this.clickedPosition = position;
                            Intent intent = new Intent(DMain_ActivityUnidoc.this, DImageView_ActivityUnidoc.class);
                            intent.putExtra("position", position);
                            DMain_ActivityUnidoc.this.startActivity(intent);
                        }
                    });
                }
            });
        } else {
            gridView.setVisibility(View.GONE);
            this.emptyText.setVisibility(View.VISIBLE);
        }

        System.gc();
        final Animation zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out_img_animation);
        final Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in_img_animation);
        this.adLayout = this.findViewById(R.id.llAdView);
        this.adImage = this.findViewById(R.id.imgAd);
        this.adImage.setOnClickListener(this);
        // zoomIn starts before its listener is attached, but the listener is in place long before
        // the animation ends, and the end is all the zoom loop needs.
        this.adLayout.startAnimation(zoomIn);
        // Zoom in and out in turn, forever.
        zoomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                DMain_ActivityUnidoc.this.adLayout.startAnimation(zoomOut);
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });
        zoomOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                DMain_ActivityUnidoc.this.adLayout.startAnimation(zoomIn);
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // This is the same rotation as in DImageView_ActivityUnidoc.onResume. Because
            // clickCount lives in AdManager, every resume of either screen moves the shared index
            // one step. Exceptions are swallowed, which leaves the ad layout as it was.
            if(ConnectivityChecker.isConnected() && AdDataHolder.adConfig != null && AdDataHolder.adConfig.circleAds != null && AdDataHolder.adConfig.circleAds.size() != 0) {
                // Move on to the next ad, wrapping at the end of the list.
                ++AdManager.clickCount;
                // Example: with 4 ads and clickCount 3, the increment reaches 4 and resets to 0.
                if(AdManager.clickCount == AdDataHolder.adConfig.circleAds.size()) {
                    AdManager.clickCount = 0;
                }

                this.adLayout.setVisibility(View.VISIBLE);
                String imageUrl = "http://ads.example/" + (AdDataHolder.adConfig.circleAds.get(AdManager.clickCount)).icon;
                com.squareup.picasso.Picasso.with(this).load(imageUrl).into(this.adImage);
            } else {
                this.adLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.imgAd) {
            try {
                // Opens the link of the ad showing now, then advances the shared index. Failures
                // such as a null config are printed and ignored.
                AdLauncher.launch(this, (AdDataHolder.adConfig.circleAds.get(AdManager.clickCount)).link);
                ++AdManager.clickCount;
                if(AdManager.clickCount == AdDataHolder.adConfig.circleAds.size()) {
                    AdManager.clickCount = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            // Offline, the banner area is hidden and nothing is loaded. Connectivity is checked
            // again on every start.
            if(ConnectivityChecker.isConnected()) {
                adView.setVisibility(View.VISIBLE);
                // The pair (true, false) enters the fallback chain at the Facebook step.
                loadAds(true, false);
            } else {
                adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    // Tries the Facebook banner first, falls back to AdMob, then hides the banner area.
    private void loadAds(boolean forFacebook, boolean forAdmob) {
        try {
            // forFacebook wins when both flags are set. Each failure callback calls back with the
            // next pair, first (false, true) and then (false, false), so the chain ends after two
            // failures.
            if(forFacebook) {
                // The Facebook view is added at once, before it has loaded. If it errors, the
                // AdMob view is added beside it, and both stay in adView until onStop removes
                // them.
                this.adView.addView(AdManager.loadFacebookBanner(this, new com.facebook.ads.AdListener() {

                    @Override
                    public final void onError(Ad ad, AdError error) {
                        loadAds(false, true);
                    }

                    @Override
                    public final void onAdClicked(Ad ad) {
                    }

                    @Override
                    public final void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public final void onLoggingImpression(Ad ad) {
                    }
            }));
            } else {
                if(forAdmob) {
                    this.adView.addView(AdManager.loadAdMobBanner(DMain_ActivityUnidoc.this, new AdListener() {
                        @Override
                        public final void onAdFailedToLoad(int errorCode) {
                            loadAds(false, false);
                        }
                    }));
                } else {
                    // Reached when AdMob has failed to load after Facebook did.
                    adView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // A throw while building either banner also hides the area, and the other network is
            // not tried.
            adView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            // Clearing here keeps the next onStart from stacking a new banner on the old ones. Any
            // error is ignored.
            adView.removeAllViews();
        } catch (Exception e) {
        }
    }

    final class MainBackClickListener implements View.OnClickListener {
        final DMain_ActivityUnidoc activity;

        MainBackClickListener(DMain_ActivityUnidoc activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            this.activity.finish();
        }
    }
}
