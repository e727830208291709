/*
 * Record of title, amount, status and creation time strings, without behavior.
 */
package com.renbelia.weipai.mine.bean;

import com.renbelia.weipai.base.BaseBean;

public class GetMoneyInfoBean extends BaseBean {

    public String title;
    public String amount;
    public String status;
    public String created_at;
}
