/* Stand-in for the AdMob SDK's AdMobAdapter, the class that non-personalized extras are keyed by. */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
