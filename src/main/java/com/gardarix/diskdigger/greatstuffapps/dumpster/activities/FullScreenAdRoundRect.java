/*
 * Gives the ad card a white background with rounded corners, after super.onCreate has built the
 * layout.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.activities;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;

import com.gardarix.diskdigger.greatstuffapps.dumpster.R;

/**
 * The full-screen house ad on a card with rounded corners.
 */
public class FullScreenAdRoundRect extends FullScreenAdBasic {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        // The radius is in pixels, so 24 dp is scaled by density: at density 2.0 it is 48 px.
        card.setCornerRadius(24 * getResources().getDisplayMetrics().density);
        findViewById(R.id.adCard).setBackground(card);
    }
}
