/*
 * Plain data holder extending BaseBean, with public fields for an id, several text attributes such
 * as image, name, tags and year, plus a list of GoodsInfoBean entries.
 */
package com.renbelia.weipai.master.bean;

import com.renbelia.weipai.base.BaseBean;
import com.renbelia.weipai.home.bean.GoodsInfoBean;

import java.util.List;

public class DealMasterBean extends BaseBean{

    public int id;
    public String img;
    public String name;
    public String tags;
    public String number;
    public String certificate;
    public String unit;
    public String year;
    public List<GoodsInfoBean> list;
}
