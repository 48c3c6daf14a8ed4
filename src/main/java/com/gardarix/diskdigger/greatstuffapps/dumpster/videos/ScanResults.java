package com.gardarix.diskdigger.greatstuffapps.dumpster.videos;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Class to hold and pass all the Files we have scanned so far to other Activities
 */
public final class ScanResults {

    /**
     * Shared static results, filled by VideoScanTask and read by the grid. folderNames holds the
     * filesByFolder keys in insertion order.
     */
    public static ArrayList<File> files = new ArrayList<File>();
    public static ArrayList<String> folderNames = new ArrayList<String>();
    public static HashMap<String, ArrayList<File>> filesByFolder = new HashMap<String, ArrayList<File>>();
}
