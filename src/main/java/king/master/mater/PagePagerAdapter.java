/*
 * Gives a ViewPager one inflated page_item view per PageItem, with the item's text in txt_page.
 * Each page view is both added to the container and returned as its key, so isViewFromObject
 * compares by identity and destroyItem removes that same view.
 */
package king.master.mater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import king.master.englishlove.R;

/**
 * Shows each PageItem's text as one page of the pager.
 */
public class PagePagerAdapter extends PagerAdapter {

    Context context;
    List<PageItem> pages;

    public PagePagerAdapter(Context context, List<PageItem> pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so the count follows it, but the pager only notices a
        // change after notifyDataSetChanged.
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false so the view gets the container's layout params yet is added
        // explicitly two lines down.
        View page = LayoutInflater.from(context).inflate(R.layout.page_item, container, false);
        ((TextView) page.findViewById(R.id.txt_page)).setText(pages.get(position).getText());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
