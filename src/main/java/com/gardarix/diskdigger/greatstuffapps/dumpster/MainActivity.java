/*
 * Home screen of the app. On first creation it shows a splash ad, starts the home-ads download
 * (handled by HomeAdsCallback), asks for storage permission and wires every button. Each media
 * tile asks for confirmation, builds a de-duplicated list of folders and starts that media's scan
 * task. The app hub and contact buttons rotate through three full-screen ad activities using the
 * shared static AdManager.adInterval, and onActivityResult then opens the real destination. The
 * banner slot tries a native ad, then an AdMob rectangle, then a Facebook banner, and hides itself
 * if all of them fail.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.gardarix.diskdigger.greatstuffapps.dumpster.activities.AppsHubActivity;
import com.gardarix.diskdigger.greatstuffapps.dumpster.activities.FullScreenAdBasic;
import com.gardarix.diskdigger.greatstuffapps.dumpster.activities.FullScreenAdGradient;
import com.gardarix.diskdigger.greatstuffapps.dumpster.activities.FullScreenAdRoundRect;
import com.gardarix.diskdigger.greatstuffapps.dumpster.adsconfig.AdManager;
import com.gardarix.diskdigger.greatstuffapps.dumpster.adsconfig.AppController;
import com.gardarix.diskdigger.greatstuffapps.dumpster.adsconfig.BaseAdConfig;
import com.gardarix.diskdigger.greatstuffapps.dumpster.audio.AudioScanTask;
import com.gardarix.diskdigger.greatstuffapps.dumpster.audio.AudioScanner;
import com.gardarix.diskdigger.greatstuffapps.dumpster.network.ConnectivityChecker;
import com.gardarix.diskdigger.greatstuffapps.dumpster.contact.ContactActivity;
import com.gardarix.diskdigger.greatstuffapps.dumpster.dialogs.ExitDialog;
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdDataHolder;
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdLauncher;
import com.gardarix.diskdigger.greatstuffapps.dumpster.document.DocumentScanTask;
import com.gardarix.diskdigger.greatstuffapps.dumpster.document.DocumentScanner;
import com.gardarix.diskdigger.greatstuffapps.dumpster.images.ImageScanner;
import com.gardarix.diskdigger.greatstuffapps.dumpster.images.MediaScanTask;
import com.gardarix.diskdigger.greatstuffapps.dumpster.rest.ApiInterface;
import com.gardarix.diskdigger.greatstuffapps.dumpster.rest.RetrofitClient;
import com.gardarix.diskdigger.greatstuffapps.dumpster.rest.a.VersionResponse;
import com.gardarix.diskdigger.greatstuffapps.dumpster.videos.VideoScanTask;
import com.gardarix.diskdigger.greatstuffapps.dumpster.videos.VideoScanner;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Holds whichever ad loadAds manages to load. It is hidden when the device is offline, when
     * every ad stage fails, or when setup throws.
     */
    private RelativeLayout adContainer;

    LinearLayout contactLayout;

    LinearLayout appHubLayout;

    LinearLayout imagesLayout;
    LinearLayout videosLayout;
    LinearLayout audioLayout;

    /**
     * Each path list and scan task below is set by the matching confirm listener when the user
     * accepts a scan. A path list is null when no folder was found, and in that case no task is
     * created.
     */
    ArrayList<String> imagePaths;
    MediaScanTask imageScanTask;
    ArrayList<String> videoPaths;
    VideoScanTask videoScanTask;

    ArrayList<String> audioPaths;
    AudioScanTask audioScanTask;

    ArrayList<String> documentPaths;
    DocumentScanTask documentScanTask;

    LinearLayout documentLayout;
    /**
     * Always this activity, set in onCreate. The lambdas and the update dialog's store launch use
     * it.
     */
    private MainActivity activity;
    /**
     * Built in onResume, shown by showUpdateDialog and dismissed by either dialog button.
     */
    private AlertDialog updateDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // adsEnabled is static, so clearing it before showing the splash ad limits that ad to the
        // first onCreate in the process. Recreating the activity, for example on rotation, skips
        // it.
        if (AdManager.adsEnabled) {
            AdManager.adsEnabled = false;
            AdManager.showSplashAd(activity, savedInstanceState);
        }
        setContentView(R.layout.activity_main);

        // The home-ads reply arrives later through HomeAdsCallback. Until then AdDataHolder.ads
        // may still be null, so early clicks take the no-ad paths. Offline starts never make the
        // request.
        if (ConnectivityChecker.isConnected()) {
            ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
            apiInterface.getHomeAdsData("com.gardarix.diskdigger.greatstuffapps.dumpster").enqueue(new HomeAdsCallback(this));
        }

        // VERSION_CODES.LOLLIPOP is API 21, so this block runs only on API 22 and above. Holding
        // either storage permission counts as allowed. Otherwise both are requested under code 1,
        // which onRequestPermissionsResult matches.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            boolean allowed = checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Process.myPid(),
                    Process.myUid()) == PackageManager.PERMISSION_GRANTED ||
                    checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Process.myPid(),
                            Process.myUid()) == PackageManager.PERMISSION_GRANTED;

            if (!allowed) {
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);
            }
        }

        // Preloading the interstitial here gives the contact button's first click an ad to show.
        AppController.loadInterstitial();

        adContainer = findViewById(R.id.adView);

        contactLayout = findViewById(R.id.llcontact);

        imagesLayout = findViewById(R.id.llimages);
        videosLayout = findViewById(R.id.llvideos);
        audioLayout = findViewById(R.id.llaudio);
        documentLayout = findViewById(R.id.lldoc);
        appHubLayout = findViewById(R.id.app_hub);
        ImageView rate = findViewById(R.id.rate);
        ImageView share = findViewById(R.id.share);

        rate.setOnClickListener(view -> {
            try {
                // The market: URI needs a store app to handle it. Without one, startActivity
                // throws, and the error is only printed.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.gardarix.diskdigger.greatstuffapps.dumpster")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        share.setOnClickListener(view -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "http://share.example/com.gardarix.diskdigger.greatstuffapps.dumpster");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        });

        contactLayout.setOnClickListener(new ContactClickListener(this));
        imagesLayout.setOnClickListener(new PhotoScanListener(this));
        videosLayout.setOnClickListener(new VideoScanListener(this));
        audioLayout.setOnClickListener(new AudioScanListener(this));
        documentLayout.setOnClickListener(new DocumentScanListener(this));
        // When ads are loaded, adInterval picks the ad screen and then advances. For example, 1
        // opens Basic and becomes 2, 2 opens Gradient and becomes 3, and 3 resets to 0, opens
        // RoundRect and becomes 1. Any other value starts no activity on that click and only
        // advances the counter. With no ads the hub opens directly.
        appHubLayout.setOnClickListener(view -> {
            if (AdDataHolder.ads != null) {
                if (AdManager.adInterval == 1) {
                    // Request code 100 makes onActivityResult open AppsHubActivity once the ad
                    // screen finishes.
                    startActivityForResult(new Intent(MainActivity.this, FullScreenAdBasic.class)
                            .putExtra("resultCode", 100), 100);
                } else if (AdManager.adInterval == 2) {
                    startActivityForResult(new Intent(MainActivity.this, FullScreenAdGradient.class)
                            .putExtra("resultCode", 100), 100);
                } else if (AdManager.adInterval == 3) {
                    AdManager.adInterval = 0;
                    startActivityForResult(new Intent(MainActivity.this, FullScreenAdRoundRect.class)
                            .putExtra("resultCode", 100), 100);
                }
                AdManager.adInterval++;
            } else {
                startActivity(new Intent(activity, AppsHubActivity.class));
            }
        });
        // Banner ads are attempted only when online. Any exception here is swallowed, which leaves
        // the container in whatever state it had reached.
        try {
            if (ConnectivityChecker.isConnected()) {
                loadAds(true, false, false);
            } else
                adContainer.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The destination opens whatever resultCode the ad screen returns, so leaving the ad
        // always continues to the app hub (100) or to contacts (600).
        if (requestCode == 100) {
            startActivity(new Intent(activity, AppsHubActivity.class));
        } else if (requestCode == 600) {
            startActivity(new Intent(activity, ContactActivity.class));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Request code 1 matches the request made in onCreate. Both branches are empty, so the
            // grant result does not change behaviour.
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                } else {

                }
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The prompt appears only when an update is flagged and forceUpdate is still false.
        // showUpdateDialog sets forceUpdate to true, so later resumes skip the prompt while that
        // static flag stays set.
        if (BaseAdConfig.updateAvailable) {
            if (!VersionResponse.forceUpdate) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("New Version " + AdManager.latestVersion + " Available");
                builder.setMessage(getResources().getString(R.string.getUpdateData));
                // Update dismisses the dialog and opens the store page for this package. No Thanks
                // only dismisses it.
                builder.setPositiveButton("Update", ((dialog, which) -> onUpdateClicked(dialog, which)));
                builder.setNegativeButton("No Thanks", ((dialog, which) -> onLaterClicked(dialog, which)));
                try {
                    updateDialog = builder.create();
                    // onResume already runs on the UI thread, so runOnUiThread runs
                    // showUpdateDialog at once.
                    runOnUiThread(this::showUpdateDialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void onUpdateClicked(DialogInterface dialog, int which) {
        if (updateDialog != null)
            updateDialog.dismiss();
        AdLauncher.openStore(activity, getPackageName());
    }

    private void onLaterClicked(DialogInterface dialog, int which) {
        if (updateDialog != null)
            updateDialog.dismiss();
    }

    private void showUpdateDialog() {
        if (updateDialog != null) {
            updateDialog.show();
            // Setting this static flag after showing the dialog keeps onResume from building the
            // dialog again.
            VersionResponse.forceUpdate = true;
        }
    }

    @Override
    public void onBackPressed() {
        // The exit dialog (which needs ads) is offered only when online and after ads have loaded.
        // Otherwise back behaves normally and closes the activity.
        if (ConnectivityChecker.isConnected() && AdDataHolder.ads != null) {
            ExitDialog exitDialog = new ExitDialog(this);
            exitDialog.dialog.show();
        } else
            super.onBackPressed(); // if there are no ads available, exit the application
    }

    /**
     * The three flags select one stage of a fallback chain, and only the first true flag in the
     * else-if order counts. Each stage's failure callback calls loadAds again with the next flag
     * set: native, then AdMob rectangle, then Facebook banner, then all false, which hides the
     * container.
     */
    private void loadAds(boolean isNativeLoaded, boolean isAdMobBannerLoaded, boolean isFanBannerLoaded) {
        try {
            if (isNativeLoaded) {
                // Gives the native ad a white card with a 2-pixel border in the given colour.
                // Later stages clear this background.
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(Color.WHITE);
                shape.setStroke(2, Color.parseColor("#4267B2"));
                adContainer.setBackground(shape);

                AdManager.loadNativeAd(this, adContainer, new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // A failed native ad moves to the AdMob stage. The other native callbacks
                        // do nothing.
                        loadAds(false, true, false); // fall back to the AdMob banner ad
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            } else if (isAdMobBannerLoaded) {
                adContainer.setBackground(null);
                // The banner view is added to the container at once, before its ad has loaded. A
                // failure then triggers the Facebook stage.
                adContainer.addView(AdManager.loadMediumRectangleBanner(this, new com.google.android.gms.ads.AdListener() {
                    public void onAdFailedToLoad(int errorCode) {
                        loadAds(false, false, true);
                    }
                }));
            } else if (isFanBannerLoaded) {
                adContainer.setBackground(null);
                adContainer.addView(AdManager.loadFacebookBanner(this, new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Hides the slot straight away. The call with all flags false then lands
                        // in the final else and hides it again.
                        adContainer.setVisibility(View.GONE);
                        loadAds(false, false, false);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                }));
            } else
                adContainer.setVisibility(View.GONE);
        } catch (Exception e) {
            // Any exception while setting up a stage hides the slot rather than leaving an empty
            // frame.
            adContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Opens a confirmation dialog before a document scan. The nested confirm listener builds the
     * folder list and starts the task, and the cancel listener only closes the dialog. The audio,
     * video and photo listeners below follow the same steps with their own scanner and task
     * classes.
     */
    final class DocumentScanListener implements View.OnClickListener {
        final MainActivity activity;

        DocumentScanListener(MainActivity mainActivity) {
            this.activity = mainActivity;
        }

        @Override
        public final void onClick(View v) {

            // The dialog is cancelable, so tapping outside it or pressing back dismisses it
            // without scanning, the same as pressing No.
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setMessage("It will take few minutes to scan. please don't quite the app while documentrecovery scan is running. Do you want to continue scanning?");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new DocumentScanListener.DocumentScanConfirmListener(this));
            builder.setNegativeButton("No", new DocumentScanListener.DocumentScanCancelListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();


        }

        final class DocumentScanCancelListener implements DialogInterface.OnClickListener {
            final DocumentScanListener listener;

            DocumentScanCancelListener(DocumentScanListener documentScanListener) {
                this.listener = documentScanListener;
            }

            @Override
            public final void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }

        final class DocumentScanConfirmListener implements DialogInterface.OnClickListener {
            final DocumentScanListener listener;

            DocumentScanConfirmListener(DocumentScanListener documentScanListener) {
                this.listener = documentScanListener;
            }

            @Override
            public final void onClick(DialogInterface dialog, int id) {
                // The dialog is closed before the scan starts, so it does not stay on screen
                // during the work that follows.
                dialog.cancel();

                Context context = this.listener.activity;
                ArrayList<String> list = new ArrayList<String>();

                // The list is ordered as the scanner's own folder, then the data directory, then
                // the external storage root, then the scanner's extra paths. Entries already
                // present, compared as exact strings, are skipped. For example, if the scanner
                // folder equals the storage root, the root is not added a second time.
                String str = DocumentScanner.getDocumentFolder(context);
                ArrayList<String> paths = DocumentScanner.
                        getDocumentPaths();
                String path1 = Environment.getExternalStorageDirectory().getPath();
                String path2 = Environment.getDataDirectory().getAbsolutePath();
                if (str != null) {
                    list.add(str);
                }
                if (path2 != null && !list.contains(path2)) {
                    list.add(path2);
                }
                if (path1 != null && !list.contains(path1)) {
                    list.add(path1);
                }
                if (paths != null) {
                    for (int i = 0; i < paths.size(); i++) {
                        String path = paths.get(i);
                        if (!list.contains(path)) {
                            list.add(path);
                        }
                    }
                }

                ArrayList<String> documentPaths = list;
                // An empty list becomes null, and null stops the task from being created. Each
                // confirm replaces the activity's path list and task fields with the new ones.
                if (documentPaths.isEmpty()) {
                    documentPaths = null;
                }
                this.listener.activity.documentPaths = documentPaths;

                if (this.listener.activity.documentPaths != null) {
                    // The task receives the path list and the activity in both of its remaining
                    // constructor arguments.
                    this.listener.activity.documentScanTask = new DocumentScanTask(this.listener.activity.documentPaths,
                            this.listener.activity, this.listener.activity);
                    this.listener.activity.documentScanTask.execute();
                }
            }
        }
    }

    /**
     * Same confirmation and folder-gathering flow as the document listener, using AudioScanner's
     * folder and paths and running an AudioScanTask.
     */
    final class AudioScanListener implements View.OnClickListener {
        final MainActivity activity;

        AudioScanListener(MainActivity mainActivity) {
            this.activity = mainActivity;
        }

        @Override
        public final void onClick(View v) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setMessage("It will take few minutes to scan. please don't quite the app while audiorecovery scan is running. Do you want to continue scanning?");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new AudioScanListener.AudioScanConfirmListener(this));
            builder.setNegativeButton("No", new AudioScanListener.AudioScanCancelListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();


        }

        final class AudioScanCancelListener implements DialogInterface.OnClickListener {
            final AudioScanListener listener;

            AudioScanCancelListener(AudioScanListener audioScanListener) {
                this.listener = audioScanListener;
            }

            @Override
            public final void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }

        final class AudioScanConfirmListener implements DialogInterface.OnClickListener {
            final AudioScanListener listener;

            AudioScanConfirmListener(AudioScanListener audioScanListener) {
                this.listener = audioScanListener;
            }

            @Override
            public final void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

                // The list order and de-duplication match the document case: scanner folder, data
                // directory, storage root, then scanner paths.
                Context context = this.listener.activity;
                ArrayList<String> list = new ArrayList<String>();

                String str = AudioScanner.getAudioFolder(context);
                ArrayList<String> paths = AudioScanner.
                        getAudioPaths();
                String path1 = Environment.getExternalStorageDirectory().getPath();
                String path2 = Environment.getDataDirectory().getAbsolutePath();
                if (str != null) {
                    list.add(str);
                }
                if (path2 != null && !list.contains(path2)) {
                    list.add(path2);
                }
                if (path1 != null && !list.contains(path1)) {
                    list.add(path1);
                }
                if (paths != null) {
                    for (int i = 0; i < paths.size(); i++) {
                        String path = paths.get(i);
                        if (!list.contains(path)) {
                            list.add(path);
                        }
                    }
                }

                ArrayList<String> audioPaths = list;
                // No folders means audioPaths stays null and no AudioScanTask runs.
                if (audioPaths.isEmpty()) {
                    audioPaths = null;
                }
                this.listener.activity.audioPaths = audioPaths;

                if (this.listener.activity.audioPaths != null) {
                    this.listener.activity.audioScanTask = new AudioScanTask(this.listener.activity.audioPaths,
                            this.listener.activity, this.listener.activity);
                    this.listener.activity.audioScanTask.execute();
                }
            }
        }
    }

    /**
     * Same confirmation and folder-gathering flow as the document listener, using VideoScanner and
     * running a VideoScanTask.
     */
    final class VideoScanListener implements View.OnClickListener {
        final MainActivity activity;

        VideoScanListener(MainActivity mainActivity) {
            this.activity = mainActivity;
        }

        @Override
        public final void onClick(View v) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setMessage("It will take few minutes to scan. please don't quite the app while videorecovery scan is running. Do you want to continue scanning?");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new VideoScanListener.VideoScanConfirmListener(this));
            builder.setNegativeButton("No", new VideoScanListener.VideoScanCancelListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();


        }

        final class VideoScanCancelListener implements DialogInterface.OnClickListener {
            final VideoScanListener listener;

            VideoScanCancelListener(VideoScanListener videoScanListener) {
                this.listener = videoScanListener;
            }

            @Override
            public final void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }

        final class VideoScanConfirmListener implements DialogInterface.OnClickListener {
            final VideoScanListener listener;

            VideoScanConfirmListener(VideoScanListener videoScanListener) {
                this.listener = videoScanListener;
            }

            @Override
            public final void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

                // The list order and de-duplication match the document case: scanner folder, data
                // directory, storage root, then scanner paths.
                Context context = this.listener.activity;
                ArrayList<String> list = new ArrayList<String>();

                String str = VideoScanner.getVideoFolder(context);
                ArrayList<String> paths = VideoScanner.
                        getVideoPaths();
                String path1 = Environment.getExternalStorageDirectory().getPath();
                String path2 = Environment.getDataDirectory().getAbsolutePath();
                if (str != null) {
                    list.add(str);
                }
                if (path2 != null && !list.contains(path2)) {
                    list.add(path2);
                }
                if (path1 != null && !list.contains(path1)) {
                    list.add(path1);
                }
                if (paths != null) {
                    for (int i = 0; i < paths.size(); i++) {
                        String path = paths.get(i);
                        if (!list.contains(path)) {
                            list.add(path);
                        }
                    }
                }

                ArrayList<String> videoPaths = list;
                // No folders means videoPaths stays null and no VideoScanTask runs.
                if (videoPaths.isEmpty()) {
                    videoPaths = null;
                }
                this.listener.activity.videoPaths = videoPaths;

                if (this.listener.activity.videoPaths != null) {
                    this.listener.activity.videoScanTask = new VideoScanTask(this.listener.activity.videoPaths,
                            this.listener.activity, this.listener.activity);
                    this.listener.activity.videoScanTask.execute();
                }
            }
        }
    }

    /**
     * Same confirmation and folder-gathering flow as the document listener, using ImageScanner and
     * running a MediaScanTask.
     */
    final class PhotoScanListener implements View.OnClickListener {
        final MainActivity activity;

        PhotoScanListener(MainActivity mainActivity) {
            this.activity = mainActivity;
        }

        @Override
        public final void onClick(View v) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setMessage("It will take few minutes to scan. please don't quite the app while photorecovery scan is running. Do you want to continue scanning?");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new PhotoScanListener.PhotoScanConfirmListener(this));
            builder.setNegativeButton("No", new PhotoScanListener.PhotoScanCancelListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();


        }

        final class PhotoScanCancelListener implements DialogInterface.OnClickListener {
            final PhotoScanListener listener;

            PhotoScanCancelListener(PhotoScanListener photoScanListener) {
                this.listener = photoScanListener;
            }

            @Override
            public final void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }

        final class PhotoScanConfirmListener implements DialogInterface.OnClickListener {
            final PhotoScanListener listener;

            PhotoScanConfirmListener(PhotoScanListener photoScanListener) {
                this.listener = photoScanListener;
            }

            @Override
            public final void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

                // The list order and de-duplication match the document case: scanner folder, data
                // directory, storage root, then scanner paths.
                Context context = this.listener.activity;
                ArrayList<String> list = new ArrayList<String>();

                String str = ImageScanner.getImageFolder(context);
                ArrayList<String> paths = ImageScanner.
                        getImagePaths();
                String path1 = Environment.getExternalStorageDirectory().getPath();
                String path2 = Environment.getDataDirectory().getAbsolutePath();
                if (str != null) {
                    list.add(str);
                }
                if (path2 != null && !list.contains(path2)) {
                    list.add(path2);
                }
                if (path1 != null && !list.contains(path1)) {
                    list.add(path1);
                }
                if (paths != null) {
                    for (int i = 0; i < paths.size(); i++) {
                        String path = paths.get(i);
                        if (!list.contains(path)) {
                            list.add(path);
                        }
                    }
                }

                ArrayList<String> imagePaths = list;
                // No folders means imagePaths stays null and no MediaScanTask runs.
                if (imagePaths.isEmpty()) {
                    imagePaths = null;
                }
                this.listener.activity.imagePaths = imagePaths;

                if (this.listener.activity.imagePaths != null) {
                    this.listener.activity.imageScanTask = new MediaScanTask(this.listener.activity.imagePaths,
                            this.listener.activity, this.listener.activity);
                    this.listener.activity.imageScanTask.execute();
                }
            }
        }
    }

    /**
     * Chooses which ad, if any, comes before ContactActivity. When online, the static
     * AdManager.loadCount alternates between 0 and 1 across clicks. When offline, contacts open
     * directly and neither counter changes.
     */
    final class ContactClickListener implements View.OnClickListener {
        final MainActivity activity;

        ContactClickListener(MainActivity mainActivity) {
            this.activity = mainActivity;
        }

        @Override
        public final void onClick(View v) {
            if (ConnectivityChecker.isConnected()) {
                // For example, count 0 shows the interstitial and becomes 1. Count 1 shows a
                // full-screen ad and becomes 2, which resets to 0. The default branch only handles
                // values set elsewhere.
                switch (AdManager.loadCount) {
                    case 0:
                        // Contacts open when the interstitial closes or fails to load, so the user
                        // reaches them either way.
                        AdManager.showInterstitial(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdClosed() {
                                startActivity(new Intent(MainActivity.this, ContactActivity.class));
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                startActivity(new Intent(MainActivity.this, ContactActivity.class));
                            }
                        });
                        break;
                    case 1:
                        // Uses the same adInterval rotation as the app hub and shares its counter,
                        // so the two buttons advance one sequence together. Request code 600
                        // routes to ContactActivity in onActivityResult. Any adInterval outside 1
                        // to 3 starts nothing on that click.
                        if (AdDataHolder.ads != null) {
                            if (AdManager.adInterval == 1) {
                                startActivityForResult(new Intent(MainActivity.this, FullScreenAdBasic.class)
                                        .putExtra("resultCode", 600), 600);
                            } else if (AdManager.adInterval == 2) {
                                startActivityForResult(new Intent(MainActivity.this, FullScreenAdGradient.class)
                                        .putExtra("resultCode", 600), 600);
                            } else if (AdManager.adInterval == 3) {
                                AdManager.adInterval = 0;
                                startActivityForResult(new Intent(MainActivity.this, FullScreenAdRoundRect.class)
                                        .putExtra("resultCode", 600), 600);
                            }
                            AdManager.adInterval++;
                        } else
                            startActivity(new Intent(activity, ContactActivity.class));
                        break;
                    default:
                        startActivity(new Intent(activity, ContactActivity.class));
                        break;
                }
                AdManager.loadCount++;

                // The reset keeps loadCount at 0 or 1 after each online click.
                if (AdManager.loadCount > 1)
                    AdManager.loadCount = 0;
            } else
                startActivity(new Intent(activity, ContactActivity.class));
        }
    }
}
