/*
 * Tests the house ads against a MockWebServer that answers only the partner-ads path, with
 * HOME_ADS. The home screen's fetch fills AdDataHolder and saves the raw body as the home ad file.
 * Back then shows an exit dialog listing the apps. The App Hub and Contact tiles rotate through
 * three full-screen ad looks, and the scan screens show a circle ad. Each test waits for
 * AdDataHolder.ads before acting, because the fetch's callback runs on the main looper only as the
 * clock moves.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster;

import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.answer;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.back;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.freshProcess;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.launch;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.nextStarted;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.open;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.read;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.serve;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.tap;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.tapItem;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.gardarix.diskdigger.greatstuffapps.dumpster.activities.AppsHubActivity;
import com.gardarix.diskdigger.greatstuffapps.dumpster.activities.FullScreenAdBasic;
import com.gardarix.diskdigger.greatstuffapps.dumpster.activities.FullScreenAdGradient;
import com.gardarix.diskdigger.greatstuffapps.dumpster.activities.FullScreenAdRoundRect;
import com.gardarix.diskdigger.greatstuffapps.dumpster.adsconfig.AdManager;
import com.gardarix.diskdigger.greatstuffapps.dumpster.audio.AudioStore;
import com.gardarix.diskdigger.greatstuffapps.dumpster.contact.ContactActivity;
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdDataFiles;
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdDataHolder;
import com.gardarix.diskdigger.greatstuffapps.dumpster.document.FileSelection;
import com.gardarix.diskdigger.greatstuffapps.dumpster.images.ScanResults;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The house ads, with a local server playing the app's ad server.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {
    /**
     * The two adsDetails entries become AdDataHolder.ads and the exit grid's cells, and the two
     * advDetail_Circle_Ads entries become adConfig.circleAds. The names, links and counts asserted
     * below come from these values, so changing them means changing the assertions.
     */
    private static final String HOME_ADS = "{\"adsDetails\":["
            + "{\"app_name\":\"Notes\",\"description\":\"Take notes\",\"rating\":\"4.5\",\"download\":\"http://apps.example/notes\"},"
            + "{\"app_name\":\"Clock\",\"description\":\"Tell time\",\"rating\":\"4.1\",\"download\":\"http://apps.example/clock\"}],"
            + "\"advDetail_Circle_Ads\":["
            + "{\"icon\":\"one.png\",\"link\":\"http://ads.example/one\"},"
            + "{\"icon\":\"two.png\",\"link\":\"http://ads.example/two\"}]}";

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        freshProcess();
        // The server is started before launch so that the app's first fetch reaches it; any other
        // path the app asks for gets 404.
        server = serve(Collections.singletonMap("/appServices/getPartnerAds.php", HOME_ADS));
    }

    @After
    public void tearDown() throws Exception {
        // Frees the port, which the next test's server binds again because it comes from the same
        // server_url setting.
        server.shutdown();
    }

    private static MainActivity homeWithAds() {
        MainActivity home = launch();
        // The fetch completes asynchronously, so the clock is run until its callback has filled
        // the holder.
        until(() -> AdDataHolder.ads != null);
        return home;
    }

    @Test
    public void homeAdsFillTheHolderAndAreSavedAsHomeAdData() throws Exception {
        MainActivity home = homeWithAds();
        assertEquals(Arrays.asList("Notes", "Clock"),
                Arrays.asList(AdDataHolder.ads.get(0).appName, AdDataHolder.ads.get(1).appName));
        assertEquals(2, AdDataHolder.adConfig.circleAds.size());
        // The saved file must match the served body exactly.
        assertEquals(HOME_ADS, read(AdDataFiles.getHomeAdDataFile(home)));
    }

    @Test
    public void backShowsTheExitDialogWhoseAdsOpenTheirLinksAndExitFinishes() {
        MainActivity home = homeWithAds();
        back(home);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());

        // The exit dialog's view is a grid with one cell for each adsDetails entry.
        GridView ads = (GridView) shadowOf(exit).getView();
        assertEquals(2, ads.getAdapter().getCount());
        // Position 1 is the second entry, Clock, so its download link is the one opened.
        tapItem(ads, 1);
        assertEquals("http://apps.example/clock", nextStarted().getDataString());

        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void appHubAndContactPassThroughTheThreeFullScreenAdsInTurn() {
        MainActivity home = homeWithAds();
        tap(home.findViewById(R.id.app_hub));
        // The first App Hub tap shows the basic look with request code 100 before the hub opens.
        closeFullScreenAd(home, FullScreenAdBasic.class, 100, AppsHubActivity.class);

        // The contact tile's first turn is the interstitial, which the stand-in never fills.
        tap(home.findViewById(R.id.llcontact));
        // On this turn no full-screen ad comes between the tap and the contact screen.
        assertEquals(ContactActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The second contact tap gets the gradient look, with request code 600, before the contact
        // screen opens.
        tap(home.findViewById(R.id.llcontact));
        closeFullScreenAd(home, FullScreenAdGradient.class, 600, ContactActivity.class);

        tap(home.findViewById(R.id.app_hub));
        // The third full-screen turn is the round-rect look. The interval afterwards is still the
        // 1 that freshProcess set.
        closeFullScreenAd(home, FullScreenAdRoundRect.class, 100, AppsHubActivity.class);
        assertEquals(1, AdManager.adInterval);
    }

    /**
     * Checks that home's next start-for-result has the expected look and request code, builds that
     * ad screen, and checks that it names one of the served apps. It then closes the ad and hands
     * its result back to home by hand through receiveResult, after which home must start the
     * target screen.
     */
    private static void closeFullScreenAd(MainActivity home, Class<? extends Activity> look, int code,
                                          Class<? extends Activity> target) {
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(look.getName(), started.intent.getComponent().getClassName());
        assertEquals(code, started.requestCode);
        Activity ad = open(started.intent);
        String name = ((TextView) ad.findViewById(R.id.adName)).getText().toString();
        // The ad may pick either served app, so both names are accepted.
        assertTrue(name.equals("Notes") || name.equals("Clock"));
        tap(ad.findViewById(R.id.adClose));
        assertTrue(ad.isFinishing());
        shadowOf(home).receiveResult(started.intent, shadowOf(ad).getResultCode(), null);
        assertEquals(target.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void scanScreensShowTheCircleAdWhoseTapOpensItsLinkAndHideTheFailedBanners() {
        homeWithAds();
        // Each scan family's static lists get one folder F holding one file, so every screen built
        // below finds a folder at index 0.
        ArrayList<File> one = new ArrayList<>(Arrays.asList(new File("/sdcard/F/a.jpg")));
        ScanResults.folderNames.add("F");
        ScanResults.filesByFolder.put("F", one);
        com.gardarix.diskdigger.greatstuffapps.dumpster.videos.ScanResults.folderNames.add("F");
        com.gardarix.diskdigger.greatstuffapps.dumpster.videos.ScanResults.filesByFolder.put("F", one);
        AudioStore.folderNames.add("F");
        AudioStore.audioFilesByFolder.put("F", one);
        FileSelection.folderNames.add("F");
        FileSelection.filesByFolder.put("F", one);

        Class<?>[] screens = {
                com.gardarix.diskdigger.greatstuffapps.dumpster.images.DMain_ActivityUni.class,
                com.gardarix.diskdigger.greatstuffapps.dumpster.images.DImageView_ActivityUni.class,
                com.gardarix.diskdigger.greatstuffapps.dumpster.videos.DMain_ActivityUnivideo.class,
                com.gardarix.diskdigger.greatstuffapps.dumpster.videos.DImageView_ActivityUnivideo.class,
                com.gardarix.diskdigger.greatstuffapps.dumpster.audio.DMain_ActivityUniaudio.class,
                com.gardarix.diskdigger.greatstuffapps.dumpster.audio.DImageView_ActivityUniaudio.class,
                com.gardarix.diskdigger.greatstuffapps.dumpster.document.DMain_ActivityUnidoc.class,
                com.gardarix.diskdigger.greatstuffapps.dumpster.document.DImageView_ActivityUnidoc.class};
        for (Class<?> screenClass : screens) {
            Activity screen = Robolectric.buildActivity(screenClass.asSubclass(Activity.class),
                    new Intent().putExtra("position", 0)).setup().get();
            assertEquals(screenClass.getName(), View.VISIBLE, screen.findViewById(R.id.llAdView).getVisibility());
            // The expected link is read from circleAds at the current clickCount before the tap,
            // since the tap is expected to open that entry.
            String shown = AdDataHolder.adConfig.circleAds.get(AdManager.clickCount).link;
            tap(screen.findViewById(R.id.imgAd));
            assertEquals(screenClass.getName(), shown, nextStarted().getDataString());

            ViewGroup banner = screen.findViewById(R.id.adView);
            // Screens without a banner slot skip this check.
            if (banner != null) {
                until(() -> banner.getVisibility() == View.GONE);
                // On the scan screens the Facebook banner comes first and AdMob second, the
                // reverse of the home screen's order.
                assertEquals(com.facebook.ads.AdView.class, banner.getChildAt(0).getClass());
                assertEquals(com.google.android.gms.ads.AdView.class, banner.getChildAt(1).getClass());
            }
        }
    }
}
