package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for a full-screen ad (see MobileAds). A loaded ad is "shown" by a log line and closed at
 * once, as if the user had closed it.
 */
public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        Log.i(MobileAds.TAG, "interstitial loaded " + adUnitId);
    }

    public void show() {
        if (!loaded) {
            Log.i(MobileAds.TAG, "interstitial not loaded yet");
            return;
        }
        loaded = false;
        Log.i(MobileAds.TAG, "interstitial shown " + adUnitId);
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
