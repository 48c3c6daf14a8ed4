/*
 * Orders File objects by last-modified time, oldest first, for Collections.sort. Any argument that
 * is not a File makes the casts throw ClassCastException.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.images;

import java.io.File;
import java.util.Comparator;

public final class FileDateComparator implements Comparator {

    @Override
    public int compare(Object f1, Object f2) {
        File file1 = (File) f1;
        File file2 = (File) f2;
        if (file1.lastModified() > file2.lastModified())
            return 1;
        else if (file1.lastModified() < file2.lastModified())
            return -1;
        else
            return 0;
    }
}
