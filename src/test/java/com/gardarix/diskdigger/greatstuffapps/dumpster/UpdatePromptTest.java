/*
 * Checks the update prompt that appears on launch when a local server reports version_code 5. One
 * server serves both tests. Each test starts from freshProcess() and waits until
 * BaseAdConfig.updateAvailable is true before launching, so the version answer is in before the
 * dialog is looked for. One test answers the positive button and one the negative, and each checks
 * what, if anything, is started next.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster;

import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.answer;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.freshProcess;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.launch;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.nextStarted;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.serve;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.gardarix.diskdigger.greatstuffapps.dumpster.adsconfig.BaseAdConfig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The app asks for the latest version when its process starts, so the local server reporting a
 * newer version than the app's 1 is up before each test's application.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    /**
     * Static so that one server lives from BeforeClass to AfterClass across both tests.
     */
    private static MockWebServer server;

    @BeforeClass
    public static void serveNewerVersion() throws Exception {
        // The single entry ties the version path to a JSON body whose version_code 5 is the number
        // the dialog title must show.
        server = serve(Collections.singletonMap("/appServices/getVersion.php", "{\"version\":[{\"version_code\":5}]}"));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void setUp() {
        freshProcess();
        // Launching before the flag is set could race the version request, and
        // getLatestAlertDialog would then find no prompt.
        until(() -> BaseAdConfig.updateAvailable);
    }

    @Test
    public void updateOpensTheStorePage() {
        launch();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New Version 5 Available", shadowOf(prompt).getTitle().toString());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(prompt.isShowing());
        // The positive answer closes the dialog and starts a store intent for the app's own
        // package.
        assertEquals("market://details?id=com.gardarix.diskdigger.greatstuffapps.dumpster", nextStarted().getDataString());
    }

    @Test
    public void noThanksOnlyDismisses() {
        launch();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(prompt.isShowing());
        // The negative answer only closes the dialog: nextStarted() must yield null.
        assertNull(nextStarted());
    }
}
