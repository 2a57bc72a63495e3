/* Stand-in for the AdMob SDK's InterstitialAd: b() tells whether one is loaded, d() shows it. */
package com.google.android.gms.ads;

public class i {
    public boolean loaded;

    public boolean b() {
        return loaded;
    }

    public void d() {
        loaded = false;
    }
}
