/*
 * Runs once per process before any activity. onCreate stores the instance first, so getContext and
 * loadInterstitial have a context, then starts an asynchronous version request when online.
 * VersionCallback compares the server's first version entry with the installed version code and
 * raises BaseAdConfig.updateAvailable only when the server's is higher.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.adsconfig;

import android.app.Application;
import android.content.Context;

import com.gardarix.diskdigger.greatstuffapps.dumpster.R;
import com.gardarix.diskdigger.greatstuffapps.dumpster.network.ConnectivityChecker;
import com.gardarix.diskdigger.greatstuffapps.dumpster.rest.ApiInterface;
import com.gardarix.diskdigger.greatstuffapps.dumpster.rest.RetrofitClient;
import com.gardarix.diskdigger.greatstuffapps.dumpster.rest.a.VersionResponse;
import com.google.gson.Gson;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's Application. It keeps the application context for the context-free helpers and, when
 * online, asks the server for the latest version so that MainActivity can prompt for an update.
 */
public class AppController extends Application {
    private static AppController instance;

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (ConnectivityChecker.isConnected()) {
            RetrofitClient.getClient().create(ApiInterface.class)
                    .getVersionDataFromServer(getString(R.string.version_url))
                    .enqueue(new VersionCallback());
        }
    }

    /**
     * Each call replaces AdManager's interstitial with a fresh one and starts loading it; it
     * relies on onCreate having set the instance.
     */
    public static void loadInterstitial() {
        AdManager.interstitialAd = new com.google.android.gms.ads.InterstitialAd(instance);
        AdManager.interstitialAd.loadAd();
    }

    final class VersionCallback implements Callback<ResponseBody> {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
                if (response.body() != null) {
                    VersionResponse version = new Gson().fromJson(response.body().string(), VersionResponse.class);
                    // An empty version list throws here and is caught below, so no update is
                    // flagged.
                    int latest = version.versions.get(0).versionCode;
                    // Only a strictly higher code flags an update: server 12 over installed 10
                    // sets both fields, while an equal 10 leaves them untouched.
                    if (latest > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
                        AdManager.latestVersion = latest;
                        BaseAdConfig.updateAvailable = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            t.printStackTrace();
        }
    }
}
