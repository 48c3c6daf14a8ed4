package com.gardarix.diskdigger.greatstuffapps.dumpster.videos;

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
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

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
public class VideoRestoreTest {

    @Before
    public void setUp() {
        freshProcess();
    }

    @Test
    public void yesScansFoldersAndRestoresTheSelectedVideos() throws Exception {
        file("DCIM/Camera/trip.mp4", "trip", 1000);
        file("DCIM/Camera/call.3gp", "call", 1001);
        file("DCIM/Camera/old.avi", "old", 1002);
        file("DCIM/Camera/film.mkv", "not scanned", 1003);
        file("Movies/Clips/clip.mp4", "clip", 2000);
        MainActivity home = launch();
        tap(home.findViewById(R.id.llvideos));
        answer(AlertDialog.BUTTON_POSITIVE);

        DMain_ActivityUnivideo folders = open(waitForStart());
        GridView folderGrid = folders.findViewById(R.id.gridView1);
        assertEquals(2, folderGrid.getAdapter().getCount());
        assertEquals(Arrays.asList("Camera", "Clips"), ScanResults.folderNames);

        tapItem(folderGrid, 0);
        DImageView_ActivityUnivideo camera = open(nextStarted());
        GridView videos = camera.findViewById(R.id.gridView1);
        assertEquals(3, videos.getAdapter().getCount());
        tap(camera.findViewById(R.id.linrestore));
        assertEquals("Please select Videos to restore !", ShadowToast.getTextOfLatestToast());

        tapItem(videos, 0);
        tapItem(videos, 1);
        tap(camera.findViewById(R.id.linrestore));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.check_butt));
        until(() -> "Videos Restored Successfully !".equals(ShadowToast.getTextOfLatestToast()));

        File recovered = new File(Environment.getExternalStorageDirectory(), "RecoverData");
        assertEquals("trip", read(new File(recovered, "trip.mp4")));
        assertEquals("call", read(new File(recovered, "call.3gp")));
        assertFalse(new File(recovered, "old.avi").exists());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                shadowOf(camera.getContentResolver()).getInsertStatements().get(1).getUri());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void folderGridCellsShowTheTypeIconAndTheSelection() throws Exception {
        file("Clips/a.mp4", "a", 1000);
        file("Clips/b.3gp", "b", 1001);
        file("Clips/c.avi", "c", 1002);
        tap(launch().findViewById(R.id.llvideos));
        answer(AlertDialog.BUTTON_POSITIVE);
        tapItem(open(waitForStart()).findViewById(R.id.gridView1), 0);
        DImageView_ActivityUnivideo clips = open(nextStarted());
        GridView videos = clips.findViewById(R.id.gridView1);
        tapItem(videos, 2);

        int[] icons = {R.drawable.mp4, R.drawable.ic3gp, R.drawable.avi};
        for (int i = 0; i < icons.length; i++) {
            View cell = videos.getAdapter().getView(i, null, videos);
            ImageView preview = cell.findViewById(R.id.imagepreview);
            assertEquals(icons[i], shadowOf(preview.getDrawable()).getCreatedFromResId());
            assertEquals(i == 2 ? R.drawable.gridviewitemselected : R.drawable.gridviewitem,
                    shadowOf(cell.getBackground()).getCreatedFromResId());
        }
    }
}
