/*
 * Reports whether the device is online by asking the system ConnectivityManager, reached through
 * AppController's context, for its active network; having no active network counts as offline.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gardarix.diskdigger.greatstuffapps.dumpster.adsconfig.AppController;

public final class ConnectivityChecker {
    /**
     * True when the device has a connected network.
     */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppController.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
