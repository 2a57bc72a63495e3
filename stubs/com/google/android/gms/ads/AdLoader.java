/* Stand-in for the AdMob SDK's AdLoader: hands over as many placeholder native ads as asked, on the main thread. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    public String adUnitId;
    public AdRequest request;
    public UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    public static class Builder {
        AdLoader loader = new AdLoader();

        public Builder(Context context, String adUnitId) {
            loader.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            loader.listener = listener;
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }

    public void loadAds(AdRequest request, final int count) {
        this.request = request;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Delivers exactly count ads; the SDK may deliver fewer and caps a request at
                // five.
                for (int n = 0; n < count; n++) {
                    listener.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
                }
            }
        });
    }
}
