package com.gardarix.diskdigger.greatstuffapps.dumpster.document;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.gardarix.diskdigger.greatstuffapps.dumpster.adsconfig.AdManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * Task for restoring files.
 */
public final class FileRestoreTask extends AsyncTask {
   /**
    * Copies the selected files of one group into RecoverData on external storage and adds each
    * copy to MediaStore.
    */
   Activity activity;
   Context context;
   int groupIndex;
   ArrayList<Integer> selectedIndices;
   int restored;

   /**
    * @param context context used to register restored files
    * @param groupIndex index of current group.
    * @param selectedIndices arraylist containing indices of selected files.
    * @param activity activity context.
    */
   FileRestoreTask(Context context, int groupIndex, ArrayList<Integer> selectedIndices, Activity activity) {
      this.context = context;
      this.groupIndex = groupIndex;
      this.selectedIndices = selectedIndices;
      this.activity = activity;
   }

   private Void restoreFiles() {
      String mediaPath;
      int i = 0;
      String folderName = FileSelection.folderNames.get(groupIndex);
      // mkdir creates only the last folder, and its result is not checked. If it fails, each copy
      // below fails and is skipped.
      String toPath = Environment.getExternalStorageDirectory().getPath() + "/RecoverData/";
      File file = new File(toPath);

      if (!file.exists()) {
         file.mkdir();
      }
      while (i < selectedIndices.size()) {
         // selectedIndices are positions within this group's list, so they must come from a grid
         // showing the same group.
         File fromLocation = FileSelection.filesByFolder.get(folderName).get(selectedIndices.get(i));
         String filename = fromLocation.getName();
         // format keeps the dot and is lowercased, e.g. "Report.PDF" gives ".pdf". The scan lists
         // only names ending in .doc, .txt or .pdf, so the dot is always there.
         int dotIndex = filename.lastIndexOf(".");
         String format = filename.substring(dotIndex).toLowerCase();
         filename = filename.substring(0, dotIndex);
         File newFile = new File(toPath, filename + format);
         try (FileInputStream fIn = new FileInputStream(fromLocation);
              FileOutputStream fOut = new FileOutputStream(newFile)) {
            FileChannel fInChannel = fIn.getChannel();
            FileChannel fOutChannel = fOut.getChannel();
            // The whole file is copied through channels. A file of the same name already in
            // RecoverData is overwritten.
            fInChannel.transferTo(0, fInChannel.size(), fOutChannel);
            fIn.close();
            fOut.close();
            restored++;

            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            mediaPath = toPath + filename + format;
            // "_data" is the MediaStore file-path column, so the copy is listed by its path on
            // disk.
            values.put("_data", mediaPath);
            resolver.insert(MediaStore.Files.getContentUri("external"), values);

         } catch (Exception e) {
            e.printStackTrace();
         }
         i++;
      }

      return null;
   }

   @Override
   protected final void onPostExecute(Object obj) {
      // The toast and closing of the restore dialog wait until the interstitial closes or fails to
      // load. Success is told only when every copy was made.
      final String message = restored == selectedIndices.size()
            ? "Documents Restored Successfully !" : "Not all documents could be restored !";
      AdManager.showInterstitial(new AdListener() {
         // Called when the ad is closed.
         @Override
         public final void onAdClosed() {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            DImageView_ActivityUnidoc.restoreDialog.dismiss();
         }

         // Called when the ad could not be loaded.
         @Override
         public final void onAdFailedToLoad(int error) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            DImageView_ActivityUnidoc.restoreDialog.dismiss();
         }

      });
   }

   @Override
   protected final Object doInBackground(Object[] paramArrayOfParams) {
      return restoreFiles();
   }
}
