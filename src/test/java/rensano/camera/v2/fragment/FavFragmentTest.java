/*
 * Robolectric tests that start MainActivity on tab 1 and follow its entries. open taps a view and
 * idles through TestSupport; top() then reads whichever fragment now fills fragment_container, and
 * back() taps that fragment's top-bar back button. The tips card and the top3 entry both lead to
 * TakePhotoSkillsFragment. The two reference cards and top1 lead to SizeListFragment on a given
 * pager page. The banner starts GuideActivity, which shows the same tips page and finishes on
 * back.
 */
package rensano.camera.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rensano.camera.R;
import rensano.camera.TestSupport;
import rensano.camera.v2.GuideActivity;
import rensano.camera.v2.MainActivity;
import rensano.camera.v2.fragment.fav.SizeListFragment;
import rensano.camera.v2.fragment.fav.TakePhotoSkillsFragment;

/** The fav cards and PhotoFragment's entries to the tips and the size references. */
@RunWith(RobolectricTestRunner.class)
public class FavFragmentTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // activity.findViewById searches every attached view of the activity, which is how open
        // also reaches the top1, top3 and banner ids used further down.
        TestSupport.tapTab(activity.findViewById(R.id.tabs), 1);
    }

    private Fragment top() {
        // Read afresh on each call, because opening an entry or going back changes which fragment
        // fills the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void open(int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    /** Checks that the tips page shows assets/tps.html under its bar. */
    private static void assertTipsPage(Fragment page) {
        assertTrue(page instanceof TakePhotoSkillsFragment);
        assertEquals("拍照技巧", ((QMUITopBarLayout) page.requireView().findViewById(R.id.tps_topbar)).getTopBar().getTitle());
        WebView web = page.requireView().findViewById(R.id.tps_web);
        assertEquals("file:///android_asset/tps.html", shadowOf(web).getLastLoadedUrl());
    }

    /** The size list on page position of the SizeListFragment on top. */
    private RecyclerView sizeList(int position) {
        // Size pages are found in the SizeListFragment's child manager by the adapter tag
        // android:switcher:<pager id>:<position>. A page the pager has not created gives null, and
        // the next line then throws.
        Fragment page = top().getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.size_list_view_pager + ":" + position);
        return page.requireView().findViewById(R.id.size_recycler_view);
    }

    private void back() {
        // qmui_topbar_item_left_back is the id QMUI gives the back button added to a top bar.
        // Tapping it pops the page on top.
        top().requireView().findViewById(R.id.qmui_topbar_item_left_back).performClick();
        TestSupport.idle();
    }

    @Test
    public void tipsCardShowsTheTipsAndBackReturnsHome() {
        open(R.id.fav_take_photo_skills);
        assertTipsPage(top());

        back();
        assertTrue(top() instanceof HomeFragment);
        // Checks visibility as well as type, so home must be shown again, not only kept in the
        // manager.
        assertTrue(top().isVisible());
    }

    @Test
    public void referenceCardsOpenTheirTabAndEachTabListsDatasSizes() {
        open(R.id.fav_id_photos_reference);
        assertTrue(top() instanceof SizeListFragment);
        ViewPager pager = top().requireView().findViewById(R.id.size_list_view_pager);
        // The identity-photo card opens the pager on page 1. The visa card below opens it on page
        // 0.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView ids = sizeList(1);
        // 18 rows on this page; the 26*32mm text appears in two of them.
        assertEquals(18, ids.getAdapter().getItemCount());
        assertEquals(1, TestSupport.findByText(ids, "二代身份证").size());
        assertEquals(2, TestSupport.findByText(ids, "26*32mm").size());

        // Returns home first, so the next open finds the fav card again.
        back();
        open(R.id.fav_visa_photos_reference);
        pager = top().requireView().findViewById(R.id.size_list_view_pager);
        assertEquals(0, pager.getCurrentItem());
        RecyclerView visas = sizeList(0);
        // The visa page lists 30 rows.
        assertEquals(30, visas.getAdapter().getItemCount());
        assertEquals(1, TestSupport.findByText(visas, "美国签证").size());
    }

    @Test
    public void photoTabEntriesOpenTheSamePagesAndTheBannerTheGuide() {
        open(R.id.top1);
        // top1 opens the same size list, here on page 0.
        assertEquals(0, ((ViewPager) top().requireView().findViewById(R.id.size_list_view_pager)).getCurrentItem());
        back();
        open(R.id.top3);
        assertTipsPage(top());
        back();

        // The banner starts an activity rather than swapping a fragment. Robolectric does not
        // launch started activities, so GuideActivity is built by hand from the recorded intent.
        open(R.id.banner);
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        Fragment tips = guideActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTipsPage(tips);
        tips.requireView().findViewById(R.id.qmui_topbar_item_left_back).performClick();
        // In GuideActivity, back finishes the activity instead of popping a fragment.
        assertTrue(guideActivity.isFinishing());
    }
}
