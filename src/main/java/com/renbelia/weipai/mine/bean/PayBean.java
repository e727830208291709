package com.renbelia.weipai.mine.bean;

import com.google.gson.annotations.SerializedName;
import com.renbelia.weipai.base.BaseBean;

/**
 * Prepay answer of pay and recharge, handed on to the pay SDK.
 */
public class PayBean extends BaseBean {
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
