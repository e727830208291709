/*
 * Product record; ShopZoneAdapter shows its img_cover, title and sell_price, while product_id is
 * not read there.
 */
package com.renbelia.weipai.mine.bean;

import com.renbelia.weipai.base.BaseBean;

public class ShopBean extends BaseBean {

    public String product_id;
    public String title;
    public String sell_price;
    public String img_cover;
}
