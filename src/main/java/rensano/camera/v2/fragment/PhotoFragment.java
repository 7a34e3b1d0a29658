/*
 * Builds the photo home screen. Tiles open size lists, tips, a guide or spec lists, and nine image
 * cells each start a capture or gallery flow for a preset photo size. A cell click stores its size
 * in selectSize, and then a bottom sheet offers a choice of gallery or camera. Each path first
 * checks the matching runtime permission, or asks for it through launchers registered while the
 * view is built. The camera path hands selectSize to CameraActivity, and the gallery path hands
 * the picked file path plus selectSize to PicturePreviewActivity, so a cell must be clicked before
 * either flow for the size to be set.
 */
package rensano.camera.v2.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;

import rensano.camera.CameraActivity;
import rensano.camera.Const;
import rensano.camera.PicturePreviewActivity;
import rensano.camera.R;
import rensano.camera.ad.AdSdk;
import rensano.camera.model.PicSize;
import rensano.camera.utils.GlideEngine;
import rensano.camera.v2.GuideActivity;
import rensano.camera.v2.SpecListActivity;
import rensano.camera.v2.base.BaseFragment;
import rensano.camera.v2.fragment.fav.SizeListFragment;
import rensano.camera.v2.fragment.fav.TakePhotoSkillsFragment;

public class PhotoFragment extends BaseFragment {

    /**
     * Shared between the cell click handlers and the two flows they start. It stays null until a
     * cell is tapped, and after that it keeps the last chosen size.
     */
    private PicSize selectSize = null;
    private static final int REQUEST_CODE_CHOOSE = 23;

    /**
     * Both launchers are created in setupPermissionLaunchers, and they are launched only from the
     * confirm actions of the rationale dialogs.
     */
    private ActivityResultLauncher<String> requestCameraPermissionLauncher;
    private ActivityResultLauncher<String[]> requestStoragePermissionsLauncher;

    @Override
    protected View onCreateView() {
        FrameLayout inflate = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_photo, null);
        // Result launchers must be registered before the fragment is started, so this happens
        // while the view is built rather than on a click. A null activity skips registration and
        // leaves both launchers unset.
        setupPermissionLaunchers();
        ButterKnife.bind(this, inflate);
        LinearLayout llContentView = inflate.findViewById(R.id.content);
        // top1 opens the size list with argument 0 and top2 opens the spec list with ENTER_TYPE 0,
        // while section_view opens the same spec list with no extra.
        inflate.findViewById(R.id.top1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(SizeListFragment.newInstance(0));
            }
        });
        inflate.findViewById(R.id.top2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SpecListActivity.class);
                intent.putExtra(SpecListActivity.ENTER_TYPE, 0);
                startActivity(intent);
            }
        });
        FrameLayout adcontainer = inflate.findViewById(R.id.ad_container);
        // The banner ad is loaded into the ad_container frame as soon as the view is created.
        AdSdk.getInstance().showBanner(getActivity(), adcontainer);
        inflate.findViewById(R.id.top3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(new TakePhotoSkillsFragment());
            }
        });
        inflate.findViewById(R.id.section_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SpecListActivity.class);
                startActivity(intent);
            }
        });
        // Each cell picks a fixed entry of Const.allPicList by index before showing the dialog.
        // The indices used run from 0 to 7, so that list needs at least eight entries, or a tap
        // throws IndexOutOfBoundsException. Several cells share an index; for example, cells 1, 3
        // and 9 all pick entry 0.
        inflate.findViewById(R.id.iv_cell1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSize = Const.allPicList.get(0);
                showChoiceDialog();
            }
        });
        inflate.findViewById(R.id.iv_cell2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSize = Const.allPicList.get(2);
                showChoiceDialog();
            }
        });
        inflate.findViewById(R.id.iv_cell3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSize = Const.allPicList.get(0);
                showChoiceDialog();
            }
        });
        inflate.findViewById(R.id.iv_cell4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSize = Const.allPicList.get(1);
                showChoiceDialog();
            }
        });
        inflate.findViewById(R.id.iv_cell5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSize = Const.allPicList.get(3);
                showChoiceDialog();
            }
        });
        inflate.findViewById(R.id.iv_cell6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSize = Const.allPicList.get(2);
                showChoiceDialog();
            }
        });
        inflate.findViewById(R.id.iv_cell7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSize = Const.allPicList.get(7);
                showChoiceDialog();
            }
        });
        inflate.findViewById(R.id.iv_cell8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSize = Const.allPicList.get(2);
                showChoiceDialog();
            }
        });
        inflate.findViewById(R.id.iv_cell9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSize = Const.allPicList.get(0);
                showChoiceDialog();
            }
        });
        inflate.findViewById(R.id.banner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GuideActivity.class);
                startActivity(intent);
            }
        });
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns without showing a dialog when the fragment has no context, since the sheet needs
     * one. The close button only dismisses the sheet, while the photo and camera buttons start
     * their flows and leave the sheet open.
     */
    private void showChoiceDialog() {
        if (getContext() == null) {
            return;
        }
        QMUIBottomSheet currentDialog = new QMUIBottomSheet(getContext());
        currentDialog.addContentView(R.layout.custom_dialog_layout);
        currentDialog.show();
        // The three ids looked up here must exist in custom_dialog_layout, or the lookups return
        // null.
        currentDialog.findViewById(R.id.close_indicator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDialog.dismiss();
            }
        });
        currentDialog.findViewById(R.id.btn_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImage();
            }
        });

        currentDialog.findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });

    }


    /**
     * Passes the chosen image path and the size picked by the last cell tap; the SIZE key is the
     * same one used for the camera activity.
     */
    public void openPreview(String path) {
        Intent intent = new Intent(getActivity(), PicturePreviewActivity.class);
        intent.putExtra(PicturePreviewActivity.PICK_IMG, path);
        intent.putExtra("SIZE", selectSize);
        startActivity(intent);

    }

    private void setupPermissionLaunchers() {
        if (getActivity() == null) return;

        // On denial the user sees a toast. If the stored boolean reject is true, the app's system
        // settings page also opens so the permission can be granted there.
        requestCameraPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (isGranted) {
                        startCameraActivity();
                    } else {
                        ToastUtils.showLong("Camera permission denied. Cannot open camera.");
                        // Handle permission denial
                        if (SPUtils.getInstance().getBoolean("reject")) {
                            if (getActivity() != null) {
                                AppUtils.launchAppDetailsSettings();
                            }
                        }
                    }
                });

        requestStoragePermissionsLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                permissions -> {
                    // The callback can arrive after the fragment has detached, so it checks the
                    // activity before opening the gallery.
                    if (getActivity() == null) return;
                    boolean requiredPermissionGranted;
                    // Only the permission that checkAndRequestStoragePermissions asked for on this
                    // SDK level decides the outcome: READ_MEDIA_IMAGES from TIRAMISU on, and
                    // READ_EXTERNAL_STORAGE before that. A missing map entry counts as denied.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requiredPermissionGranted = permissions.getOrDefault(Manifest.permission.READ_MEDIA_IMAGES, false);
                    } else {
                        requiredPermissionGranted = permissions.getOrDefault(Manifest.permission.READ_EXTERNAL_STORAGE, false);
                    }

                    if (requiredPermissionGranted) {
                        openGalleryInternal();
                    } else {
                        ToastUtils.showLong("Storage permission denied. Cannot select images.");
                    }
                });
    }

    private void checkAndRequestCameraPermission() {
        if (getActivity() == null) return;
        // When CAMERA is already granted, the camera starts directly. Otherwise a rationale dialog
        // shows first, and only its confirm action triggers the system request, while cancel just
        // closes the dialog.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCameraActivity();
        } else {
            new QMUIDialog.MessageDialogBuilder(requireContext())
                    .setMessage(getString(R.string.permission_camera))
                    .addAction("取消", (dialog, index) -> dialog.dismiss())
                    .addAction("确认", (dialog, index) -> {
                        dialog.dismiss();
                        requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA);
                    }).create().show();
        }
    }

    private void checkAndRequestStoragePermissions() {
        if (getActivity() == null) return;
        String[] permissionsToRequest;
        String permissionRationale;

        // The permission and its explanation string are chosen by SDK level, matching the check in
        // the storage launcher callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionsToRequest = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
            permissionRationale = getString(R.string.permission_read_media_images);
        } else {
            permissionsToRequest = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            permissionRationale = getString(R.string.permission_read_storage);
        }

        // Starts true and becomes false at the first permission that is not granted; with one
        // entry in each branch, the loop checks exactly one permission.
        boolean allPermissionsGranted = true;
        for (String permission : permissionsToRequest) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = false;
                break;
            }
        }

        if (allPermissionsGranted) {
            openGalleryInternal();
        } else {
            new QMUIDialog.MessageDialogBuilder(requireContext())
                    .setMessage(permissionRationale)
                    .addAction("取消", (dialog, index) -> dialog.dismiss())
                    .addAction("确认", (dialog, index) -> {
                        dialog.dismiss();
                        // The lambda captures permissionsToRequest, which works because it is
                        // assigned exactly once in the branch above and so is effectively final.
                        requestStoragePermissionsLauncher.launch(permissionsToRequest);
                    }).create().show();
        }
    }

    /**
     * Both camera routes end here: an already granted permission and a grant from the launcher
     * both lead to this method.
     */
    private void startCameraActivity() {
        if (getActivity() == null) return;
        Intent cameraIntent = new Intent(getActivity(), CameraActivity.class);
        cameraIntent.putExtra("SIZE", selectSize);
        startActivity(cameraIntent);
    }

    private void openGalleryInternal() {
        if (getActivity() == null) return;
        // The picker allows a single image and hides its own camera entry, and thumbnails load
        // through the Glide engine.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(1)
                .isDisplayCamera(false)
                .setImageEngine(GlideEngine.Companion.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first result is used, which is all the picker can return with a
                        // maximum of one. An empty real path or an empty result shows a short
                        // toast instead of a preview.
                        if (result != null && !result.isEmpty()) {
                            String realPath = result.get(0).getRealPath();
                            if (!TextUtils.isEmpty(realPath)) {
                                openPreview(realPath);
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

    /**
     * Both button handlers only call the permission checks, which decide whether to ask first or
     * go straight on.
     */
    private void openCamera() {
        checkAndRequestCameraPermission();
    }

    private void chooseImage() {
        checkAndRequestStoragePermissions();
    }

}
