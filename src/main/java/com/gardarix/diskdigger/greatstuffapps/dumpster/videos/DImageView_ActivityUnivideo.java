/*
 * Shows one scanned folder's videos in a two-column grid and lets the user toggle items into a
 * static selection list, then opens a restore dialog for them. A rotating circle ad sits in a
 * pulsing layout. The folder index comes from the launch intent or the saved state and is handed
 * to VideoGridAdapter. selectedItems, position and restoreDialog are static, reached by class name
 * from the nested listeners, and replaced on each onCreate. The ad index AdManager.clickCount is
 * shared state, advanced on each resume and on each ad click.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.videos;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

public class DImageView_ActivityUnivideo extends AppCompatActivity implements View.OnClickListener {
    /**
     * Grid positions the user picked, in click order; static, so it is reached by class name, and
     * emptied on each onCreate.
     */
    static ArrayList<Integer> selectedItems;
    /**
     * Folder index for the adapter, -1 when the intent carries no extras at all.
     */
    static int position;
    public static RestoreDialog restoreDialog;
    GridView gridView;
    ImageView backButton;
    LinearLayout restoreButton;
    private RelativeLayout adLayout;
    private ImageView adImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_activity_uni);
        selectedItems = new ArrayList<>();
        this.backButton = findViewById(R.id.backbutton);
        this.restoreButton = findViewById(R.id.linrestore);
        this.gridView = findViewById(R.id.gridView1);
        // Half the screen width less 10, so two columns fit; a 1080 px screen gives 530.
        this.gridView.setColumnWidth((DMain_ActivityUnivideo.screenWidth / 2) - 10);
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.restoreButton.setOnClickListener(new RestoreClickListener(this));
        this.gridView.setOnItemClickListener(new ItemClickListener(this));
        // A fresh launch reads the intent extra and a recreation reads the value saved in
        // onSaveInstanceState; getInt yields 0 if the extras lack the key.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                position = -1;
            } else {
                position = extras.getInt("position");
            }
        } else {
            position = savedInstanceState.getInt("position");
        }
        this.gridView.setAdapter(new VideoGridAdapter(this, position));
        // Replaced on each onCreate, so the static field refers to a dialog tied to the latest
        // instance.
        restoreDialog = new RestoreDialog(this);
        final Animation zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out_img_animation);
        final Animation zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_img_animation);
        this.adLayout = findViewById(R.id.llAdView);
        this.adImage = findViewById(R.id.imgAd);
        this.adImage.setOnClickListener(this);
        this.adLayout.startAnimation(zoomInAnimation);
        // The two listeners chain the animations, each end starting the other, so the ad layout
        // zooms in and out without stopping. Setting the listener just after startAnimation works
        // because the end callback comes later.
        zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                DImageView_ActivityUnivideo.this.adLayout.startAnimation(zoomOutAnimation);
            }
        });
        zoomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                DImageView_ActivityUnivideo.this.adLayout.startAnimation(zoomInAnimation);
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
            // The ad shows only when the device is online and the config is loaded with at least
            // one circle ad; otherwise the layout is hidden. Any exception leaves it as it was.
            if (ConnectivityChecker.isConnected() && AdDataHolder.adConfig != null && AdDataHolder.adConfig.circleAds != null && AdDataHolder.adConfig.circleAds.size() != 0) {
                // Advances before use and wraps to 0 at the list size: starting from 0 with three
                // ads, successive resumes show 1, 2, 0.
                AdManager.clickCount++;
                if (AdManager.clickCount == AdDataHolder.adConfig.circleAds.size()) {
                    AdManager.clickCount = 0;
                }
                this.adLayout.setVisibility(View.VISIBLE);
                String url = "http://media.example/" + AdDataHolder.adConfig.circleAds.get(AdManager.clickCount).icon;
                // Picasso loads the icon asynchronously into adImage.
                com.squareup.picasso.Picasso.with(this).load(url).into(this.adImage);
                return;
            }
            this.adLayout.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.imgAd:
                    // Opens the link of the ad at the current index, then advances the index with
                    // the same wrap; a missing config throws and is caught below.
                    AdLauncher.launch(this, AdDataHolder.adConfig.circleAds.get(AdManager.clickCount).link);
                    AdManager.clickCount++;
                    if (AdManager.clickCount == AdDataHolder.adConfig.circleAds.size()) {
                        AdManager.clickCount = 0;
                        return;
                    }
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles a position in the static selection and recolors the clicked cell to match.
     */
    final class ItemClickListener implements AdapterView.OnItemClickListener {
        final DImageView_ActivityUnivideo owner;

        ItemClickListener(DImageView_ActivityUnivideo owner) {
            this.owner = owner;
        }

        @Override
        public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Integer.valueOf makes remove take an object and drop the matching value, not the
            // item at that index.
            if (DImageView_ActivityUnivideo.selectedItems.contains(Integer.valueOf(position))) {
                DImageView_ActivityUnivideo.selectedItems.remove(Integer.valueOf(position));
                view.setBackgroundResource(R.drawable.gridviewitem);
                return;
            }
            DImageView_ActivityUnivideo.selectedItems.add(Integer.valueOf(position));
            view.setBackgroundResource(R.drawable.gridviewitemselected);
        }
    }

    /**
     * Refuses to open the restore dialog when nothing is selected.
     */
    final class RestoreClickListener implements android.view.View.OnClickListener {
        final DImageView_ActivityUnivideo owner;

        RestoreClickListener(DImageView_ActivityUnivideo owner) {
            this.owner = owner;
        }

        @Override
        public final void onClick(View view) {
            if (DImageView_ActivityUnivideo.selectedItems.isEmpty()) {
                Toast.makeText(this.owner.getBaseContext(), "Please select Videos to restore !", Toast.LENGTH_SHORT).show();
                return;
            }
            DImageView_ActivityUnivideo.restoreDialog.show();
            // Applied once the dialog is showing, sizing its window to the content.
            DImageView_ActivityUnivideo.restoreDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Back closes the activity without clearing the static selection.
     */
    final class BackClickListener implements android.view.View.OnClickListener {
        final DImageView_ActivityUnivideo owner;

        BackClickListener(DImageView_ActivityUnivideo owner) {
            this.owner = owner;
        }

        @Override
        public final void onClick(View view) {
            this.owner.finish();
        }
    }
}
