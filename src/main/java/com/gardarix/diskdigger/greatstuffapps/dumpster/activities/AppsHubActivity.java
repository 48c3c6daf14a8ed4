/*
 * Lists the apps the server returns, fetched once in onCreate when online. The callback saves the
 * raw JSON with AdDataFiles, then showApps parses it with Gson, joins the three app lists and
 * fills the list view through parallel name and banner lists. A missing body or any exception ends
 * with the empty text instead. Retrofit delivers the callback on the main thread, so the views are
 * changed directly.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.activities;

import android.os.Bundle;
import android.view.View;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarix.diskdigger.greatstuffapps.dumpster.R;
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdDataFiles;
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AdLauncher;
import com.gardarix.diskdigger.greatstuffapps.dumpster.data.AppListAdapter;
import com.gardarix.diskdigger.greatstuffapps.dumpster.network.ConnectivityChecker;
import com.gardarix.diskdigger.greatstuffapps.dumpster.rest.ApiInterface;
import com.gardarix.diskdigger.greatstuffapps.dumpster.rest.RetrofitClient;
import com.gardarix.diskdigger.greatstuffapps.dumpster.rest.a.AppStoreResponse;
import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app hub: the server's Home, New and Top apps; a tap opens the app's store page. Offline, or
 * when the call fails, it shows that there is nothing to list.
 */
public class AppsHubActivity extends AppCompatActivity {
    private ListView list;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_hub);
        list = findViewById(R.id.appsList);
        emptyText = findViewById(R.id.appsEmpty);
        // Offline, no request is made and the empty text keeps whatever the layout gave it.
        if (ConnectivityChecker.isConnected()) {
            emptyText.setText("Loading…");
            RetrofitClient.getClient().create(ApiInterface.class).getStoreAdsData().enqueue(new StoreCallback());
        }
    }

    private void showApps(String body) {
        AppStoreResponse store = new Gson().fromJson(body, AppStoreResponse.class);
        final ArrayList<AppStoreResponse.AppItem> apps = new ArrayList<>();
        // Home, New and Top are joined in that order and a missing list is skipped; for example 2
        // home apps, no new list and 3 top apps give 5 rows, and row 2 is the first top app.
        for (ArrayList<AppStoreResponse.AppItem> part : new ArrayList[]{store.homeApps, store.newApps, store.topApps}) {
            if (part != null) {
                apps.addAll(part);
            }
        }
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> banners = new ArrayList<>();
        for (AppStoreResponse.AppItem app : apps) {
            names.add(app.appName);
            banners.add(app.banner);
        }
        list.setAdapter(new AppListAdapter(this, names, banners));
        // The row position indexes apps directly because names and banners were built from it in
        // the same order.
        list.setOnItemClickListener((parent, view, position, id) ->
                AdLauncher.openStore(this, apps.get(position).appPackage));
        // The text is set even when rows exist and then hidden, so it shows only for an empty
        // list.
        emptyText.setText("No apps to list");
        emptyText.setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
    }

    final class StoreCallback implements Callback<ResponseBody> {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
                if (response.body() != null) {
                    String body = response.body().string();
                    // The body is saved before parsing; if saving throws, the apps are not shown
                    // and the empty text is set below.
                    AdDataFiles.writeText(AdDataFiles.getStoreAdDataFile(getApplicationContext()), body);
                    showApps(body);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            emptyText.setText("No apps to list");
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            t.printStackTrace();
            emptyText.setText("No apps to list");
        }
    }
}
