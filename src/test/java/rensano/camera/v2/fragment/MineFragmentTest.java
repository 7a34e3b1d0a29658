/*
 * Robolectric tests for the mine page, tab 3 of MainActivity. choose taps a row of
 * mine_group_list_view by its label and returns the fragment then in fragment_container, whether
 * or not the row replaced it. The rows lead to the about page, to toasts for update check and
 * cache clearing, to a feedback form that needs both fields, to WebPage for the agreement and to
 * an in-app privacy page. One test clears ToastUtil's shared toast to show a first toast from a
 * worker thread.
 */
package rensano.camera.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rensano.camera.R;
import rensano.camera.TestSupport;
import rensano.camera.UrlConst;
import rensano.camera.WebPage;
import rensano.camera.v2.MainActivity;
import rensano.camera.v2.fragment.mine.AboutUsFragment;
import rensano.camera.v2.fragment.mine.PrivatePolicyFragment;
import rensano.camera.v2.util.ToastUtil;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.tapTab(activity.findViewById(R.id.tabs), 3);
    }

    private Fragment choose(int label) {
        // Finds the row by its displayed string, so a change to that label text breaks the lookup.
        TestSupport.click(activity.findViewById(R.id.mine_group_list_view), activity.getString(label));
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void aboutUsShowsTheIconAndVersion() {
        Fragment about = choose(R.string.about_us);

        assertTrue(about instanceof AboutUsFragment);
        View view = about.requireView();
        assertNotNull(((ImageView) view.findViewById(R.id.app_icon)).getDrawable());
        // Expects the exact text, including the full-width colon.
        assertEquals("版本号：1.0", ((TextView) view.findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void checkUpdateAndClearCacheGiveTheirToasts() {
        // The returned fragment is not used here; only the toast each row shows is checked.
        // lastToast gives the newest toast, so the second check cannot pass on the first toast.
        choose(R.string.check_update);
        assertEquals(activity.getString(R.string.last_version), TestSupport.lastToast());
        choose(R.string.clear_cache);
        assertEquals(activity.getString(R.string.clear_history), TestSupport.lastToast());
    }

    @Test
    public void aFirstToastFromABackgroundThreadShows() throws Exception {
        // Clears the private static sToast through reflection, so the call below is a first toast
        // with no earlier Toast object to reuse.
        Field shared = ToastUtil.class.getDeclaredField("sToast");
        shared.setAccessible(true);
        shared.set(null, null);
        // The toast is asked for from a plain thread. join waits for that thread, and idle then
        // runs any main-thread work it left before the toast is read.
        Thread worker = new Thread(() -> ToastUtil.showToast(activity, activity.getString(R.string.last_version)));
        worker.start();
        worker.join();
        TestSupport.idle();
        assertEquals(activity.getString(R.string.last_version), TestSupport.lastToast());
    }

    @Test
    public void feedbackNeedsBothFields() {
        View view = choose(R.string.feedback).requireView();
        View submit = view.findViewById(R.id.feedback_btn_submit);

        ((EditText) view.findViewById(R.id.feedback_edit_feedback)).setText("背景换色很好用");
        submit.performClick();
        assertEquals(activity.getString(R.string.submit_tips), TestSupport.lastToast());

        ((EditText) view.findViewById(R.id.feedback_edit_qq)).setText("10001");
        submit.performClick();
        assertEquals(activity.getString(R.string.submit_success), TestSupport.lastToast());
    }

    @Test
    public void agreementAndPrivacyShowUrlConstsPagesUnderTheirTitles() {
        choose(R.string.user_ag);
        // The recorded intent carries the link under data:link. Robolectric does not launch it, so
        // WebPage is built from that intent and its title and loaded URL are checked.
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(UrlConst.getAg(), agreement.getStringExtra("data:link"));
        WebPage page = Robolectric.buildActivity(WebPage.class, agreement).setup().get();
        assertEquals("用户协议", ((QMUITopBarLayout) page.findViewById(R.id.web_topbar)).getTopBar().getTitle());
        assertEquals(UrlConst.getAg(), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // The privacy row swaps a fragment into fragment_container instead, and that fragment
        // loads its page in pp_web.
        Fragment privacy = choose(R.string.private_policy);
        assertTrue(privacy instanceof PrivatePolicyFragment);
        WebView web = privacy.requireView().findViewById(R.id.pp_web);
        assertEquals(UrlConst.getAppPrivacy(), shadowOf(web).getLastLoadedUrl());
    }
}
