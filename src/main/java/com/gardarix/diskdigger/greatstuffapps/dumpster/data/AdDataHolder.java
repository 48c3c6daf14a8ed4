/*
 * Process-wide static slots for the ad list and ad config, null until some code assigns them.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.data;

import com.gardarix.diskdigger.greatstuffapps.dumpster.rest.a.AdsResponse;

import java.util.ArrayList;

public final class AdDataHolder {
    public static ArrayList<AdsResponse.AdsDetail> ads;
    public static AdsResponse adConfig;
}
