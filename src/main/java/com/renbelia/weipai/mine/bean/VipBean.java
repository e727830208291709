/*
 * Option record whose amount strings getCoin and getMoney parse into display values; isSelected
 * starts false.
 */
package com.renbelia.weipai.mine.bean;

import android.text.TextUtils;

import com.renbelia.weipai.base.BaseBean;

public class VipBean extends BaseBean {

    public String id;
    public String amount;
    public String gift_amount;

    public boolean isSelected = false;

    /**
     * Sums gift_amount and amount as ints, so "20" and "100" give "120"; an empty or null field
     * counts as 0, and "9.9" throws NumberFormatException.
     */
    public String getCoin() {
        int giftCoin = 0;
        int paidCoin = 0;
        if (!TextUtils.isEmpty(gift_amount)) {
            giftCoin = Integer.valueOf(gift_amount);
        }
        if (!TextUtils.isEmpty(amount)) {
            paidCoin = Integer.valueOf(amount);
        }
        return String.valueOf(giftCoin + paidCoin);
    }

    /**
     * Parses amount as a double, so "100" becomes "100.0" and an empty or null amount gives "0.0".
     */
    public String getMoney() {
        double money = 0.00d;
        if (!TextUtils.isEmpty(amount)) {
            money = Double.valueOf(amount);
        }
        return String.valueOf(money);
    }
}
