/*
 * Reply to a bid request; it carries only an integer status code.
 */
package com.renbelia.weipai.goods.bean;

import com.renbelia.weipai.base.BaseBean;

public class BiddingBean extends BaseBean {
    public int status;//状态
}
