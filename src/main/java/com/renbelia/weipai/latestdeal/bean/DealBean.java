/*
 * Deal bean type that adds no fields or behavior to BaseBean.
 */
package com.renbelia.weipai.latestdeal.bean;

import com.renbelia.weipai.base.BaseBean;

public class DealBean extends BaseBean {
}
