/*
 * Converts Bitmaps to base64 text as JPEG at quality 95, and converts base64 text back to Bitmaps.
 */
package rensano.camera.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Base64Utils {
    /**
     * JPEG bytes of the bitmap as base64, without line breaks.
     */
    public static String convertBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap base64ToImage(String base64) {
        // DEFAULT decoding also accepts line breaks; decodeByteArray returns null when the bytes
        // are not an image.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
