/* Stand-in for the consent SDK's ConsentFormListener. */
package com.google.ads.consent;

/**
 * An interface here; the SDK's is an abstract class.
 */
public interface ConsentFormListener {
    void onConsentFormLoaded();

    void onConsentFormError(String errorDescription);

    void onConsentFormOpened();

    void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);
}
