/*
 * Checks the video scan and restore. The first test keeps only mp4, 3gp and avi files and lists
 * Camera (1000) before Clips (2000). It restores the two Camera files and checks that rows go to
 * the video media URI. The second expects the partial-failure message when a file is gone after
 * the scan. The third opens a folder, taps its third cell and checks each cell's type icon and
 * background.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.videos;

import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.file;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.freshProcess;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.nextStarted;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.open;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.recovered;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.restoreFirstTwo;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.restoreOneGoneSinceTheScan;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.scan;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.tapItem;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.gardarix.diskdigger.greatstuffapps.dumpster.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoRestoreTest {

    @Before
    public void setUp() {
        freshProcess();
    }

    @Test
    public void yesScansFoldersAndRestoresTheSelectedVideos() throws Exception {
        file("DCIM/Camera/trip.mp4", "trip", 1000);
        file("DCIM/Camera/call.3gp", "call", 1001);
        // mkv is not a scanned type, so Camera keeps two files.
        file("DCIM/Camera/film.mkv", "not a scanned type", 1003);
        file("Movies/Clips/clip.avi", "clip", 2000);
        DMain_ActivityUnivideo folders = scan(R.id.llvideos);
        assertEquals(2, ((GridView) folders.findViewById(R.id.gridView1)).getAdapter().getCount());
        assertEquals(Arrays.asList("Camera", "Clips"), ScanResults.folderNames);

        Activity camera = restoreFirstTwo(folders, 0, "Please select Videos to restore !", "Videos Restored Successfully !");
        assertEquals("trip", recovered("trip.mp4"));
        assertEquals("call", recovered("call.3gp"));
        // get(1), the second insert, must also go to the video collection.
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                shadowOf(camera.getContentResolver()).getInsertStatements().get(1).getUri());
    }

    @Test
    public void aFileGoneSinceTheScanIsNotToldAsRestored() throws Exception {
        restoreOneGoneSinceTheScan(R.id.llvideos, "Clips/trip.mp4", "Clips/call.3gp",
                "Please select Videos to restore !", "Not all videos could be restored !");
    }

    @Test
    public void folderScreenCellsShowTheTypeIconAndTheSelection() throws Exception {
        file("Clips/a.mp4", "a", 1000);
        file("Clips/b.3gp", "b", 1001);
        file("Clips/C.AVI", "upper case", 1002);
        // Tapping the first folder on the scan screen only starts an intent; the next line opens
        // that activity's grid.
        tapItem(scan(R.id.llvideos).findViewById(R.id.gridView1), 0);
        GridView videos = open(nextStarted()).findViewById(R.id.gridView1);
        // This selects index 2, the C.AVI cell.
        tapItem(videos, 2);

        // The icons are listed in cell order, and they are chosen by extension regardless of case,
        // so C.AVI gets the avi icon.
        int[] icons = {R.drawable.mp4, R.drawable.ic3gp, R.drawable.avi};
        for (int i = 0; i < icons.length; i++) {
            // Passing null as the convertView makes the adapter build a fresh cell, so icon and
            // background come from its own state.
            View cell = videos.getAdapter().getView(i, null, videos);
            ImageView preview = cell.findViewById(R.id.imagepreview);
            assertEquals(icons[i], shadowOf(preview.getDrawable()).getCreatedFromResId());
            // Only the tapped cell, index 2, has the selected background; the others keep the
            // plain one.
            assertEquals(i == 2 ? R.drawable.gridviewitemselected : R.drawable.gridviewitem,
                    shadowOf(cell.getBackground()).getCreatedFromResId());
        }
    }
}
