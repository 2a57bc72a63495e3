/*
 * Runs at launch: fetches the ad configuration over HTTP, stores the ad IDs, then settles ad
 * consent before opening Master. On success the JSON is parsed, the ten IDs are saved through
 * AdPreferences and the two interstitial helpers are set up; a parse error is logged and the
 * consent step still runs. A network error shows a dialog offering Retry, which fetches again, or
 * Not Now, which closes the screen. The consent step saves true or false as the flag and opens
 * Master, showing the consent form when the status is unknown and the request is in the EEA or its
 * location is unknown.
 */
package king.master.mater;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

import king.master.englishlove.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {

    String logTag = "SplashScreen";
    /**
     * Set in showConsentForm and shown once it has loaded.
     */
    private ConsentForm consentForm;
    AdPreferences adPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splace);
        // Created before fetchAdConfig, whose response handler saves through it.
        adPreferences = new AdPreferences(this);

        // The request runs in the background, so the Audience Network setup below runs before its
        // response arrives.
        fetchAdConfig();


        AudienceNetworkAds.initialize(this);  //----Fb Ad
        AudienceNetworkAds.isInAdsProcess(this);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        // Registers the given device as a test device for Audience Network ads.
        AdSettings.addTestDevice("TEST_DEVICE_ID");
    }

    public void fetchAdConfig() {

        // The URL is the string from stringFromJNI followed by "apps/getdata/26"; Volley delivers
        // both callbacks on the main thread.
        StringRequest stringRequest = new StringRequest(stringFromJNI() + "apps/getdata/26", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(logTag, response.toString());

                try {
                    // Parsing json object response
                    JSONObject responseData = new JSONObject(response);

                    // getString throws JSONException when a field is missing, so any absent field
                    // skips saving and the helper setup.
                    String status = responseData.getString("status");
                    String message = responseData.getString("message");

                    // Only the first object of the data array is used.
                    JSONObject internetEntity = responseData.getJSONArray("data").getJSONObject(0);

                    String Admob_Publisher_Id = internetEntity.getString("Admob_Publisher_Id");
                    String Admob_App_Id = internetEntity.getString("Admob_App_Id");
                    String Admob_Banner_Id = internetEntity.getString("Admob_Banner_Id");
                    String Admob_Inter_Id = internetEntity.getString("Admob_Inter_Id");
                    String Admob_Native_Id = internetEntity.getString("Admob_Native_Id");
                    String Admob_Video_Id = internetEntity.getString("Admob_Video_Id");
                    String Fb_Banner_Id = internetEntity.getString("Fb_Banner_Id");
                    String Fb_Inter_Id = internetEntity.getString("Fb_Inter_Id");
                    String Fb_NativeBanner_ID = internetEntity.getString("Fb_NativeBanner_ID");
                    String Fb_Native_Id = internetEntity.getString("Fb_Native_Id");

                    Log.e("AllGata","----"+"\n Admob_Publisher_Id : "+Admob_Publisher_Id+"\n Admob_App_Id : "+Admob_App_Id+
                            "\n Admob_Banner_Id : "+Admob_Banner_Id+"\n Admob_Inter_Id : "+Admob_Inter_Id+
                            "\n Admob_Native_Id : "+Admob_Native_Id+"\n Admob_Video_Id : "+Admob_Video_Id+
                            "\n Fb_Banner_Id : "+Fb_Banner_Id+"\n Fb_Inter_Id : "+Fb_Inter_Id+
                            "\n Fb_NativeBanner_ID : "+Fb_NativeBanner_ID+"\n Fb_Native_Id : "+Fb_Native_Id
                    );

                    // All ten IDs are written together; if parsing failed earlier nothing is
                    // saved, and older values or the "123" fallback remain.
                    adPreferences.saveAdIds(Admob_Publisher_Id, Admob_App_Id, Admob_Banner_Id, Admob_Inter_Id, Admob_Native_Id, Admob_Video_Id,
                                            Fb_Banner_Id, Fb_Inter_Id, Fb_NativeBanner_ID, Fb_Native_Id);

                    // Both interstitial helpers are set up only after a successful parse and save.
                    FbInterstitialManager.getInstance().init(Splash.this);
                    FbInterstitialHelper.getInstance().init(Splash.this);


                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("responseData", e.toString());

                }
                // Runs whether or not parsing succeeded, so a bad response still leads on to
                // consent and Master.
                checkConsentStatus();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No dialog is shown once the activity is finishing, for example after Not
                        // Now.
                        if (!isFinishing()) {
                            showNetworkErrorDialog();
                        }
                    }
                });
                Log.e("ERROR", "----"+error.toString());
                VolleyLog.d(logTag, "Error: " + error.getMessage());
            }
        });

        // Each call, including every Retry, makes a new request queue.
        Volley.newRequestQueue(this).add(stringRequest);
    }


    /**
     * Not cancelable, so the user must pick Retry or Not Now.
     */
    private void showNetworkErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Network Error !!");
        builder.setMessage("Check Your Network Connection and try Again.");
        builder.setCancelable(false);
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                fetchAdConfig();
            }
        });
        builder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        builder.show();
    }

    private void checkConsentStatus() {
        final ConsentInformation consentInformation = ConsentInformation.getInstance(Splash.this);
        // The publisher ID comes from the saved config, or "123" if none was ever saved.
        final String pubId = adPreferences.getConfigValue(AdPreferences.admobPublisherIdKey);
        consentInformation.requestConsentInfoUpdate(new String[]{pubId}, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // A known status saves the flag and moves on; UNKNOWN shows the form only for EEA
                // or unknown-location requests, otherwise it assumes consent.
                switch (consentStatus) {
                    case PERSONALIZED:

                        Log.d(logTag, "Showing Personalized ads");
                        adPreferences.saveConsent(true);
                        openMasterActivity();
                        break;
                    case NON_PERSONALIZED:

                        Log.d(logTag, "Showing Non-Personalized ads");
                        adPreferences.saveConsent(false);
                        openMasterActivity();
                        break;
                    case UNKNOWN:
                        Log.d(logTag, "Requesting Consent");
                        if (ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                            showConsentForm();
                        } else {
                            adPreferences.saveConsent(true);
                            openMasterActivity();
                        }
                        break;
                }

            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // No flag is saved here, so isPersonalizedAds returns the last saved value or
                // true.
                Log.d(logTag, errorDescription);
                openMasterActivity();
            }
        });
    }

    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            // Built from the same native prefix; if the URL is malformed the error is printed and
            // privacyUrl stays null.
            privacyUrl = new URL(stringFromJNI()+ "Privacy_Policy/Example");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // The form offers both personalised and non-personalised choices; it loads asynchronously
        // and onConsentFormLoaded shows it.
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        Log.d(logTag, "Requesting Consent: onConsentFormLoaded");
                        showLoadedConsentForm();
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        Log.d(logTag, "Requesting Consent: onConsentFormError. Error - " + errorDescription);
                        // If the form fails, non-personalised ads are chosen and the app goes on
                        // to Master.
                        adPreferences.saveConsent(false);
                        openMasterActivity();

                    }

                    @Override
                    public void onConsentFormOpened() {
                        Log.d(logTag, "Requesting Consent: onConsentFormOpened");
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        Log.d(logTag, "Requesting Consent: onConsentFormClosed");
                        if (userPrefersAdFree) {
                            Log.d(logTag, "Requesting Consent: User prefers AdFree");
                        } else {
                            Log.d(logTag, "Requesting Consent: Requesting consent again");
                            // UNKNOWN is handled like NON_PERSONALIZED; the chosen flag is saved
                            // before Master opens.
                            switch (consentStatus) {
                                case NON_PERSONALIZED:
                                case UNKNOWN:
                                    adPreferences.saveConsent(false);
                                    break;
                                case PERSONALIZED:
                                    adPreferences.saveConsent(true);
                                    break;
                            }
                            openMasterActivity();
                        }
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        consentForm.load();

    }



    private void showLoadedConsentForm() {
        if (consentForm == null) {
            Log.d(logTag, "Consent form is null");
        }

        if (consentForm != null) {
            Log.d(logTag, "Showing consent form");
            consentForm.show();
        } else {
            Log.d(logTag, "Not Showing consent form");
        }
    }

    /**
     * finish() takes the splash off the back stack, so Back from Master does not return to it.
     */
    public void openMasterActivity(){
        Intent intent = new Intent(Splash.this,Master.class);
        startActivity(intent);
        finish();
    }
    /**
     * Implemented in the native-lib library loaded below; its result is the prefix of both URLs
     * built in this class.
     */
    public native String stringFromJNI();

    static {
        // Runs when the class is first loaded, before stringFromJNI can be called.
        System.loadLibrary("native-lib");
    }

}
