package com.gardarix.diskdigger.greatstuffapps.dumpster.document;

import android.content.Context;
import android.os.Environment;

import com.gardarix.diskdigger.greatstuffapps.dumpster.StorageRoots;

import java.util.ArrayList;

/**
 * Where MainActivity's scan looks first: the public folder for this kind of file, then the
 * device's other storage roots.
 */
public final class DocumentScanner {
    public static String getDocumentFolder(Context context) {
        return StorageRoots.publicFolder(Environment.DIRECTORY_DOCUMENTS);
    }

    public static ArrayList<String> getDocumentPaths() {
        return StorageRoots.otherRoots();
    }
}
