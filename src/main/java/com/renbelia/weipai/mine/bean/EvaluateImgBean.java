/*
 * Carries a single url string and has no behavior.
 */
package com.renbelia.weipai.mine.bean;

import com.renbelia.weipai.base.BaseBean;

public class EvaluateImgBean extends BaseBean {

    public String url;
}
