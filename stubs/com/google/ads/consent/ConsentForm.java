/* Stand-in for the consent SDK's ConsentForm: a plain dialog with the options that the builder enabled;
 * the one picked is recorded and reported to the listener's closed callback. */
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {
    Context context;
    ConsentFormListener listener;
    List<ConsentStatus> options = new ArrayList<>();

    public static class Builder {
        ConsentForm form = new ConsentForm();

        /**
         * The privacy URL is ignored here; the consent SDK's form links to it.
         */
        public Builder(Context context, URL privacyUrl) {
            form.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            form.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            form.options.add(ConsentStatus.PERSONALIZED);
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            form.options.add(ConsentStatus.NON_PERSONALIZED);
            return this;
        }

        public ConsentForm build() {
            return form;
        }
    }

    /**
     * Reports loaded at once; the SDK loads its web form asynchronously first.
     */
    public void load() {
        listener.onConsentFormLoaded();
    }

    public void show() {
        String[] labels = new String[options.size()];
        for (int n = 0; n < labels.length; n++) {
            labels[n] = options.get(n) == ConsentStatus.PERSONALIZED ? "Personalized ads" : "Non-personalized ads";
        }
        new AlertDialog.Builder(context)
                .setTitle("Ads consent")
                .setCancelable(false)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConsentStatus status = options.get(which);
                        ConsentInformation.getInstance(context).save(status);
                        listener.onConsentFormClosed(status, false);
                    }
                })
                .show();
        listener.onConsentFormOpened();
    }
}
