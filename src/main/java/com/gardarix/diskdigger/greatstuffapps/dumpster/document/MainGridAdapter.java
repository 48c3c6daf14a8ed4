/*
 * Feeds FileSelection's static folder data to a grid without copying it. The count is the size of
 * filesByFolder, an item is a folder's file list looked up by the name at that position in
 * folderNames, and each cell is built by GridCells.folderCell with the document extensions and
 * their icons.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.document;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardarix.diskdigger.greatstuffapps.dumpster.GridCells;
import com.gardarix.diskdigger.greatstuffapps.dumpster.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The folder grid of FileSelection: one cell a folder, in folderNames order, its first four files
 * as type icons.
 */
public final class MainGridAdapter extends BaseAdapter {
    /**
     * Listed in the same order as ICONS (.doc with doc, .txt with txt, .pdf with pdf), and both
     * are passed together to folderCell.
     */
    private static final String[] EXTENSIONS = {".doc", ".txt", ".pdf"};
    private static final int[] ICONS = {R.drawable.doc, R.drawable.txt, R.drawable.pdf};

    private final Context context;

    MainGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Counts the map's entries, but getItem indexes folderNames, so both statics must hold the
        // same folders or a position can miss.
        return FileSelection.filesByFolder.size();
    }

    @Override
    public ArrayList<File> getItem(int position) {
        return FileSelection.filesByFolder.get(FileSelection.folderNames.get(position));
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
