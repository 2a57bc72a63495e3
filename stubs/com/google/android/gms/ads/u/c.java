/* Stand-in for the AdMob SDK's RewardedVideoAd: a load succeeds on the main thread; a show opens, rewards and closes. */
package com.google.android.gms.ads.u;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class c {
    public d listener;
    public String adUnitId;
    public com.google.android.gms.ads.d request;
    boolean loaded;

    public void a(d listener) {
        this.listener = listener;
    }

    public void a(String adUnitId, com.google.android.gms.ads.d request) {
        this.adUnitId = adUnitId;
        this.request = request;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.j();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.O();
        listener.C();
        listener.E();
        listener.onRewardedVideoCompleted();
        listener.A();
    }

    // resume
    public void a(Context context) {
    }

    // destroy
    public void b(Context context) {
    }

    // pause
    public void c(Context context) {
    }
}
