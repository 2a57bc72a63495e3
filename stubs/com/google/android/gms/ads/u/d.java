/* Stand-in for the AdMob SDK's RewardedVideoAdListener, under the names the code implements. */
package com.google.android.gms.ads.u;

public interface d {
    // loaded
    void j();

    // opened
    void O();

    // started
    void C();

    // rewarded
    void E();

    void a(b_2 reward);

    void onRewardedVideoCompleted();

    // closed
    void A();

    // failed to load
    void a(int errorCode);
}
