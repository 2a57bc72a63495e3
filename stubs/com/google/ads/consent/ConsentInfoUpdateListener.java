/* Stand-in for the consent SDK's ConsentInfoUpdateListener: a(status) on update, a(description) on failure. */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void a(ConsentStatus consentStatus);

    void a(String errorDescription);
}
