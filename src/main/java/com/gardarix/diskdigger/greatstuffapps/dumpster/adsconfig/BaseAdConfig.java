package com.gardarix.diskdigger.greatstuffapps.dumpster.adsconfig;

/**
 * Set by AppController when the server reports a newer version; MainActivity.onResume reads it.
 */
public final class BaseAdConfig {
    public static boolean updateAvailable;
}
