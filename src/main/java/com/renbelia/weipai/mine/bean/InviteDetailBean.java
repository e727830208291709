/*
 * Wraps a single HomeBanner in the field get_invite_currency.
 */
package com.renbelia.weipai.mine.bean;

import com.renbelia.weipai.base.BaseBean;
import com.renbelia.weipai.home.bean.HomeBanner;

public class InviteDetailBean extends BaseBean {

    public HomeBanner get_invite_currency;
}
