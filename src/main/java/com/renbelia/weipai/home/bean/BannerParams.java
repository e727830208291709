/*
 * Holds a banner's key, type and value as three public strings.
 */
package com.renbelia.weipai.home.bean;

import com.renbelia.weipai.base.BaseBean;

public class BannerParams extends BaseBean{

    public String key;
    public String type;
    public String value;
}
