/*
 * Lists the user's saved favorites with AdMob and Facebook banners underneath. onCreate builds the
 * layout, click handling and banners; each onResume reloads the rows from FavoriteStore, and
 * onPause clears them. Every favorite is copied into adItems with its list index as its id, and
 * that list backs both the FavoriteAdapter and the tap handler, which opens Page3Activity for the
 * tapped row.
 */
package king.master.mater;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;
import java.util.List;

import king.master.englishlove.R;

public class favorite extends AppCompatActivity
{
    RecyclerView.LayoutManager layoutManager;
    FavoriteStore favoriteStore;
    FavoriteAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Rows as read from the store, keeping their database ids.
     */
    List<RecyclerItem> favorites = new ArrayList<>();
    TextView emptyView;
    AdPreferences adUnitConfig;
    private InterstitialAd interstitialAd;
    /**
     * The same rows renumbered 0 to n-1; the adapter displays this list and taps index into it.
     */
    private List<Object> adItems = new ArrayList<>();
    /**
     * Adapter position of the latest tap, set right before showInterstitialThenOpen reads it.
     */
    int currentPosition;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before setContentView and again in onStart.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_favorite);
        favorites = new ArrayList<>();
        adUnitConfig = new AdPreferences(this);

        favoriteStore = new FavoriteStore(this);

        recyclerView = findViewById(R.id.recycleview1);
        emptyView = findViewById(R.id.txt_fav);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        setupItemClicks();
        loadAdmobBanner();
        loadFacebookBanner();
    }

    @Override
    protected void onStart()
    {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onStart();

    }

    @Override
    public void onPause() {
        // The adapter holds adItems itself, so after this clear it sees an empty list until
        // onResume reloads it.
        favorites.clear();
        adItems.clear();
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        loadFavorites();
    }

    private void setupItemClicks()

    {
        // Taps are detected at touch level by RecyclerItemClickListener; long presses do nothing.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.ItemClickCallback()
        {
            @Override
            public void onItemClick(View view, int position)
            {


                currentPosition = position;

                showInterstitialThenOpen();
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));


        // Loads once during setup; onResume calls loadFavorites again, so the first start reads
        // the store twice.
        loadFavorites();

    }

    public void loadFavorites() {
        Cursor allFavs = favoriteStore.getAllFavorites();

        favorites.clear();
        adItems.clear();


        // The new cursor sits before its first row, so moveToNext visits every row; column 0 is
        // the id and column 1 the text.
        while (allFavs.moveToNext()) {
            RecyclerItem recyclerItem = new RecyclerItem(allFavs.getInt(0), allFavs.getString(1));
            favorites.add(recyclerItem);

        }
        allFavs.close();
        // With no favorites the empty message shows and no new adapter is set.
        if (favorites.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            // Ids are replaced by list indexes: rows with database ids 7 and 12 become 0 and 1.
            for (int i = 0; i < favorites.size(); i++) {
                RecyclerItem recyclerItem = new RecyclerItem(i, favorites.get(i).getText());
                adItems.add(recyclerItem);
            }

            // Category 0 is passed and is sent as the id extra on the adapter's own click path.
            adapter = new FavoriteAdapter(this, favorites, 0, adItems);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }





    /**
     * Shows the AdMob interstitial when one is loaded; otherwise opens Page3Activity at once with
     * the tag favorite and the tapped row's list index, and no id extra.
     */
    private void showInterstitialThenOpen() {

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

        else {

            // currentPosition indexes adItems directly, matching the adapter, which displays the
            // same list.
            RecyclerItem item = (RecyclerItem) adItems.get(currentPosition);


            Intent intent = new Intent(this, Page3Activity.class);
            intent.putExtra("activity", "favorite");
            intent.putExtra("position", item.id);
            startActivity(intent);
        }
    }

    /**
     * The npa value of 1 is passed to AdMob as a network extra to request non-personalized ads.
     */
    public Bundle createNonPersonalizedExtras() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }


    /**
     * The ad unit id comes from AdPreferences, and the consent setting decides whether the request
     * carries the non-personalized extras; either way the view is added to Admob_banner and
     * loaded.
     */
    public void loadAdmobBanner() {

        RelativeLayout banner_container = findViewById(R.id.Admob_banner);
        PublisherAdView adView = new PublisherAdView(this);
        adView.setAdSizes(com.google.android.gms.ads.AdSize.g);
        adView.setAdUnitId(adUnitConfig.getConfigValue(AdPreferences.admobBannerIdKey));


        if (adUnitConfig.isPersonalizedAds()) {
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().
                    build();
            adView.loadAd(adRequest);
            banner_container.addView(adView);
            Log.e("Banner", "is loding = Personalized ads");
        } else {
            PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, createNonPersonalizedExtras());
            PublisherAdRequest adRequest = builder.build();
            adView.loadAd(adRequest);
            banner_container.addView(adView);
            Log.e("Banner", "is loding = Non-Personalized ads");

        }



    }

    public void loadFacebookBanner() {
        // Facebook banner of 50 dp height using the configured placement id, added to Fb_Banner
        // before it loads.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, adUnitConfig.getConfigValue(AdPreferences.fbBannerIdKey), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
// Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.Fb_Banner);
        adContainer.addView(adView);
        adView.loadAd();



    }
}
