/*
 * Resolves folderKey through folderNames to that folder's file list at construction, so the
 * selected positions index the same list ThumbnailAdapter shows; the restore dialog is read from
 * DImageView_ActivityUniaudio at this moment and must already be set.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.audio;

import android.app.Activity;
import android.content.Context;
import android.provider.MediaStore;

import com.gardarix.diskdigger.greatstuffapps.dumpster.RestoreFilesTask;

import java.util.ArrayList;

/**
 * Restores the selected audio files of one scanned folder into RecoverData and MediaStore's audio
 * table.
 */
public final class RestoreTask extends RestoreFilesTask {
    public RestoreTask(Context context, int folderKey, ArrayList<Integer> selectedPositions, Activity activity) {
        super(context, AudioStore.audioFilesByFolder.get(AudioStore.folderNames.get(folderKey)), selectedPositions,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Audios Restored Successfully !",
                "Not all audios could be restored !",
                DImageView_ActivityUniaudio.restoreDialog);
    }
}
