/*
 * Builds, without showing, an AlertDialog holding a two-column grid of AdDataHolder's house ads;
 * the owner shows it through the public dialog field.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.GridView;

import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdDataHolder;
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdLauncher;
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AppListAdapter;
import com.gardarix.diskdigger.greatstuffapps.dumpster.rest.a.AdsResponse;

import java.util.ArrayList;

/**
 * Shown on Back from the home screen when house ads are loaded: the house ads (a tap opens the
 * app's download link), Exit, which finishes the activity, and Cancel.
 */
public final class ExitDialog {
    public final AlertDialog dialog;

    public ExitDialog(final Activity activity) {
        final ArrayList<AdsResponse.AdsDetail> ads = AdDataHolder.ads;
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> icons = new ArrayList<>();
        // Names and icons are filled in ads order, so a grid position is also the index into ads.
        for (AdsResponse.AdsDetail ad : ads) {
            names.add(ad.appName);
            icons.add(ad.appIcon);
        }
        GridView grid = new GridView(activity);
        grid.setNumColumns(2);
        grid.setAdapter(new AppListAdapter(activity, names, icons));
        // Cell 3 opens the download link of ads.get(3); an empty ads list gives an empty grid.
        grid.setOnItemClickListener((parent, view, position, id) ->
                AdLauncher.launch(activity, ads.get(position).download));
        // Exit finishes the activity passed in, while Cancel only dismisses the dialog and leaves
        // the activity running.
        dialog = new AlertDialog.Builder(activity)
                .setTitle("Try our apps")
                .setView(grid)
                .setPositiveButton("Exit", (d, which) -> activity.finish())
                .setNegativeButton("Cancel", (d, which) -> d.dismiss())
                .create();
    }
}
