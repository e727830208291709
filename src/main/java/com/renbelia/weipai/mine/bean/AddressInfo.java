/*
 * Contact and address record of four strings; it is Serializable and is held by
 * LogisticsDetailBean as address_info.
 */
package com.renbelia.weipai.mine.bean;

import com.renbelia.weipai.base.BaseBean;

import java.io.Serializable;

public class AddressInfo extends BaseBean implements Serializable {
    public String username;
    public String address;

    public String address_id;
    public String telephone;
}
