/*
 * Carries a single img string and has no behavior.
 */
package com.renbelia.weipai.mine.bean;

import com.renbelia.weipai.base.BaseBean;

public class PicsBean extends BaseBean {

    public String img;
}
