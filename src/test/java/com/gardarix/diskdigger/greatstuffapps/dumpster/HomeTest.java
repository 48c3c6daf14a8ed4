/*
 * Robolectric tests of the home screen, each starting from the fresh process state that setUp
 * restores. They cover the storage request on start, the tile labels, the ad slot hiding once its
 * ads fail, the Rate and Share intents, Back finishing when no house ads have loaded, and No on
 * each scan prompt starting nothing. Tests that inspect the permission request build MainActivity
 * directly, because AppDriver.launch drains what the start began.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster;

import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.answer;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.back;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.freshProcess;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.launch;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.nextStarted;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.tap;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        // The ad holder and counters are statics that outlive a single test, so each test resets
        // them first.
        freshProcess();
    }

    @Test
    public void startShowsTheTilesAsksForStorageAndTheAdSlotFallsBackToHidden() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] requested = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(requested).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        // tiles and words are parallel arrays; each tile's first child is its label.
        int[] tiles = {R.id.llimages, R.id.llvideos, R.id.llaudio, R.id.lldoc, R.id.llcontact, R.id.app_hub};
        String[] words = {"Photos", "Videos", "Audio", "Documents", "Contact", "App Hub"};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(words[i], ((TextView) ((ViewGroup) home.findViewById(tiles[i])).getChildAt(0)).getText());
        }

        ViewGroup adSlot = home.findViewById(R.id.adView);
        // until moves the clock until the slot hides, and fails the test if that takes more than
        // 20 s.
        until(() -> adSlot.getVisibility() == View.GONE);
        // The native ad failed first; then the AdMob banner, then the Facebook banner.
        assertEquals(com.google.android.gms.ads.AdView.class, adSlot.getChildAt(0).getClass());
        assertEquals(com.facebook.ads.AdView.class, adSlot.getChildAt(1).getClass());
    }

    @Test
    public void storageAlreadyGrantedIsNotAskedAgain() {
        // Granting only the read permission is enough for no request to be made, although the
        // first test saw write requested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void rateOpensTheAppsMarketPage() {
        // launch has already drained the permission request, so the next started intent is the one
        // this tap sends.
        tap(launch().findViewById(R.id.rate));
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.gardarix.diskdigger.greatstuffapps.dumpster", market.getDataString());
    }

    @Test
    public void shareSendsTheAppsLinkAsText() {
        tap(launch().findViewById(R.id.share));
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.gardarix.diskdigger.greatstuffapps.dumpster"));
    }

    @Test
    public void backWithoutHouseAdsFinishes() {
        // freshProcess left AdDataHolder.ads null and no server is running, so no house ads exist
        // when Back is pressed.
        MainActivity home = launch();
        back(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void noOnEveryScanPromptStartsNoScan() {
        MainActivity home = launch();
        // Each of the four scan tiles opens its own Yes/No prompt; No must close it.
        for (int tile : new int[]{R.id.llimages, R.id.llvideos, R.id.llaudio, R.id.lldoc}) {
            tap(home.findViewById(tile));
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            answer(AlertDialog.BUTTON_NEGATIVE);
            assertFalse(prompt.isShowing());
        }
        // Ten seconds of clock give any delayed work the prompts scheduled a chance to run, so a
        // late scan would surface below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Exactly the four prompts were shown during that time, with no other dialog such as scan
        // progress.
        assertEquals(4, ShadowDialog.getShownDialogs().size());
        assertNull(nextStarted());
    }
}
