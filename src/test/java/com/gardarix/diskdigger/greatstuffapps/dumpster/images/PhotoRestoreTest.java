/*
 * Checks the image scan and restore. The first test builds two camera and screen folders, checks
 * that the oldest is listed first and that non-images are left out. It then restores the first two
 * camera files and checks their content and that the first row is inserted under the images media
 * URI. The second test pins the scan rules. The third expects the partial-failure message when a
 * file is gone after the scan.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.images;

import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.file;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.freshProcess;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.recovered;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.restoreFirstTwo;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.restoreOneGoneSinceTheScan;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.scan;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.MediaStore;
import android.widget.GridView;

import com.gardarix.diskdigger.greatstuffapps.dumpster.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoRestoreTest {

    @Before
    public void setUp() {
        freshProcess();
    }

    @Test
    public void yesScansFoldersAndRestoresTheSelectedImages() throws Exception {
        file("DCIM/Camera/one.jpg", "camera one", 1000);
        file("DCIM/Camera/two.png", "camera two", 1001);
        file("Pictures/Screens/a.jpeg", "screen a", 2000);
        // The txt is not an image, so Screens holds only a.jpeg.
        file("Pictures/Screens/notes.txt", "not an image", 2002);
        DMain_ActivityUni folders = scan(R.id.llimages);
        assertEquals(2, ((GridView) folders.findViewById(R.id.gridView1)).getAdapter().getCount());
        // Camera (1000) comes before Screens (2000).
        assertEquals(Arrays.asList("Camera", "Screens"), ScanResults.folderNames);

        Activity camera = restoreFirstTwo(folders, 0, "Please select images to restore !", "Images Restored Successfully !");
        assertEquals("camera one", recovered("one.jpg"));
        assertEquals("camera two", recovered("two.png"));
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(camera.getContentResolver()).getInsertStatements();
        assertEquals(2, rows.size());
        // rows.get(0) is the first insert, made under the external images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.get(0).getUri());
    }

    @Test
    public void scanTakesHiddenFoldersAndMergesSameNamedFoldersByExtension() throws Exception {
        // A file under the hidden .thumbs folder is taken, and it is listed under its own folder
        // name, Saved.
        file(".thumbs/Saved/h.jpg", "hidden", 1000);
        // A .nomedia file does not keep Private out of the scan.
        file("Private/.nomedia", "", 1001);
        file("Private/p.png", "no media", 1002);
        // Phone/DCIM and Card/DCIM share the name DCIM and merge into one entry with 2 files.
        file("Phone/DCIM/x.jpg", "phone", 1003);
        file("Card/DCIM/y.jpg", "card", 1004);
        file("Loud/UPPER.JPG", "upper case", 1005);
        // The upper-case JPG counts but the gif does not, so Loud has 1 file.
        file("Loud/anim.gif", "gif", 1006);
        scan(R.id.llimages);
        // The folders are compared as sets because this test does not check their order.
        assertEquals(new HashSet<>(Arrays.asList("Saved", "Private", "DCIM", "Loud")), new HashSet<>(ScanResults.folderNames));
        assertEquals(2, ScanResults.filesByFolder.get("DCIM").size());
        assertEquals(1, ScanResults.filesByFolder.get("Loud").size());
    }

    @Test
    public void aFileGoneSinceTheScanIsNotToldAsRestored() throws Exception {
        restoreOneGoneSinceTheScan(R.id.llimages, "DCIM/Camera/one.jpg", "DCIM/Camera/two.png",
                "Please select images to restore !", "Not all images could be restored !");
    }
}
