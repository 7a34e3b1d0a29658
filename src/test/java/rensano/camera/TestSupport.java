package rensano.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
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

    /**
     * Points RxHttp at the stand-in server: the one that .ci/run started (-Dstandin.server), or
     * one started here once on a free port.
     */
    public static void useStandInServer() throws IOException {
        if (address == null) {
            address = System.getProperty("standin.server");
        }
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
            idle();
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

    /**
     * Clicks the view under root showing text (exactly, if one does), or its nearest clickable
     * parent.
     */
    public static void click(View root, String text) {
        List<View> found = findByText(root, text);
        if (found.isEmpty()) {
            throw new AssertionError("no view shows " + text);
        }
        View view = found.get(0);
        for (View candidate : found) {
            if (candidate instanceof TextView && ((TextView) candidate).getText().toString().equals(text)) {
                view = candidate;
                break;
            }
        }
        while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Clicks the view showing text in the dialog shown last. */
    public static void clickInDialog(String text) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Writes a PNG of a w x h ground with a centred block of another colour (the "person"). */
    public static File writePhoto(File file, int w, int h, int ground, int person) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(ground);
        Paint paint = new Paint();
        paint.setColor(person);
        canvas.drawRect(w / 4f, h / 4f, w * 3 / 4f, h * 3 / 4f, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The text of the toast shown last, ToastUtils' custom view included. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) {
            return text;
        }
        ArrayList<View> views = new ArrayList<>();
        collect(toast.getView(), views);
        for (View view : views) {
            if (view instanceof TextView) {
                return ((TextView) view).getText().toString();
            }
        }
        return null;
    }

    private static void collect(View view, List<View> out) {
        if (view == null) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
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
