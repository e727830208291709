/*
 * Holds home banner data; its link value comes from the nested BannerParams.
 */
package com.renbelia.weipai.home.bean;

import com.renbelia.weipai.base.BaseBean;

public class HomeBanner extends BaseBean{

    public int id;
    public String img;
    public String title;
    public String client_url;
    public String function;
    public BannerParams params;

    /**
     * Returns an empty string when params is null; otherwise returns params.value, which can
     * itself be null.
     */
    public String getUrl(){
        if (params != null){
            return params.value;
        }
        return "";
    }
}
