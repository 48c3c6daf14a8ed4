/*
 * Replaces the basic ad's background with a top-to-bottom gradient between the two colors;
 * super.onCreate runs first so that adRoot exists.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.activities;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;

import com.gardarix.diskdigger.greatstuffapps.dumpster.R;

/**
 * The full-screen house ad on a gradient background.
 */
public class FullScreenAdGradient extends FullScreenAdBasic {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.adRoot).setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xFF1E88E5, 0xFF8E24AA}));
    }
}
