package com.gardarix.diskdigger.greatstuffapps.dumpster.audio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardarix.diskdigger.greatstuffapps.dumpster.GridCells;
import com.gardarix.diskdigger.greatstuffapps.dumpster.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The folder grid of AudioStore: one cell a folder, in folderNames order, its first four files as
 * type icons.
 */
public final class AudioGridAdapter extends BaseAdapter {
    /** The audio files the scan collects, and the icon of each type. */
    static final String[] EXTENSIONS = {".mp3", ".wav", ".m4a"};
    static final int[] ICONS = {R.drawable.mp3, R.drawable.wav, R.drawable.m4a};

    private final Context context;

    public AudioGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return AudioStore.audioFilesByFolder.size();
    }

    @Override
    public ArrayList<File> getItem(int position) {
        return AudioStore.audioFilesByFolder.get(AudioStore.folderNames.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return GridCells.folderCell(context, convertView, parent, getItem(position), EXTENSIONS, ICONS);
    }
}
