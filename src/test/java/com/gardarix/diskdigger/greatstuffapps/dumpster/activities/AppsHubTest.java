/*
 * Drives the apps hub screen reached by tapping app_hub on the home screen. One test serves three
 * apps, one in each of the Home, New and Top sections. It checks the list, the copy of the
 * response kept in the store-ad data file, and the store intent for a tapped app. The other test
 * runs with no server and checks that the empty message shows and the list gets no adapter.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.activities;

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
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarix.diskdigger.greatstuffapps.dumpster.MainActivity;
import com.gardarix.diskdigger.greatstuffapps.dumpster.R;
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdDataFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AppsHubTest {
    /**
     * One app per section gives a count of 3; "Maps" at index 2 shows that the sections are listed
     * in Home, New, Top order with one name per row.
     */
    private static final String HUB = "{"
            + "\"Home\":[{\"app_name\":\"Notes\",\"app_package\":\"com.example.notes\",\"banner\":\"\"}],"
            + "\"New\":[{\"app_name\":\"Clock\",\"app_package\":\"com.example.clock\",\"banner\":\"\"}],"
            + "\"Top\":[{\"app_name\":\"Maps\",\"app_package\":\"com.example.maps\",\"banner\":\"\"}]}";

    @Before
    public void setUp() {
        freshProcess();
    }

    private static AppsHubActivity openHub() {
        MainActivity home = launch();
        tap(home.findViewById(R.id.app_hub));
        // The tap only starts an intent; open() turns that intent into the hub activity the tests
        // inspect.
        return open(nextStarted());
    }

    @Test
    public void hubListsTheServersAppsAndOpensTheirStorePages() throws Exception {
        MockWebServer server = serve(Collections.singletonMap("/appServices/getAppsHub.php", HUB));
        // finally shuts the server even when an assertion fails, so no server outlives the test.
        try {
            AppsHubActivity hub = openHub();
            ListView apps = hub.findViewById(R.id.appsList);
            // The adapter is set only after the response arrives, so the test waits for it before
            // counting rows.
            until(() -> apps.getAdapter() != null);
            assertEquals(3, apps.getAdapter().getCount());
            assertEquals("Maps", apps.getAdapter().getItem(2));
            // The data file must hold the body exactly as served, byte for byte.
            assertEquals(HUB, read(AdDataFiles.getStoreAdDataFile(hub)));

            tapItem(apps, 2);
            // The store link is built from the tapped row's app_package.
            assertEquals("market://details?id=com.example.maps", nextStarted().getDataString());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void hubWithNoServerListsNothing() {
        AppsHubActivity hub = openHub();
        TextView empty = hub.findViewById(R.id.appsEmpty);
        until(() -> empty.getText().toString().equals("No apps to list"));
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertNull(((ListView) hub.findViewById(R.id.appsList)).getAdapter());
    }
}
