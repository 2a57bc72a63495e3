/* Stand-in for the AdMob SDK's PublisherAdView: a plain banner that shows a word once its request is loaded. */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends TextView {
    public String adUnitId;
    public PublisherAdRequest request;

    public PublisherAdView(Context context) {
        super(context);
    }

    /**
     * Sizes ignored here.
     */
    public void setAdSizes(AdSize... sizes) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(PublisherAdRequest request) {
        this.request = request;
        setText("AdMob banner");
    }
}
