package com.gardarix.diskdigger.greatstuffapps.dumpster.videos;

import android.app.Activity;
import android.content.Context;
import android.provider.MediaStore;

import com.gardarix.diskdigger.greatstuffapps.dumpster.RestoreFilesTask;

import java.util.ArrayList;

/**
 * Restores the selected videos of one scanned folder into RecoverData and MediaStore's video table.
 */
public final class RestoreTask extends RestoreFilesTask {
    public RestoreTask(Context context, int folderKey, ArrayList<Integer> selectedItems, Activity activity) {
        // folderKey is a position in folderNames. It is turned into the folder name before the
        // file list is looked up, and the video MediaStore table, both toast texts and the video
        // screen's restore dialog go to the shared task.
        super(context, ScanResults.filesByFolder.get(ScanResults.folderNames.get(folderKey)), selectedItems,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Videos Restored Successfully !",
                "Not all videos could be restored !",
                DImageView_ActivityUnivideo.restoreDialog);
    }
}
