/* Stand-in for Facebook Audience Network's AdView: a plain banner that shows a word once loaded. */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    public String placementId;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
    }

    /**
     * Sets a fixed label instead of requesting an ad, unlike the SDK.
     */
    public void loadAd() {
        setText("Facebook banner");
    }
}
