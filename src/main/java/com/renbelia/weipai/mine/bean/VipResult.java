/*
 * Pairs a list of VipBean options with a user_agreement string.
 */
package com.renbelia.weipai.mine.bean;

import com.renbelia.weipai.base.BaseBean;

import java.util.List;

public class VipResult extends BaseBean {

    public List<VipBean> list;
    public String user_agreement;
}
