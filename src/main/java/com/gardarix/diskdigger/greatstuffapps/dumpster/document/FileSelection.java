/*
 * Static collections shared between screens: a flat file list, folder names, and a map from string
 * keys to file lists that fills DMain_ActivityUnidoc's grid.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.document;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class FileSelection {
    public static ArrayList<File> documentFiles = new ArrayList<>();
    public static ArrayList<String> folderNames = new ArrayList<>();
    public static HashMap<String, ArrayList<File>> filesByFolder = new HashMap<>();
}
