package rensano.camera.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    /**
     * Writes the bitmap as a new PNG file in the app's cache dir and returns its path.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) throws IOException {
        return saveBitmap(context, bitmap, context.getCacheDir().getPath());
    }

    /**
     * Writes the bitmap as a new PNG file in dir and returns its path.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String dir) throws IOException {
        File file = File.createTempFile("IMG_", ".png", new File(dir));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
