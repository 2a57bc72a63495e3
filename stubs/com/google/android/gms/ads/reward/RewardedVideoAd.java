/* Stand-in for the AdMob SDK's RewardedVideoAd: a load succeeds on the main thread; a show opens, rewards and closes. */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public RewardedVideoAdListener listener;
    public String adUnitId;
    public AdRequest request;
    boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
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

    /**
     * Never calls onRewarded, which the SDK calls when the user earns the reward, and runs every
     * callback at once.
     */
    public void show() {
        loaded = false;
        listener.O();
        listener.C();
        listener.E();
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoAdClosed();
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
    }

    public void pause(Context context) {
    }
}
