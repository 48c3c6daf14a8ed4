package com.gardarix.diskdigger.greatstuffapps.dumpster.images;

import android.content.Context;
import android.os.Environment;

import com.gardarix.diskdigger.greatstuffapps.dumpster.StorageRoots;

import java.util.ArrayList;

/**
 * Where MainActivity's scan looks first: the public folder for this kind of file, then the
 * device's other storage roots.
 */
public final class ImageScanner {
    public static String getImageFolder(Context context) {
        return StorageRoots.publicFolder(Environment.DIRECTORY_PICTURES);
    }

    public static ArrayList<String> getImagePaths() {
        return StorageRoots.otherRoots();
    }
}
