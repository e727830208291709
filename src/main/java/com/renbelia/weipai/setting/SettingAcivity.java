/*
 * Settings screen that shows the app version and the image disk cache size, and routes taps on its
 * rows through onViewClicked. Clearing the cache goes from a confirm dialog to a
 * storage-permission check and then to clear(). mClickId is set before that chain starts, so
 * clear() knows which action was asked for, and onRequestSDPremissionGranted re-enters clear()
 * once permission is granted. Logout goes through the social-login proxy, which also receives this
 * activity's results; when the proxy completes, the stored account is cleared and the home screen
 * is opened.
 */
package com.renbelia.weipai.setting;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torletor.SociaLoginProxy;
import com.dramero.commonlib.utils.AppUtils;
import com.xiaomi.imageloader.utils.ImageLoaderCacheUtil;
import com.renbelia.weipai.R;
import com.renbelia.weipai.account.AccountManager;
import com.renbelia.weipai.base.BaseImmerseActivity;
import com.renbelia.weipai.common.utils.SchemeUtil;
import com.renbelia.weipai.web.NormalWebActivity;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 设置页
 */

public class SettingAcivity extends BaseImmerseActivity {
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.iv_right_arrow)
    ImageView mIvRightArrow;
    @BindView(R.id.rl_settings_disk_cache)
    RelativeLayout mRlSettingsDiskCache;
    @BindView(R.id.tv_disk_cache)
    TextView mTvDiskCache;
    @BindView(R.id.rl_settings_user_guidle)
    RelativeLayout mRlSettingsUserGuidle;
    @BindView(R.id.rl_settings_user_agreement)
    RelativeLayout mRlSettingsUserAgreement;
    @BindView(R.id.rl_settings_about_us)
    RelativeLayout mRlSettingsAboutUs;
    @BindView(R.id.rl_settings_version)
    RelativeLayout mRlSettingsVersion;
    @BindView(R.id.tv_logout)
    TextView mTvLogout;

    /**
     * Records which action started the permission flow; only R.id.tv_disk_cache is ever stored,
     * and clear() acts only when it matches.
     */
    private int mClickId;
    /**
     * Created in onCreate and set to null in onDestroy; onActivityResult checks it for null before
     * forwarding.
     */
    private SociaLoginProxy mSociaLoginProxy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setMiddleTitle("设置");
        mTvVersion.setText(AppUtils.getAppVersionName(this));

        // Shows the raw cache size string here; after clearing, the text is instead formatted
        // through settings_disk_cache_pic.
        mTvDiskCache.setText(ImageLoaderCacheUtil.getCacheSize(this));
        mSociaLoginProxy = SociaLoginProxy.newInstance(this);
    }

    @OnClick({R.id.rl_settings_user_guidle, R.id.rl_settings_user_agreement, R.id.rl_settings_about_us, R.id.rl_settings_version,
            R.id.rl_settings_disk_cache, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_settings_user_guidle:
                break;
            case R.id.rl_settings_user_agreement:
                // Opens the user agreement in the in-app web screen with the title 用户协议.
                NormalWebActivity.invoke(mContext, "https://app-api.example/api/user/user-agreement", false, "用户协议");
                break;
            case R.id.rl_settings_about_us:
                break;
            case R.id.rl_settings_version:
                break;
            case R.id.rl_settings_disk_cache:
                new AlertDialog.Builder(mContext).setMessage("确定清除缓存")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Set before requestPermissions so that clear() takes the cache
                                // branch whether permission is already held or granted later
                                // through onRequestSDPremissionGranted.
                                mClickId = R.id.tv_disk_cache;
                                requestPermissions();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create()
                        .show();
                break;
            case R.id.tv_logout:
                // The loading dialog is dismissed only in onComplete, so it stays up until the
                // proxy reports that the LOGIN_TYPE_WEXIN logout is done.
                showLoadingDialog("退出中...");
                mSociaLoginProxy.logout(mContext, SociaLoginProxy.LOGIN_TYPE.LOGIN_TYPE_WEXIN, new SociaLoginProxy.LoginOutCallBack() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete() {
                        dissmissLoadingDialog();
                        // Runs only after the proxy reports completion; the account is cleared
                        // before the home screen is invoked with argument 0.
                        AccountManager.clearAccount();
                        SchemeUtil.invokeHome(mContext, 0);
                    }
                });
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSociaLoginProxy != null) {
            mSociaLoginProxy = null;
        }
    }

    private void requestPermissions() {
        // Both read and write storage permissions must be held for an immediate clear; if either
        // is missing, requestSDPermission asks, and the clear waits for
        // onRequestSDPremissionGranted.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                && EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            clear();
        } else {
            requestSDPermission();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The proxy gets the result before the base class does; the null check covers the time
        // after onDestroy has released it.
        if (mSociaLoginProxy != null) {
            mSociaLoginProxy.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestSDPremissionGranted() {
        clear();
    }

    private void clear() {
        // Only the cache action is handled; while mClickId still holds its default 0, a granted
        // permission clears nothing.
        if (mClickId == R.id.tv_disk_cache) {
            ImageLoaderCacheUtil.clearImageDiskCache(mContext);
            // Shows 0KB through the string resource format instead of reading the cache size
            // again.
            mTvDiskCache.setText(String.format(mContext.getString(R.string.settings_disk_cache_pic), "0KB"));
        }
    }
}
