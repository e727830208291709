/*
 * Auto-bid progress for a period: completion percent, plus total and remaining bid counts as ints.
 */
package com.renbelia.weipai.goods.bean;

import com.renbelia.weipai.base.BaseBean;

public class BidAutoInfo extends BaseBean {
    public int  percent;//完成百分比
    public int total_times;//总次数
    public int remain_times;//剩余次数

}
