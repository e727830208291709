/*
 * Holds an invite code plus earnings, level and user-count figures, all as strings.
 */
package com.renbelia.weipai.mine.bean;

import com.renbelia.weipai.base.BaseBean;

public class MakeMoneyBean extends BaseBean {

    public String invite_code;
    public String make_money;
    public String first_level;
    public String second_level;
    public String total_users;
}
