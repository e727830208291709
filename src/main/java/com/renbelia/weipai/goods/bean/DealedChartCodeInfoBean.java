/*
 * One point on the deal chart: a deal code and its price, both held as strings.
 */
package com.renbelia.weipai.goods.bean;

import com.renbelia.weipai.base.BaseBean;

public class DealedChartCodeInfoBean extends BaseBean {
    public String code;//成交码
    public String price;//成交价格
}
