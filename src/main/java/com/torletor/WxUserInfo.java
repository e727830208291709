/*
 * Holds WeChat profile fields filled by SociaLoginProxy.getWxUserInfo; sex starts as null while
 * the other strings start empty.
 */
package com.torletor;

/**
 * 微信用户信息
 */
public class WxUserInfo {
    public String nickName = "";
    public String unionid = "";
    public String openid = "";
    public String sex;
    public String language = "";
    public String headimgurl = "";
    public String country = "";
    public String province = "";
    public String city = "";

}
