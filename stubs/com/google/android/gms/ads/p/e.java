/* Stand-in for the AdMob SDK's PublisherAdView: a plain banner that shows a word once its request is loaded. */
package com.google.android.gms.ads.p;

import android.content.Context;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;

public class e extends TextView {
    public String adUnitId;
    public d request;

    public e(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... sizes) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(d request) {
        this.request = request;
        setText("AdMob banner");
    }
}
