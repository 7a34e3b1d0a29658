/*
 * Each test writes a 160×200 white photo with a PERSON block in the middle, opens
 * PicturePreviewActivity on it with a size and waits for its loading dialog to close. The
 * ground-colour tests press next and decode the image handed to SavePicActivity. A reachable
 * server lets the chosen ground replace the white; with no server the photo passes through as it
 * was. Other tests destroy the screen before answers arrive, and check the beauty menu and the
 * filter a choice yields.
 */
package rensano.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import kotlin.Unit;
import rensano.camera.model.PicSize;
import rensano.camera.v2.util.GPUImageFilterToolsKt;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturePreviewActivityTest {
    /**
     * Dark grey, far from both the white ground and the blue one, so a pixel check can tell person
     * from ground.
     */
    private static final int PERSON = Color.rgb(40, 40, 40);
    private final PicSize size = Const.allPicList.get(1);
    private File photo;

    @Before
    public void setUp() throws Exception {
        // Reported before any activity is built, since GPUImageView can only be made when GLES 2
        // is reported.
        TestSupport.reportGles2();
        // The block spans x 40 to 120 and y 50 to 150, so (80, 100) lies in the person and (3, 3)
        // in the ground.
        photo = TestSupport.writePhoto(File.createTempFile("photo", ".png"), 160, 200, Color.WHITE, PERSON);
    }

    /** Opens the preview of the photo and waits until its loading dialog has closed. */
    private PicturePreviewActivity openPreview() throws Exception {
        Intent intent = new Intent().putExtra(PicturePreviewActivity.PICK_IMG, photo.getPath()).putExtra("SIZE", size);
        PicturePreviewActivity activity = Robolectric.buildActivity(PicturePreviewActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    /** Presses next and decodes the photo it hands to SavePicActivity. */
    private Bitmap next(PicturePreviewActivity activity) {
        activity.findViewById(R.id.btn_next).performClick();
        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavePicActivity.class.getName(), save.getComponent().getClassName());
        // PicSize has no equals of its own, so this checks identity: the extra must be the very
        // object put in the intent.
        assertEquals(size, save.getSerializableExtra("SIZE"));
        return BitmapFactory.decodeFile(save.getStringExtra(PicturePreviewActivity.PICK_IMG));
    }

    private static void assertColour(int expected, int actual) {
        // Each channel may differ by at most 11, so 0x2b2b2b still matches PERSON (40, 40, 40)
        // while white does not.
        assertTrue(String.format("%08x is not %08x", actual, expected),
                Math.abs(Color.red(expected) - Color.red(actual)) < 12
                        && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    @Test
    public void chosenGroundIsDrawnBehindThePersonAndPassedOn() throws Exception {
        TestSupport.useStandInServer();
        PicturePreviewActivity activity = openPreview();

        activity.findViewById(R.id.ll_red).performClick();
        // Red then blue: the last choice wins, so only the blue mark stays shown.
        activity.findViewById(R.id.ll_blue).performClick();
        assertTrue(activity.findViewById(R.id.iv_blue).isShown());
        assertFalse(activity.findViewById(R.id.iv_red).isShown());

        Bitmap saved = next(activity);
        assertColour(Color.rgb(67, 142, 219), saved.getPixel(3, 3));
        assertColour(PERSON, saved.getPixel(80, 100));
    }

    @Test
    public void withTheServerDownNextPassesThePhotoUnchanged() throws Exception {
        // Port 1 on the local host has no listener, so every request fails.
        TestSupport.useNoServer();
        PicturePreviewActivity activity = openPreview();

        activity.findViewById(R.id.ll_blue).performClick();

        Bitmap saved = next(activity);
        // No cut-out arrived, so the corner keeps its white although blue was chosen.
        assertColour(Color.WHITE, saved.getPixel(3, 3));
        assertColour(PERSON, saved.getPixel(80, 100));
    }

    @Test
    public void closingTheScreenStopsItsRequests() throws Exception {
        TestSupport.useStandInServer();
        Intent intent = new Intent().putExtra(PicturePreviewActivity.PICK_IMG, photo.getPath()).putExtra("SIZE", size);
        ActivityController<PicturePreviewActivity> controller = Robolectric.buildActivity(PicturePreviewActivity.class, intent).setup();
        controller.pause().stop().destroy();

        // The stand-in answers in milliseconds; no cut-out may reach the closed screen.
        for (int i = 0; i < 50; i++) {
            // Fifty rounds of a 20 ms sleep plus idling, about one second, give late answers time
            // to reach the main looper.
            Thread.sleep(20);
            TestSupport.idle();
        }
        // originBitmap is private, so it is read by reflection; null shows that no result was
        // stored after destroy.
        Field origin = PicturePreviewActivity.class.getDeclaredField("originBitmap");
        origin.setAccessible(true);
        assertNull(origin.get(controller.get()));
    }

    @Test
    public void beautyButtonListsTheFiltersAndAChoiceHandsItsFilterOn() throws Exception {
        TestSupport.useNoServer();
        PicturePreviewActivity activity = openPreview();
        activity.findViewById(R.id.right_txt).performClick();
        TestSupport.idle();
        assertFalse(TestSupport.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "磨皮").isEmpty());
        ShadowDialog.getLatestDialog().dismiss();

        // The button's own listener captures the GL view, which never draws under Robolectric.
        GPUImageFilter[] chosen = new GPUImageFilter[1];
        GPUImageFilterToolsKt.showDialog(activity, filter -> {
            chosen[0] = filter;
            // From Java the Kotlin function type is a Function1 whose result must be returned,
            // hence Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        TestSupport.clickInDialog("磨皮");

        // 磨皮 is the third label in filters, whose factory makes a GPUImageBilateralBlurFilter.
        assertTrue(chosen[0] instanceof GPUImageBilateralBlurFilter);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
