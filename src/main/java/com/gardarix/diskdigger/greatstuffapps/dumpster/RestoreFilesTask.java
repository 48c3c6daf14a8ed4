package com.gardarix.diskdigger.greatstuffapps.dumpster;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.gardarix.diskdigger.greatstuffapps.dumpster.adsconfig.AdManager;
import com.google.android.gms.ads.AdListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Copies the selected files of one folder into RecoverData on external storage and adds each copy
 * to a MediaStore table; then, after the interstitial gate, toasts (success only when every copy
 * was made) and closes the restore dialog.
 * The video and audio restore tasks are this task with their own folder, table and message.
 */
public class RestoreFilesTask extends AsyncTask {
    private final Context context;
    private final ArrayList<File> folderFiles;
    private final ArrayList<Integer> selectedPositions;
    private final Uri table;
    private final String message;
    private final String failedMessage;
    private final Dialog restoreDialog;
    /** How many of the selected files were copied. */
    private int restored;

    protected RestoreFilesTask(Context context, ArrayList<File> folderFiles, ArrayList<Integer> selectedPositions,
                               Uri table, String message, String failedMessage, Dialog restoreDialog) {
        this.context = context;
        this.folderFiles = folderFiles;
        this.selectedPositions = selectedPositions;
        this.table = table;
        this.message = message;
        this.failedMessage = failedMessage;
        this.restoreDialog = restoreDialog;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        String toPath = Environment.getExternalStorageDirectory().getPath() + "/RecoverData/";
        new File(toPath).mkdir();
        for (int position : selectedPositions) {
            File from = folderFiles.get(position);
            String name = from.getName();
            int dot = name.lastIndexOf('.');
            File to = new File(toPath, name.substring(0, dot) + name.substring(dot).toLowerCase());
            try (FileInputStream in = new FileInputStream(from); FileOutputStream out = new FileOutputStream(to)) {
                in.getChannel().transferTo(0, in.getChannel().size(), out.getChannel());
                restored++;
                ContentValues values = new ContentValues();
                values.put("_data", to.getPath());
                context.getContentResolver().insert(table, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        AdManager.showInterstitial(new AdListener() {
            @Override
            public void onAdClosed() {
                restored();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                restored();
            }
        });
    }

    private void restored() {
        Toast.makeText(context, restored == selectedPositions.size() ? message : failedMessage, Toast.LENGTH_SHORT).show();
        restoreDialog.dismiss();
    }
}
