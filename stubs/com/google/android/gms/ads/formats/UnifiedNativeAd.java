/* Stand-in for the AdMob SDK's UnifiedNativeAd: placeholder assets; the optional ones are absent. */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;

public class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    /**
     * Getters give fixed values here; the SDK returns the served ad's assets.
     */
    public String getHeadline() {
        return "AdMob native ad";
    }

    public String getBody() {
        return "Placeholder ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    public NativeAd.Image getIcon() {
        return new NativeAd.Image(new ColorDrawable(0xFFFFA000));
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }
}
