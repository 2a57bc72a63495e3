/* Stand-in for the AdMob SDK's InterstitialAd: tells whether one is loaded, and shows it. */
package com.google.android.gms.ads;

public class InterstitialAd {
    public boolean loaded;

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
