/*
 * onCreate creates an empty CAMERA_*.jpg in the cache dir, keeps it in photoFile and hands the
 * camera app a content URI for it. The launcher callback later reads photoFile for the preview
 * path, so both depend on that one field. The launcher is created as a field initializer because
 * registerForActivityResult must be called before the activity is started.
 */
package rensano.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Asks the system camera app for a full-size photo into a cache file, then opens
 * PicturePreviewActivity with it and the "SIZE" it was given. A cancel finishes.
 */
public class CameraActivity extends AppCompatActivity {
    private File photoFile;

    private final ActivityResultLauncher<Uri> takePicture = registerForActivityResult(
            new ActivityResultContracts.TakePicture(), taken -> {
                // Boolean.TRUE.equals treats a null result the same as false, so both take the
                // finish-only path.
                if (Boolean.TRUE.equals(taken)) {
                    Intent intent = new Intent(this, PicturePreviewActivity.class);
                    intent.putExtra(PicturePreviewActivity.PICK_IMG, photoFile.getPath());
                    intent.putExtra("SIZE", getIntent().getSerializableExtra("SIZE"));
                    startActivity(intent);
                }
                finish();
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            photoFile = File.createTempFile("CAMERA_", ".jpg", getCacheDir());
            takePicture.launch(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile));
        } catch (IOException e) {
            e.printStackTrace();
            finish();
        }
    }
}
