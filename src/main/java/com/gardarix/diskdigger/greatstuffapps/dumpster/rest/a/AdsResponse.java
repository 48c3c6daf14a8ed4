/*
 * Gson model of the ads feed. The top-level object holds two arrays, one of detailed app ads and
 * one of circle ads, and each element is mapped by its JSON keys onto a nested class. Field
 * initializers supply the value kept when a key is absent.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.rest.a;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdsResponse {
    @SerializedName("adsDetails")
    public ArrayList<AdsDetail> adsDetails;
    @SerializedName("advDetail_Circle_Ads")
    public ArrayList<CircleAd> circleAds;

    public static final class AdsDetail {
        @SerializedName("app_icon")
        public String appIcon = "";
        @SerializedName("app_name")
        public String appName = "";
        @SerializedName("app_package")
        public String appPackage = "";
        @SerializedName("banner")
        public String banner = "";
        @SerializedName("description")
        public String description = "";
        @SerializedName("download")
        public String download = "";
        @SerializedName("gdc_name")
        private String gdcName = "";
        @SerializedName("id")
        private int adsId = 1;
        @SerializedName("no")
        private int number = 0;
        @SerializedName("rating")
        public String rating = "";
    }

    public static final class CircleAd {
        @SerializedName("banner")
        private String banner = "";
        @SerializedName("icon")
        public String icon = "";
        /**
         * Has no SerializedName, so Gson maps it from a JSON key spelled index, keeping 1 when
         * that key is absent.
         */
        private int index = 1;
        @SerializedName("link")
        public String link = "";
        @SerializedName("name")
        private String name = "";
    }
}
