/*
 * Lists the words of one category in a RecyclerView, mixing in cached native ads, and shows an
 * AdMob banner. The category is looked up by name in the database, its items are loaded, and a
 * second list interleaving items with ads is given to the adapter. A rewarded video is loaded only
 * while the stored "score" is 0; Back then shows it if it is ready, and closing it finishes the
 * activity. E() sets score to 1 and commits it, after which later visits neither load nor show the
 * video.
 */
package king.master.mater;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import king.master.englishlove.R;

public class Recycle2Activity extends AppCompatActivity implements RewardedVideoAdListener {

    // private adapter
    private FavoriteAdapter adapter;

    // items recycler view
    private List<RecyclerItem> items = new ArrayList<>();

    /**
     * Shared rewarded-video instance; this activity is its listener and forwards resume, pause and
     * destroy to it.
     */
    private RewardedVideoAd rewardedAd;

    RecyclerView recyclerView;
    TextView titleView;
    /**
     * Category row id used to load the items and handed to the adapter.
     */
    int rowId;
    String categoryName;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Written as 1 to the "score" preference by E(), which ends the rewarded-video prompts.
     */
    int score = 0;
    AdPreferences adPreferences;

    /**
     * Shared by every animationPopUp call; overshoot makes the view pass full size slightly before
     * settling.
     */
    public static Interpolator interpolator = new OvershootInterpolator(); // for the pop-up animation

    // for native ad
    private List<Object> adsAndItems = new ArrayList<>();


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main2);

        adPreferences = new AdPreferences(this);

        recyclerView = findViewById(R.id.recycler_view);
        titleView = findViewById(R.id.txt_name);


        Bundle bundle = getIntent().getExtras();
        // The "id" extra plus one is only a fallback; loadItems replaces it when the name lookup
        // finds a row.
        rowId = bundle.getInt("id") + 1;
        categoryName = bundle.getString("name");

        titleView.setText(categoryName);
        // Needs categoryName from the line above, and runs before the banner and rewarded ad are
        // set up.
        loadItems();
        loadAdmobBanner();
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);

        // Same "demo" file that AdPreferences uses; here it holds the "score" string.
        prefs = getSharedPreferences("demo", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // The score is kept as a string, so it is parsed before the check; only 0 loads a rewarded
        // video.
        if (Integer.valueOf(prefs.getString("score", null)) == 0) {
            loadRewardedAd();
        }

    }

    /**
     * Loads the rewarded video with the stored Admob_Video_Id; without consent the request carries
     * the npa extras bundle.
     */
    private void loadRewardedAd() {
        if (adPreferences.isPersonalizedAds()) {
            rewardedAd.loadAd(adPreferences.getConfigValue(AdPreferences.admobVideoIdKey), new AdRequest.Builder().build());
        }else {
            Bundle extras = buildAdRequestBundle();
            AdRequest.Builder adRequest = new AdRequest.Builder();
            adRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            rewardedAd.loadAd(adPreferences.getConfigValue(AdPreferences.admobVideoIdKey), adRequest.build());
        }

    }

    @Override
    public void onResume() {
        // Passes the activity's lifecycle on to the rewarded-ad instance.
        rewardedAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        rewardedAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        rewardedAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        String scoreValue = prefs.getString("score", null);
        // While score is 0 and an ad is ready, Back shows the ad instead of leaving;
        // onRewardedVideoAdClosed() then finishes the activity when the ad closes.
        if (Integer.valueOf(scoreValue) == 0) {
            if (rewardedAd.isLoaded()) {
                rewardedAd.show();
            }else {
                // With no ad ready, Back leaves normally even while score is 0.
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }




    /**
     * Sets the view to 90% scale, then animates both axes back to 100% over 200 ms; a null view is
     * ignored.
     */
    public static void animationPopUp(View toolbar) {
        if (toolbar != null) {
            toolbar.setScaleY(0.9F);
            toolbar.setScaleX(0.9F);
            toolbar.animate()
                    .scaleY(1).scaleX(1).setDuration(200)
                    .setInterpolator(interpolator)
                    .start();
        }
    }

    /**
     * Same banner setup as in Page3Activity: a plain request with consent, the npa extras bundle
     * without it.
     */
    public void loadAdmobBanner() {
        RelativeLayout layout = findViewById(R.id.Admob_banner);    // ADMOB_BANNER

        PublisherAdView mAdview = new PublisherAdView(this);
        mAdview.setAdSizes(com.google.android.gms.ads.AdSize.g);
        mAdview.setAdUnitId(adPreferences.getConfigValue(AdPreferences.admobBannerIdKey));

        if (adPreferences.isPersonalizedAds()) {
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            mAdview.loadAd(adRequest);
            layout.addView(mAdview);
            Log.e("Banner", "is loding = " + "Personalized ads");
        } else {
            PublisherAdRequest.Builder adRequest = new PublisherAdRequest.Builder();
            Bundle extras = buildAdRequestBundle();
            adRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            mAdview.loadAd(adRequest.build());
            layout.addView(mAdview);
            Log.e("Banner", "is loding = " + "Non-Personalized ads");
        }
    }

    /**
     * Single npa="1" extra attached to requests when the consent flag is false.
     */
    public Bundle buildAdRequestBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }


    /**
     * Fetching all words under single category
     */
    public void loadItems() {

        DbManager db = DbManager.getInstance(this);
        db.open();
        // Removes every "'s" from the name before searching, e.g. "Animal's Names" becomes "Animal
        // Names".
        String selection = categoryName.replaceAll("'s", "");
        Cursor cursor = db.searchCategory(selection);
        // Reads only the first match; with no match rowId keeps the extra-plus-one value.
        while (cursor.moveToFirst()) {
            rowId = cursor.getInt(0);
            break;
        }
        cursor.close();

        // Items are read by the resolved row id, and the manager is closed straight after.
        this.items = db.getItemsByCategory(rowId);
        db.close();

        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lm);


        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        RecyclerView.Adapter mainAdapter;

        Log.e("NATIVEADS",String.valueOf(Master.nativeAds.size()));
        // Builds the combined list: before each item whose index i gives i % 5 == 2, a cached ad
        // is inserted when any exist. With 8 items: item0, item1, ad, item2 to item6, ad, item7.
        for (int i = 0; i < items.size(); i++) {
            try {
                // The row's id is its index in this loop, not a database id.
                RecyclerItem item = new RecyclerItem(i, items.get(i).getText());

                if (i % 5 == 2 && Master.nativeAds.size() > 0) {
                    Random random = new Random();
                    // Picks one of the cached ads.
                    int position = random.nextInt(Master.nativeAds.size());
                    adsAndItems.add(Master.nativeAds.get(position));
                }
                adsAndItems.add(item);

            } catch (Exception e) {
                // An item that throws is left out and the loop goes on.
                continue;
            }
        }
        // With cached native ads the combined list goes straight to the adapter; otherwise the
        // adapter, whose list then holds only items, is wrapped by NativeAdWrapperAdapter using
        // the stored Fb_Native_Id.
        if (Master.nativeAds.size() > 0) {
            adapter = new FavoriteAdapter(this, items, rowId, adsAndItems);  // ----Admob Native Ad
            recyclerView.setAdapter(adapter);
            mainAdapter = adapter;

        } else {
            adapter = new FavoriteAdapter(this, items, rowId, adsAndItems);  // ---- FB Native Ad
            mainAdapter = NativeAdWrapperAdapter.Builder.create(this, adPreferences.getConfigValue(AdPreferences.fbNativeIdKey), adapter).build();
            recyclerView.setAdapter(mainAdapter);

        }
        // Notifies whichever adapter is attached, the plain one or the wrapper.
        mainAdapter.notifyDataSetChanged();

    }

    @Override
    public void j() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Runs on every close of the ad, whether or not the reward was earned.
        finish();
    }

    @Override
    public void O() {
    }

    @Override
    public void C() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void E() {
        // commit() writes at once, so the next onCreate and onBackPressed read 1 and skip the
        // rewarded video.
        score = 1;
        prefsEditor.putString("score", String.valueOf(score));
        prefsEditor.commit();
    }

    @Override
    public void onRewarded(RewardItem reward) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
