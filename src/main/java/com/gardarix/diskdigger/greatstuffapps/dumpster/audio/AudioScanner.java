package com.gardarix.diskdigger.greatstuffapps.dumpster.audio;

import android.content.Context;
import android.os.Environment;

import com.gardarix.diskdigger.greatstuffapps.dumpster.StorageRoots;

import java.util.ArrayList;

/**
 * Where MainActivity's scan looks first: the public folder for this kind of file, then the
 * device's other storage roots.
 */
public final class AudioScanner {
    public static String getAudioFolder(Context context) {
        return StorageRoots.publicFolder(Environment.DIRECTORY_MUSIC);
    }

    public static ArrayList<String> getAudioPaths() {
        return StorageRoots.otherRoots();
    }
}
