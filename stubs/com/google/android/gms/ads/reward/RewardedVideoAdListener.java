/* Stand-in for the AdMob SDK's RewardedVideoAdListener. Nothing here shows which of the loaded, opened,
 * started and left-application callbacks j(), O(), C() and E() are, so they keep the names the code
 * implements; the stand-in calls j() on load and O(), C(), E() in that order on show. */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void j();

    void O();

    void C();

    void E();

    void onRewarded(RewardItem reward);

    void onRewardedVideoCompleted();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
