/*
 * Robolectric test that builds MainActivity after TestSupport.useStandInServer has run, then taps
 * each of the five home tabs and checks the pager page and fragment each one brings up. Each page
 * is looked up in the home fragment's child fragment manager by the tag the pager adapter gave it.
 */
package rensano.camera.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rensano.camera.R;
import rensano.camera.TestSupport;
import rensano.camera.v2.fragment.FavFragment;
import rensano.camera.v2.fragment.HomeFragment;
import rensano.camera.v2.fragment.MineFragment;
import rensano.camera.v2.fragment.PhotoFragment;
import rensano.camera.v2.fragment.ShopFragment;
import rensano.camera.v2.news.NewsNewFragment;

import com.qmuiteam.qmui.widget.QMUITabSegment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test and ahead of building the activity, so whatever it sets up is in
        // place when MainActivity creates its pages.
        TestSupport.useStandInServer();
    }

    @Test
    public void homeShowsFiveTabsAndEachTabOpensItsPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Called after setup and before the fragment and view lookups below.
        TestSupport.idle();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        QMUITabSegment tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(5, tabs.getTabCount());

        Class<?>[] pages = {PhotoFragment.class, FavFragment.class, ShopFragment.class, MineFragment.class, NewsNewFragment.class};
        // Walks the tabs from last to first, so i runs 4, 3, 2, 1, 0 and every tap moves the pager
        // away from the page the previous tap left it on, instead of starting on page 0.
        for (int i = pages.length - 1; i >= 0; i--) {
            TestSupport.tapTab(tabs, i);
            assertEquals(i, pager.getCurrentItem());
            // ViewPager's fragment adapters tag each page as android:switcher:<pager
            // id>:<position>, so with i = 2 this finds the page at position 2.
            Fragment page = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
            assertTrue(pages[i].isInstance(page));
            // Checks that the page reached the resumed state, not only that it exists.
            assertTrue(page.isResumed());
        }
        // the shop tab shows its inner header, which ShopListActivity hides
        TestSupport.tapTab(tabs, 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.inner_view).getVisibility());
    }
}
