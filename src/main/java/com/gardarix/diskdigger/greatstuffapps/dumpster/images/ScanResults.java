/*
 * Static collections filled by MediaScanTask: every image found, folder names in first-seen order,
 * and each folder's files keyed by name.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.images;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class ScanResults {
    public static ArrayList<File> allImageFiles = new ArrayList<File>();
    public static ArrayList<String> folderNames = new ArrayList<String>();
    public static HashMap<String, ArrayList<File>> filesByFolder =
            new HashMap<String, ArrayList<File>>();

}
