/*
 * Gson model of the version feed, a list of entries each with a version_code defaulting to 1; Gson
 * skips the static forceUpdate.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.rest.a;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class VersionResponse {
    public static boolean forceUpdate = false;
    @SerializedName("version")
    public ArrayList<VersionEntry> versions;

    public static final class VersionEntry {
        @SerializedName("version_code")
        public int versionCode = 1;
    }
}
