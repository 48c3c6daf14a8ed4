/*
 * Scans storage roots on a background thread for .jpg, .jpeg and .png files, then groups them into
 * the static ScanResults collections and opens the grid activity. onPreExecute clears all three
 * collections and shows a progress dialog. doInBackground walks each root recursively, adding
 * files to allImageFiles. onPostExecute runs on the main thread: it sorts the whole list by date
 * and builds folderNames and filesByFolder. After a five-second delay, ScanFinishRunnable starts
 * DMain_ActivityUni and dismisses the dialog.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.images;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.WindowManager;

import com.gardarix.diskdigger.greatstuffapps.dumpster.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MediaScanTask extends AsyncTask {
    ArrayList<String> rootPaths = new ArrayList<String>();
    Activity activity;
    Context appContext;
    /**
     * A BadTokenException from show is caught, so the dialog is still configured and returned
     * either way.
     */
    private static ProgressDialog createProgressDialog(Context c) {
        ProgressDialog dialog = new ProgressDialog(c);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.save_progressdialog_uni);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setMessage("Scanning sdcard.. it will take few minutes to scan.");
        return dialog;
    }

    private ProgressDialog progressDialog;

    public MediaScanTask(ArrayList<String> rootPaths, Activity activity, Context appContext) {
        this.rootPaths = rootPaths;
        this.activity = activity;
        this.appContext = appContext;
    }

    /**
     * list.toArray(files) writes the sorted order back into the passed array, because the sizes
     * match. If sorting throws, the exception is logged and the original order is kept.
     */
    private static File[] sortByDate(File[] files) {
        List<File> list = new ArrayList<>();
        for (File f : files) list.add(f);
        try {
            Collections.sort(list, new FileDateComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list.toArray(files);
    }

    protected void onPreExecute() {
        super.onPreExecute();

        // Clearing first keeps a repeated scan from appending to the previous results; the
        // contains check during the scan only guards against duplicates within one run.
        ScanResults.folderNames.clear();
        ScanResults.filesByFolder.clear();
        ScanResults.allImageFiles.clear();
        progressDialog = createProgressDialog(appContext);
        progressDialog.show();
    }

    // Recursively collects images; everything below a .nomedia or hidden folder is taken regardless of pattern
    @SuppressLint({"WrongConstant"})
    private void scanDirectory(String dirPath, boolean hasMediaParent) {
        File f = new File(dirPath);
        File[] files = f.listFiles();
        if (files == null) {
            return;
        }

        // A .nomedia file marks this folder, and through the flag passed down, every folder below
        // it.
        File nomediaFile = new File(dirPath + "/.nomedia");
        if (nomediaFile.exists()) {
            hasMediaParent = true;
        }

        // Sorting means files within one folder are visited oldest first.
        files = sortByDate(files);

        for (File file : files) {
            if (file.isFile()) {
                // Lowercased so that .JPG from a camera passes as .jpg does.
                String fileName = file.getName().toLowerCase(Locale.ROOT);
                if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") ||
                        fileName.endsWith(".png")) {
                    Pattern p = Pattern.compile("(.*)((\\.(jpg||jpeg||png))$)",
                            Pattern.CASE_INSENSITIVE);
                    Matcher m = p.matcher(fileName);
                    // Only names with one of the three extensions get this far; contains does a
                    // linear search of everything collected so far.
                    if (m.matches() || hasMediaParent) {
                        if (!ScanResults.allImageFiles.contains(file)) {
                            ScanResults.allImageFiles.add(file);

                        }
                    }

                }

            }
            if (file.isDirectory()) {

                Pattern p = Pattern.compile("(^\\.)(.*)",
                        Pattern.CASE_INSENSITIVE);
                // A directory name starting with a dot makes that subtree count as under a
                // media-marked parent.
                if (p.matcher(file.getName()).matches()) {
                    scanDirectory(file.getAbsolutePath(), true);
                } else {
                    if (!hasMediaParent) {
                        scanDirectory(file.getAbsolutePath(), hasMediaParent);
                    } else {
                        scanDirectory(file.getAbsolutePath(), true);
                    }

                }
            }
        }
    }

    /**
     * Groups files by the second-to-last path segment: /storage/emulated/0/DCIM/Camera/a.jpg goes
     * under "Camera". Folders with the same name in different places share one key. folderNames
     * keeps first-seen order over the date-sorted list, so the folder holding the oldest image
     * comes first, and each folder's list runs oldest first.
     */
    protected void onPostExecute(Object result) {

        File[] files = new File[ScanResults.allImageFiles.size()];
        ScanResults.allImageFiles.toArray(files);
        files = sortByDate(files);
        for (int i = 0; i < files.length; i++) {
            String path = files[i].getAbsolutePath();
            String[] pathSplit = path.split("/");
            String folder = pathSplit[pathSplit.length - 2];
            if (ScanResults.filesByFolder.containsKey(folder)) {
                ScanResults.filesByFolder.get(folder).add(files[i]);
            } else {
                ArrayList<File> tempList = new ArrayList<File>();
                tempList.add(files[i]);
                ScanResults.folderNames.add(folder);
                ScanResults.filesByFolder.put(folder, tempList);
            }

        }
        // Created on the main thread in onPostExecute, so the runnable also runs on the main
        // thread.
        Handler handler = new Handler();
        handler.postDelayed(new ScanFinishRunnable(this), 5000);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Roots are scanned in list order; the null result is handed to onPostExecute, which does
        // not read it.
        for (int i = 0; i < rootPaths.size(); i++) {
            scanDirectory(rootPaths.get(i), false);
        }

        return null;
    }

    final class ScanFinishRunnable implements Runnable {
        final MediaScanTask task;

        public ScanFinishRunnable(MediaScanTask task) {
            this.task = task;
        }

        /**
         * Uses the activity supplied to the task; the dialog is dismissed after the grid activity
         * is started.
         */
        public void run() {
            task.activity.startActivity(new Intent(task.activity,
                    DMain_ActivityUni.class));
            task.progressDialog.dismiss();
        }
    }
}
