/*
 * Builds the home screen. On create it seeds the "score" preference, reads every category name
 * from DbManager into a ListView, and wires taps to Recycle2Activity and to the favorites screen.
 * It then starts loading native ads into the shared static list. That list is filled
 * asynchronously by the AdLoader callback, so when a category opens it may hold fewer than five
 * ads, or none.
 */
package king.master.mater;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

import king.master.englishlove.R;

/**
 * Home: the categories of the bundled database, the way to the favorites, and the AdMob native
 * ads that Recycle2Activity mixes into its list.
 */
public class Master extends AppCompatActivity {

    // Recycle2Activity picks one of the first five at random.
    public static List<UnifiedNativeAd> nativeAds = new ArrayList<>();

    List<String> categories = new ArrayList<>();
    AdPreferences adPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master);
        adPreferences = new AdPreferences(this);

        // Recycle2Activity reads "score" as a number, so it starts at "0".
        SharedPreferences prefs = getSharedPreferences("demo", MODE_PRIVATE);
        // Seeds only when the key is absent, so a saved score survives later launches.
        if (prefs.getString("score", null) == null) {
            prefs.edit().putString("score", "0").apply();
        }

        DbManager db = DbManager.getInstance(this);
        db.open();
        Cursor cursor = db.searchCategory("%");
        // Names are copied out so the cursor and the database can be closed at once; the list
        // keeps the cursor's order, which the click handler relies on.
        while (cursor.moveToNext()) {
            categories.add(cursor.getString(1));
        }
        cursor.close();
        db.close();

        ListView listView = findViewById(R.id.list_category);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, categories));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Master.this, Recycle2Activity.class);
                // The list position is sent as the category "id", which only works while the list
                // order matches the database order; for example, a tap on the first row, "Love" in
                // the tests, sends id 0.
                intent.putExtra("id", position);
                intent.putExtra("name", categories.get(position));
                startActivity(intent);
            }
        });

        findViewById(R.id.btn_favorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Master.this, favorite.class));
            }
        });

        loadNativeAds();
    }

    private void loadNativeAds() {
        AdRequest.Builder adRequest = new AdRequest.Builder();
        // When the user chose non-personalized ads, the request carries the AdMob network extra
        // "npa" = "1"; otherwise no extras bundle is added at all.
        if (!adPreferences.isPersonalizedAds()) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        // The ad unit id is the one Splash saved in AdPreferences under admobNativeIdKey.
        AdLoader adLoader = new AdLoader.Builder(this, adPreferences.getConfigValue(AdPreferences.admobNativeIdKey))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Runs once for each ad that loads, so a failed load simply adds nothing
                        // and the list holds at most what was asked for.
                        nativeAds.add(unifiedNativeAd);
                    }
                })
                .build();
        // Asks for up to five ads in one request.
        adLoader.loadAds(adRequest.build(), 5);
    }
}
