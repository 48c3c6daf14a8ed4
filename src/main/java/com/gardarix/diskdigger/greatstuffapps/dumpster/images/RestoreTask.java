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

/**
 * Copies the selected files of one folder into RecoverData on external storage and registers each
 * copy with MediaStore. selectedPositions are indexes into that folder's file list.
 */
@SuppressLint("StaticFieldLeak")
public final class RestoreTask extends AsyncTask {
    Context context;
    private ArrayList<Integer> selectedPositions;
    private int folderKey;
    private Activity activity;
    private int restored;

    public RestoreTask(Context context, int folderKey, ArrayList<Integer> selectedPositions, Activity activity) {
        this.context = context;
        this.folderKey = folderKey;
        this.selectedPositions = selectedPositions;
        this.activity = activity;
    }

    private Void restoreImages() {
        String folderName = ScanResults.folderNames.get(this.folderKey);
        // The path ends in "/" because the _data value below appends the file name straight onto
        // it.
        String externalStorageDirectory = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/RecoverData/").toString();
        File file = new File(externalStorageDirectory);
        if (!file.exists()) {
            // mkdir creates only the last directory level.
            file.mkdir();
        }
        for (int i = 0; i < this.selectedPositions.size(); i++) {
            File file2 = ScanResults.filesByFolder.get(folderName).get(this.selectedPositions.get(i).intValue());
            String name = file2.getName();
            // Names must contain a dot. With none, lastIndexOf gives -1 and substring(-1) throws,
            // and this step sits outside the try block.
            int lastIndexOf = name.lastIndexOf(".");
            String substring = name.substring(lastIndexOf).toLowerCase();
            name = name.substring(0, lastIndexOf);
            // FileOutputStream truncates an existing file of the same name.
            File file3 = new File(externalStorageDirectory, new StringBuilder(String.valueOf(name)).append(substring).toString());
            try (FileInputStream fileInputStream = new FileInputStream(file2);
                 FileOutputStream fileOutputStream = new FileOutputStream(file3)) {
                FileChannel channel = fileInputStream.getChannel();
                channel.transferTo(0, channel.size(), fileOutputStream.getChannel());
                fileInputStream.close();
                fileOutputStream.close();
                restored++;
                ContentResolver contentResolver = this.context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                // Only lowercase-matched .jpg and .png get a mime_type. Any other extension is
                // inserted without one.
                if (substring.equals(".jpg")) {
                    contentValues.put("mime_type", "image/jpeg");
                }
                if (substring.equals(".png")) {
                    contentValues.put("mime_type", "image/png");
                }
                // _data is the absolute path. It equals file3's path because the directory string
                // ends in "/".
                contentValues.put("_data", new StringBuilder(String.valueOf(externalStorageDirectory)).append(name).append(substring).toString());
                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } catch (Exception e) {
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
        return restoreImages();
    }
}
