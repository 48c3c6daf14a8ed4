/*
 * Stand-in for AdMob's AdListener (the classic API with onAdFailedToLoad(int)).
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
