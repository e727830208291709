/*
 * Supplies a common base for screens: onCreate installs a shared outer layout holding a custom
 * toolbar and a root LinearLayout, and content passed to setContentView is inserted into that
 * root. Each lifecycle step and onActivityResult is forwarded first to the presenter from
 * createPresenter, when it is a BasePresenter, and then to one optional registered
 * IActivityLifeCirle. The class also handles optional double-press back exit, storage permission
 * requests through EasyPermissions, toolbar clicks, and one loading dialog that is dropped on
 * dismiss, cancel or destroy.
 */
package com.renbelia.weipai.base;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.dramero.commonlib.log.Logger;
import com.dramero.commonlib.os.SystemBar;
import com.dramero.commonlib.utils.ToastUtil;
import com.renbelia.weipai.R;
import com.renbelia.weipai.base.interf.IActivityLifeCirle;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.base.interf.IPresenterFactory;
import com.renbelia.weipai.widget.CustomToolBar;
import com.renbelia.weipai.widget.LoadingDialog;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity implements
        EasyPermissions.PermissionCallbacks, IPresenterFactory, CustomToolBar.OnToolBarListener {
    private static final String TAG = "BaseActivity";
    private BasePresenter mBasePresenter;
    protected Context mContext;
    protected SystemBar systemBar;
    protected CustomToolBar vCustomToolBar;
    private LoadingDialog mLoadingDialog;
    /**
     * Request code 1024 * 4 = 4096; the EasyPermissions callbacks below react only to results
     * carrying this code.
     */
    private int REQUEST_EXTERNAL_STORAGE_CODE = 1024 * 4;
    /**
     * Single optional observer; registering again replaces the previous one, and it receives
     * onCreate only if registered before this class's onCreate runs.
     */
    private IActivityLifeCirle mLifeCycleCallback;

    private boolean mEnableDoubleClickQuit;//是否允许双击退出
    private long mQuitDuration;
    private String mQuitHint;
    /**
     * Time of the last back press that showed the hint; with 0 and the default window the first
     * press always shows the hint.
     */
    private long mLastBackTimesStamp = 0;

    /**
     * 注册生命周期的回调，供外部在合适的时机调用
     *
     * @param lifeCirle 生命周期回调对象
     */
    public void registeLifeCycleCallback( IActivityLifeCirle lifeCirle){
        mLifeCycleCallback = lifeCirle;
    }

    public void unRegisteLifeCycleCallback(){
        mLifeCycleCallback = null;
    }

    /**
     * Default supplies no presenter; only a returned BasePresenter receives lifecycle forwarding.
     */
    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are not inflated yet when createPresenter runs.
        IPresenter presenter = createPresenter();
        if (presenter instanceof BasePresenter) {
            mBasePresenter = (BasePresenter) presenter;
        }
        // Calls the superclass version directly because the override below looks up
        // activity_root_layout, which exists only after this base layout is inflated.
        super.setContentView(getBaseLayoutRes());
        if( mBasePresenter != null){
            mBasePresenter.onCreate(savedInstanceState);
        }
        if( mLifeCycleCallback != null){
            mLifeCycleCallback.onCreate(savedInstanceState);
        }
        // init runs before any subclass code that follows super.onCreate, so the toolbar field is
        // ready for subclasses.
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if( mBasePresenter != null){
            mBasePresenter.onStart();
        }
        if( mLifeCycleCallback != null){
            mLifeCycleCallback.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if( mBasePresenter != null){
            mBasePresenter.onRestart();
        }
        if( mLifeCycleCallback != null){
            mLifeCycleCallback.onRestart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if( mBasePresenter != null){
            mBasePresenter.onPause();
        }
        if( mLifeCycleCallback != null){
            mLifeCycleCallback.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if( mBasePresenter != null){
            mBasePresenter.onResume();
        }
        if( mLifeCycleCallback != null){
            mLifeCycleCallback.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if( mBasePresenter != null){
            mBasePresenter.onStop();
        }
        if( mLifeCycleCallback != null){
            mLifeCycleCallback.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the presenter and callback are told, so a showing dialog
        // is not left on a destroyed window.
        dissmissLoadingDialog();
        if( mBasePresenter != null){
            mBasePresenter.onDestroy();
        }
        if( mLifeCycleCallback != null){
            mLifeCycleCallback.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if( mBasePresenter != null){
            mBasePresenter.onActivityResult(requestCode , resultCode , data);
        }
        if( mLifeCycleCallback != null){
            mLifeCycleCallback.onActivityResult(requestCode , resultCode , data);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the params below decide its size: it fills the root, and
        // index 0 places it ahead of children the base layout already gives the root.
        View childView = View.inflate(this , layoutResID , null);
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout root = findViewById(R.id.activity_root_layout);
        root.addView(childView , 0 , lp);
        // Binding after insertion lets ButterKnife find views of the content layout; this method
        // must run after super.onCreate, since the root comes from the base layout.
        ButterKnife.bind(this);
    }

    /**
     * A subclass layout must contain activity_root_layout and custom_tool_bar, because
     * setContentView and init use them directly.
     */
    protected int getBaseLayoutRes(){
        return R.layout.activity_base;
    }

    /**
     * Called from init; override to keep another orientation instead of the portrait lock.
     */
    protected void setRequestedOrientation(){//禁止屏幕旋转
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void init() {
        mContext = this;
        initStatusBar();
        initDoubleClickQuit();
        setRequestedOrientation();

        vCustomToolBar = findViewById(R.id.custom_tool_bar);
        vCustomToolBar.setOnToolBarListener(this);
    }

    protected CustomToolBar getCustomToolBar() {
        return vCustomToolBar;
    }

    private void initStatusBar() {
        // Dark mode off and a transparent bar let the layout colors show beneath it.
        systemBar = SystemBar.init(this);
        systemBar.setStatusBarDarkMode(false);
        systemBar.setStatusBarColor(getResources().getColor(android.R.color.transparent));
    }

    public void setToolBarVisibility( Boolean flag){
        vCustomToolBar.setVisibility( flag ? View.VISIBLE : View.GONE);
    }

    /**
     * These three setters change the background of activity_root_layout, not of the window.
     */
    public void setBackgroundColor( int color){
        (findViewById(R.id.activity_root_layout)).setBackgroundDrawable(new ColorDrawable(color));
    }

    public void setBackgroundResource( int id){
        (findViewById(R.id.activity_root_layout)).setBackgroundResource(id);
    }

    public void setBackground( Drawable drawable){
        (findViewById(R.id.activity_root_layout)).setBackgroundDrawable(drawable);
    }

    public void setLeftTitle(String leftTitle) {
        vCustomToolBar.setLeftTitle(leftTitle);
    }

    public void setLeftTitleWithDrawable(String leftTitle, Drawable drawable) {
        vCustomToolBar.setLeftTitleWithDrawable(leftTitle, drawable);
    }

    public void setLeftTitleWithDrawable(String leftTitle, Drawable drawable, int topMargin) {
        vCustomToolBar.setLeftTitleWithDrawable(leftTitle, drawable, topMargin);
    }

    public void setMiddleTitle(String middleTitle) {
        vCustomToolBar.setMiddleTitle(middleTitle);
    }

    public void setRightTitle(String rightTitle) {
        vCustomToolBar.setRightTitle(rightTitle);
    }

    public void setRightDrawable(Drawable drawable) {
        vCustomToolBar.setRightDrawable(drawable);
    }

    public void setCustomLeftTitle(View view) {
        vCustomToolBar.setCustomLeftTitle(view);
    }

    public void setCustomMiddleTitle(View view) {
        vCustomToolBar.setCustomMiddleTitle(view);
    }

    public void setCustomRightTitle(View view) {
        vCustomToolBar.setCustomRightTitle(view);
    }

    public View getBaseTitleLayout() {
        return vCustomToolBar.getBaseTitleLayout();
    }

    /**
     * 设置标题栏是否显示
     * @param left      左标题
     * @param middle    中间标题
     * @param right     右标题
     */
    public void setTitleVisibility(int left, int middle, int right) {
        vCustomToolBar.setTitleVisibility(left, middle, right);
    }

    public void addViewForLeftTitle(View view) {
        vCustomToolBar.addViewForLeftTitle(view);
    }

    public void addViewForRightTitle(View view) {
        vCustomToolBar.addViewForRightTitle(view);
    }

    public void addViewForMiddleTitle(View view) {
        vCustomToolBar.addViewForMiddleTitle(view);
    }

    /**
     * Null or empty messages are dropped; runOnUiThread lets worker threads call this.
     */
    public void toast(final String msg) {
        if ( TextUtils.isEmpty(msg) )
            return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(BaseActivity.this, msg);
            }
        });
    }

    /**
     * Runs from init, so back-exit settings made before onCreate are reset to off, 3000 ms and the
     * default hint.
     */
    private void initDoubleClickQuit(){
        mEnableDoubleClickQuit = false;
        mLastBackTimesStamp = 0;
        mQuitDuration = 3000;
        mQuitHint = getString(R.string.double_click_quit_hint);
    }

    protected void enableDoubleClickQuit( boolean enable){
        mEnableDoubleClickQuit = enable;
    }

    protected void setQuitDuration( long quitDuration){
        mQuitDuration = quitDuration;
    }

    protected void setQuitHint( String quitHint){
        mQuitHint = quitHint;
    }

    protected void setQuitHint( int resId){
        mQuitHint = getString(resId);
    }

    /**
     * With the 3000 ms window: a press at t=10000 gives 10000 - 0 > 3000, stores 10000 and shows
     * the hint; a press at 12000 gives 2000 <= 3000 and exits; a press at 14000 instead gives
     * 4000, restarting the window with another hint.
     */
    @Override
    public void onBackPressed() {
        if( !mEnableDoubleClickQuit){
            super.onBackPressed();
        }else{
            if( System.currentTimeMillis() - mLastBackTimesStamp <= mQuitDuration){
                super.onBackPressed();
            }else{
                mLastBackTimesStamp = System.currentTimeMillis();
                ToastUtil.showToast(this, mQuitHint, false);
            }
        }
    }

    /**
     * onLeftClick checks this so a click on a finishing activity does not call finish again.
     */
    public boolean isValid() {
        return !isFinishing() && !isDestroyed();
    }

    /**
     * EasyPermissions parses the result and calls onPermissionsGranted or onPermissionsDenied on
     * this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //调用代理EasyPermissions解析
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Other request codes are ignored here, so subclasses asking for other permissions
        // override these callbacks.
        if( REQUEST_EXTERNAL_STORAGE_CODE == requestCode ){
            onRequestSDPremissionGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if( REQUEST_EXTERNAL_STORAGE_CODE == requestCode ){
            onRequestSDPermissionDenied();
        }
    }

    /**
     * Requests both storage permissions together when either is missing, with
     * request_user_storage_per as rationale; when both are held neither callback runs.
     */
    protected void requestSDPermission(){
        if( !EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                !EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            EasyPermissions.requestPermissions( this, getString(R.string.request_user_storage_per), REQUEST_EXTERNAL_STORAGE_CODE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    protected void onRequestSDPremissionGranted(){
        Logger.d(TAG, "request sd card permission success!");
    }

    protected void onRequestSDPermissionDenied(){
        Logger.d(TAG, "request sd card permission failed!");
    }

    @Override
    public void onLeftClick() {
        if ( isValid() ) {
            finish();
        }
    }

    @Override
    public void onMiddleClick() {
    }

    @Override
    public void onRightClick() {
    }

    protected void showLoadingDialog() {
        createLoadingDialog("加载中...请稍等");
    }

    protected void showLoadingDialog(String message) {
        createLoadingDialog(message);
    }

    private void createLoadingDialog(String message) {
        // While a dialog exists, further calls and their messages are ignored until it is
        // dismissed.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext, message);
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // A user cancel goes through the overridable hook, whose default clears the
                    // field so the next show builds a fresh dialog.
                    onLoadingDialogCancle();
                }
            });
            mLoadingDialog.show();
        }
    }

    protected void onLoadingDialogCancle(){
        dissmissLoadingDialog();
    }

    protected void dissmissLoadingDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();
            // Nulling the field is what lets createLoadingDialog build and show a new dialog
            // later.
            mLoadingDialog = null;
        }
    }
}
