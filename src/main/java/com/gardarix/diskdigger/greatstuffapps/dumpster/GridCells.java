package com.gardarix.diskdigger.greatstuffapps.dumpster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Grid cells of the scan screens that show files as type icons: a folder cell with its first four
 * files, and a file cell with its selection background.
 */
public final class GridCells {
    private static final int[] SLOTS = {R.id.grid_item_image1, R.id.grid_item_image2,
            R.id.grid_item_image3, R.id.grid_item_image4};

    /**
     * The index of the extension the name ends with, in any case, as in the scans; -1 for none.
     */
    public static int extensionIndex(String name, String[] extensions) {
        String lowerName = name.toLowerCase(Locale.ROOT);
        for (int i = 0; i < extensions.length; i++) {
            if (lowerName.endsWith(extensions[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The icon of the extension the name ends with, else no_image.
     */
    public static int typeIcon(String name, String[] extensions, int[] icons) {
        int extension = extensionIndex(name, extensions);
        return extension < 0 ? R.drawable.no_image : icons[extension];
    }

    public static View folderCell(Context context, View convertView, ViewGroup parent, ArrayList<File> files,
                                  String[] extensions, int[] icons) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_maingridview_uni, parent, false);
        }
        for (int i = 0; i < SLOTS.length; i++) {
            ((ImageView) convertView.findViewById(SLOTS[i])).setImageResource(
                    i < files.size() ? typeIcon(files.get(i).getName(), extensions, icons) : R.drawable.no_image);
        }
        return convertView;
    }

    public static View fileCell(Context context, View convertView, ViewGroup parent, File file, boolean selected,
                                String[] extensions, int[] icons) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.image_activity_grid_item_uni, parent, false);
        }
        convertView.findViewById(R.id.imgitembackground).setBackgroundResource(
                selected ? R.drawable.gridviewitemselected : R.drawable.gridviewitem);
        ((ImageView) convertView.findViewById(R.id.imagepreview)).setImageResource(
                typeIcon(file.getName(), extensions, icons));
        return convertView;
    }
}
