package com.gardarix.diskdigger.greatstuffapps.dumpster.images;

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
import android.provider.MediaStore;
import android.widget.GridView;

import com.gardarix.diskdigger.greatstuffapps.dumpster.MainActivity;
import com.gardarix.diskdigger.greatstuffapps.dumpster.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoRestoreTest {

    @Before
    public void setUp() {
        freshProcess();
    }

    private static void scanPhotos() {
        MainActivity home = launch();
        tap(home.findViewById(R.id.llimages));
        answer(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void yesScansFoldersAndRestoresTheSelectedImages() throws Exception {
        file("DCIM/Camera/one.jpg", "camera one", 1000);
        file("DCIM/Camera/two.png", "camera two", 1001);
        file("Pictures/Screens/a.jpeg", "screen a", 2000);
        file("Pictures/Screens/b.jpg", "screen b", 2001);
        file("Pictures/Screens/notes.txt", "not an image", 2002);
        scanPhotos();

        DMain_ActivityUni folders = open(waitForStart());
        GridView folderGrid = folders.findViewById(R.id.gridView1);
        assertEquals(2, folderGrid.getAdapter().getCount());
        assertEquals(Arrays.asList("Camera", "Screens"), ScanResults.folderNames);

        tapItem(folderGrid, 0);
        DImageView_ActivityUni camera = open(nextStarted());
        GridView images = camera.findViewById(R.id.gridView1);
        assertEquals(2, images.getAdapter().getCount());
        tap(camera.findViewById(R.id.linrestore));
        assertEquals("Please select images to restore !", ShadowToast.getTextOfLatestToast());

        tapItem(images, 0);
        tapItem(images, 1);
        tap(camera.findViewById(R.id.linrestore));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.check_butt));
        until(() -> "Images Restored Successfully !".equals(ShadowToast.getTextOfLatestToast()));

        File recovered = new File(Environment.getExternalStorageDirectory(), "RecoverData");
        assertEquals("camera one", read(new File(recovered, "one.jpg")));
        assertEquals("camera two", read(new File(recovered, "two.png")));
        List<ShadowContentResolver.InsertStatement> rows =
                shadowOf(camera.getContentResolver()).getInsertStatements();
        assertEquals(2, rows.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.get(0).getUri());
        assertEquals(new File(recovered, "one.jpg").getPath(), rows.get(0).getContentValues().getAsString("_data"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void scanTakesHiddenFoldersAndMergesSameNamedFoldersByExtension() throws Exception {
        file(".thumbs/Saved/h.jpg", "hidden", 1000);
        file("Private/.nomedia", "", 1001);
        file("Private/p.png", "no media", 1002);
        file("Phone/DCIM/x.jpg", "phone", 1003);
        file("Card/DCIM/y.jpg", "card", 1004);
        file("Loud/UPPER.JPG", "upper case", 1005);
        file("Loud/anim.gif", "gif", 1006);
        scanPhotos();

        open(waitForStart());
        assertEquals(new HashSet<>(Arrays.asList("Saved", "Private", "DCIM")), new HashSet<>(ScanResults.folderNames));
        assertEquals(2, ScanResults.filesByFolder.get("DCIM").size());
    }
}
