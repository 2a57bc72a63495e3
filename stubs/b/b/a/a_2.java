/* Stand-in for the page transformer of a library that is not served here: pages fade as they slide. */
package b.b.a;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class a_2 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setAlpha(1 - Math.min(1, Math.abs(position)));
    }
}
