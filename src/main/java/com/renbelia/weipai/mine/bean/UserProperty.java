/*
 * Holds four balance strings plus a HomeBanner in balance_desc, with no behavior.
 */
package com.renbelia.weipai.mine.bean;

import com.renbelia.weipai.base.BaseBean;
import com.renbelia.weipai.home.bean.HomeBanner;

public class UserProperty extends BaseBean {

    public String make_money;
    public String bid_currency;
    public String gift_currency;
    public String shopping_currency;
    public HomeBanner balance_desc;
}
