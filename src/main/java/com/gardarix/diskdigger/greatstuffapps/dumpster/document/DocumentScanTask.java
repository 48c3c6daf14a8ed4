/*
 * Walks the given folder trees on a background thread and collects the .doc, .txt and .pdf files
 * it finds into FileSelection.documentFiles. On the UI thread it then groups them by parent folder
 * name into folderNames and filesByFolder. onPreExecute clears all three shared collections and
 * shows a progress dialog before the walk starts, so files from an earlier scan never mix in. Five
 * seconds after grouping, a posted runnable opens the document list screen and closes the dialog.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.document;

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
import java.util.regex.Pattern;

public final class DocumentScanTask extends AsyncTask {
   Activity activity;
   Context context;
   ArrayList<String> folderPaths;
   private ProgressDialog progressDialog;
   
   public DocumentScanTask(ArrayList<String> values, Activity activity, Context context) {
      folderPaths = values;
      this.activity = activity;
      this.context = context;
   }

   /**
    * Copies the files into a list, sorts it with FileDateComparator and writes the result back
    * into the same array, which fits because the sizes match. If sorting throws, the error is
    * printed and the array gets the order the list then holds.
    */
   private static File[] sortFiles(File[] files) {
      List<File> list = new ArrayList<>();
      for (File file : files) {
         list.add(file);
      }
      try {
         Collections.sort(list, new FileDateComparator());
      } catch (Exception e) {
         e.printStackTrace();
      }

      return list.toArray(files);
   }

   @SuppressWarnings("deprecation")
   private static ProgressDialog createProgressDialog(Context context) {
      ProgressDialog progressDialog = new ProgressDialog(context);
      // show() is wrapped because it throws BadTokenException when the context's window is gone.
      // The dialog is still configured and returned in that case.
      try {
         progressDialog.show();
      } catch (WindowManager.BadTokenException e) {
      }
      progressDialog.setCancelable(false);
      progressDialog.setContentView(R.layout.save_progressdialog_uni);
      progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      progressDialog.setMessage("Scanning sdcard.. it will take few minutes to scan.");
      return progressDialog;
   }

   @Override
   protected final void onPreExecute() {
      super.onPreExecute();
      FileSelection.folderNames.clear();
      FileSelection.filesByFolder.clear();
      FileSelection.documentFiles.clear();
      progressDialog = createProgressDialog(context);
      progressDialog.show();
   }

   @SuppressLint("WrongConstant") 
   private void scanDirectory(String path, boolean noMediaExists) {
      File directory = new File(path);
      File[] files = directory.listFiles();
      // listFiles returns null for an unreadable path or a non-directory. Such a path is skipped
      // and nothing is added.
      if (files != null) {

         // Once a folder holds a .nomedia file, the flag is true for this folder's files and for
         // every folder scanned beneath it.
         if (new File(path + "/.nomedia").exists()) {
            noMediaExists = true;
         }

         // Each level is visited in FileDateComparator order, and that order decides when files
         // are first added to documentFiles.
         for (File file : sortFiles(files)) {
            if (file.isFile()) {
               // Lowercased, so that "A.PDF" passes as "a.pdf" does. The contains check keeps a
               // file reached twice from being added twice.
               String name = file.getName().toLowerCase(Locale.ROOT);
               if ((name.endsWith(".doc") || name.endsWith(".txt") || name.endsWith(".pdf"))
                     && (Pattern.compile("(.*)((\\.(doc||txt||pdf))$)", Pattern.CASE_INSENSITIVE).matcher(name).matches() || noMediaExists)
                     && !FileSelection.documentFiles.contains(file)) {
                  FileSelection.documentFiles.add(file);
               }
            }
            if (file.isDirectory()) {
               // A folder whose name starts with a dot passes noMediaExists=true to everything
               // below it.
               if (Pattern.compile("(^\\.)(.*)", Pattern.CASE_INSENSITIVE).matcher(file.getName()).matches() || noMediaExists) {
                  scanDirectory(file.getAbsolutePath(), true);
               } else {
                  scanDirectory(file.getAbsolutePath(), noMediaExists);
               }
            }
         }
      }
   }

   @Override
   protected final void onPostExecute(Object result) {
      int i = 0;
      File[] documentFileArray = new File[FileSelection.documentFiles.size()];
      FileSelection.documentFiles.toArray(documentFileArray);
      // The whole collected set is sorted again. Group order and the order inside each group
      // therefore follow FileDateComparator across all roots, not per folder.
      File[] documentFiles = sortFiles(documentFileArray);

      while (i < documentFiles.length) {
         String[] pathParts = documentFiles[i].getAbsolutePath().split("/");
         // The group key is the parent folder name, e.g. "/sdcard/Docs/a.pdf" gives "Docs".
         // Folders with the same name in different places share one group. folderNames keeps
         // groups in first-seen order.
         String folder = pathParts[pathParts.length - 2];
         if (FileSelection.filesByFolder.containsKey(folder)) {
            FileSelection.filesByFolder.get(folder).add(documentFiles[i]);
         } else {
            ArrayList<File> folderFiles = new ArrayList<>();
            folderFiles.add(documentFiles[i]);
            FileSelection.folderNames.add(folder);
            FileSelection.filesByFolder.put(folder, folderFiles);
         }
         i++;
      }

      // The Handler is created here on the UI thread, so the runnable runs there. The dialog stays
      // up for the whole five-second wait.
      new Handler().postDelayed(new ActivityLaunchRunnable(this), 5000L);
   }

   @Override
   protected final Object doInBackground(Object[] params) {
      // Roots are scanned one after another, each starting with the .nomedia flag off. A file
      // reachable from two roots is added only once.
      for (int i = 0; i < folderPaths.size(); i++) {
         scanDirectory(folderPaths.get(i), false);
      }
      return null;
   }

   /**
    * Holds the task so the delayed run can still reach its activity and dialog after onPostExecute
    * has returned.
    */
   final class ActivityLaunchRunnable implements Runnable {
      final DocumentScanTask task;

      ActivityLaunchRunnable(DocumentScanTask task) {
         this.task = task;
      }

      /**
       * Opens the document list and dismisses the progress dialog.
       */
      @Override
      public final void run() {
         task.activity.startActivity(new Intent(task.activity, DMain_ActivityUnidoc.class));
         task.progressDialog.dismiss();
      }
   }
}
