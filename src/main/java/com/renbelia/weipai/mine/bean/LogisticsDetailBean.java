/*
 * Order record with an int status code, timestamps, delivery details, a GoodsInfoBean and an
 * AddressInfo. The two getters return those nested objects, which may be null, and getStatusStr
 * turns the status code into a label.
 */
package com.renbelia.weipai.mine.bean;

import com.renbelia.weipai.base.BaseBean;
import com.renbelia.weipai.home.bean.GoodsInfoBean;

public class LogisticsDetailBean extends BaseBean {

    public int status;
    public String sn;
    public String prepare;
    public String amount;
    public String begin_at;
    public String audit_at;
    public String delivery_at;
    public String signed_at;
    public String delivery_company;
    public String delivery_number;
    public GoodsInfoBean product_info;
    public AddressInfo address_info;

    public GoodsInfoBean getGoodsInfoBean() {
        return product_info;
    }

    public AddressInfo getAddressInfoBean() {
        return address_info;
    }

    // Display text for the order status code
    public String getStatusStr( ) {
        // Only 10, 15, 20, 25, 50 and 100 have labels; any other code, such as 30, or 0 when
        // status was never set, returns an empty string.
        if (status == 10) {
            return "未支付";
        } else if (status == 15) {
            return "已付款";
        } else if (status == 20) {
            return "待发货";
        } else if (status == 25) {
            return "已发货";
        } else if (status == 50) {
            return "买家已签收";
        } else if (status == 100) {
            return "已完成";
        }
        return "";
    }
}
