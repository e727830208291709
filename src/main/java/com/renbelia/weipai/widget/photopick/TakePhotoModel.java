/*
 * Launches the system camera to save a photo at a caller-given file path, asking first for camera
 * and storage permissions through EasyPermissions. takePhoto stores the path and either opens the
 * camera right away or requests permissions; a later grant reopens it through onPermissionsGranted
 * using the stored mPath. The host Activity or Fragment must forward onRequestPermissionsResult
 * and onActivityResult to this object. On a successful capture the saved path goes to
 * ImageUtils.updateAlbum, and the host must implement OnPhotoResultListener to receive the path.
 */
package com.renbelia.weipai.widget.photopick;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.dramero.commonlib.utils.ImageUtils;
import com.dramero.commonlib.utils.ToastUtil;
import com.renbelia.weipai.R;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class TakePhotoModel implements EasyPermissions.PermissionCallbacks {
    /**
     * Private request codes; hosts can forward every result, because the callbacks here react only
     * to these values.
     */
    private final int REQUEST_CAMERA_PERMISSONS_CODE = 10000;
    private final int REQUEST_CAMERA_CODE = 10001;
    private Activity mActivity;
    private Fragment mFragment;
    private String mPath;
    private OnPhotoResultListener onPhotoResultListener;
    /**
     * Toast text shown on denial, loaded from resources and replaceable through
     * setPermissionDenyTip.
     */
    private String mPermissionDenyTip;

    public TakePhotoModel(Activity mActivity) {
        this.mActivity = mActivity;
        mPermissionDenyTip = mActivity.getResources().getString(R.string.take_photo_tip);

    }

    /**
     * fragment.getActivity() must be non-null when this runs, since the resource lookup on the
     * next lines uses it.
     */
    public TakePhotoModel(Fragment fragment) {
        this.mFragment = fragment;
        this.mActivity = fragment.getActivity();
        mPermissionDenyTip = mActivity.getResources().getString(R.string.take_photo_tip);

    }

    private void requestPermissions(String path) {
        // The path is kept because the permission request is answered later, and
        // onPermissionsGranted has no other way to get it.
        mPath = path;
        boolean hasPermission = EasyPermissions.hasPermissions(mActivity,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!hasPermission) {
            // The request goes through the Activity, so a Fragment host's activity must still
            // route the permission result to onRequestPermissionsResult here.
            EasyPermissions.requestPermissions(mActivity, mActivity
                            .getString(R.string.photo_pick_open_carma),
                    REQUEST_CAMERA_PERMISSONS_CODE, new String[]{Manifest.permission
                            .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA});
        } else {
            openCamera(path);
        }
    }

    public void takePhoto(String path) {
        requestPermissions(path);
    }

    public void setPermissionDenyTip(String deniedTitle) {
        mPermissionDenyTip = deniedTitle;
    }

    /**
     * Public entry that skips the permission check; takePhoto is the checked route.
     */
    public void openCamera(String path) {
        mPath = path;
        File file = new File(path);
        Uri uri;
        // Up to API 23 a plain file Uri is passed; newer versions need a FileProvider content Uri,
        // and this authority must match a provider declared by the app.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            uri = Uri.fromFile(file);
        } else {
            // 7.0 及以上通过 FileProvider 生成 Uri
            uri = FileProvider.getUriForFile(mActivity,
                    "com.renbelia.weipai.FileProvider", file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera app needs write access to the output Uri; on API 16 to 20 the Uri is also set
        // as ClipData, so the grant flag applies to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            intent.setClipData(ClipData.newUri(mActivity
                    .getContentResolver(), "com.renbelia.weipai" + System
                    .currentTimeMillis(), uri));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // Starting through the Fragment sends the result to the Fragment's onActivityResult; a
        // failed launch is swallowed, so no callback ever follows.
        try {
            if (mFragment != null) {
                mFragment.startActivityForResult(intent, REQUEST_CAMERA_CODE);
            } else {
                mActivity.startActivityForResult(intent, REQUEST_CAMERA_CODE);
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // EasyPermissions can report a partial grant, so all three permissions are checked again
        // before opening the camera.
        if (requestCode == REQUEST_CAMERA_PERMISSONS_CODE && EasyPermissions.hasPermissions(mActivity,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openCamera(mPath);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CAMERA_PERMISSONS_CODE) {
            // Any denial for this request shows the deny tip as a toast.
            ToastUtil.showToast(mActivity, mPermissionDenyTip, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful capture for this request code is handled; a cancelled camera leaves
        // the file path unreported.
        if (requestCode == REQUEST_CAMERA_CODE && resultCode == Activity.RESULT_OK) {
            // 从拍照页返回
            ImageUtils.updateAlbum(mActivity, mPath);
            try {
                if (mFragment != null) {
                    // The host itself is the listener; if it does not implement
                    // OnPhotoResultListener the cast fails, the exception is printed and no path
                    // is delivered.
                    onPhotoResultListener = (OnPhotoResultListener) mFragment;
                } else {
                    onPhotoResultListener = (OnPhotoResultListener) mActivity;
                }
                if (onPhotoResultListener != null) {
                    onPhotoResultListener.onCameraResult(mPath);
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnPhotoResultListener {
        void onCameraResult(String path);
    }

}
