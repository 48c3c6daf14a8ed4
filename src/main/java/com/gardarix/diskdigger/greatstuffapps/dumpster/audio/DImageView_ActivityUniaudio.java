/*
 * Shows a two-column grid of thumbnails for the grid position passed in the "position" extra and
 * lets the user toggle cells into a selection list. When at least one cell is selected, it opens a
 * restore dialog. position, selectedPositions and restoreDialog are static so that RestoreDialog
 * can reach them, and each onCreate resets all three. The screen also loops a zoom animation on an
 * ad container. On each resume it advances the shared AdManager.clickCount through the configured
 * circle ads and loads that ad's icon. A tap on the icon opens the ad's link and advances the
 * index again.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.audio;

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

import com.squareup.picasso.Picasso;
import com.gardarix.diskdigger.greatstuffapps.dumpster.R;
import com.gardarix.diskdigger.greatstuffapps.dumpster.adsconfig.AdManager;
import com.gardarix.diskdigger.greatstuffapps.dumpster.network.ConnectivityChecker;
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdDataHolder;
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdLauncher;

import java.util.ArrayList;

/* Uni Audio Activity */
public class DImageView_ActivityUniaudio extends AppCompatActivity implements View.OnClickListener {

   
	/**
	 * Static so RestoreDialog can hand it to RestoreTask. It is -1 when the activity was started
	 * without extras.
	 */
	static int position;
    GridView gridView;
    ImageView backButton;
    /**
     * Reassigned on every onCreate. RestoreDialog's cancel handler dismisses the dialog through
     * this field.
     */
    public static RestoreDialog restoreDialog;
    LinearLayout restoreButton;
   
	private RelativeLayout adLayout;
	private ImageView adImage;
   
	
	// Selected Item Positions
    static ArrayList<Integer> selectedPositions;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_activity_uni);
        // A new list on each creation, so selections never carry over from an earlier instance.
        // RestoreDialog reads this same list by static reference.
        selectedPositions = new ArrayList<Integer>();
        
        backButton = findViewById(R.id.backbutton);
        restoreButton =findViewById(R.id.linrestore);
        
        gridView = findViewById(R.id.gridView1);
        // Uses the width measured by DMain_ActivityUniaudio. For example, 1080 px gives 1080/2 -
        // 10 = 530 px columns.
        gridView.setColumnWidth(DMain_ActivityUniaudio.screenWidth/2 - 10);
        
        
        backButton.setOnClickListener(new BackButtonListener(this));
        restoreButton.setOnClickListener(new RestoreClickListener(this));
        gridView.setOnItemClickListener(new ItemClickListener(this));
        
        // Saved state takes priority over the launch extras, so a recreated activity keeps the
        // position it was first opened with.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                position= -1;
            } else {
                position= extras.getInt("position");
            }
        } else {
            position= savedInstanceState.getInt("position");
        }
        
        
        // The adapter needs position, so it is built only after position has been resolved above.
        gridView.setAdapter(new ThumbnailAdapter(DImageView_ActivityUniaudio.this, position));
        restoreDialog = new RestoreDialog(DImageView_ActivityUniaudio.this);
        
		final Animation zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out_img_animation);
		final Animation zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_img_animation);
        
        adLayout = findViewById(R.id.llAdView);
		adImage = findViewById(R.id.imgAd);
		adImage.setOnClickListener(this);
        
        // Zoom in and out alternately, forever
        adLayout.startAnimation(zoomInAnimation);
        // Each animation's end listener starts the other one, so the container keeps zooming in
        // and out for as long as the screen is shown.
        zoomInAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation animation) {
				adLayout.startAnimation(zoomOutAnimation);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		
		
		zoomOutAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation animation) {
				adLayout.startAnimation(zoomInAnimation);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
        
        
    }
    
    /**
     * Toggles the clicked grid position in selectedPositions and swaps the cell background to
     * match.
     */
    final class ItemClickListener implements AdapterView.OnItemClickListener {
    	final DImageView_ActivityUniaudio activity;

    	ItemClickListener(DImageView_ActivityUniaudio activity) {
    		this.activity=activity;
    	}

    	@Override
    	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			if(selectedPositions.contains(position))
			{
				// Boxing with Integer.valueOf picks remove(Object), so the value is removed rather
				// than an index. For example, tapping position 3 with [5, 3] leaves [5]; it does
				// not try to remove index 3.
				selectedPositions.remove(Integer.valueOf(position));
				v.setBackgroundResource(R.drawable.gridviewitem);
				
			}
			else
			{
				selectedPositions.add(position);
				v.setBackgroundResource(R.drawable.gridviewitemselected);
				
			}
    		
    	}
    }
    
    final class BackButtonListener implements android.view.View.OnClickListener {
    	final DImageView_ActivityUniaudio activity;

    	BackButtonListener(DImageView_ActivityUniaudio activity) {
    		this.activity=activity;
    	}

    	@Override
    	public void onClick(View v) {
    		activity.finish();
      	}
    }
    
    
    
    /**
     * Refuses to open the dialog with an empty selection and shows a toast instead.
     */
    final class RestoreClickListener implements android.view.View.OnClickListener {
    	final DImageView_ActivityUniaudio activity;

    	RestoreClickListener(DImageView_ActivityUniaudio activity) {
    		this.activity=activity;
    	}

    	@Override
    	public void onClick(View v) {
    		if(selectedPositions.isEmpty())
			{
    			Toast.makeText(activity.getBaseContext(), "Please select Audios to restore !", Toast.LENGTH_SHORT).show();
			}
			else
			{
				restoreDialog.show();
				// The window is sized to wrap its content only after show() has run.
				restoreDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
    	}
    }
    
    
    
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so that the branch in onCreate that reads savedInstanceState restores the same
		// position.
		outState.putInt("position", position);
	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			// Hides the ad when offline or when no circle ads are configured. Any exception is
			// swallowed and leaves the visibility unchanged.
			if (ConnectivityChecker.isConnected()) {

				if (AdDataHolder.adConfig == null
						|| AdDataHolder.adConfig.circleAds == null
						|| AdDataHolder.adConfig.circleAds.size() == 0) {
					adLayout.setVisibility(View.GONE);
					return;
				}

				// Rotate to the next ad, wrapping around at the end
				AdManager.clickCount++;
				// The index is incremented before use and wraps when it reaches the list size.
				// With 3 ads, 2 becomes 3 and resets to 0.
				if (AdManager.clickCount == AdDataHolder.adConfig.circleAds.size()) {
					AdManager.clickCount = 0;
				}
				adLayout.setVisibility(View.VISIBLE);
				// Icon URL is a fixed prefix followed by the icon field of the chosen ad.
				String imgUrl = "http://promo.example/"
						+ AdDataHolder.adConfig.circleAds.get(AdManager.clickCount).icon;
				Picasso.with(this).load(imgUrl).into(adImage);
			} else {
				adLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View view) {
		// Opens the link of the ad currently shown, then advances the shared index with the same
		// wrap as onResume. Any exception is printed and the click has no further effect.
		switch (view.getId()) {
		case R.id.imgAd:
			try {
				AdLauncher.launch(this,
						AdDataHolder.adConfig.circleAds.get(AdManager.clickCount).link);
				AdManager.clickCount++;
				if (AdManager.clickCount == AdDataHolder.adConfig.circleAds.size()) {
					AdManager.clickCount = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
