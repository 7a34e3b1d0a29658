/*
 * Robolectric tests for ShopListActivity, which lists every ShopItem under its title bar. A tap on
 * a row and the dialog's 打开 button start a VIEW intent for the shop's path when an app handles it,
 * and show a toast asking to install the app when none does. setUp turns on Robolectric's activity
 * check before building the activity, so the outcome depends on which intent filters a test
 * registers with the package manager.
 */
package rensano.camera.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rensano.camera.R;
import rensano.camera.TestSupport;
import rensano.camera.model.ShopItem;

@RunWith(RobolectricTestRunner.class)
public class ShopListActivityTest {
    private ShopListActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        // an implicit intent with no app for it fails, as on a device
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        TestSupport.idle();
        list = activity.findViewById(R.id.rv_list);
    }

    /**
     * Taps the row at index and confirms with the dialog button labelled 打开. Index counts child
     * views, which match adapter positions only while the list is unscrolled.
     */
    private void openShop(int index) {
        list.getChildAt(index).performClick();
        TestSupport.clickInDialog("打开");
    }

    @Test
    public void listShowsTheShopsAndATapOpensTheShopsUri() {
        assertEquals("冲印", ((QMUITopBarLayout) activity.findViewById(R.id.mine_topbar)).getTopBar().getTitle());
        assertEquals(View.GONE, activity.findViewById(R.id.inner_view).getVisibility());
        // One row per entry of ShopItem.getAllItem.
        assertEquals(ShopItem.getAllItem().size(), list.getAdapter().getItemCount());
        ShopItem shop = ShopItem.getAllItem().get(1);
        assertEquals(1, TestSupport.findByText(list, shop.name).size());
        // Registers an activity for VIEW intents with the taobao scheme in the default category,
        // so an intent whose data uses that scheme resolves. Without it, checkActivities(true)
        // makes the start fail.
        ComponentName taobao = new ComponentName("com.taobao.taobao", "com.taobao.Search");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("taobao");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(taobao);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(taobao, filter);

        openShop(1);

        // Pops the intent Robolectric recorded for startActivity.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(shop.path, view.getDataString());
    }

    @Test
    public void withNoAppForTheUriTheToastAsksToInstallIt() {
        // No filter is registered in this test, so the intent for shop 0 has no handler.
        openShop(0);

        assertEquals("需要安装淘宝App", TestSupport.lastToast());
        // Null here shows that no start was recorded after the toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
