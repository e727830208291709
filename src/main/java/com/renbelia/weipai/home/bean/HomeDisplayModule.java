/*
 * Holds one display-module entry: id, image, title and two URL strings.
 */
package com.renbelia.weipai.home.bean;

import com.renbelia.weipai.base.BaseBean;

public class HomeDisplayModule extends BaseBean{

    public int id;
    public String img;
    public String title;
    public String url;
    public String client_url;
}
