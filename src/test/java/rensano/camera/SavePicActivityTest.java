/*
 * open writes a blue photo with a black centre block and starts SavePicActivity with the first
 * preset, 295×413. save taps a tab, presses save, checks the success dialog, and waits for the
 * dialog to close and ShopListActivity to start. It then decodes the only file under the external
 * cache's 证件照 folder and deletes it, so each save finds exactly one.
 */
package rensano.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import rensano.camera.v2.ShopListActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavePicActivityTest {

    /** Opens SavePicActivity on a photo of the given size, with the first size picked. */
    private SavePicActivity open(int photoWidth, int photoHeight) throws Exception {
        // For a 600×800 photo the black block spans x 150 to 450 and y 200 to 600.
        File photo = TestSupport.writePhoto(File.createTempFile("photo", ".png"), photoWidth, photoHeight, Color.BLUE, Color.BLACK);
        Intent intent = new Intent().putExtra(PicturePreviewActivity.PICK_IMG, photo.getPath()).putExtra("SIZE", Const.allPicList.get(0));
        return Robolectric.buildActivity(SavePicActivity.class, intent).setup().get();
    }

    /** Saves on the given tab and returns the file written under 证件照/, which is then removed. */
    private Bitmap save(SavePicActivity activity, int tab) throws Exception {
        TestSupport.tapTab(activity.findViewById(R.id.tab_segment), tab);

        activity.findViewById(R.id.btn_save).performClick();

        assertFalse(TestSupport.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存成功").isEmpty());
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ShopListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        File[] saved = new File(activity.getExternalCacheDir(), "证件照").listFiles();
        assertEquals(1, saved.length);
        Bitmap bitmap = BitmapFactory.decodeFile(saved[0].getPath());
        saved[0].delete();
        return bitmap;
    }

    private Bitmap saveOnTab(int tab, int photoWidth, int photoHeight) throws Exception {
        return save(open(photoWidth, photoHeight), tab);
    }

    /** The first row from top at or below y in column x whose pixel is black. */
    private static int firstBlackRow(Bitmap bitmap, int x, int y) {
        // The loop has no bound: a column with no black pixel runs y past the height, and getPixel
        // throws.
        while (bitmap.getPixel(x, y) != Color.BLACK) {
            y++;
        }
        return y;
    }

    @Test
    public void firstTabSavesOneCopyCroppedToTheSize() throws Exception {
        Bitmap single = saveOnTab(0, 600, 800);
        assertEquals(295, single.getWidth());
        assertEquals(413, single.getHeight());
        // (147, 206) is the centre of the 295×413 copy and lies in the black block.
        assertEquals(Color.BLACK, single.getPixel(147, 206));
    }

    @Test
    public void photoSmallerThanTheSizeIsEnlargedToIt() throws Exception {
        SavePicActivity activity = open(200, 300);
        Bitmap single = save(activity, 0);
        assertEquals(295, single.getWidth());
        assertEquals(413, single.getHeight());

        // A second save in the same screen crops the same part of the photo for the sheet's tiles.
        Bitmap sheet = save(activity, 1);
        // Sheet tiles start at (20, 20), so removing that offset compares where the block begins
        // in a tile and in the single copy.
        assertEquals(firstBlackRow(single, 147, 0), firstBlackRow(sheet, 20 + 147, 20) - 20);
    }

    @Test
    public void secondTabSavesTheEightUpSheet() throws Exception {
        Bitmap sheet = saveOnTab(1, 600, 800);
        assertEquals(1280, sheet.getWidth());
        // Four 295 px columns and two 413 px rows with 20 px margins and gaps: 20 + 4×295 + 3×20 +
        // 20 = 1280, and 20 + 2×413 + 20 + 20 = 886.
        assertEquals(886, sheet.getHeight());
        assertEquals(Color.WHITE, sheet.getPixel(10, 10));
        // (325, 440) falls in both gaps, right of the first tile's edge at 315 and below its
        // bottom at 433.
        assertEquals(Color.WHITE, sheet.getPixel(325, 440));
        // The second tile starts at x 335, so (340, 25) is its blue ground and (482, 226) its
        // centre.
        assertEquals(Color.BLUE, sheet.getPixel(340, 25));
        assertEquals(Color.BLACK, sheet.getPixel(335 + 147, 20 + 206));
    }
}
