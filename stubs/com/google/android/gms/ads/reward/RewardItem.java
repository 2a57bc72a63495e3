/* Stand-in for the AdMob SDK's RewardItem, the type that the listener names. */
package com.google.android.gms.ads.reward;

public class RewardItem {
}
