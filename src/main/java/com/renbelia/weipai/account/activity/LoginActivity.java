/*
 * Login screen that signs the user in through WeChat and exchanges the WeChat profile for an app
 * account. Taps on the login rows or the agreement link go to onViewClicked, which first requires
 * the agreement box to be checked. The WeChat row runs loginByWeiXin: it shows a loading dialog,
 * starts the login through SociaLoginProxy, fetches the user info on completion and passes it to
 * getToken. getToken calls the account service on an IO thread; on success it posts a LoginEvent,
 * caches the account and finishes with RESULT_OK. onDestroy releases mDisposable and
 * mSociaLoginProxy.
 */
package com.renbelia.weipai.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torletor.SociaLoginProxy;
import com.torletor.WxUserInfo;
import com.dramero.commonlib.utils.ToastUtil;
import com.renbelia.weipai.R;
import com.renbelia.weipai.account.AccountBean;
import com.renbelia.weipai.account.AccountManager;
import com.renbelia.weipai.account.event.LoginEvent;
import com.renbelia.weipai.base.BaseImmerseActivity;
import com.renbelia.weipai.base.interf.Initable;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.net.ExceptionHandle;
import com.renbelia.weipai.net.ServiceFactory;
import com.renbelia.weipai.net.WeiPaiObserver;
import com.renbelia.weipai.web.NormalWebActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 登陆页
 */

public class LoginActivity extends BaseImmerseActivity implements Initable {


    /**
     * Started for a result with REQUEST_CODE.LOGIN, so the caller's onActivityResult can check for
     * RESULT_OK after a successful login.
     */
    public static void invokeForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class),
                CommonConstants.REQUEST_CODE.LOGIN);
    }

    public static void invokeForResult(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), LoginActivity.class),
                CommonConstants.REQUEST_CODE.LOGIN);
    }

    public static void invokeWithClearTast(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity already in the task, leaving
        // this screen as the only one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivityForResult(intent, CommonConstants.REQUEST_CODE.LOGIN);
    }

    public static void invokeWithClearTast(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivityForResult(intent, CommonConstants.REQUEST_CODE.LOGIN);
    }

    @BindView(R.id.ev_invite_code)
    EditText mEvInviteCode;
    @BindView(R.id.rl_we_chat)
    RelativeLayout mRlWeChat;
    @BindView(R.id.rl_qq)
    RelativeLayout mRlQq;
    @BindView(R.id.rl_sina)
    RelativeLayout mRlSina;
    @BindView(R.id.cb_i_agree)
    CheckBox mCbIAgree;
    @BindView(R.id.tv_user_agreement)
    TextView mTvUserAgreement;
    /**
     * Holds the subscription of the token request so onDestroy can dispose it and drop a result
     * that arrives after the screen closes.
     */
    private Disposable mDisposable;
    private SociaLoginProxy mSociaLoginProxy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initData();

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        setMiddleTitle(getString(R.string.title_login));
        // The proxy is created here in onCreate, before any click handler uses it.
        mSociaLoginProxy = SociaLoginProxy.newInstance(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }

        if (mSociaLoginProxy != null) {
            mSociaLoginProxy = null;
        }
    }
    /**
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results go to the proxy before the base class, but only while the proxy has not been
        // released in onDestroy.
        if (mSociaLoginProxy != null)
            mSociaLoginProxy.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 微信登录
     */

    private void loginByWeiXin() {
        // Without WeChat installed, the user gets a toast and no loading dialog is shown.
        if (!mSociaLoginProxy.isInstalledWeChat()) {
            ToastUtil.showToast(this, "请您先安装微信，谢谢");
            return;
        }


        // The dialog stays up until the WeChat login reports an error or cancel, or getToken
        // succeeds or fails; each of those paths dismisses it.
        showLoadingDialog("登录中...");
        mSociaLoginProxy.wechatLogin(this, new SociaLoginProxy.LoginCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                // The invite code is read when the WeChat login completes, so edits made while the
                // login was in progress are included.
                final String inviteCode = mEvInviteCode.getText().toString();
                mSociaLoginProxy.getWxUserInfo(LoginActivity.this, new SociaLoginProxy.GetUserInfoCallBack() {
                    @Override
                    public void getWxUserInfo(WxUserInfo userInfo) {
                        getToken(userInfo, CommonConstants.LOGIN_TYPE.LOGIN_TYPE_WEXIN, inviteCode);
                    }
                });
            }

            @Override
            public void onError() {
                dissmissLoadingDialog();
            }

            @Override
            public void onCancel() {

                dissmissLoadingDialog();
            }
        });
    }


    /**
     * @param bean 微信登录成功后，获得个人三方资料
     */
    private void getToken(WxUserInfo bean, int loginType, String inviteCode) {

        // Sends openid, nickname and avatar URL together with the login type and invite code. The
        // request runs on the IO scheduler, and its callbacks return on the main thread, where the
        // dialog and activity can be touched.
        ServiceFactory.getAccountService().getToken(bean.openid, bean.nickName, bean.headimgurl, loginType,
                inviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<AccountBean, Void>() {


                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        dissmissLoadingDialog();


                    }

                    @Override
                    public void _onSuccess(AccountBean data, Void otherData) {
                        // The event is posted before cacheAccount runs, so AccountManager shows
                        // the new account only after the event has gone out.
                        EventBus.getDefault().post(new LoginEvent());
                        dissmissLoadingDialog();
                        AccountManager.cacheAccount(data);
                        finishActvitiy();
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        mDisposable = d;
                    }
                });

    }

    public void finishActvitiy() {
        // The result is set and the activity closed only when isValid returns true; otherwise the
        // screen stays open with no result.
        if (isValid()) {
            setResult(RESULT_OK);
            finish();
        }
    }


    @OnClick({R.id.rl_we_chat, R.id.rl_qq, R.id.rl_sina, R.id.tv_user_agreement})

    public void onViewClicked(View view) {
        // The agreement checkbox gates every bound click, including the link that opens the
        // agreement itself.
        if (!mCbIAgree.isChecked()) {
            ToastUtil.showToast(this, "请先阅读用户协议,谢谢");
            return;
        }

        switch (view.getId()) {
            case R.id.tv_user_agreement:
                NormalWebActivity.invoke(mContext, "https://api.example/api/user/user-agreement", false, "用户协议");
                break;
            // The QQ and Sina rows are bound to this handler but do nothing.
            case R.id.rl_qq:
                break;
            case R.id.rl_sina:
                break;
            case R.id.rl_we_chat:

                if (!mSociaLoginProxy.isInstalledWeChat()) {
                    ToastUtil.showToast(this, "请您先安装微信，谢谢");
                    return;
                }

                loginByWeiXin();
                break;
            default:
                break;
        }
    }
}
