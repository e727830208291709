package com.pay.sdk.common;

/**
 * Stand-in for the pay SDK's PayResultListener: the outcome of PayAPI.pay.
 */
public interface PayResultListener {

    void success();

    void fail();

    void cancle();
}
