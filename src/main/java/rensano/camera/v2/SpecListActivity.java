/*
 * Shows every photo size from Const.allPicList in a two-column grid and leads the chosen size into
 * either the camera or the gallery. Each grid item hands back two dialog callbacks. One stores the
 * size in selectSize and runs the camera permission check; the other does the same and runs the
 * storage permission check. When access is already granted, the work goes on at once. Otherwise a
 * confirmation dialog appears, then the system prompt, and the launcher callback continues it. The
 * camera path starts CameraActivity, and the gallery path picks one image and opens
 * PicturePreviewActivity. Both carry selectSize as the "SIZE" extra.
 */
package rensano.camera.v2;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;

import rensano.camera.CameraActivity;
import rensano.camera.Const;
import rensano.camera.PicturePreviewActivity;
import rensano.camera.R;
import rensano.camera.model.PicSize;
import rensano.camera.utils.GlideEngine;
import rensano.camera.view.HomeItemView;

public class SpecListActivity extends AppCompatActivity {

    private static final String TAG = "SpecListActivity";
    private static final int REQUEST_CODE_CHOOSE = 23;

    /**
     * Intent extra key read in onCreate. When the extra is absent, enterType stays -1.
     */
    public static final String ENTER_TYPE = "ENTER_TYPE";

    private int enterType = -1;
    private QMUITopBar topBar;
    private RecyclerView rvList;
    private PicSize selectSize;

    /**
     * Both launchers are created once in setupPermissionLaunchers. Their callbacks are where a
     * flow resumes after the system permission prompt.
     */
    private ActivityResultLauncher<String> requestCameraPermissionLauncher;
    private ActivityResultLauncher<String[]> requestStoragePermissionsLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spec);

        // Must run during onCreate, because the Activity Result API only lets
        // registerForActivityResult be called before the activity reaches STARTED; calling it
        // later throws IllegalStateException.
        setupPermissionLaunchers();
        initTopBar();
        initList();

        Intent intent = getIntent();
        // Defaults to -1 when the launching intent has no ENTER_TYPE extra. Its only reader here
        // is getEnterType.
        this.enterType = intent.getIntExtra(ENTER_TYPE, -1);
    }

    public int getEnterType() {
        return enterType;
    }

    // --- Permission launchers ---
    private void setupPermissionLaunchers() {
        // Camera permission launcher
        requestCameraPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    // Once granted, the camera starts with whatever selectSize openCamera stored
                    // before the request.
                    if (isGranted) {
                        startCameraActivity();
                    } else {
                        ToastUtils.showLong(getString(R.string.permission_denied_camera));
                        // Open the app settings when the "reject" flag is set
                        if (SPUtils.getInstance().getBoolean("reject")) {
                            AppUtils.launchAppDetailsSettings();
                        }
                    }
                });

        // Storage permission launcher (handles both old and new Android versions)
        requestStoragePermissionsLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                permissionsResult -> {
                    // Must choose the same permission that checkAndRequestStoragePermissions
                    // launched: READ_MEDIA_IMAGES on API 33 and up, READ_EXTERNAL_STORAGE below.
                    // Otherwise the lookup misses and the user sees the denial toast.
                    String permissionToCheck = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                            Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

                    // A key missing from the result map counts as denied.
                    if (permissionsResult.getOrDefault(permissionToCheck, false)) {
                        openGalleryInternal();
                    } else {
                        ToastUtils.showLong(getString(R.string.permission_denied_storage));
                    }
                }
        );
    }

    // --- Permission checking methods ---
    private void checkAndRequestCameraPermission() {
        // An already granted permission skips both the dialog and the system prompt.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCameraActivity();
        } else {
            // Show confirmation dialog before requesting permission
            new QMUIDialog.MessageDialogBuilder(this)
                    .setMessage(getString(R.string.permission_camera))
                    .addAction("取消", (dialog, index) -> dialog.dismiss())
                    .addAction("确定", (dialog, index) -> {
                        dialog.dismiss();
                        requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA);
                    })
                    .create().show();
        }
    }

    /**
     * Builds a one-element permission array that depends on the API level. The check loop and the
     * launch work on the array, so extra permissions could be added without changing them.
     */
    private void checkAndRequestStoragePermissions() {
        final String[] storagePermissions;
        String rationaleMessage;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storagePermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
            rationaleMessage = getString(R.string.permission_read_media_images);
        } else {
            storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            rationaleMessage = getString(R.string.permission_read_storage);
        }

        boolean allGranted = true;
        // A single missing permission is enough to request the whole array again.
        for (String permission : storagePermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }

        if (allGranted) {
            openGalleryInternal();
        } else {
            // Show confirmation dialog before requesting permissions
            new QMUIDialog.MessageDialogBuilder(this)
                    .setMessage(rationaleMessage)
                    .addAction("取消", (dialog, index) -> dialog.dismiss())
                    .addAction("确定", (dialog, index) -> {
                        dialog.dismiss();
                        // The array is final so this lambda can capture it. The outcome is handled
                        // in the storage launcher callback.
                        requestStoragePermissionsLauncher.launch(storagePermissions);
                    })
                    .create().show();
        }
    }

    // --- Action methods (called after permission is granted) ---
    private void startCameraActivity() {
        Intent cameraIntent = new Intent(this, CameraActivity.class);
        // selectSize is whatever the last openCamera call stored.
        cameraIntent.putExtra("SIZE", selectSize);
        startActivity(cameraIntent);
    }

    private void openGalleryInternal() {
        // Opens a gallery for one image only, with no camera tile, and loads thumbnails through
        // Glide.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(1)
                .isDisplayCamera(false)
                .setImageEngine(GlideEngine.Companion.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A null or empty result and a result whose real path is empty each end in
                        // a short toast rather than a preview.
                        if (result != null && !result.isEmpty()) {
                            LocalMedia firstMedia = result.get(0);
                            String path = firstMedia.getRealPath();
                            if (!TextUtils.isEmpty(path)) {
                                openPreview(path);
                            } else {
                                ToastUtils.showShort("Failed to get image path.");
                            }
                        } else {
                            ToastUtils.showShort("No image selected.");
                        }
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showShort("Image selection cancelled.");
                    }
                });
    }

    // --- UI setup ---
    private void initList() {
        rvList = findViewById(R.id.rv_list);
        // Two columns, so the sizes are laid out in pairs row by row.
        rvList.setLayoutManager(new GridLayoutManager(this, 2));
        rvList.setAdapter(new SpecAdapter());
    }

    private void initTopBar() {
        topBar = findViewById(R.id.top_bar);
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpecListActivity.this.onBackPressed();
            }
        });
        topBar.setTitle("全部尺寸");
    }

    // --- Adapter and holder ---
    public static class SpecAdapter extends RecyclerView.Adapter<SpecAdapter.SpecHolder> {
        /**
         * Refers to the shared Const.allPicList directly, so the item count and the items always
         * follow that list.
         */
        private List<PicSize> sizes = Const.allPicList;

        @NonNull
        @Override
        public SpecHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is a HomeItemView built in code and not inflated from a layout. SpecHolder
            // depends on this when it casts.
            return new SpecHolder(new HomeItemView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(@NonNull SpecHolder holder, int position) {
            holder.initView(sizes.get(position));
        }

        @Override
        public int getItemCount() {
            return sizes.size();
        }

        public static class SpecHolder extends RecyclerView.ViewHolder {
            private HomeItemView itemView;

            public SpecHolder(@NonNull View view) {
                super(view);
                // The cast holds because onCreateViewHolder creates nothing but HomeItemView
                // instances.
                itemView = (HomeItemView) view;
            }

            public void initView(PicSize size) {
                // The first listener leads to chooseImage (the gallery) and the second to
                // openCamera. Each one casts the view's context to SpecListActivity, so the list
                // must be hosted by this activity. The null checks let a listener run even when no
                // dialog is passed.
                itemView.setItemData(size,
                        (dialogInterface, i) -> {
                            if (dialogInterface != null) {
                                dialogInterface.dismiss();
                            }
                            ((SpecListActivity) itemView.getContext()).chooseImage(size);
                        },
                        (dialogInterface, i) -> {
                            if (dialogInterface != null) {
                                dialogInterface.dismiss();
                            }
                            ((SpecListActivity) itemView.getContext()).openCamera(size);
                        }
                );
            }
        }
    }

    /**
     * Sends the picked file path under PicturePreviewActivity.PICK_IMG, along with the size stored
     * by chooseImage.
     */
    public void openPreview(String path) {
        Intent intent = new Intent(this, PicturePreviewActivity.class);
        intent.putExtra(PicturePreviewActivity.PICK_IMG, path);
        intent.putExtra("SIZE", selectSize);
        startActivity(intent);
    }

    private void openCamera(PicSize size) {
        // The size has to be stored before the check, because startCameraActivity may run later
        // from the permission callback and reads it only from this field.
        this.selectSize = size;
        // Check permission first
        checkAndRequestCameraPermission();
    }

    private void chooseImage(PicSize size) {
        // Stored first for the same reason as in openCamera. openPreview reads it after the
        // gallery returns.
        this.selectSize = size;
        // Check permission first
        checkAndRequestStoragePermissions();
    }
}
