/*
 * Holds three amount strings for totals and withdrawals, with no behavior.
 */
package com.renbelia.weipai.mine.bean;

import com.renbelia.weipai.base.BaseBean;

public class GetMoneyBean extends BaseBean {

    public String total_amount;
    public String already_withdraw;
    public String withdraw;
}
