package rensano.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rxhttp.RxHttp;
import standin.StandInServer;

/**
 * The host's part in tests: the stand-in server, GLES 2, and waiting for background work.
 */
public final class TestSupport {
    private static String address;

    private TestSupport() {
    }

    /** Starts the stand-in server once on a free port and points RxHttp at it. */
    public static void useStandInServer() throws IOException {
        if (address == null) {
            address = "127.0.0.1:" + StandInServer.start(0).getAddress().getPort();
        }
        System.setProperty(RxHttp.STANDIN_ADDRESS, address);
    }

    /** Points RxHttp at a local port where nothing listens. */
    public static void useNoServer() {
        System.setProperty(RxHttp.STANDIN_ADDRESS, "127.0.0.1:1");
    }

    /** Reports OpenGL ES 2 as the host does, so GPUImageView can be made. */
    public static void reportGles2() {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setDeviceConfigurationInfo(info);
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Every view under root whose text contains text. */
    public static List<View> findByText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** Clicks the first view under root showing text. */
    public static void click(View root, String text) {
        List<View> found = findByText(root, text);
        if (found.isEmpty()) {
            throw new AssertionError("no view shows " + text);
        }
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the index-th tab of a tab segment, whose tabs take gestures rather than clicks. */
    public static void tapTab(ViewGroup tabSegment, int index) {
        View tab = ((ViewGroup) tabSegment.getChildAt(0)).getChildAt(index);
        long now = SystemClock.uptimeMillis();
        float x = tab.getWidth() / 2f;
        float y = tab.getHeight() / 2f;
        tab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
