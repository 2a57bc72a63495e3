/* Stand-in for Facebook Audience Network's NativeAdView: renders a loaded native ad as a plain view with a word. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        TextView view = new TextView(context);
        view.setText("Facebook native ad");
        return view;
    }
}
