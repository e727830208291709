/*
 * Record of four strings, three of which MyPropertyInfoAdapter shows in each row.
 */
package com.renbelia.weipai.mine.bean;

import com.renbelia.weipai.base.BaseBean;

public class UserPropertyInfoBean extends BaseBean {

    public String title;
    public String amount;
    public String status;
    public String created_at;
}
