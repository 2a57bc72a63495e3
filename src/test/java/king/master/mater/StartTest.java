/*
 * Robolectric tests of the start flow against a local ConfigServer started once for the class.
 * Splash fetches the config, stores the IDs in AdPreferences, asks for ad consent in a list
 * dialog, then opens Master. A failed fetch shows a dialog whose buttons retry or finish. An
 * unknown app ID still leads to Master.
 */
package king.master.mater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import configserver.ConfigServer;
import king.master.englishlove.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static String server;

    @BeforeClass
    public static void startServer() throws Exception {
        // server holds the base address, which each test sets as the config URL.
        server = ConfigServer.start();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of idling and 20 ms pauses, about four seconds; the last assertion
        // fails the test if the condition never held.
        for (int n = 0; n < 200 && !done.getAsBoolean(); n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog only counts while showing, so a dismissed one reads as null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Starts Splash against the given server address and returns it once the config is handled. */
    static Splash startSplash(String base) throws InterruptedException {
        System.setProperty("config.server.url", base);
        // Cleared so a dialog left by an earlier start is not taken for this one's.
        ShadowAlertDialog.reset();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Done once Splash either shows a dialog or has started an activity; peek leaves the
        // intent for the test to take.
        waitFor(() -> dialog() != null || shadowOf(splash).peekNextStartedActivity() != null);
        return splash;
    }

    @Test
    public void startFetchesConfigAsksConsentAndOpensMaster() throws Exception {
        Splash splash = startSplash(server);
        // Item 1 of the consent list is "Non-personalized ads"; picking it opens Master and stores
        // consent as not personalized.
        assertEquals("Non-personalized ads", dialog().getListView().getItemAtPosition(1));
        shadowOf(dialog()).clickOnItem(1);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Master.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        AdPreferences prefs = new AdPreferences(splash);
        // The IDs in the server's reply are now stored in AdPreferences.
        assertEquals("pub-0000000000000026", prefs.getConfigValue(AdPreferences.admobPublisherIdKey));
        assertEquals("fb-native-26", prefs.getConfigValue(AdPreferences.fbNativeIdKey));
        assertFalse(prefs.isPersonalizedAds());

        Master master = Robolectric.buildActivity(Master.class, next).setup().get();
        ListView list = master.findViewById(R.id.list_category);
        // Master lists four categories, "Love" first.
        assertEquals(4, list.getCount());
        assertEquals("Love", list.getItemAtPosition(0));

        // The next start goes straight on with the kept choice.
        prefs.saveConsent(true);
        splash = startSplash(server);
        assertNull(dialog());
        assertEquals(Master.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs.isPersonalizedAds());
    }

    @Test
    public void noServerShowsRetryDialog() throws Exception {
        // Connecting to port 1 on loopback fails, so Splash shows its "Network Error !!" dialog.
        Splash splash = startSplash("http://127.0.0.1:1/");
        assertEquals("Network Error !!", shadowOf(dialog()).getTitle());

        // The working address is set before the positive button is pressed, so the new fetch
        // reaches the server and the consent list appears with the IDs stored.
        System.setProperty("config.server.url", server);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> dialog() != null && dialog().getListView() != null);
        assertEquals("admob-banner-26", new AdPreferences(splash).getConfigValue(AdPreferences.admobBannerIdKey));

        splash = startSplash("http://127.0.0.1:1/");
        // On a second failed start, the negative button finishes Splash.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unknownAppIdSavesNoIdsAndTheFailedConsentUpdateStillOpensMaster() throws Exception {
        // The query hides the app's own "apps/getdata/26", so the server sees app 99.
        Splash splash = startSplash(server + "apps/getdata/99?");
        // No dialog shows and Master still opens, and the banner key reads "123" rather than an ID
        // from this server.
        assertNull(dialog());
        assertEquals(Master.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("123", new AdPreferences(splash).getConfigValue(AdPreferences.admobBannerIdKey));
    }
}
