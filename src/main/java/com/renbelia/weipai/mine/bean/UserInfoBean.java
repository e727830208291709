package com.renbelia.weipai.mine.bean;

import com.renbelia.weipai.base.BaseBean;

/**
 * One bidder's row of a period's bid record, also pushed over the web socket.
 */
public class UserInfoBean extends BaseBean {
    public String countdown; // seconds left, as text
    public String bid_price;
    public String status; // "1" once the period has ended
    public int num; // bids so far
    public int bid_type; // 1 marks the leading bid
    public String nickname;
    public String area;
}
