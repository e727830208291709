/*
 * Holds one goods entry as public fields: ids, prices kept as strings, status codes kept as ints,
 * display data such as title, cover image, nickname and avatar, and order and payment details.
 * Several home presenter requests return lists of it.
 */
package com.renbelia.weipai.home.bean;

import com.renbelia.weipai.base.BaseBean;

public class GoodsInfoBean extends BaseBean {

    public String id;
    public String user_id;
    public String period_code;
    public String period_id;
    public String save_price;
    public String sell_price;
    public String diff_price;
    public int status;
    public String check_status;
    public String end_time;
    public String bid_price;
    public String bid_step;
    public int bid_type;
    public int is_purchase_enable;
    public String title;
    public int product_id;
    public int product_type;
    public String img_cover;
    public int is_favorite;
    public int is_long_history;
    public String nickname;
    public String flag;
    public String avatar;
    public int order_status;
    public int pay_status;
    public int result_status;
    public String return_voucher_bids;
    public int show_confirm_trans;
    public String pay_amount;
    public String pay_time;
    public String order_time;
    public String sn;
    public String pay_price;
    public int order_type;
    public String pay_shop_bids;

    /**
     * Returns true only when status is exactly 1; every other value, including the default 0,
     * gives false.
     */
    public boolean isShowComplete(){
        if (status == 1){
            return true;
        }else{
            return false;
        }
    }
}
