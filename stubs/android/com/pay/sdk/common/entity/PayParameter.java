package com.pay.sdk.common.entity;

/**
 * Stand-in for the pay SDK's PayParameter: the order (price in cents, as text) and the WeChat pay
 * fields the server signed.
 */
public class PayParameter {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    private String body;
    private String price;
    private String subject;

    public void setBody(String body) {
        this.body = body;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
