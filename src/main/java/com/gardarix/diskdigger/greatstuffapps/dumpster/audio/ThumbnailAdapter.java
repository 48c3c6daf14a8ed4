/*
 * Shows the files of the folder at folderPosition in AudioStore.folderNames, looking the list up
 * again on every call so it follows the store as it is now.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.audio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardarix.diskdigger.greatstuffapps.dumpster.GridCells;

import java.io.File;

/**
 * One scanned folder's audio files, one cell each, with the selection of
 * DImageView_ActivityUniaudio as the cell background.
 */
public final class ThumbnailAdapter extends BaseAdapter {
    private final Context context;
    private final int folderPosition;

    public ThumbnailAdapter(Context context, int folderPosition) {
        this.context = context;
        this.folderPosition = folderPosition;
    }

    @Override
    public int getCount() {
        return AudioStore.audioFilesByFolder.get(AudioStore.folderNames.get(folderPosition)).size();
    }

    @Override
    public File getItem(int position) {
        return AudioStore.audioFilesByFolder.get(AudioStore.folderNames.get(folderPosition)).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The selection holds Integer positions, so contains matches by value; a selected position
        // gets the highlighted background, and the icon comes from the file's extension, no_image
        // when it is unknown.
        return GridCells.fileCell(context, convertView, parent, getItem(position),
                DImageView_ActivityUniaudio.selectedPositions.contains(position),
                AudioGridAdapter.EXTENSIONS, AudioGridAdapter.ICONS);
    }
}
