package com.gardarix.diskdigger.greatstuffapps.dumpster.document;

import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.answer;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.file;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.freshProcess;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.launch;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.nextStarted;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.open;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.read;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.tap;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.tapItem;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.until;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.widget.GridView;

import com.gardarix.diskdigger.greatstuffapps.dumpster.MainActivity;
import com.gardarix.diskdigger.greatstuffapps.dumpster.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DocumentRestoreTest {

    @Before
    public void setUp() {
        freshProcess();
    }

    @Test
    public void yesListsFoldersOldestFirstAndRestoresTheSelectedDocuments() throws Exception {
        file("Documents/Reports/q1.pdf", "first quarter", 5000);
        file("Documents/Reports/q2.doc", "second quarter", 5001);
        file("Documents/Reports/scan.png", "not a document", 5002);
        file("Old/Letters/dear.txt", "dear", 1000);
        MainActivity home = launch();
        tap(home.findViewById(R.id.lldoc));
        answer(AlertDialog.BUTTON_POSITIVE);

        DMain_ActivityUnidoc folders = open(waitForStart());
        GridView folderGrid = folders.findViewById(R.id.gridView1);
        assertEquals(2, folderGrid.getAdapter().getCount());
        assertEquals(Arrays.asList("Letters", "Reports"), FileSelection.selectedNames);

        tapItem(folderGrid, 1);
        DImageView_ActivityUnidoc reports = open(nextStarted());
        GridView documents = reports.findViewById(R.id.gridView1);
        assertEquals(2, documents.getAdapter().getCount());
        tap(reports.findViewById(R.id.linrestore));
        assertEquals("Please select images to restore !", ShadowToast.getTextOfLatestToast());

        tapItem(documents, 0);
        tapItem(documents, 1);
        tap(reports.findViewById(R.id.linrestore));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.check_butt));
        until(() -> "Documents Restored Successfully !".equals(ShadowToast.getTextOfLatestToast()));

        File recovered = new File(Environment.getExternalStorageDirectory(), "RecoverData");
        assertEquals("first quarter", read(new File(recovered, "q1.pdf")));
        assertEquals("second quarter", read(new File(recovered, "q2.doc")));
        assertEquals(2, shadowOf(reports.getContentResolver()).getInsertStatements().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
