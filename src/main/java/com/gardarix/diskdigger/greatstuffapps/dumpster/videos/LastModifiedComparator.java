package com.gardarix.diskdigger.greatstuffapps.dumpster.videos;

import java.io.File;
import java.util.Comparator;

/**
 * This class is used for sorting array of files by Last Modified date
 */
public final class LastModifiedComparator
        implements Comparator {


    public LastModifiedComparator() {
    }

    /**
     * Sorts oldest first, and equal times compare as 0. A missing file reports lastModified 0 and
     * therefore sorts first.
     */
    public final int compare(Object obj, Object obj1) {
        File file = (File) obj;
        File file1 = (File) obj1;
        if (file.lastModified() > file1.lastModified()) {
            return 1;
        }
        return file.lastModified() >= file1.lastModified() ? 0 : -1;
    }
}
