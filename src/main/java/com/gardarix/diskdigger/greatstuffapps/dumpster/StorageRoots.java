package com.gardarix.diskdigger.greatstuffapps.dumpster;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * The storage folders the image, video, audio and document scanners give MainActivity's scan
 * listeners.
 */
public final class StorageRoots {
    /**
     * The public folder for one kind of file, for example Environment.DIRECTORY_PICTURES.
     */
    public static String publicFolder(String type) {
        return Environment.getExternalStoragePublicDirectory(type).getPath();
    }

    /**
     * The device's other storage roots that the environment names, such as a removable card's, or
     * null when there are none.
     */
    public static ArrayList<String> otherRoots() {
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (secondary == null) {
            return null;
        }
        ArrayList<String> roots = new ArrayList<String>();
        for (String root : secondary.split(File.pathSeparator)) {
            if (new File(root).isDirectory()) {
                roots.add(root);
            }
        }
        return roots.isEmpty() ? null : roots;
    }
}
