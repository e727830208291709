package com.pay.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pay.sdk.common.PayAPI;
import com.pay.sdk.common.PayResultListener;
import com.pay.sdk.common.entity.PayParameter;

/**
 * Stand-in for the pay SDK's PayFactory. Billing is not rebuilt: every payment, of any type,
 * answers fail (unpaid), later on the main thread as a real SDK's callback would. Only a test (in
 * this package) may set paid so that payments answer success; no main code sets it.
 */
public class PayFactory {

    /** Set by tests alone. */
    static boolean paid;

    public static PayAPI createPayAPI(Context context, int type, PayResultListener listener) {
        return new StandInPayAPI(listener);
    }

    private static class StandInPayAPI implements PayAPI {

        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private PayResultListener mListener;

        StandInPayAPI(PayResultListener listener) {
            mListener = listener;
        }

        @Override
        public void pay(PayParameter parameter) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    PayResultListener listener = mListener;
                    if (listener == null) {
                        return;
                    }
                    if (paid) {
                        listener.success();
                    } else {
                        listener.fail();
                    }
                }
            });
        }

        @Override
        public void cancle() {
            mListener = null;
        }
    }
}
