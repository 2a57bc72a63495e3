/*
 * Robolectric tests of browsing: Master opening a category, and how Recycle2Activity places AdMob
 * native ads among the 13 "Love" texts, or Facebook native ads when no AdMob ads are loaded. They
 * also cover the rewarded ad on back, the interstitial before a page, and Page3Activity's copy,
 * share and favorite buttons. The static helpers here (idle, laidOut, rowText, icon, field) are
 * imported by the other test classes. Master.nativeAds is static, so it is cleared before each
 * test.
 */
package king.master.mater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import king.master.englishlove.R;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * The first and third texts of the "Love" category.
     */
    static final String FIRST_LOVE = "Love is patient and love is kind.";
    static final String THIRD_LOVE = "Every day with you is my favorite day.";

    static void idle() {
        // Runs every task queued on the main looper, such as posted callbacks and delivered
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView laidOut(RecyclerView view) {
        // An exact 1080 by 20000 size is tall enough for every row of a category to be laid out,
        // so child index equals adapter position, e.g. all 16 rows in the first test.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
        return view;
    }

    static String rowText(RecyclerView view, int row) {
        // Ad rows have no Name view, so calling this on one throws NullPointerException.
        return ((TextView) view.getChildAt(row).findViewById(R.id.Name)).getText().toString();
    }

    static int icon(ImageView view) {
        // Robolectric records which resource a drawable was created from, so the icon can be
        // compared with R.mipmap ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField only searches the owner's own class, not its superclasses.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Opens the "Love" category as Master does, which saves "score" first. */
    static Recycle2Activity openLove(String score) {
        // commit makes the score visible to the activity built next. The intent matches Master's
        // tap on its first row: id 0, name "Love".
        RuntimeEnvironment.getApplication().getSharedPreferences("demo", 0).edit().putString("score", score).commit();
        Intent intent = new Intent().putExtra("id", 0).putExtra("name", "Love");
        return Robolectric.buildActivity(Recycle2Activity.class, intent).setup().get();
    }

    @Before
    public void noAdmobAds() {
        Master.nativeAds.clear();
    }

    @Test
    public void categoryFromMasterListsItsTextsWithAdmobAdsBeforeItems2And7And12() {
        // Master starts its AdLoader on create; idling delivers the ads into nativeAds before the
        // category is opened.
        Master master = Robolectric.buildActivity(Master.class).setup().get();
        idle();
        shadowOf((ListView) master.findViewById(R.id.list_category)).performItemClick(0);
        Intent intent = shadowOf(master).getNextStartedActivity();
        Recycle2Activity category = Robolectric.buildActivity(Recycle2Activity.class, intent).setup().get();

        assertEquals("Love", ((TextView) category.findViewById(R.id.txt_name)).getText());
        RecyclerView list = laidOut(category.findViewById(R.id.recycler_view));
        // That is 13 texts plus 3 ads. Ads sit in rows 2, 8 and 14: two texts, an ad, five texts,
        // an ad, five texts, an ad, then the last text. So the third text lands in row 3 and the
        // thirteenth in row 15.
        assertEquals(13 + 3, list.getAdapter().getItemCount());
        assertEquals(FIRST_LOVE, rowText(list, 0));
        for (int row : new int[]{2, 8, 14}) {
            assertTrue(list.getChildAt(row) instanceof UnifiedNativeAdView);
        }
        assertEquals(THIRD_LOVE, rowText(list, 3));
        assertEquals("Thank you for loving me as I am.", rowText(list, 15));
    }

    @Test
    public void fewerThanFiveAdmobAdsStillListEveryText() {
        // Only one ad is present, fewer than five, yet the list still has 16 rows and the texts
        // keep their rows.
        Master.nativeAds.add(new com.google.android.gms.ads.formats.UnifiedNativeAd());
        RecyclerView list = laidOut(openLove("1").findViewById(R.id.recycler_view));
        assertEquals(13 + 3, list.getAdapter().getItemCount());
        assertEquals(THIRD_LOVE, rowText(list, 3));
    }

    @Test
    public void withoutAdmobAdsFacebookAdsComeAfterEveryFiveTexts() throws Exception {
        // With no AdMob ads the screen takes the Facebook path. Idling lets NativeAdWrapperAdapter
        // replace the plain adapter, so the list is laid out again.
        RecyclerView list = laidOut(openLove("1").findViewById(R.id.recycler_view));
        idle();
        laidOut(list);
        assertTrue(list.getAdapter() instanceof NativeAdWrapperAdapter);
        // That is 13 texts plus an ad after each full group of five: rows 0 to 4 hold texts, row 5
        // an ad, rows 6 to 10 texts, row 11 an ad, rows 12 to 14 the last three texts, with no ad
        // after them.
        assertEquals(13 + 2, list.getAdapter().getItemCount());
        for (int row = 0; row < 15; row++) {
            boolean ad = row == 5 || row == 11;
            assertEquals(ad, list.getChildAt(row).findViewById(R.id.ad_unit) != null);
        }
        TextView adView = (TextView) ((android.view.ViewGroup) list.getChildAt(5).findViewById(R.id.ad_unit)).getChildAt(0);
        assertEquals("Facebook native ad", adView.getText());
        assertEquals("You make the ordinary feel like magic.", rowText(list, 6));
        assertEquals("Thank you for loving me as I am.", rowText(list, 14));

        // Binding the ad row again, as scrolling does, destroys the ad it showed.
        RecyclerView.ViewHolder adRow = list.findViewHolderForAdapterPosition(5);
        // Reads the holder's private nativeAd to check it is destroyed once the row is bound
        // again.
        com.facebook.ads.NativeAd shown = (com.facebook.ads.NativeAd) field(adRow, "nativeAd");
        list.getAdapter().onBindViewHolder(adRow, 5);
        idle();
        assertTrue(shown.destroyed);
        // After the rebind the ad container holds a single child, so the new ad view replaced the
        // old one instead of being stacked on it.
        assertEquals(1, ((android.view.ViewGroup) adRow.itemView.findViewById(R.id.ad_unit)).getChildCount());
    }

    @Test
    public void rewardedAdShowsOnceOnBackAndItsRewardSavesScore() throws Exception {
        // With score "0", back shows the rewarded ad, its reward stores "1", and the screen still
        // finishes.
        Recycle2Activity category = openLove("0");
        idle();
        category.onBackPressed();
        assertTrue(category.isFinishing());
        assertEquals("1", category.getSharedPreferences("demo", 0).getString("score", null));

        category = openLove("1");
        idle();
        // With score "1", the rewarded ad never got a unit id, so back simply finishes.
        assertNull(((RewardedVideoAd) field(category, "rewardedAd")).adUnitId);
        category.onBackPressed();
        assertTrue(category.isFinishing());
    }

    @Test
    public void tappingATextShowsTheInterstitialThenOpensItsPage() throws Exception {
        Recycle2Activity category = openLove("1");
        // Initialised with this activity and idled, so the interstitial is loaded before the tap.
        FbInterstitialManager.getInstance().init(category);
        idle();
        com.facebook.ads.InterstitialAd interstitial = (com.facebook.ads.InterstitialAd) field(FbInterstitialManager.getInstance(), "interstitialAd");
        assertTrue(interstitial.isAdLoaded());

        RecyclerView list = laidOut(category.findViewById(R.id.recycler_view));
        // Row 3 comes before the first ad row. The click uses up the interstitial, then starts
        // Page3Activity with position 3; the category opened with id 0 passes id 1 to the page.
        list.getChildAt(3).performClick();
        assertFalse(interstitial.isAdLoaded());
        Intent page = shadowOf(category).getNextStartedActivity();
        assertEquals(Page3Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("main2activity", page.getStringExtra("activity"));
        assertEquals(3, page.getIntExtra("position", -1));
        assertEquals(1, page.getIntExtra("id", -1));
    }

    @Test
    public void pagesCopyShareAndFavoriteTheCurrentText() {
        // Opens the page as the category screen does, in "main2activity" mode with id 1 at
        // position 0, which shows FIRST_LOVE.
        Intent intent = new Intent().putExtra("activity", "main2activity").putExtra("id", 1).putExtra("position", 0);
        Page3Activity page = Robolectric.buildActivity(Page3Activity.class, intent).setup().get();
        page.findViewById(R.id.imgCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(FIRST_LOVE, clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("Copy Sucess..!!", ShadowToast.getTextOfLatestToast());

        ImageView fav = page.findViewById(R.id.imgFav);
        // Each click toggles the stored row: the icon reads ic_unfav while the text is a favorite
        // and ic_fav while it is not.
        fav.performClick();
        assertEquals(R.mipmap.ic_unfav, icon(fav));
        assertTrue(new FavoriteStore(page).isFavorite(FIRST_LOVE));
        fav.performClick();
        assertEquals(R.mipmap.ic_fav, icon(fav));
        assertFalse(new FavoriteStore(page).isFavorite(FIRST_LOVE));

        // Saved straight into the store, then paged to: page 2 shows THIRD_LOVE, so the icon
        // follows the current page's text.
        new FavoriteStore(page).addFavorite(THIRD_LOVE);
        ((ViewPager) page.findViewById(R.id.vpJox)).setCurrentItem(2);
        assertEquals(R.mipmap.ic_unfav, icon(fav));
        page.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is the current page's text with a newline on each side.
        assertEquals("\n" + THIRD_LOVE + "\n", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Reopening at position 2 starts on that page with the icon already showing the saved
        // favorite.
        intent.putExtra("position", 2);
        page = Robolectric.buildActivity(Page3Activity.class, intent).setup().get();
        assertEquals(2, ((ViewPager) page.findViewById(R.id.vpJox)).getCurrentItem());
        assertEquals(R.mipmap.ic_unfav, icon((ImageView) page.findViewById(R.id.imgFav)));
    }
}
