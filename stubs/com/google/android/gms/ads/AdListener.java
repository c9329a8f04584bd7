package com.google.android.gms.ads;

/**
 * Stand-in for the ad events callback (see MobileAds).
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
