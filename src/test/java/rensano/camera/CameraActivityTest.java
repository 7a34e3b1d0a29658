/*
 * takePhoto starts CameraActivity with a "SIZE" extra and checks that it asked for
 * ACTION_IMAGE_CAPTURE. On RESULT_OK it writes a 120×160 photo into the CAMERA_ file, as the
 * camera app would. It then delivers the result and runs the main looper so the launcher callback
 * runs. The one test checks the OK path, where the preview intent carries that file's path and the
 * size. It also checks the cancel path, where nothing is started; both paths leave the activity
 * finishing.
 */
package rensano.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import rensano.camera.model.PicSize;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {
    /**
     * Index 2 is the third preset, 260×378.
     */
    private final PicSize size = Const.allPicList.get(2);

    /** Starts CameraActivity and answers the camera app's request with resultCode. */
    private CameraActivity takePhoto(int resultCode) throws Exception {
        Intent intent = new Intent().putExtra("SIZE", size);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        // getNextStartedActivity removes the intent it returns, so the next call in the test
        // yields the preview intent.
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        if (resultCode == Activity.RESULT_OK) {
            // the camera app writes its photo into the file it was handed
            TestSupport.writePhoto(photoOf(activity), 120, 160, Color.WHITE, Color.BLACK);
        }
        shadowOf(activity).receiveResult(capture, resultCode, new Intent());
        TestSupport.idle();
        return activity;
    }

    private static File photoOf(Activity activity) {
        // The photo is the file whose name starts with CAMERA_, the prefix CameraActivity gives
        // createTempFile.
        return activity.getCacheDir().listFiles((dir, name) -> name.startsWith("CAMERA_"))[0];
    }

    // One test: FileProvider keeps the first cache dir it sees, and Robolectric gives each test
    // a new one.
    @Test
    public void photoReachesPreviewWithTheSizeAndCancelReturns() throws Exception {
        CameraActivity activity = takePhoto(Activity.RESULT_OK);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(photoOf(activity).getPath(), preview.getStringExtra(PicturePreviewActivity.PICK_IMG));
        assertEquals(size.name, ((PicSize) preview.getSerializableExtra("SIZE")).name);
        assertTrue(activity.isFinishing());

        CameraActivity cancelled = takePhoto(Activity.RESULT_CANCELED);
        // null: the cancelled activity started nothing after the camera request was taken.
        assertNull(shadowOf(cancelled).getNextStartedActivity());
        assertTrue(cancelled.isFinishing());
    }
}
