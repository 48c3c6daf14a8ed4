/*
 * Orders File objects by last-modified time, oldest first. Passing anything but a File throws
 * ClassCastException.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.document;

import java.io.File;
import java.util.Comparator;

public final class FileDateComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        File firstFile = (File)first;
        File secondFile = (File)second;
        // Comparing instead of subtracting the longs avoids overflow in an int result.
        return firstFile.lastModified() > secondFile.lastModified()?1:(firstFile.lastModified() < secondFile.lastModified()?-1:0);
    }
}
