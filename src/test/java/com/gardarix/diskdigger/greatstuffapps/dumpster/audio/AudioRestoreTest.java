/*
 * Checks the audio scan and restore screens, using files made by file(path, content, number),
 * where a lower number is the older file. The first test scans two folders and restores the first
 * two files of the first folder. It checks their content and that the rows are inserted under the
 * audio media URI. The second test pins the scan rules: folders are grouped by name, hidden
 * folders are taken, .nomedia and extension case do not matter, and each file is counted once.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.audio;

import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.file;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.freshProcess;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.recovered;
import static com.gardarix.diskdigger.greatstuffapps.dumpster.AppDriver.restoreFirstTwo;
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

    @Test
    public void yesScansFoldersAndRestoresTheSelectedAudio() throws Exception {
        file("Recordings/Voice/memo.m4a", "memo", 1000);
        file("Recordings/Voice/talk.wav", "talk", 1001);
        file("Music/Songs/song.mp3", "song", 2000);
        DMain_ActivityUniaudio folders = scan(R.id.llaudio);
        assertEquals(2, ((GridView) folders.findViewById(R.id.gridView1)).getAdapter().getCount());

        // Voice is index 0 because its oldest file (1000) predates Songs (2000); memo and talk are
        // its two files.
        Activity voice = restoreFirstTwo(folders, 0, "Please select Audios to restore !", "Audios Restored Successfully !");
        assertEquals("memo", recovered("memo.m4a"));
        assertEquals("talk", recovered("talk.wav"));
        // get(1) is the second insert, so both restored files must go to the audio collection, not
        // just the first.
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                shadowOf(voice.getContentResolver()).getInsertStatements().get(1).getUri());
    }

    @Test
    public void scanGroupsByFolderNameOldestFirstTakingHiddenFoldersAndEachFileOnce() throws Exception {
        // This file can be reached twice during the scan, and the group must still list it once.
        file("Music/Band/late.mp3", "reached from Music and from the root", 3000);
        // A file under the hidden .cache folder is scanned, and its folder merges with Music/Band
        // by the shared name Band.
        file("Phone/.cache/Band/early.wav", "hidden", 1000);
        // The .nomedia file does not exclude Quiet, upper-case MP3 matches, and the jpg is left
        // out.
        file("Quiet/.nomedia", "", 1500);
        file("Quiet/hum.m4a", "no media", 2000);
        file("Quiet/loud.MP3", "upper case", 2500);
        file("Quiet/cover.jpg", "not audio", 2600);
        scan(R.id.llaudio);
        // Band comes first because its 1000 file is older than any file in Quiet.
        assertEquals(Arrays.asList("Band", "Quiet"), AudioStore.folderNames);
        assertEquals(Arrays.asList("early.wav", "late.mp3"), names(AudioStore.audioFilesByFolder.get("Band")));
        assertEquals(Arrays.asList("hum.m4a", "loud.MP3"), names(AudioStore.audioFilesByFolder.get("Quiet")));
    }

    private static List<String> names(List<File> files) {
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        return names;
    }
}
