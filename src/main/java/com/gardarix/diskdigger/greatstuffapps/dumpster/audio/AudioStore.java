/*
 * Static, process-wide lists of audio files and folder names that the audio screens read and
 * clear; nothing here synchronizes access.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.audio;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class AudioStore 
{
	public static ArrayList<File> audioFiles = new ArrayList<File>();
	public static ArrayList<String> folderNames = new ArrayList<String>();
	public static HashMap<String, ArrayList<File>> audioFilesByFolder = new HashMap<String, ArrayList<File>>();
}
