/*
 * Shows one folder group of images in a two-column grid where taps toggle selection, and opens a
 * restore dialog for the chosen items. The group index comes from the launching intent's
 * "position" extra or from saved state. It is kept in a static field, together with the selection
 * list and the dialog. A pulsing ad icon cycles through AdDataHolder.adConfig.circleAds, and
 * AdManager.clickCount is the current index shared by onResume and the icon's click handler.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.images;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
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
import com.gardarix.diskdigger.greatstuffapps.dumpster.network.ConnectivityChecker;
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdDataHolder;
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdLauncher;

import java.util.ArrayList;

/**
 * Shows a folder's images in a grid for selection and restore.
 */
public class DImageView_ActivityUni extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Holds positions within the current group. It is reset to an empty list on every onCreate, so
	 * a new screen starts with nothing selected.
	 */
	public static ArrayList<Integer> selectedPositions;
	public static RestoreDialog restoreDialog;
	public static int position;
	private ImageView adImage;
	private RelativeLayout adLayout;
	GridView gridView;
	ImageView backButton;
	LinearLayout restoreButton;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_activity_uni);
		selectedPositions = new ArrayList<Integer>();
		backButton = findViewById(R.id.backbutton);
		restoreButton = findViewById(R.id.linrestore);
		gridView = findViewById(R.id.gridView1);
		// Makes two columns, each half the screen width less 10; for example, a screenWidth of
		// 1080 gives 530.
		gridView.setColumnWidth(DMain_ActivityUni.screenWidth / 2 - 10);
		backButton.setOnClickListener(new BackClickListener(this));
		restoreButton.setOnClickListener(new RestoreClickListener(this));
		gridView.setOnItemClickListener(new GridItemClickListener(this));

		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			if (extras == null) {
				// With no extras, position becomes -1, and that value is passed straight to
				// GridAdapter.
				position = -1;
			} else {
				position = extras.getInt("position");
			}
		} else {
			// After recreation the saved index is used instead of the intent's, so the grid shows
			// the same group.
			position = savedInstanceState.getInt("position");
		}

		gridView.setAdapter(new GridAdapter(this, position));
		restoreDialog = new RestoreDialog(this);

		final Animation zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out_img_animation);
		final Animation zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_img_animation);
		adLayout = findViewById(R.id.llAdView);
		adImage = findViewById(R.id.imgAd);
		adImage.setOnClickListener(this);
		adLayout.startAnimation(zoomInAnimation);

		// The two listeners start each other's animation when they end, so the ad layout zooms in
		// and out for as long as the screen lives.
		zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
			// Called when zoomin finished starting zoomout animation
			@Override
			public void onAnimationEnd(Animation arg0) {
				adLayout.startAnimation(zoomOutAnimation);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationStart(Animation arg0) {
			}

		});

		zoomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			// Called when zoomout finished starting zoomin animation
			@Override
			public void onAnimationEnd(Animation arg0) {
				adLayout.startAnimation(zoomInAnimation);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationStart(Animation arg0) {
			}
		});
	}

	final class BackClickListener implements View.OnClickListener {
		final DImageView_ActivityUni activity;

		BackClickListener(DImageView_ActivityUni activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			activity.finish();
		}
	}

	final class GridItemClickListener implements AdapterView.OnItemClickListener {
		final DImageView_ActivityUni activity;

		GridItemClickListener(DImageView_ActivityUni activity) {
			this.activity = activity;
		}

		@Override
		public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
			if (selectedPositions.contains(position)) {
				// Removes by Integer value, not by index; remove with a bare int would drop the
				// entry at that list index instead. The cell background is toggled here directly.
				selectedPositions.remove(Integer.valueOf(position));
				view.setBackgroundResource(R.drawable.gridviewitem);
			} else {
				selectedPositions.add(position);
				view.setBackgroundResource(R.drawable.gridviewitemselected);
			}
		}
	}

	final class RestoreClickListener implements View.OnClickListener {
		final DImageView_ActivityUni activity;

		RestoreClickListener(DImageView_ActivityUni activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(final View view) {
			// With nothing selected, only a toast is shown. Otherwise the dialog is shown and then
			// sized to wrap its content.
			if (selectedPositions.isEmpty()) {
				Toast.makeText(activity.getBaseContext(), "Please select images to restore !", Toast.LENGTH_SHORT)
						.show();
			} else {
				restoreDialog.show();
				restoreDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
			}
		}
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
			// The ad layout is hidden when offline or when no circle ads are configured. Any
			// exception while loading is ignored and leaves the layout as it was.
			if (ConnectivityChecker.isConnected() && AdDataHolder.adConfig != null && AdDataHolder.adConfig.circleAds != null
					&& AdDataHolder.adConfig.circleAds.size() != 0) {
				// Advances the shared index before showing, wrapping to 0 when it reaches the list
				// size. For example, with 3 ads and clickCount 2, it becomes 3 and wraps to 0, so
				// each resume shows the next ad.
				if (++AdManager.clickCount == AdDataHolder.adConfig.circleAds.size()) {
					AdManager.clickCount = 0;
				}
				adLayout.setVisibility(View.VISIBLE);
				String imagePath = "http://cdn.example/" + AdDataHolder.adConfig.circleAds.get(AdManager.clickCount).icon;
				com.squareup.picasso.Picasso.with(this).load(imagePath).into(adImage);
			} else {
				adLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) { }

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgAd) {
			try {
				// Opens the link of the ad whose icon is shown, then advances the index with the
				// same wrap. The icon itself changes only on the next onResume.
				AdLauncher.launch(this, AdDataHolder.adConfig.circleAds.get(AdManager.clickCount).link);
				if (++AdManager.clickCount == AdDataHolder.adConfig.circleAds.size()) {
					AdManager.clickCount = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
