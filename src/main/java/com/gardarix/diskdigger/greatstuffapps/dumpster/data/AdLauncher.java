package com.gardarix.diskdigger.greatstuffapps.dumpster.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens ad links and store pages.
 */
public final class AdLauncher {
    public static void launch(Context context, String link) {
        try {
            // As with the rate button, a device with no app for the link only logs the exception.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openStore(Activity activity, String packageName) {
        launch(activity, "market://details?id=" + packageName);
    }
}
