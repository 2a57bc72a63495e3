/* Stand-in for the AdMob SDK's MobileAds: hands out the rewarded video ad. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.u.c;

public class j {
    public static c a(Context context) {
        return new c();
    }
}
