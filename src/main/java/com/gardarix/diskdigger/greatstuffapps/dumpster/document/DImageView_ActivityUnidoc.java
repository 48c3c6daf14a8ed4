/*
 * Shows the files of one folder, chosen by the position passed in from the main grid. The user
 * toggles items and opens a restore dialog for the chosen ones, while a circle ad rotates. The
 * static position and selectedPositions hand data to RestoreDialog, which reads them when restore
 * is confirmed. AdManager.clickCount is shared with DMain_ActivityUnidoc, so both screens step
 * through one rotation of ads.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.document;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gardarix.diskdigger.greatstuffapps.dumpster.R;
import com.gardarix.diskdigger.greatstuffapps.dumpster.adsconfig.AdManager;
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdDataHolder;
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdLauncher;
import com.gardarix.diskdigger.greatstuffapps.dumpster.network.ConnectivityChecker;

import java.util.ArrayList;

public class DImageView_ActivityUnidoc extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    /**
     * Folder index taken from the intent or the saved state, and -1 when started without extras.
     * RestoreDialog reads it statically.
     */
    static int position;
    /**
     * Grid positions the user has selected, each held once. It is reset to empty on every
     * onCreate.
     */
    static ArrayList<Integer> selectedPositions;
    /**
     * Replaced on every onCreate. The restore and cancel listeners reach the dialog through this
     * field.
     */
    public static RestoreDialog restoreDialog;
    GridView gridView;
    ImageView backButton;
    LinearLayout restoreLayout;
    private RelativeLayout adLayout;
    private ImageView adImage;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.image_activity_uni);
        selectedPositions = new ArrayList<>();
        this.backButton = this.findViewById(R.id.backbutton);
        this.restoreLayout = this.findViewById(R.id.linrestore);
        this.gridView = this.findViewById(R.id.gridView1);
        // screenWidth is a static set in DMain_ActivityUnidoc.onCreate, so that screen must
        // already have been created in this process. With a 1080 px display each column is 1080 /
        // 2 - 10 = 530 px.
        this.gridView.setColumnWidth(DMain_ActivityUnidoc.screenWidth / 2 - 10);
        this.backButton.setOnClickListener(new DImageView_ActivityUnidoc.BackClickListener(this));
        this.restoreLayout.setOnClickListener(new DImageView_ActivityUnidoc.RestoreClickListener(this));
        this.gridView.setOnItemClickListener(new ItemClickListener(this));
        // A fresh start reads the intent extras. A recreated activity takes the value stored in
        // onSaveInstanceState, so rotation keeps the same folder.
        if(bundle == null) {
            Bundle extras = this.getIntent().getExtras();
            if(extras == null) {
                position = -1;
            } else {
                position = extras.getInt("position");
            }
        } else {
            position = bundle.getInt("position");
        }

        this.gridView.setAdapter(new DocumentGridAdapter(this, position));
        restoreDialog = new RestoreDialog(this);
        final Animation zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out_img_animation);
        final Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in_img_animation);
        this.adLayout = this.findViewById(R.id.llAdView);
        this.adImage = this.findViewById(R.id.imgAd);
        this.adImage.setOnClickListener(this);
        // zoomIn starts before its listener is attached, but the listener is in place long before
        // the animation ends, and the end is the only event the loop uses.
        this.adLayout.startAnimation(zoomIn);
        // Zoom in and out in turn, forever.
        zoomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                DImageView_ActivityUnidoc.this.adLayout.startAnimation(zoomOut);
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });
        zoomOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                DImageView_ActivityUnidoc.this.adLayout.startAnimation(zoomIn);
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // The checks run left to right, so size() is only called once the config and the list
            // are non-null. Any exception inside leaves the ad layout with the visibility it
            // already had.
            if(ConnectivityChecker.isConnected() && AdDataHolder.adConfig != null && AdDataHolder.adConfig.circleAds != null && AdDataHolder.adConfig.circleAds.size() != 0) {
                // Move on to the next ad, wrapping at the end of the list.
                ++AdManager.clickCount;
                // Example: with 3 ads and clickCount 2, the increment gives 3, which resets to 0.
                // The index stays in 0..2 as long as it starts below the size.
                if(AdManager.clickCount == AdDataHolder.adConfig.circleAds.size()) {
                    AdManager.clickCount = 0;
                }

                this.adLayout.setVisibility(View.VISIBLE);
                String imageUrl = "http://ads.example/" + AdDataHolder.adConfig.circleAds.get(AdManager.clickCount).icon;
                com.squareup.picasso.Picasso.with(this).load(imageUrl).into(this.adImage);
            } else {
                this.adLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.imgAd) {
            try {
                // Opens the link of the ad whose icon is showing, then moves the shared index on
                // with the same wrap as onResume. Failures such as a null config are printed and
                // ignored.
                AdLauncher.launch(this, AdDataHolder.adConfig.circleAds.get(AdManager.clickCount).link);
                ++AdManager.clickCount;
                if (AdManager.clickCount == AdDataHolder.adConfig.circleAds.size()) {
                    AdManager.clickCount = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Toggles a tapped position in or out of selectedPositions and swaps the item background to
     * match.
     */
    final class ItemClickListener implements AdapterView.OnItemClickListener {
        final DImageView_ActivityUnidoc activity;

        ItemClickListener(DImageView_ActivityUnidoc activity) {
            this.activity = activity;
        }

        @Override
        public final void onItemClick(AdapterView<?> parent, View itemView, int itemPosition, long id) {
            // Integer.valueOf makes remove() use the object overload. A plain int would remove by
            // list index instead.
            if(DImageView_ActivityUnidoc.selectedPositions.contains(Integer.valueOf(itemPosition))) {
                DImageView_ActivityUnidoc.selectedPositions.remove(Integer.valueOf(itemPosition));
                itemView.setBackgroundResource(R.drawable.gridviewitem);
            } else {
                DImageView_ActivityUnidoc.selectedPositions.add(Integer.valueOf(itemPosition));
                itemView.setBackgroundResource(R.drawable.gridviewitemselected);
            }

        }
    }

    final class RestoreClickListener implements View.OnClickListener {
        final DImageView_ActivityUnidoc activity;

        RestoreClickListener(DImageView_ActivityUnidoc activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            if(DImageView_ActivityUnidoc.selectedPositions.isEmpty()) {
                // With an empty selection the dialog never opens.
                Toast.makeText(this.activity.getBaseContext(), "Please select images to restore !", Toast.LENGTH_SHORT).show();
            } else {
                DImageView_ActivityUnidoc.restoreDialog.show();
                // The size is set after show() because the dialog window is laid out then.
                DImageView_ActivityUnidoc.restoreDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

        }
    }

    final class BackClickListener implements View.OnClickListener {
        final DImageView_ActivityUnidoc activity;

        BackClickListener(DImageView_ActivityUnidoc activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            this.activity.finish();
        }
    }
}
