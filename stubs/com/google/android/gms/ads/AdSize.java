/* Stand-in for the AdMob SDK, which is not served here: the banner size that the code names. */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize g = new AdSize();
}
