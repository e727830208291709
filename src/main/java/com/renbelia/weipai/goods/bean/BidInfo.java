package com.renbelia.weipai.goods.bean;

import com.renbelia.weipai.base.BaseBean;

/**
 * Newest bid state of a period. The detail screen reads c (current price), i (bid count) and f
 * ("1" once the period has ended); the hot list matches goodsId to its goods and takes sellPrice.
 */
public class BidInfo extends BaseBean {
    public String c;
    public String i;
    public String f;
    public String goodsId;
    public String sellPrice;
}
