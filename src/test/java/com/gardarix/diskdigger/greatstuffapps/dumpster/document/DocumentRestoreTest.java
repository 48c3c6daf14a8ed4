/*
 * Checks the document scan and restore. In the first test, a folder reached later in the scan but
 * holding older files must still be listed first. Only document extensions, in either case, are
 * taken. Restoring the first two files of Reports recovers their content and adds one media row
 * per file. The second test hands a file that disappears after the scan to
 * restoreOneGoneSinceTheScan and expects the partial-failure message.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.document;

import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.file;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.freshProcess;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.recovered;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.restoreFirstTwo;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.restoreOneGoneSinceTheScan;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.scan;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import com.gardarix.diskdigger.greatstuffapps.dumpster.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DocumentRestoreTest {

    @Before
    public void setUp() {
        freshProcess();
    }

    @Test
    public void yesListsFoldersOldestFirstAndRestoresTheSelectedDocuments() throws Exception {
        // The newer folder is reached first, from the Documents folder; the older one later.
        file("Documents/Reports/q1.pdf", "first quarter", 5000);
        file("Documents/Reports/q2.doc", "second quarter", 5001);
        // The png is not a document, so Reports keeps two files.
        file("Documents/Reports/scan.png", "not a document", 5002);
        file("Old/Letters/dear.txt", "dear", 1000);
        // The upper-case TXT matches too, which gives Letters its size of 2.
        file("Old/Letters/SHOUT.TXT", "upper case", 1001);
        DMain_ActivityUnidoc folders = scan(R.id.lldoc);
        assertEquals(2, ((GridView) folders.findViewById(R.id.gridView1)).getAdapter().getCount());
        // Letters (1000) is listed before Reports (5000) even though Reports is reached first.
        assertEquals(Arrays.asList("Letters", "Reports"), FileSelection.folderNames);
        assertEquals(2, FileSelection.filesByFolder.get("Letters").size());

        // Index 1 is Reports; this screen's prompt reads "images", and the test expects it as
        // shown.
        Activity reports = restoreFirstTwo(folders, 1, "Please select images to restore !", "Documents Restored Successfully !");
        assertEquals("first quarter", recovered("q1.pdf"));
        assertEquals("second quarter", recovered("q2.doc"));
        // One insert statement for each of the two restored files.
        assertEquals(2, shadowOf(reports.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void aFileGoneSinceTheScanIsNotToldAsRestored() throws Exception {
        restoreOneGoneSinceTheScan(R.id.lldoc, "Reports/q1.pdf", "Reports/q2.doc",
                "Please select images to restore !", "Not all documents could be restored !");
    }
}
