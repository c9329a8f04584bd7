package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads SDK, which can't be had here: no ads are fetched or shown;
 * what would be is written to the log under the tag "Ads".
 */
public class MobileAds {

    static final String TAG = "Ads";

    public static void initialize(Context context, String applicationId) {
        Log.i(TAG, "initialized " + applicationId);
    }
}
