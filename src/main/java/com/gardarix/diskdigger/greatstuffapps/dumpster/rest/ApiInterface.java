/*
 * Retrofit declarations of four HTTP calls, each returning the raw ResponseBody for the caller to
 * parse. Fixed paths resolve against the base URL of the building Retrofit instance, while the two
 * @Url calls take a full address.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.rest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiInterface {
    @FormUrlEncoded
    @POST(value="appServices/getPartnerAds.php")
    Call<ResponseBody> getHomeAdsData(@Field(value="pkgname") String str);

    @GET
    Call<ResponseBody> getVersionDataFromServer(@Url String str);

    @GET(value="appServices/getAppsHub.php")
    Call<ResponseBody> getStoreAdsData();

    @POST
    Call<ResponseBody> getUrlData(@Url String str);
}
