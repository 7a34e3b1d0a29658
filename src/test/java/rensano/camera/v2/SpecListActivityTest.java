/*
 * Robolectric tests for SpecListActivity's grid of photo sizes from Const.allPicList. Tapping a
 * cell opens a dialog whose 拍照 choice starts CameraActivity with that size once the camera
 * permission is held. Without the permission, the choice asks for it, and a denial gives a toast.
 */
package rensano.camera.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import rensano.camera.CameraActivity;
import rensano.camera.Const;
import rensano.camera.R;
import rensano.camera.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SpecListActivityTest {
    private SpecListActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SpecListActivity.class).setup().get();
        TestSupport.idle();
        list = activity.findViewById(R.id.rv_list);
    }

    @Test
    public void gridShowsEverySizeAndCameraChoiceOpensTheCameraWithIt() {
        // One cell per Const.allPicList entry. The three text checks below look for a name, a
        // pixel size and a usage line among the rendered cells.
        assertEquals(Const.allPicList.size(), list.getAdapter().getItemCount());
        assertFalse(TestSupport.findByText(list, "小二寸").isEmpty());
        assertFalse(TestSupport.findByText(list, "413×531px").isEmpty());
        assertFalse(TestSupport.findByText(list, "适用：护照、港澳通行证").isEmpty());
        // Granting CAMERA before the tap lets 拍照 go straight to the camera instead of through the
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // Child 3 is adapter position 3 while the grid is unscrolled, which is why the extra must
        // be allPicList.get(3).
        list.getChildAt(3).performClick();
        TestSupport.clickInDialog("拍照");

        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // assertSame expects the very object from the list, which holds while the intent is kept
        // in memory and not serialized.
        assertSame(Const.allPicList.get(3), camera.getSerializableExtra("SIZE"));
    }

    @Test
    public void cameraDenialGivesItsToast() {
        // No permission is granted in this test, so 拍照 leads to a second dialog whose 确定 button
        // asks for CAMERA.
        list.getChildAt(0).performClick();
        TestSupport.clickInDialog("拍照");
        TestSupport.clickInDialog("确定");

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Robolectric records the request but never answers it, so the test delivers a denial
        // itself under the recorded request code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        TestSupport.idle();

        assertEquals(activity.getString(R.string.permission_denied_camera), TestSupport.lastToast());
    }
}
