/*
 * User profile record with IDs, nickname, avatar and several currency balances kept as strings,
 * plus register_type and status kept as ints.
 */
package com.renbelia.weipai.mine.bean;

import com.renbelia.weipai.base.BaseBean;

public class UserInfo extends BaseBean {

    public String user_id;
    public String nickname;
    public String invite_currency;
    public String bid_currency;
    public String gift_currency;
    public String shopping_currency;
    public String avatar;
    public int register_type;
    public String created_at;
    public int status;
}
