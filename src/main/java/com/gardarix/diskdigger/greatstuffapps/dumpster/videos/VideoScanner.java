package com.gardarix.diskdigger.greatstuffapps.dumpster.videos;

import android.content.Context;
import android.os.Environment;

import com.gardarix.diskdigger.greatstuffapps.dumpster.StorageRoots;

import java.util.ArrayList;

/**
 * Where MainActivity's scan looks first: the public folder for this kind of file, then the
 * device's other storage roots.
 */
public final class VideoScanner {
    public static String getVideoFolder(Context context) {
        return StorageRoots.publicFolder(Environment.DIRECTORY_MOVIES);
    }

    public static ArrayList<String> getVideoPaths() {
        return StorageRoots.otherRoots();
    }
}
