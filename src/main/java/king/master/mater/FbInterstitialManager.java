/*
 * Owns a single Facebook interstitial for the app and puts it in front of an action such as a row
 * tap in FavoriteAdapter. Callers run init once with a Context, which creates the ad from the
 * AdPreferences placement id, attaches a listener and begins loading. show takes the action as a
 * callback: with a valid loaded ad it stores the callback and displays the ad, and the listener
 * runs the callback on dismissal; otherwise the callback runs immediately. A failed load retries
 * once, tracked by retried, which show resets.
 */
package king.master.mater;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;

public class FbInterstitialManager {

    private static FbInterstitialManager instance;
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Set by show just before display and read by onInterstitialDismissed.
     */
    private OnAdDismissedListener dismissListener;
    /**
     * True after one error-driven reload; prevents a second until show resets it.
     */
    private boolean retried = false;
    String tag="FbInterAds";
    AdPreferences adConfig;

    /**
     * Lazy singleton with no Context; init supplies one later.
     */
    public static FbInterstitialManager getInstance() {
        if (instance == null) {
            instance = new FbInterstitialManager();
        }
        return instance;
    }

    /**
     * Needs init to have created interstitialAd first, or it throws a NullPointerException.
     */
    public void loadAd() {
        interstitialAd.loadAd();
    }

    public interface OnAdDismissedListener {
        void onDismissed();
    }

    public void init(Context context) {
        adConfig = new AdPreferences(context);

        AdSettings.setIntegrationErrorMode(
                AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        // Replaces the crash-debug mode set just above, so callback mode stays in effect.
        AdSettings.setIntegrationErrorMode(
                AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);

        // Create the interstitial unit with the configured placement ID.
        interstitialAd = new com.facebook.ads.InterstitialAd(context, adConfig.getConfigValue(AdPreferences.fbInterIdKey));

        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener =  new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(tag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (dismissListener != null) {
                    dismissListener.onDismissed();
                }

                Log.e(tag, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Retry loading once after a failure
                String msg;
                // The first load error schedules one more load; any further error before the next
                // displayed ad is only logged.
                if (!retried) {
                    retried = true;
                    FbInterstitialManager.this.loadAd();
                    msg = "false one time load";
                } else {
                    msg = "true no more load";
                }

                Log.e("interstitialAd", msg);
                Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(tag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(tag, "Interstitial ad impression logged!");
            }
        };

        // The first load goes through a config that carries the listener, so all the callbacks
        // above apply to it.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    public void show(OnAdDismissedListener dismissListener) {
        // When init has not run or no ad has loaded, the caller's action runs without an ad.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            // A loaded ad that has been invalidated is not shown; the action runs at once instead.
            if (interstitialAd.isAdInvalidated()) {
                dismissListener.onDismissed();
                return;
            }

            // Reset before showing, so the next load failure can retry again.
            retried = false;
            this.dismissListener = dismissListener;
            interstitialAd.show();
        } else dismissListener.onDismissed();
    }

    /**
     * Releases the native ad object; interstitialAd keeps its reference afterwards.
     */
    protected void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
