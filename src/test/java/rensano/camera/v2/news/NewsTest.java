/*
 * Robolectric tests for the news tab and NewsActivity, both after TestSupport.useStandInServer.
 * The list test opens tab 4 and waits for the first page of 30 items. It then checks holder types
 * and clicks, loads more to reach 35 and refreshes back to 30, polling each count with waitUntil
 * rather than a single idle. The article test builds NewsActivity with a URL and calls the chrome
 * client's title callback itself.
 */
package rensano.camera.v2.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import rensano.camera.R;
import rensano.camera.TestSupport;
import rensano.camera.v2.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useStandInServer();
    }

    @Test
    public void newsTabListsTheFirstPageLoadMoreAppendsTheNextAndRefreshStartsOver() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.tapTab(activity.findViewById(R.id.tabs), 4);
        TabLayout tabs = activity.findViewById(R.id.news_tab_layout);
        // Ten category tabs, first 头条 and last 时尚.
        assertEquals(10, tabs.getTabCount());
        assertEquals("头条", tabs.getTabAt(0).getText());
        assertEquals("时尚", tabs.getTabAt(9).getText());
        RecyclerView list = activity.findViewById(R.id.news_list);
        // Keeps checking until the adapter holds the first page's 30 items.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 30);

        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof VHOne);
        VHThree three = (VHThree) list.findViewHolderForAdapterPosition(2);
        assertEquals("头条示例新闻第3条", three.getTitle().getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        // Only the end of the path is checked, since the host depends on the setup in setUp.
        assertTrue(news.getStringExtra(NewsActivity.NEWS_URL).endsWith("/news/page/top-1"));

        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // list scrolls to item 4 first.
        list.scrollToPosition(4);
        TestSupport.idle();
        ((VHOne) list.findViewHolderForAdapterPosition(4)).getItem1().performClick();
        // Item 4's first entry gives this toast instead of starting NewsActivity.
        assertEquals("未能获取到新闻地址", TestSupport.lastToast());

        SmartRefreshLayout refresh = activity.findViewById(R.id.news_list_refresh_layout);
        refresh.autoLoadMore();
        // Loading more appends five items, taking the count from 30 to 35.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 35);

        // A pull to refresh after more pages starts over at the first page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        refresh.autoRefresh();
        // Back to 30 items, with the third title of the first page again, so the list was
        // replaced, not appended to.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 30);
        list.scrollToPosition(0);
        TestSupport.idle();
        assertEquals("头条示例新闻第3条", ((VHThree) list.findViewHolderForAdapterPosition(2)).getTitle().getText().toString());
    }

    @Test
    public void articleLoadsInTheWebViewAndTheBarTakesItsTitle() {
        String url = "http://127.0.0.1/news/page/top-1";
        Intent intent = new Intent().putExtra(NewsActivity.NEWS_URL, url);
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();

        // AgentWeb puts its WebView into news_new_container, so child 0 is that view.
        WebView web = (WebView) ((LinearLayout) activity.findViewById(R.id.news_new_container)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Robolectric loads no page, so the title callback is called directly on the chrome client
        // NewsActivity set.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "头条示例新闻第1条");
        assertEquals("头条示例新闻第1条", ((QMUITopBarLayout) activity.findViewById(R.id.news_new_toolbar)).getTopBar().getTitle());
    }
}
