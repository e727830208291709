/*
 * Forwards CommonObserver callbacks to subclass hooks: onCommonError, onCommonSuccess and
 * onSubscribe are final and pass on to the abstract _onError, _onSuccess and _onSubscribe, so
 * subclasses implement only the underscore methods. On error, the code is logged and matched
 * against the server codes declared here, and a private handler may run before _onError.
 */
package com.renbelia.weipai.net;

import com.dramero.commonlib.log.Logger;

import io.reactivex.disposables.Disposable;

/**
 * 通用观察者
 */
public abstract class WeiPaiObserver<T, K> extends CommonObserver<T, K> {

    public static final String TAG = "WeiPaiObserver";

    /**
     * Server error codes; only the first three are matched in onCommonError, and the others are
     * not referenced in this class.
     */
    public static final int INVALID_TOKEN = 1;//token 无效
    public static final int INVALID_NO_DATA = 2;//无数据
    public static final int ACCOUT_WAS_CLOSURE = 3;//该用户已被封禁
    public static final int INVALID_SIGN = 60001;//签名无效

    public static final int USERNAME_CHECK_FAILED = 80004;
    public static final int HEADURL_CHECK_FAILED = 80005;
    public static final int SIGNATURE_CHECK_FAILED = 80006;
    public static final int ANSWER_CHECK_FAILED = 80007;

    @Override
    public final void onCommonError(ExceptionHandle.ResponeThrowable responeThrowable) {
        if (responeThrowable != null) {
            responeThrowable.printStackTrace();
        }
        Logger.d(TAG, "onCommonError errorCode = " + responeThrowable.getCode() + "Error Message: " + responeThrowable.getMsg());
        // Codes 1, 2 and 3 each run their private handler; any other code, such as 60001, goes
        // straight to _onError below.
        switch (responeThrowable.getCode()) {
            case INVALID_TOKEN:
                onTokenInvalid();
                break;
            case INVALID_NO_DATA:
                onNoData();
                break;
            case ACCOUT_WAS_CLOSURE:
                onAccountClosure();
                break;
            default:
                break;
        }
        // Runs after the switch for every code, so subclasses see the error even when a handler
        // above has already acted.
        _onError(responeThrowable);
    }

    private void onTokenInvalid() {
        Logger.d(TAG, "token is invalid, logout !!!");
        Logger.d(TAG, "token is invalid, logout !!!");
    }

    private void onAccountClosure() {
        Logger.d(TAG, "token is invalid, logout !!!");
    }

    private void onNoData() {
    }

    @Override
    public final void onCommonSuccess(T t, K k) {
        Logger.d(TAG, "onCommonSuccess");
        // Both values pass through unchanged; the second is named page in _onSuccess.
        _onSuccess(t, k);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        _onSubscribe(disposable);
    }

    public abstract void _onError(ExceptionHandle.ResponeThrowable t);

    public abstract void _onSuccess(T t, K page);

    public abstract void _onSubscribe(Disposable d);
}
