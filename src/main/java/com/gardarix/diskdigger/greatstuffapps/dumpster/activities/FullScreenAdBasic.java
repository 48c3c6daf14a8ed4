package com.gardarix.diskdigger.greatstuffapps.dumpster.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.gardarix.diskdigger.greatstuffapps.dumpster.R;
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdDataHolder;
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdLauncher;
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AppListAdapter;
import com.gardarix.diskdigger.greatstuffapps.dumpster.rest.a.AdsResponse;

import java.util.Random;

/**
 * A full-screen house ad from AdDataHolder.ads. Close finishes with the extra "resultCode" as the
 * result, so the caller opens the screen the ad stood before. The gradient and round-rect forms
 * only change the background.
 */
public class FullScreenAdBasic extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_ad);
        final AdsResponse.AdsDetail ad = AdDataHolder.ads.get(new Random().nextInt(AdDataHolder.ads.size()));
        ((TextView) findViewById(R.id.adName)).setText(ad.appName);
        ((TextView) findViewById(R.id.adDescription)).setText(ad.description);
        ((TextView) findViewById(R.id.adRating)).setText("Rating: " + ad.rating);
        AppListAdapter.loadImage(this, ad.appIcon, findViewById(R.id.adIcon));
        findViewById(R.id.adInstall).setOnClickListener(view -> AdLauncher.launch(this, ad.download));
        findViewById(R.id.adClose).setOnClickListener(view -> {
            setResult(getIntent().getIntExtra("resultCode", RESULT_CANCELED));
            finish();
        });
    }
}
