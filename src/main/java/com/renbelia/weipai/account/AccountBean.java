package com.renbelia.weipai.account;

import com.google.gson.Gson;
import com.renbelia.weipai.base.BaseBean;

/**
 * Login result: the token plus the share texts. toString is the JSON that AccountManager stores.
 */
public class AccountBean extends BaseBean {
    public String token;
    /**
     * 登录类型，1:微信
     */
    public int logintype;
    public String shareurl;
    public String title;
    public String content;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
