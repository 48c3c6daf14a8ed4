/*
 * Gson model of the app-store feed: three app lists under the keys Home, New and Top, and a list
 * of categories that each carry a name and their own app list. Each app may hold a list of named
 * links with icons. No field has an initializer, so any absent key leaves null.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.rest.a;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppStoreResponse {
    @SerializedName("Home")
    public ArrayList<AppItem> homeApps;
    @SerializedName("catDetail")
    public ArrayList<Category> categories;
    @SerializedName("New")
    public ArrayList<AppItem> newApps;
    @SerializedName("Top")
    public ArrayList<AppItem> topApps;

    public final class Category {
        @SerializedName("cat_name")
        public String categoryName;
        @SerializedName("cat_array")
        public ArrayList<AppItem> categoryApps;
    }

    public final class AppItem {
        @SerializedName("app_name")
        public String appName;
        @SerializedName("app_package")
        public String appPackage;
        @SerializedName("banner")
        public String banner;
        @SerializedName("Apps")
        public ArrayList<AppLink> subApps;

        public final class AppLink {
            @SerializedName("name")
            public String linkName;
            @SerializedName("link")
            public String linkUrl;
            @SerializedName("icon")
            public String iconUrl;
        }
    }
}
