/*
 * Stand-in for Facebook Audience Network's Ad. No ad network can be reached here, so the stand-in
 * ad classes never fill: each load reports AdError.NO_FILL to its listener.
 */
package com.facebook.ads;

public interface Ad {
    void loadAd();
}
