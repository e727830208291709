/*
 * Order payment record of seven strings: product, order number, prices, discount, cover image and
 * period IDs.
 */
package com.renbelia.weipai.mine.bean;

import com.renbelia.weipai.base.BaseBean;

public class PayOrderBean extends BaseBean {

    public String product_id;
    public String sn;
    public String sell_price;
    public String pay_amount;
    public String discount_amount;
    public String img_cover;

    public String period_id;
}
