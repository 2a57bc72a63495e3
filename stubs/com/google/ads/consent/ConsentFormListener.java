/* Stand-in for the consent SDK's ConsentFormListener: a() loaded, a(description) error, b() opened, a(status, adFree) closed. */
package com.google.ads.consent;

public interface ConsentFormListener {
    void a();

    void a(String errorDescription);

    void b();

    void a(ConsentStatus consentStatus, Boolean userPrefersAdFree);
}
