package com.pay.sdk.common;

import com.pay.sdk.common.entity.PayParameter;

/**
 * Stand-in for the pay SDK's PayAPI: pay starts a payment whose outcome reaches the
 * PayResultListener later on the main thread; cancle releases it, dropping an outcome not yet
 * delivered.
 */
public interface PayAPI {

    void pay(PayParameter parameter);

    void cancle();
}
