package com.gardarix.diskdigger.greatstuffapps.dumpster.rest;

import b.ac;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiInterface {
    @FormUrlEncoded
    @POST(value="appServices/getPartnerAds.php")
    Call<ac> getHomeAdsData(@Field(value="pkgname") String str);

    @GET
    Call<ac> getVersionDataFromServer(@Url String str);

    @GET(value="appServices/getAppsHub.php")
    Call<ac> getStoreAdsData();

    @POST
    Call<ac> getUrlData(@Url String str);
}
