/*
 * Stores and reads the ad unit IDs and the ad-consent flag in one private SharedPreferences file.
 * A single editor, made in the constructor, is reused by both save methods, and each save ends
 * with apply(). Readers get fallbacks when nothing was saved: "123" for any ID and true for
 * consent.
 */
package king.master.mater;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPreferences {

    /**
     * These key strings match the JSON field names that Splash reads, and saveAdIds writes each ID
     * under its own key.
     */
    public static String admobPublisherIdKey = "Admob_Publisher_Id";
    public static String admobAppIdKey = "Admob_App_Id";
    public static String admobBannerIdKey = "Admob_Banner_Id";
    public static String admobInterIdKey = "Admob_Inter_Id";
    public static String admobNativeIdKey = "Admob_Native_Id";
    public static String admobVideoIdKey = "Admob_Video_Id";
    public static String fbBannerIdKey = "Fb_Banner_Id";
    public static String fbInterIdKey = "Fb_Inter_Id";
    public static String fbNativeBannerIdKey = "Fb_NativeBanner_ID";
    public static String fbNativeIdKey = "Fb_Native_Id";
    public static String consentKey = "Consent";

    /**
     * Recycle2Activity opens the same "demo" file directly to keep its "score" value.
     */
    String prefsName = "demo";

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;


    public AdPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app; the editor is made once here and shared by
        // both save methods.
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    public String getConfigValue(String key) {
        // Any key never saved, such as every ID before the first successful fetch, yields "123".
        return prefs.getString(key, "123");
    }

    public void saveAdIds(String publisherId, String appId, String bannerId, String interId, String nativeId, String videoId, String fbBannerId, String fbInterId, String fbNativeBannerId, String fbNativeId) {
        prefsEditor.putString(admobPublisherIdKey, publisherId);
        prefsEditor.putString(admobAppIdKey, appId);
        prefsEditor.putString(admobBannerIdKey, bannerId);
        prefsEditor.putString(admobInterIdKey, interId);
        prefsEditor.putString(admobNativeIdKey, nativeId);
        prefsEditor.putString(admobVideoIdKey, videoId);
        prefsEditor.putString(fbBannerIdKey, fbBannerId);
        prefsEditor.putString(fbInterIdKey, fbInterId);
        prefsEditor.putString(fbNativeBannerIdKey, fbNativeBannerId);
        prefsEditor.putString(fbNativeIdKey, fbNativeId);
        // apply() updates the in-memory copy at once and writes to disk in the background, so
        // later reads in this process already see the new IDs.
        prefsEditor.apply();
    }

    public void saveConsent(boolean value) {
        prefsEditor.putBoolean(consentKey, value);
        prefsEditor.apply();
    }

    public boolean isPersonalizedAds() {
        // With no consent saved yet, personalised ads are assumed.
        return prefs.getBoolean(consentKey, true);
    }

}
