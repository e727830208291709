package com.renbelia.weipai.goods.bean;

import com.renbelia.weipai.base.BaseBean;

/**
 * Spending details for a period. Apart from the buy-by-difference flag, every field is a string,
 * so numeric values need parsing.
 */
public class ExpendedBean extends BaseBean {
    public int is_buy_differential_able; //是否可以差价购买
    public String buy_differential_money; //差价购买的金额
    public String used_gift_bids; //使用的赠送出价券个数
    public String used_real_bids; //使用的正常出价券个数
    public String order_sn; //订单号
    public String used_money; //使用的金额
    public String order_type; //订单类型
    public String pay_status;//支付状态
    public String return_shop_bids; //返还商铺的个数
    public String pay_time; //支付时间
    public String need_to_bided_pay; //需要对应的出价次数
    public String need_to_bided_pay_price; //需要对应的出价次数的金额
}
