/*
 * Keeps the logged-in account in a static field backed by shared preferences. The account is
 * written as a string under SpConstants.ACCOUNT and parsed back with Gson when the class loads.
 * The getters read only the in-memory copy and fall back to empty strings, or to the WeChat login
 * type, when no account is held. cacheAccount and clearAccount update memory and storage together.
 */
package com.renbelia.weipai.account;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dramero.commonlib.utils.SharePrefUtils;
import com.renbelia.weipai.WPApplication;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.common.SpConstants;

/**
 * 用户信息缓存
 */

public class AccountManager {
    /**
     * Loaded once, when the class initializes, so WPApplication.getContext must already be set the
     * first time this class is touched.
     */
    private static AccountBean sAccountBean = getAccountBean();

    private AccountManager() {

    }

    public static String getShareUrl() {
        return sAccountBean != null ? sAccountBean.shareurl : "";
    }

    public static String getShareTitle() {
        return sAccountBean != null ? sAccountBean.title : "";
    }

    public static String getShareContent() {
        return sAccountBean != null ? sAccountBean.content : "";
    }

    /**
     * 登录类型，1:微信
     */
    public static int getLoginType() {
        return sAccountBean != null ? sAccountBean.logintype : CommonConstants.LOGIN_TYPE.LOGIN_TYPE_WEXIN;
    }

    /**
     * Token
     */

    public static String getToken() {
        return sAccountBean != null ? sAccountBean.token : "";
    }

    /**
     * 判断是否登陆
     */
    public static boolean isLogin() {
        // Logged in means a cached account with a non-empty token; TextUtils.isEmpty treats a null
        // token as empty.
        return !TextUtils.isEmpty(sAccountBean != null ? sAccountBean.token : "");
    }

    /**
     * 清除本地账户信息 -- 退出登陆-用户注销
     */

    public static void clearAccount() {
        SharePrefUtils.putString(WPApplication.getContext(), SpConstants.ACCOUNT, "");
        sAccountBean = null;
    }

    /**
     * 缓存账户信息
     */
    public static void cacheAccount(AccountBean accountBean) {
        sAccountBean = accountBean;
        // A null account stores an empty string, which getAccountBean reads back as no account.
        SharePrefUtils.putString(WPApplication.getContext(), SpConstants.ACCOUNT, accountBean == null ? "" :
                accountBean.toString());
    }

    /**
     * 从本地 sp中 获取用户信息
     */

    public static AccountBean getAccountBean() {
        String account = SharePrefUtils.getString(WPApplication.getContext(), SpConstants.ACCOUNT, "");
        if (!TextUtils.isEmpty(account))
            return new Gson().fromJson(account, AccountBean.class);
        return null;
    }


}
