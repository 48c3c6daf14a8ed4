package com.gardarix.diskdigger.greatstuffapps.dumpster.rest;

import android.os.Handler;
import android.os.Looper;

import com.gardarix.diskdigger.greatstuffapps.dumpster.R;
import com.gardarix.diskdigger.greatstuffapps.dumpster.adsconfig.AppController;

import retrofit2.Retrofit;

public final class RetrofitClient {
    /**
     * The server's address is the string resource server_url. Callbacks run on the main thread,
     * as Retrofit does by default on a device.
     */
    public static Retrofit getClient() {
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(AppController.getContext().getString(R.string.server_url))
                .callbackExecutor(mainThread::post)
                .build();
    }
}
