/*
 * Scans for audio files in three steps across the AsyncTask threads. onPreExecute empties
 * AudioStore's lists and map and shows a non-cancelable progress dialog; doInBackground walks each
 * root path recursively into audioFiles; onPostExecute sorts the files and builds folderNames and
 * audioFilesByFolder, whose folder positions the grid, thumbnail and restore classes index. The
 * next screen opens after a fixed delay, and only then is the dialog dismissed.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.audio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;

import com.gardarix.diskdigger.greatstuffapps.dumpster.GridCells;
import com.gardarix.diskdigger.greatstuffapps.dumpster.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Walks the root folders in the background collecting audio files into AudioStore, groups them by
 * parent folder name, oldest first, and opens DMain_ActivityUniaudio 5 s after the scan.
 */
public final class AudioScanTask extends AsyncTask {
    ArrayList<String> folderPaths;
    Activity activity;
    Context context;
    private ProgressDialog progressDialog;

    public AudioScanTask(ArrayList<String> paths, Activity activity, Context context) {
        this.folderPaths = paths;
        this.activity = activity;
        this.context = context;
    }

    /**
     * Sorts a copy with FileDateComparator, leaving the given array in its order.
     */
    @SuppressWarnings("unchecked")
    private static File[] sortByDate(File[] files) {
        File[] sorted = files.clone();
        Arrays.sort(sorted, new FileDateComparator());
        return sorted;
    }

    @Override
    protected void onPreExecute() {
        AudioStore.audioFiles.clear();
        AudioStore.folderNames.clear();
        // Clearing before each scan keeps files of an earlier scan out of the new groups.
        AudioStore.audioFilesByFolder.clear();
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The custom layout and the transparent window background are applied after show,
        // replacing the default progress look.
        progressDialog.setContentView(R.layout.save_progressdialog_uni);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Hidden folders and folders holding .nomedia are walked like any other, as in the other scans;
     * a file reached from two roots is kept once.
     */
    private void scanDirectory(File folder) {
        File[] files = folder.listFiles();
        // listFiles gives null for an unreadable path or a non-folder, which ends that branch.
        if (files == null) {
            return;
        }
        for (File file : sortByDate(files)) {
            if (file.isDirectory()) {
                scanDirectory(file);
            } else if (isAudio(file.getName()) && !AudioStore.audioFiles.contains(file)) {
                AudioStore.audioFiles.add(file);
            }
        }
    }

    private static boolean isAudio(String name) {
        return GridCells.extensionIndex(name, AudioGridAdapter.EXTENSIONS) >= 0;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        for (String path : folderPaths) {
            scanDirectory(new File(path));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        for (File file : sortByDate(AudioStore.audioFiles.toArray(new File[0]))) {
            // Grouping is by the parent folder's name alone, so /Music/a.mp3 and another root's
            // Music/b.mp3 share one group.
            String folder = file.getParentFile().getName();
            if (!AudioStore.audioFilesByFolder.containsKey(folder)) {
                // A name is recorded on its folder's first file, so with the files sorted, folder
                // order follows each folder's first file.
                AudioStore.folderNames.add(folder);
                AudioStore.audioFilesByFolder.put(folder, new ArrayList<File>());
            }
            AudioStore.audioFilesByFolder.get(folder).add(file);
        }
        // The Handler is made in onPostExecute, on the main thread, and runs there 5000 ms later.
        new Handler().postDelayed(() -> {
            activity.startActivity(new Intent(activity, DMain_ActivityUniaudio.class));
            progressDialog.dismiss();
        }, 5000);
    }
}
