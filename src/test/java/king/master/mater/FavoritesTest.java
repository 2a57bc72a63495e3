/*
 * Robolectric tests of the favorites screen. Saved texts are listed in save order, and a tap opens
 * Page3Activity on that text. Unfavoriting it there removes it from the list once the screen
 * resumes. With nothing saved, the empty message shows.
 */
package king.master.mater;

import static king.master.mater.BrowseTest.icon;
import static king.master.mater.BrowseTest.laidOut;
import static king.master.mater.BrowseTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import king.master.englishlove.R;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /** Taps the row through the RecyclerView and returns the last touch action that the row got. */
    static int tap(RecyclerView list, View row) {
        // A one-element array lets the lambda record the action it sees.
        int[] last = {-1};
        row.setOnTouchListener((view, event) -> {
            last[0] = event.getAction();
            // Returning false leaves the event to the row's usual handling, so recording it
            // changes nothing.
            return false;
        });
        long now = SystemClock.uptimeMillis();
        // Ten pixels inside the row's top-left corner, in the list's own coordinates, so
        // findChildViewUnder finds this row.
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        // A down and an up 50 ms later make a quick single tap; dispatching through the list lets
        // its item touch listeners intercept.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return last[0];
    }

    @Test
    public void favoritesInSavedOrderOpenTheirPageAndAnUnfavoriteLeavesTheList() {
        FavoriteStore store = new FavoriteStore(RuntimeEnvironment.getApplication());
        // Saved in this order; alphabetically the second text would come first, so the expected
        // order shows the list follows save order, not the text.
        store.addFavorite("Second saved, first shown.");
        store.addFavorite("Alpha comes later.");
        ActivityController<favorite> controller = Robolectric.buildActivity(favorite.class).setup();
        favorite favorites = controller.get();
        // With favorites saved, the empty message txt_fav is hidden.
        assertEquals(View.GONE, favorites.findViewById(R.id.txt_fav).getVisibility());
        RecyclerView list = laidOut(favorites.findViewById(R.id.recycleview1));
        assertEquals(2, list.getChildCount());
        assertEquals("Second saved, first shown.", rowText(list, 0));

        // The tap is taken from the card, so its own click listener does not open a page too.
        assertEquals(MotionEvent.ACTION_CANCEL, tap(list, list.getChildAt(1)));
        // Tapping row 1 asks for the page in "favorite" mode at position 1.
        Intent intent = shadowOf(favorites).getNextStartedActivity();
        assertEquals("favorite", intent.getStringExtra("activity"));
        assertEquals(1, intent.getIntExtra("position", -1));

        Page3Activity page = Robolectric.buildActivity(Page3Activity.class, intent).setup().get();
        ViewPager pager = page.findViewById(R.id.vpJox);
        // In "favorite" mode the pager holds the two saved texts and opens on page 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        ImageView fav = page.findViewById(R.id.imgFav);
        assertEquals(R.mipmap.ic_unfav, icon(fav));
        // Unfavoriting the second text deletes its row, and the icon turns to ic_fav.
        fav.performClick();
        assertEquals(R.mipmap.ic_fav, icon(fav));

        // Pausing and resuming the favorites screen makes it reload, so the list now has only the
        // first text.
        controller.pause().resume();
        laidOut(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Second saved, first shown.", rowText(list, 0));
    }

    @Test
    public void noFavoritesShowsTheEmptyMessage() {
        // Robolectric gives each test fresh app data, so no favorites are saved here.
        favorite favorites = Robolectric.buildActivity(favorite.class).setup().get();
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.txt_fav).getVisibility());
    }
}
