/*
 * Handles the asynchronous reply to the home-ads request that MainActivity enqueues. It reads the
 * body as text and parses it with Gson into AdsResponse, which becomes AdDataHolder.adConfig. A
 * non-empty adsDetails list is published as AdDataHolder.ads, and the raw text is written to the
 * home-ad data file. Failures are only printed.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster;

import com.google.gson.Gson;
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdDataFiles;
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdDataHolder;
import com.gardarix.diskdigger.greatstuffapps.dumpster.rest.a.AdsResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class HomeAdsCallback implements Callback<ResponseBody> {
    final MainActivity activity;

    HomeAdsCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (response.body() != null) {
                // An OkHttp body can be read only once, so the text is kept in a local and used
                // both for parsing and for the cached file.
                String string = response.body().string();
                Gson gson = new Gson();
                // adConfig is overwritten on every reply, and Gson yields null for an empty body.
                // In that case the previous ads list and the cache file are left as they were.
                AdDataHolder.adConfig = gson.fromJson(string, AdsResponse.class);
                if (AdDataHolder.adConfig != null) {
                    if (!(AdDataHolder.adConfig == null || AdDataHolder.adConfig.adsDetails == null)) {
                        // An empty adsDetails list does not clear AdDataHolder.ads. If ads was
                        // null it stays null, and the home screen keeps skipping the ad paths.
                        if (AdDataHolder.adConfig.adsDetails.size() != 0)
                            AdDataHolder.ads = AdDataHolder.adConfig.adsDetails;
                    }
                    AdDataFiles.writeText(AdDataFiles.getHomeAdDataFile(this.activity.getApplicationContext()), string);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onFailure(Call<ResponseBody> call, Throwable th) {
        try {
            th.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
