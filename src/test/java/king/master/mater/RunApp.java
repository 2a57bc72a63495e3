/*
 * Drives a full start in Robolectric and prints what it sees. It starts ConfigServer, builds
 * Splash, then runs up to 100 rounds of idling the main looper. Once Splash has started an
 * activity, it builds Master from that intent; while a list dialog shows, it picks the first
 * choice. Finally it prints the saved banner ID, the consent and Master's categories. Nothing is
 * asserted, and a dialog without a list ends the run early.
 */
package king.master.mater;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import configserver.ConfigServer;

/**
 * Starts the app as a user does: the config server stand-in on loopback, Splash, the consent form,
 * then Master. Run only by the README's run command.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        // Splash takes the config address from this system property, so it is set before Splash is
        // built.
        System.setProperty("config.server.url", ConfigServer.start());
        System.out.println("Config server: " + System.getProperty("config.server.url"));
        Activity screen = Robolectric.buildActivity(Splash.class).setup().get();
        System.out.println("Splash started");
        for (int n = 0; n < 100 && !(screen instanceof Master); n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (next != null) {
                // Whatever component the intent names, it is built as Master, which ends the loop.
                screen = Robolectric.buildActivity(Master.class, next).setup().get();
            } else if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " " + shadowOf(dialog).getMessage());
                // A dialog without a list, such as the network error dialog, stops the run with
                // nothing more printed.
                if (dialog.getListView() == null) {
                    return;
                }
                System.out.println("Consent form: picking " + dialog.getListView().getItemAtPosition(0));
                shadowOf(dialog).clickOnItem(0);
            }
            // The 50 ms pause gives work outside the main looper time to finish; 100 rounds allow
            // about five seconds.
            Thread.sleep(50);
        }
        // Reads back the banner ID and consent that Splash stored.
        System.out.println("Saved Admob_Banner_Id: " + new AdPreferences(screen).getConfigValue(AdPreferences.admobBannerIdKey));
        System.out.println("Personalized ads: " + new AdPreferences(screen).isPersonalizedAds());
        ListView list = screen.findViewById(king.master.englishlove.R.id.list_category);
        System.out.println(screen.getClass().getSimpleName() + " shows the categories:");
        for (int n = 0; n < list.getCount(); n++) {
            System.out.println("  " + list.getItemAtPosition(n));
        }
    }
}
