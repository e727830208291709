/*
 * Photo-pick activity. invokeForResult passes the limit in MAX_COUNT. onCreate reattaches a
 * fragment restored under TAG_PHOTO_LIST, or adds a new one when both storage permissions are
 * held, or else asks for them. In that last case the fragment is added only on grant, and the
 * activity finishes on denial. setupFragment gives each fragment instance the limit and a listener
 * that returns the picks and finishes. Permission results and back presses are forwarded to the
 * fragment.
 */
package com.renbelia.weipai.widget.photopick;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dramero.commonlib.utils.ToastUtil;
import com.renbelia.weipai.R;
import com.renbelia.weipai.base.BaseActivity;
import com.renbelia.weipai.widget.photopick.beans.ImgBean;
import com.renbelia.weipai.widget.photopick.fragment.PhotoListFragment;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Hosts PhotoListFragment once storage permission is held. The picked pictures go back to the
 * caller under REQUEST_CODE as a Serializable ArrayList<ImgBean> in PHOTO_LIST.
 */
public class PhotoPickActivity extends BaseActivity {
    /**
     * The caller's onActivityResult tells this picker's answer apart by this code.
     */
    public static final int REQUEST_CODE = 4;
    public static final String PHOTO_LIST = "photolist";
    public static final String MAX_COUNT = "maxCount";
    private static final String TAG_PHOTO_LIST = "photo_list";

    private PhotoListFragment mPhotoListFragment;
    /**
     * Stays 1 when the starter sent no MAX_COUNT.
     */
    private int mMaxCount = 1;

    public static void invokeForResult(Activity from, int maxCount) {
        Intent intent = new Intent(from, PhotoPickActivity.class);
        intent.putExtra(MAX_COUNT, maxCount);
        from.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment draws its own tool bar.
        setToolBarVisibility(false);
        setContentView(R.layout.activity_fragment_comm_container);
        mMaxCount = getIntent().getIntExtra(MAX_COUNT, 1);
        // After a recreation the fragment comes back from the manager without its listener or
        // limit. It is found by tag and set up again, so no second fragment is added.
        mPhotoListFragment = (PhotoListFragment) getSupportFragmentManager().findFragmentByTag(TAG_PHOTO_LIST);
        if (mPhotoListFragment != null) {
            setupFragment(mPhotoListFragment);
        } else if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                && EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            addPhotoListFragment();
        } else {
            requestSDPermission();
        }
    }

    private void addPhotoListFragment() {
        // Prevents a second fragment, for example when a grant arrives after the fragment already
        // exists.
        if (mPhotoListFragment != null) {
            return;
        }
        mPhotoListFragment = new PhotoListFragment();
        setupFragment(mPhotoListFragment);
        // commitAllowingStateLoss lets the add go through even from a permission callback that
        // runs after state was saved. In that case the add is not kept in the saved state.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, mPhotoListFragment, TAG_PHOTO_LIST)
                .commitAllowingStateLoss();
    }

    private void setupFragment(PhotoListFragment fragment) {
        fragment.setMaxCount(mMaxCount);
        fragment.setOnChoicePhotoListener(new PhotoListFragment.OnChoicePhotoListener() {
            @Override
            public void onResult(List<ImgBean> result) {
                // A copy, since the fragment empties its own list when it is destroyed.
                Intent data = new Intent();
                data.putExtra(PHOTO_LIST, new ArrayList<>(result));
                // RESULT_OK carries the list. A plain back press instead finishes with the default
                // result and no PHOTO_LIST.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void onRequestSDPremissionGranted() {
        super.onRequestSDPremissionGranted();
        addPhotoListFragment();
    }

    @Override
    protected void onRequestSDPermissionDenied() {
        super.onRequestSDPermissionDenied();
        ToastUtil.showToast(this, getString(R.string.request_user_storage_per));
        // Without storage the picker cannot list pictures, so it closes and the caller gets no
        // PHOTO_LIST.
        finish();
    }

    /**
     * The camera permission is asked for by the fragment's TakePhotoModel through this activity,
     * so its result is handed on to the fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Null while permission is still pending, and then nothing is forwarded.
        if (mPhotoListFragment != null) {
            mPhotoListFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment uses the press to close its folder list when that is open.
        if (mPhotoListFragment != null && mPhotoListFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
