/*
 * Robolectric tests for the gallery path of the photo tab. chooseGalleryFor taps a preset cell and
 * the sheet's gallery button. galleryListener checks that PictureSelector's activity was started
 * and takes the result callback left in its shared config. The tests then feed that callback their
 * own LocalMedia lists. A picked image opens PicturePreviewActivity with the path and the cell's
 * size. An empty list, an empty path and a cancel each give a toast, and a refused
 * READ_MEDIA_IMAGES request gives its own toast.
 */
package rensano.camera.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import rensano.camera.Const;
import rensano.camera.PicturePreviewActivity;
import rensano.camera.R;
import rensano.camera.TestSupport;
import rensano.camera.v2.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PhotoFragmentTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
    }

    /** Taps a preset cell and the gallery button of the sheet it opens. */
    private void chooseGalleryFor(int cell) throws Exception {
        // PictureSelector ignores a second open within 600 ms of the clock, which Robolectric
        // starts near 0 for every test: begin as if the last open were long ago.
        Field lastClickTime = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        // With the clock at t, setting lastClickTime to t-1000 puts the last open 1000 ms back,
        // past the 600 ms window.
        lastClickTime.setLong(null, SystemClock.elapsedRealtime() - 1000);
        activity.findViewById(cell).performClick();
        TestSupport.idle();
        // The sheet is the newest dialog, and btn_photo is the button that leads to the gallery.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_photo).performClick();
        TestSupport.idle();
    }

    private OnResultCallbackListener<LocalMedia> galleryListener() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), started.getComponent().getClassName());
        // The callback is read from the current selector config, not from the intent, so it must
        // be taken after the open that set it.
        return SelectorProviders.getInstance().getSelectorConfig().onResultCallListener;
    }

    private static ArrayList<LocalMedia> picked(String path) {
        // Only the real path is set, the value the preview intent's PICK_IMG is checked against.
        // The result is a mutable ArrayList, as onResult takes.
        LocalMedia media = new LocalMedia();
        media.setRealPath(path);
        return new ArrayList<>(Collections.singletonList(media));
    }

    @Test
    public void galleryPickOpensPreviewWithTheCellsSize() throws Exception {
        // Granting the media permission up front skips the request dialog that
        // storageDenialGivesItsToast goes through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        chooseGalleryFor(R.id.iv_cell4);

        galleryListener().onResult(picked("/sdcard/DCIM/me.jpg"));

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/me.jpg", preview.getStringExtra(PicturePreviewActivity.PICK_IMG));
        // Cell 4 maps to Const.allPicList.get(1), the same object that must come back under SIZE.
        assertSame(Const.allPicList.get(1), preview.getSerializableExtra("SIZE"));
    }

    @Test
    public void galleryWithoutAnImageGivesItsToasts() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        chooseGalleryFor(R.id.iv_cell1);
        OnResultCallbackListener<LocalMedia> listener = galleryListener();

        // Each case is checked straight after its call because lastToast gives only the newest
        // toast. The final line confirms that none of the three cases started an activity.
        listener.onResult(new ArrayList<>());
        assertEquals("No image selected.", TestSupport.lastToast());
        listener.onResult(picked(""));
        assertEquals("Failed to get image path.", TestSupport.lastToast());
        listener.onCancel();
        assertEquals("Image selection cancelled.", TestSupport.lastToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storageDenialGivesItsToast() throws Exception {
        chooseGalleryFor(R.id.iv_cell1);
        // Without the grant, the gallery button first shows a dialog whose 确认 button asks for
        // READ_MEDIA_IMAGES.
        TestSupport.clickInDialog("确认");

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);
        // Robolectric never answers the request, so the test delivers a denial under the recorded
        // request code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        TestSupport.idle();

        assertEquals("Storage permission denied. Cannot select images.", TestSupport.lastToast());
    }
}
