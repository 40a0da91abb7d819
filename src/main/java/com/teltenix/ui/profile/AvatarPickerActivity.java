/*
 * Lets a subclass turn an ImageView into an avatar picker. A tap checks that the camera and
 * storage permissions are all granted. If they are, it opens the Matisse image gallery; if not, it
 * asks for them through EasyPermissions. The gallery's result comes back through onActivityResult,
 * where the first chosen file, if it exists, is kept in imageFile and shown in the view.
 * Permission results are forwarded to EasyPermissions, which calls back onPermissionsDenied, and a
 * permanent denial sends the user to the app settings dialog.
 */
package com.teltenix.ui.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.ImageView;

import com.teltenix.helper.ImageLoader;
import com.teltenix.ui.BaseActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class AvatarPickerActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private static final int CAMERA_PERMISSION_REQUEST_CODE = 201;
    /**
     * Stays null until the user picks a file that exists on disk, so subclasses can test it to see
     * whether a new image was chosen.
     */
    protected File imageFile;
    ImageView targetImageView;
    private String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Static, so it is computed once for the class and shared by all instances; onActivityResult
     * compares against it to recognise gallery results.
     */
    private static final int REQUEST_CODE_IMAGE_CHOOSE = getUniqueRequestCode();

    /**
     * Must run before the view can be tapped; it replaces any click listener the view already had.
     */
    protected void setTargetImageView(ImageView imageView) {
        this.targetImageView = imageView;
        this.targetImageView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (EasyPermissions.hasPermissions(AvatarPickerActivity.this, requiredPermissions)) {
                    pickImage();
                } else {
                    EasyPermissions.requestPermissions(AvatarPickerActivity.this, "Please allow required permissions", CAMERA_PERMISSION_REQUEST_CODE, requiredPermissions);
                }
            }
        });
    }

    private void pickImage() {
        Matisse.from(AvatarPickerActivity.this)
                .choose(MimeType.ofImage())
                .countable(false)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new PicassoEngine())
                .forResult(REQUEST_CODE_IMAGE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_IMAGE_CHOOSE && resultCode == Activity.RESULT_OK) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            Log.d("Matisse", "mSelected: " + mSelected);

            // Only the first selected path is used; if that file is gone, imageFile and the view
            // keep their previous state.
            File newFile = new File(mSelected.get(0));
            if (newFile.exists()) {
                imageFile = newFile;
                ImageLoader.load(targetImageView, imageFile);
            }
        } else if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            EasyPermissions.hasPermissions(this, requiredPermissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions match the result to onPermissionsGranted or
        // onPermissionsDenied by CAMERA_PERMISSION_REQUEST_CODE.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // After a "don't ask again" denial the system no longer shows its prompt, so the settings
        // screen is the only way left to grant. Coming back from it arrives in onActivityResult
        // with DEFAULT_SETTINGS_REQ_CODE.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
}
