/*
 * Main audio screen. It measures the display into static fields that the thumbnail screen reuses.
 * When AudioStore.audioFilesByFolder has entries it shows a two-column grid; otherwise it shows a
 * no-data text. A tap shows an interstitial and opens DImageView_ActivityUniaudio with the tapped
 * position from the ad's close or load-failure callback. It shares the looping ad container and
 * circle-ad rotation with the thumbnail screen through AdManager.clickCount. A banner slot is
 * filled with a Facebook banner on each start, with an AdMob fallback, and is emptied on each
 * stop.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.audio;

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
import com.squareup.picasso.Picasso;
import com.gardarix.diskdigger.greatstuffapps.dumpster.R;
import com.gardarix.diskdigger.greatstuffapps.dumpster.adsconfig.AdManager;
import com.gardarix.diskdigger.greatstuffapps.dumpster.network.ConnectivityChecker;
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdDataHolder;
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdLauncher;

/*Uni Audio Main Activity */
public class DMain_ActivityUniaudio extends AppCompatActivity implements View.OnClickListener{
    
	/**
	 * Written with the tapped position in the interstitial callbacks just before the viewer
	 * starts.
	 */
	int clickedPosition;
	
	private RelativeLayout adView;
	private RelativeLayout adLayout;
	private ImageView adImage;
	
	TextView noDataText;
	ImageView backButton;
	/**
	 * Static so DImageView_ActivityUniaudio can size its columns from the same measurement. Both
	 * are set on every onCreate.
	 */
	static int screenWidth;
	static int screenHeight;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_activity_uni);
		
		adView = findViewById(R.id.adView);
		
		backButton = findViewById(R.id.back);
		backButton.setOnClickListener(new CloseButtonListener(DMain_ActivityUniaudio.this));
		
		noDataText=findViewById(R.id.tv_no_data);
		screenWidth=((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		screenHeight=((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		final GridView gridViewmain = findViewById(R.id.gridView1);
		// Two columns per row: half the screen width minus 10 px each.
		gridViewmain.setColumnWidth(screenWidth/2-10);

		// Visibility of the grid depends only on the per-folder map having entries.
		if(AudioStore.audioFilesByFolder.size()>0)
		{
			gridViewmain.setVisibility(View.VISIBLE);
			noDataText.setVisibility(View.GONE);
			gridViewmain.setAdapter(new AudioGridAdapter(this));
			// Only the flat audioFiles list is emptied; audioFilesByFolder, which chose the
			// visibility above, is left as it is.
			AudioStore.audioFiles.clear();
			
			
			// Item click Listener
			gridViewmain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

	            	// The viewer starts from onAdClosed or onAdFailedToLoad, and both pass the
	            	// tapped position as the extra that the viewer reads into its static position.
	            	AdManager.showInterstitial(new AdListener() {

						@Override
						public void onAdClosed() {
							clickedPosition=position;
							Intent myIntent = new Intent(DMain_ActivityUniaudio.this, DImageView_ActivityUniaudio.class);
							myIntent.putExtra("position", position);
							startActivity(myIntent);
						}

						@Override
						public void onAdFailedToLoad(int arg0) {
							clickedPosition=position;
							Intent myIntent = new Intent(DMain_ActivityUniaudio.this, DImageView_ActivityUniaudio.class);
							myIntent.putExtra("position", position);
							startActivity(myIntent);
						}
					});
	            	
	               
	            }
	        });

		}
		else
		{
			gridViewmain.setVisibility(View.GONE);
			noDataText.setVisibility(View.VISIBLE);
		}
		System.gc();
				
		
		final Animation zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out_img_animation);
		final Animation zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_img_animation);
		
		adLayout = findViewById(R.id.llAdView);
		adImage = findViewById(R.id.imgAd);
		adImage.setOnClickListener(this);
		
		// Zoom in and out alternately, forever
		adLayout.startAnimation(zoomInAnimation);
		// The two end listeners restart each other, so the ad container zooms in and out
		// continuously.
		zoomInAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation animation) {
				adLayout.startAnimation(zoomOutAnimation);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		
		
		zoomOutAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation animation) {
				adLayout.startAnimation(zoomInAnimation);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		
		
	}
	
	/**
	 * Closes this screen.
	 */
	final class CloseButtonListener implements android.view.View.OnClickListener {
    	final DMain_ActivityUniaudio activity;

    	CloseButtonListener(DMain_ActivityUniaudio activity) {
    		this.activity=activity;
    	}

    	@Override
    	public void onClick(View v) {
    		activity.finish();
      	}
    }
	
	@Override
	public void onResume() {
		super.onResume();

		try {
			// Same rotation as the viewer, using the same AdManager.clickCount. With 2 ads and the
			// index at 0, this resume moves it to 1, and a later resume of the viewer wraps it
			// back to 0.
			if (ConnectivityChecker.isConnected()) {

				if (AdDataHolder.adConfig == null
						|| AdDataHolder.adConfig.circleAds == null
						|| AdDataHolder.adConfig.circleAds.size() == 0) {
					adLayout.setVisibility(View.GONE);
					return;
				}
				// Rotate to the next ad, wrapping around at the end
				AdManager.clickCount++;
				if (AdManager.clickCount == AdDataHolder.adConfig.circleAds.size()) {
					AdManager.clickCount = 0;
				}
				adLayout.setVisibility(View.VISIBLE);
				String imgUrl = "http://promo.example/"
						+ AdDataHolder.adConfig.circleAds.get(AdManager.clickCount).icon;
				Picasso.with(this).load(imgUrl).into(adImage);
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
				// Opens the link of the displayed ad, then advances and wraps the shared index.
				// Failures are only printed.
				AdLauncher.launch(this,
						AdDataHolder.adConfig.circleAds.get(AdManager.clickCount).link);
				AdManager.clickCount++;
				if (AdManager.clickCount == AdDataHolder.adConfig.circleAds.size()) {
					AdManager.clickCount = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
		@Override
		public void onStart() {
			super.onStart();

			// An exception here is swallowed and leaves the banner container in its current state.
			try {
				if (ConnectivityChecker.isConnected()) {

					// Starts the chain with the Facebook banner. onStop clears it, so every start
					// adds exactly one banner. A start offline or with no fill hid the container.
					adView.setVisibility(View.VISIBLE);
					loadAd(true, false);

				} else {
					adView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}

		}

		// Tries the Facebook banner first, falls back to AdMob, then hides the view
		private void loadAd(boolean isFB, boolean isAdmob) {
			try {
				// Each branch adds the banner view at once, before it has loaded. A Facebook error
				// calls back with (false, true) to add an AdMob banner next to it. An AdMob
				// failure calls with (false, false), which hides the container. Every added view
				// stays in adView until onStop clears it.
				if (isFB) {
					adView.addView(AdManager.loadFacebookBanner(this, new com.facebook.ads.AdListener() {

						@Override
						public void onAdLoaded(Ad arg0) {
						}

						@Override
						public void onAdClicked(Ad arg0) {
						}

						@Override
						public void onError(Ad arg0, AdError arg1) {
							loadAd(false, true);
						}

						@Override
						public void onLoggingImpression(Ad arg0) {
						}
					}));
				} else if (isAdmob) {
					adView.addView(AdManager.loadAdMobBanner(this, new AdListener() {

						@Override
						public void onAdFailedToLoad(int errorCode) {
							loadAd(false, false);
						}
					}));
				} else {
					adView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				// A failure while building or adding a banner also hides the slot.
				adView.setVisibility(View.GONE);
			}
		}

		@Override
		public void onStop() {
			super.onStop();

			try {
				// Empties the slot so the next onStart begins again from an empty container.
				adView.removeAllViews();
			} catch (Exception e) {
			}
		}
}
