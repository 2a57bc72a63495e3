/*
 * Robolectric tests of the ad wiring. Banners on the page, category and favorites screens follow
 * the consent saved in AdPreferences. The process-wide FbInterstitialManager calls back after an
 * interstitial, or at once when none is loaded, and retries a failed load only once. The tests
 * drive and check the ad objects through their public fields request, loaded and listener.
 */
package king.master.mater;

import static king.master.mater.BrowseTest.field;
import static king.master.mater.BrowseTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import king.master.englishlove.R;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    static List<Activity> openScreensWithBanners() {
        // commit writes synchronously, so the score is already stored when the screens read it on
        // creation.
        RuntimeEnvironment.getApplication().getSharedPreferences("demo", 0).edit().putString("score", "1").commit();
        // One intent serves the page and the category screen; the favorites screen is built
        // without one.
        Intent intent = new Intent().putExtra("activity", "main2activity").putExtra("id", 1).putExtra("name", "Love");
        List<Activity> screens = new ArrayList<>();
        screens.add(Robolectric.buildActivity(Page3Activity.class, intent).setup().get());
        screens.add(Robolectric.buildActivity(Recycle2Activity.class, intent).setup().get());
        screens.add(Robolectric.buildActivity(favorite.class).setup().get());
        return screens;
    }

    static PublisherAdView admobBanner(Activity screen) {
        // The AdMob banner is the first child inside the Admob_banner container.
        return (PublisherAdView) ((ViewGroup) screen.findViewById(R.id.Admob_banner)).getChildAt(0);
    }

    @Test
    public void bannersFollowTheSavedConsent() {
        for (Activity screen : openScreensWithBanners()) {
            // With no consent saved, the requests carry no extras bundle.
            assertNull(admobBanner(screen).request.extras);
        }
        // The screens are built again after this, so they read the new consent when created and
        // should add "npa" = "1".
        new AdPreferences(RuntimeEnvironment.getApplication()).saveConsent(false);
        for (Activity screen : openScreensWithBanners()) {
            assertEquals("1", admobBanner(screen).request.extras.getString("npa"));
            ViewGroup fbBanner = screen.findViewById(R.id.Fb_Banner);
            // Only screens whose layout has a Fb_Banner container are checked for the Facebook
            // banner.
            if (fbBanner != null) {
                assertEquals("Facebook banner", ((TextView) fbBanner.getChildAt(0)).getText());
            }
        }
    }

    /** FbInterstitialManager is process-wide: each test starts from a new one. */
    static InterstitialAd freshInterstitial() throws Exception {
        // Clears the static instance field by reflection so getInstance builds a new manager;
        // otherwise an ad loaded in an earlier test would carry over.
        java.lang.reflect.Field instance = FbInterstitialManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        FbInterstitialManager.getInstance().init(RuntimeEnvironment.getApplication());
        return (InterstitialAd) field(FbInterstitialManager.getInstance(), "interstitialAd");
    }

    @Test
    public void interstitialCallsBackOnDismissalOrAtOnceWithNoneLoaded() throws Exception {
        InterstitialAd ad = freshInterstitial();
        final int[] calls = {0};
        // The main looper has not been idled, so nothing is loaded yet and show calls back at
        // once: count 1.
        FbInterstitialManager.getInstance().show(() -> calls[0]++);
        assertEquals(1, calls[0]);

        // Idling lets the load finish; show then uses the loaded ad, the count reaches 2, and the
        // ad no longer reports loaded.
        idle();
        assertTrue(ad.isAdLoaded());
        FbInterstitialManager.getInstance().show(() -> calls[0]++);
        assertEquals(2, calls[0]);
        assertFalse(ad.isAdLoaded());
    }

    @Test
    public void failedLoadRetriesOnlyOnce() throws Exception {
        InterstitialAd ad = freshInterstitial();
        idle();
        // Marks the ad unloaded and fires onError. After idling the ad is loaded again, so one
        // retry ran. The same error a second time leaves it unloaded, so no second retry ran.
        ad.loaded = false;
        ad.listener.onError(ad, new AdError("no fill"));
        idle();
        assertTrue(ad.isAdLoaded());

        ad.loaded = false;
        ad.listener.onError(ad, new AdError("no fill"));
        idle();
        assertFalse(ad.isAdLoaded());
    }
}
