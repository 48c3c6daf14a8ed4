package com.gardarix.diskdigger.greatstuffapps.dumpster.audio;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioRestoreTest {

    @Before
    public void setUp() {
        freshProcess();
    }

    private static DMain_ActivityUniaudio scanAudio() {
        MainActivity home = launch();
        tap(home.findViewById(R.id.llaudio));
        answer(AlertDialog.BUTTON_POSITIVE);
        return open(waitForStart());
    }

    @Test
    public void yesScansFoldersAndRestoresTheSelectedAudio() throws Exception {
        file("Recordings/Voice/memo.m4a", "memo", 1000);
        file("Recordings/Voice/talk.wav", "talk", 1001);
        file("Music/Songs/song.mp3", "song", 2000);
        DMain_ActivityUniaudio folders = scanAudio();
        GridView folderGrid = folders.findViewById(R.id.gridView1);
        assertEquals(2, folderGrid.getAdapter().getCount());

        tapItem(folderGrid, 0);
        DImageView_ActivityUniaudio voice = open(nextStarted());
        GridView files = voice.findViewById(R.id.gridView1);
        assertEquals(2, files.getAdapter().getCount());
        tap(voice.findViewById(R.id.linrestore));
        assertEquals("Please select Audios to restore !", ShadowToast.getTextOfLatestToast());

        tapItem(files, 0);
        tapItem(files, 1);
        tap(voice.findViewById(R.id.linrestore));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.check_butt));
        until(() -> "Audios Restored Successfully !".equals(ShadowToast.getTextOfLatestToast()));

        File recovered = new File(Environment.getExternalStorageDirectory(), "RecoverData");
        assertEquals("memo", read(new File(recovered, "memo.m4a")));
        assertEquals("talk", read(new File(recovered, "talk.wav")));
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                shadowOf(voice.getContentResolver()).getInsertStatements().get(1).getUri());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void scanGroupsByFolderNameOldestFirstTakingHiddenFoldersAndEachFileOnce() throws Exception {
        file("Music/Band/late.mp3", "reached from Music and from the root", 3000);
        file("Phone/.cache/Band/early.wav", "hidden", 1000);
        file("Quiet/.nomedia", "", 1500);
        file("Quiet/hum.m4a", "no media", 2000);
        file("Quiet/loud.MP3", "upper case", 2500);
        file("Quiet/cover.jpg", "not audio", 2600);
        scanAudio();

        assertEquals(Arrays.asList("Band", "Quiet"), AudioStore.audioNames);
        assertEquals(Arrays.asList("early.wav", "late.mp3"), names(AudioStore.audioFilesByFolder.get("Band")));
        assertEquals(Arrays.asList("hum.m4a"), names(AudioStore.audioFilesByFolder.get("Quiet")));
    }

    private static List<String> names(List<File> files) {
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        return names;
    }
}
