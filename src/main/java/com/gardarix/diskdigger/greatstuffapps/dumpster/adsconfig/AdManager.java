package com.gardarix.diskdigger.greatstuffapps.dumpster.adsconfig;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Ad requests of every screen, and the process-wide counters the screens rotate their ads with.
 */
public final class AdManager {
    /** Cleared by MainActivity once it has shown the splash ad. */
    public static boolean adsEnabled = true;
    /** Which full-screen house ad comes next: 1 basic, 2 gradient, 3 round rect. */
    public static int adInterval = 1;
    /** The contact tile's turn: 0 the interstitial, 1 a full-screen house ad. */
    public static int loadCount = 0;
    /** Index of the circle ad the grid screens show. */
    public static int clickCount;
    /** The version code the server reported, shown in the update prompt. */
    public static int latestVersion;

    /** The interstitial AppController.loadInterstitial loads and showInterstitial shows. */
    static InterstitialAd interstitialAd;

    private static final int ERROR_CODE_NO_FILL = 3;

    public static void showSplashAd(Activity activity, Bundle savedInstanceState) {
        final InterstitialAd splashAd = new InterstitialAd(activity);
        splashAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                splashAd.show();
            }
        });
        splashAd.loadAd();
    }

    public static void loadNativeAd(Activity activity, RelativeLayout container, NativeAdListener listener) {
        NativeAd nativeAd = new NativeAd(activity);
        nativeAd.setAdListener(listener);
        nativeAd.loadAd();
    }

    public static View loadMediumRectangleBanner(Context context, AdListener listener) {
        return loadAdMobBanner(context, AdSize.MEDIUM_RECTANGLE, listener);
    }

    public static View loadAdMobBanner(Context context, AdListener listener) {
        return loadAdMobBanner(context, AdSize.BANNER, listener);
    }

    private static View loadAdMobBanner(Context context, AdSize size, AdListener listener) {
        AdView adView = new AdView(context);
        adView.setAdSize(size);
        adView.setAdListener(listener);
        adView.loadAd();
        return adView;
    }

    public static View loadFacebookBanner(Context context, com.facebook.ads.AdListener listener) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context);
        adView.setAdListener(listener);
        adView.loadAd();
        return adView;
    }

    /**
     * Shows the loaded interstitial and reports onAdClosed when it closes, then loads the next
     * one. With none loaded it reports onAdFailedToLoad at once, so the caller goes on.
     */
    public static void showInterstitial(final AdListener listener) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    listener.onAdClosed();
                    AppController.loadInterstitial();
                }
            });
            interstitialAd.show();
        } else {
            listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }
}
