/*
 * Locates two ad data files in the app's private files directory and writes text into a file as
 * UTF-8.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.data;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class AdDataFiles {
    public static File getHomeAdDataFile(Context context) {
        return new File(context.getFilesDir().getPath(), "HomeAdData");
    }

    public static File getStoreAdDataFile(Context context) {
        return new File(context.getFilesDir().getPath(), "StoreAdData");
    }

    /**
     * Opening without append empties the file first, so old content is replaced. Open or write
     * failures are printed and swallowed, so the caller never sees an exception and can be left
     * with an empty file.
     */
    public static void writeText(File file, String text) {
        try (FileOutputStream stream = new FileOutputStream(file)) {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            stream.write(bytes);
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
