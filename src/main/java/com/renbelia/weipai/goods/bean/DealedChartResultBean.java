/*
 * Reply for the price history chart: minimum, maximum, current and average prices as strings,
 * chart points of deal code and price, related goods, and an image and title.
 */
package com.renbelia.weipai.goods.bean;

import com.renbelia.weipai.base.BaseBean;
import com.renbelia.weipai.home.bean.GoodsInfoBean;

import java.util.List;

public class DealedChartResultBean extends BaseBean {
    public String   min_price;
    public String   max_price;
    public String   present_price;//  当前拍卖的价格
    public String   average_price;//  均价
    public List<DealedChartCodeInfoBean> list;
    public List<GoodsInfoBean> detail;
    public String   img;
    public String   title;
}
