/*
 * Scans the given root folders for .mp4, .3gp and .avi files and groups them by parent folder name
 * for the video screens. onPreExecute clears ScanResults and shows a progress dialog, and
 * doInBackground walks each root recursively into ScanResults.files. onPostExecute sorts the files
 * by last-modified time and fills folderNames and filesByFolder. Five seconds later a posted
 * runnable opens DMain_ActivityUnivideo and dismisses the dialog.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.videos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import java.util.regex.Pattern;

/**
 * AsyncTask for Scanning SD Card
 */
public final class VideoScanTask extends AsyncTask {

    ArrayList<String> folderPaths;
    Activity activity;
    Context context;

    private ProgressDialog progressDialog;
    public VideoScanTask(ArrayList<String> paths, Activity activity, Context context) {
        this.folderPaths = paths;
        this.activity = activity;
        this.context = context;
    }

    /**
     * Sorting Array of files by Last Modified Date
     */
    private static File[] sortByLastModified(File[] files) {
        // Copied into a list for Collections.sort. LastModifiedComparator puts older files first,
        // so files modified at times 300, 100 and 200 come out as 100, 200, 300.
        List<File> list = new ArrayList<>();
        for (File file : files) {
            list.add(file);
        }

        try {
            Collections.sort(list, new LastModifiedComparator());
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return list.toArray(new File[list.size()]);
    }

    /**
     * Displaying progress dialog while scanning sdcard.
     */
    private static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        try {
            // show() runs the dialog's own creation, which installs its default layout, and the
            // setContentView call below then replaces it. A BadTokenException, thrown when the
            // context's window cannot host a dialog, is swallowed.
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.save_progressdialog_uni);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setMessage("Scanning sdcard.. it will take few minutes to scan.");
        return dialog;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Cleared first so a new scan never mixes with the results of a previous one.
        ScanResults.folderNames.clear();
        ScanResults.filesByFolder.clear();
        ScanResults.files.clear();
        progressDialog = createProgressDialog(context);
        progressDialog.show();
    }

    /**
     * Recursively collects the video files under the given folder.
     */
    @SuppressLint("WrongConstant")
	private void scanDirectory(String path, boolean noMediaFileExists) {
        File directory = new File(path);
        File[] files = directory.listFiles();
        if (files != null) {
            // A .nomedia marker sets the flag for this folder's files and, through the recursive
            // calls, for every folder below it.
            if (new File(path + "/.nomedia").exists()) {
                noMediaFileExists = true;
            }
            for (File file : sortByLastModified(files)) {
                if (file.isFile()) {
                    // Lowercased, so that "CLIP.MP4" passes as "clip.mp4" does.
                    String name = file.getName().toLowerCase(Locale.ROOT);
                    // contains is a linear search, so each add costs time proportional to the
                    // files already found.
                    if ((name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".avi"))
                            && (Pattern.compile(
                            "(.*)((\\.(mp4||3gp||avi))$)",
                            Pattern.CASE_INSENSITIVE).matcher(name).matches() ||
                            noMediaFileExists) && !ScanResults.files.contains(file)) {
                        ScanResults.files.add(file);
                    }
                }
                if (file.isDirectory()) {
                    // A folder whose name starts with a dot, or any folder under a flagged one, is
                    // scanned with the flag set to true.
                    if (Pattern.compile("(^\\.)(.*)",
                            Pattern.CASE_INSENSITIVE)
                            .matcher(file.getName()).matches()
                            || noMediaFileExists) {
                        scanDirectory(file.getAbsolutePath(), true);
                    }
                    else {
                        scanDirectory(file.getAbsolutePath(), noMediaFileExists);
                    }
                }
            }

        }
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // This runs on the main thread after the walk. Re-sorting the whole list orders files
        // across folders, since the walk sorted only within each folder.
        File[] files = new File[ScanResults.files.size()];
        ScanResults.files.toArray(files);
        files = sortByLastModified(files);
        for (int i = 0; i < files.length; i++) {
            String[] pathParts = files[i].getAbsolutePath().split("/");
            // The parent folder's name is the second-to-last path segment, so
            // /storage/emulated/0/DCIM/Camera/a.mp4 gives "Camera". Folders with the same name in
            // different places share one key.
            String folder = pathParts[pathParts.length - 2];
            if (ScanResults.filesByFolder.containsKey(folder)) {
                ScanResults.filesByFolder.get(folder).add(files[i]);
                continue;
            }
            ArrayList<File> folderFiles = new ArrayList<>();
            folderFiles.add(files[i]);
            // Each name is recorded once, in the order its oldest file appears, and that order
            // becomes the grid's cell order.
            ScanResults.folderNames.add(folder);
            ScanResults.filesByFolder.put(folder, folderFiles);
        }
        // The Handler is created on the main thread here, so the runnable runs there 5000 ms
        // later.
        new Handler().postDelayed(new DelayedStartRunnable(this), 5000L);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        for (int i = 0; i < folderPaths.size(); i++) {
            scanDirectory(folderPaths.get(i), false);
        }

        return null;
    }

    final class DelayedStartRunnable implements Runnable {

        final VideoScanTask task;

        DelayedStartRunnable(VideoScanTask videoScanTask) {
            task = videoScanTask;
        }

        @Override
        public final void run() {
            // Starts the folder grid, which reads the lists filled above, then closes the progress
            // dialog.
            task.activity.startActivity(new Intent(task.activity,DMain_ActivityUnivideo.class));
            task.progressDialog.dismiss();

        }
    }
}
