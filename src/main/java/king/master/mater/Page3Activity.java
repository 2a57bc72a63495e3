/*
 * Shows a swipeable pager of text pages, filled either from a category's words or from the saved
 * favorites, with buttons to copy, share and favorite the page in view. The pager's page-change
 * listener and a block at the end of onCreate keep currentText, position and the favorite icon in
 * step with the visible page, and the three buttons read that shared state. Two banners are also
 * placed: an AdMob one whose request depends on the stored consent flag, and an Audience Network
 * one, both using IDs read from AdPreferences.
 */
package king.master.mater;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;
import java.util.List;

import king.master.englishlove.R;

public class Page3Activity extends AppCompatActivity {
    ImageView shareButton, favButton;
    ImageView copyButton;
    /**
     * Text of the page in view; copy and share always use it, and the favorite toggle uses it on
     * every page but the first.
     */
    String currentText;
    Context context;
    List<PageItem> pages;
    /**
     * Index of the page in view; starts from the "position" extra and is updated in
     * onPageSelected.
     */
    int position;
    int categoryId;
    String sourceActivity;
    private ViewPager pager;
    FavoriteStore favoritesDb;
    /**
     * Index of the selected page as a string, set in onPageSelected.
     */
    public String currentIndex;
    /**
     * Text of page 0, reread from pages each time page 0 is handled.
     */
    String firstText;
    AdPreferences adPreferences;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main3);
        context = this;
        pages = new ArrayList<>();

        // Must be built before the two banner loaders, which read their ad unit IDs from it.
        adPreferences = new AdPreferences(this);
        loadAdmobBanner();
        loadFacebookBanner();

        // Created before the loaders because loadFromDatabase reads its favorites cursor from it.
        favoritesDb = new FavoriteStore(context);


        pager = findViewById(R.id.vpJox);
        favButton = findViewById(R.id.imgFav);

        Intent intent = getIntent();
        // Missing int extras fall back to 0, so without a "position" extra the pager opens on its
        // first page.
        categoryId = intent.getIntExtra("id", 0);
        sourceActivity = intent.getStringExtra("activity");
        position = intent.getIntExtra("position", 0);


        copyButton = findViewById(R.id.imgCopy);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the current page's text to the system clipboard as plain text.
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("TextScanner", currentText);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Copy Sucess..!!", Toast.LENGTH_LONG).show();
            }
        });


        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 is handled apart from other pages: the favorite text is read straight
                // from the first page item.
                if (position != 0) {
                    // On pages other than the first the toggle works on currentText: not yet a
                    // favorite means add, otherwise remove.
                    if (!favoritesDb.isFavorite(currentText)) {
                        if (favoritesDb.addFavorite(currentText)) {
                            // The icon changes only when addFavorite reports success; ic_unfav is
                            // shown while the text is a favorite, ic_fav otherwise.
                            favButton.setImageResource(R.mipmap.ic_unfav);
                            Toast.makeText(context, "Favorite", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // On removal the icon is reset before removeFavorite runs and whatever it
                        // returns.
                        favButton.setImageResource(R.mipmap.ic_fav);
                        favoritesDb.removeFavorite(currentText);
                        Toast.makeText(context, "Unfavorite", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        // If the list is empty the toast is shown and firstText keeps its earlier
                        // value, which the check below then uses.
                        firstText = pages.get(0).getText();
                    } catch (IndexOutOfBoundsException e) {
                        Toast.makeText(Page3Activity.this, "Something wrong..", Toast.LENGTH_SHORT).show();
                    }
                    if (!favoritesDb.isFavorite(firstText)) {
                        if (favoritesDb.addFavorite(firstText)) {
                            favButton.setImageResource(R.mipmap.ic_unfav);
                            Toast.makeText(context, "Favorite", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        favButton.setImageResource(R.mipmap.ic_fav);
                        favoritesDb.removeFavorite(firstText);
                        Toast.makeText(context, "Unfavorite", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        shareButton = findViewById(R.id.imgShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pads the text with a newline on each side, then lets the user pick the target
                // app through a chooser.
                String text = "\n" + currentText + "\n";
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                context.startActivity(Intent.createChooser(shareIntent, "Share using"));
            }
        });

        // Registered before the list is loaded so that setCurrentItem(position) in the loaders
        // fires onPageSelected for any start page other than 0.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                currentIndex = String.valueOf(i);
                try {
                    // If i is past the end of the list, currentText keeps the previous page's
                    // text.
                    currentText = pages.get(i).getText();
                } catch (IndexOutOfBoundsException e) {
                    Toast.makeText(Page3Activity.this, "Something wrong..", Toast.LENGTH_SHORT).show();
                }

                // Keeping position in step tells the favorite button whether to use currentText or
                // firstText.
                position = i;
                // Refreshes the icon for the new page so it shows whether that text is already a
                // favorite.
                if (i != 0) {
                    if (favoritesDb.isFavorite(currentText)) {
                        favButton.setImageResource(R.mipmap.ic_unfav);
                    } else {
                        favButton.setImageResource(R.mipmap.ic_fav);
                    }

                } else {

                    try {
                        firstText = pages.get(0).getText();
                    } catch (IndexOutOfBoundsException e) {
                        Toast.makeText(Page3Activity.this, "Something wrong..", Toast.LENGTH_SHORT).show();
                    }
                    if (favoritesDb.isFavorite(firstText)) {
                        favButton.setImageResource(R.mipmap.ic_unfav);
                    } else {
                        favButton.setImageResource(R.mipmap.ic_fav);
                    }
                }

            }
        });


        // Only the exact value "main2activity" loads the category's words; any other value loads
        // the favorites.
        if (sourceActivity.equals("main2activity")) {
            // Both loaders set the adapter and then jump to position; page 0 fires no page change,
            // so its currentText is set below.
            loadFromCategory();
        } else {
            loadFromDatabase();
        }


        // The pager does not fire a page change for the starting page 0, so its text and favorite
        // icon are set here by hand after the list is loaded.
        if (position == 0) {
            try {
                firstText = pages.get(0).getText();
            } catch (IndexOutOfBoundsException e) {
                Toast.makeText(Page3Activity.this, "Something wrong..", Toast.LENGTH_SHORT).show();
            }
            // Aligns currentText with page 0 so copy and share work before any swipe.
            currentText = firstText;

            if (favoritesDb.isFavorite(firstText)) {
                favButton.setImageResource(R.mipmap.ic_unfav);
            } else {
                favButton.setImageResource(R.mipmap.ic_fav);
            }
        }

    }

    /**
     * Puts an AdMob banner into the Admob_banner layout; with consent the request is plain,
     * otherwise it carries the bundle from buildAdRequestBundle.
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
            // The extras go to the AdMob adapter, where npa=1 asks for non-personalised ads.
            adRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            mAdview.loadAd(adRequest.build());
            layout.addView(mAdview);
            Log.e("Banner", "is loding = " + "Non-Personalized ads");
        }

    }

    /**
     * Adds an Audience Network banner 50 dp high to the Fb_Banner container and requests it, using
     * the stored Fb_Banner_Id as placement.
     */
    public void loadFacebookBanner() {

        AdView fbAdView = new AdView(this, adPreferences.getConfigValue(AdPreferences.fbBannerIdKey), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.Fb_Banner);
        adContainer.addView(fbAdView);


        // Request an ad
        fbAdView.loadAd();
    }

    /**
     * Holds the single npa="1" extra used for non-personalised requests.
     */
    public Bundle buildAdRequestBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }


    /**
     * Builds the pages from the favorites cursor: column 0 is the id and column 1 the text.
     */
    private void loadFromDatabase() {
        Cursor favorites = favoritesDb.getFavorites();
        while (favorites.moveToNext()) {
            PageItem pageItem = new PageItem(
                    favorites.getInt(0),
                    favorites.getString(1));
            pages.add(pageItem);
        }
        // Closed once every row has been copied into pages.
        favorites.close();
        PagePagerAdapter adapter = new PagePagerAdapter(context, pages);
        pager.setAdapter(adapter);
        // The true argument makes the pager draw its pages in reverse order while the transformer
        // is applied.
        pager.setPageTransformer(true, new b.b.a.a_2());
        // For a non-zero position this fires onPageSelected, which sets currentText and the icon.
        pager.setCurrentItem(position);
    }

    private void loadFromCategory() {
        DbManager db = DbManager.getInstance(this);
        db.open();
        // Replaces the empty list made in onCreate with the category's words, so the adapter and
        // all later reads use this new list.
        this.pages = db.getWordsByCategory(categoryId);
        // The manager is opened for this one query and closed right after.
        db.close();
        PagePagerAdapter adapter = new PagePagerAdapter(context, pages);
        pager.setAdapter(adapter);
        pager.setPageTransformer(true, new b.b.a.a_2());
        pager.setCurrentItem(position);
    }

}
