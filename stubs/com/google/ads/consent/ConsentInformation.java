/* Stand-in for the consent SDK's ConsentInformation: the status is UNKNOWN until the form records one,
 * and is kept in SharedPreferences; the location is unknown here, so the form is asked for. An update
 * for a publisher id that isn't of the form "pub-" and digits fails. */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    SharedPreferences prefs;

    ConsentInformation(Context context) {
        prefs = context.getSharedPreferences("consent", 0);
    }

    /**
     * Returns a new object per call; the SDK keeps one instance.
     */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public void requestConsentInfoUpdate(final String[] publisherIds, final ConsentInfoUpdateListener listener) {
        final ConsentStatus status = ConsentStatus.valueOf(prefs.getString("status", ConsentStatus.UNKNOWN.name()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (String id : publisherIds) {
                    if (id == null || !id.matches("pub-[0-9]+")) {
                        listener.onFailedToUpdateConsentInfo("Invalid publisher id: " + id);
                        return;
                    }
                }
                listener.onConsentInfoUpdated(status);
            }
        });
    }

    /**
     * Always true here; the SDK answers from the last update.
     */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    void save(ConsentStatus status) {
        prefs.edit().putString("status", status.name()).apply();
    }
}
