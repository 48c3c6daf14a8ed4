/*
 * Copies the selected files of one scanned folder into RecoverData on external storage and
 * registers each copy with the media store, on an AsyncTask worker thread. The selected positions
 * are read as indexes into the same list in ScanResults.filesByFolder that the grid shows.
 * restored counts the copies and is read back in onPostExecute on the main thread to pick the
 * message. That message is shown after the interstitial ad either fails or closes.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.images;

import android.annotation.SuppressLint;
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

@SuppressLint("StaticFieldLeak")
public final class RestoreTask extends AsyncTask {
    Context context;
    private ArrayList<Integer> selectedPositions;
    private int folderKey;
    private Activity activity;
    /**
     * Incremented once per successful copy, before the media store insert, so a copy whose insert
     * then fails still counts.
     */
    private int restored;

    public RestoreTask(Context context, int folderKey, ArrayList<Integer> selectedPositions, Activity activity) {
        this.context = context;
        this.folderKey = folderKey;
        this.selectedPositions = selectedPositions;
        this.activity = activity;
    }

    private Void restoreImages() {
        String folderName = ScanResults.folderNames.get(this.folderKey);
        String restorePath = Environment.getExternalStorageDirectory().getPath() + "/RecoverData/";
        File restoreFolder = new File(restorePath);
        if (!restoreFolder.exists()) {
            // mkdir creates only the last level of the path.
            restoreFolder.mkdir();
        }
        for (int i = 0; i < this.selectedPositions.size(); i++) {
            File source = ScanResults.filesByFolder.get(folderName).get(this.selectedPositions.get(i));
            String name = source.getName();
            // Example: IMG_01.JPG gives name IMG_01 and extension .jpg, so the copy is IMG_01.jpg
            // and the mime checks below match whatever case the source used.
            int dot = name.lastIndexOf(".");
            String extension = name.substring(dot).toLowerCase();
            name = name.substring(0, dot);
            // A file of the same name already in RecoverData is overwritten, since
            // FileOutputStream truncates it.
            File copy = new File(restorePath, name + extension);
            try (FileInputStream fileInputStream = new FileInputStream(source);
                 FileOutputStream fileOutputStream = new FileOutputStream(copy)) {
                FileChannel channel = fileInputStream.getChannel();
                channel.transferTo(0, channel.size(), fileOutputStream.getChannel());
                fileInputStream.close();
                fileOutputStream.close();
                restored++;
                ContentResolver contentResolver = this.context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                // Only .jpg and .png get a mime_type; other extensions are inserted with the path
                // alone.
                if (extension.equals(".jpg")) {
                    contentValues.put("mime_type", "image/jpeg");
                }
                if (extension.equals(".png")) {
                    contentValues.put("mime_type", "image/png");
                }
                // _data is the absolute path. It equals the copy's path because the directory
                // string ends in "/".
                contentValues.put("_data", restorePath + name + extension);
                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } catch (Exception e) {
                // A file whose copy fails is skipped and not counted, and the loop goes on to the
                // next position.
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // The toast and the dialog dismissal happen only from these two callbacks: when the ad
        // fails to load or when it is closed. Success is told only when every copy was made.
        final String message = restored == selectedPositions.size()
                ? "Images Restored Successfully !" : "Not all images could be restored !";
        AdManager.showInterstitial(new AdListener() {
            @Override
            public final void onAdFailedToLoad(int i) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                DImageView_ActivityUni.restoreDialog.dismiss();
            }

            @Override
            public final void onAdClosed() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                DImageView_ActivityUni.restoreDialog.dismiss();
            }
        });
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        // Runs on the worker thread; its null result goes to onPostExecute on the main thread.
        return restoreImages();
    }
}
