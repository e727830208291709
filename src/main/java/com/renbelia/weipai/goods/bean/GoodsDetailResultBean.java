/*
 * Wraps the goods page reply: the detail record, expense info, guide banners, current bid info,
 * and past deals grouped as a list of lists of goods.
 */
package com.renbelia.weipai.goods.bean;

import com.renbelia.weipai.base.BaseBean;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.home.bean.HomeBanner;

import java.util.List;

public class GoodsDetailResultBean extends BaseBean {
    public GoodsDetailBean detail;//详情
    public ExpendedBean      expended;
    public List<HomeBanner> guide; //广告图
    public BidInfo price;
    public List<List<GoodsInfoBean>>past_deal;// 过去一期场次的成交商品
}
