/*
 * Adapts an RxJava observer of Result values to two callbacks. Results with code 0 or 2 go to
 * onCommonSuccess with their data and extra data. Any other code, a null result or a stream error
 * is turned into a ResponeThrowable for onCommonError.
 */
package com.renbelia.weipai.net;

import android.support.annotation.NonNull;

import com.dramero.commonlib.http.Result;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class CommonObserver<T,K> implements Observer<Result<T,K>> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(@NonNull Result<T,K> value) {
        if (value != null) {
            if (value.getCode() == 0 || value.getCode() == 2) {
                onCommonSuccess(value.getData(),value.getExtData());
            } else {
                // The server's own code and message pass through unchanged, e.g. a result with
                // code 5 reaches onCommonError as code 5.
                ExceptionHandle.ResponeThrowable throwable = new ExceptionHandle.ResponeThrowable(value.getCode(), value.getMessage());
                onCommonError(throwable);
            }
        } else {
            ExceptionHandle.ResponeThrowable throwable = new ExceptionHandle.ResponeThrowable(ExceptionHandle.ERROR.UNKNOWN, "unknow error");
            onCommonError(throwable);
        }
    }

    @Override
    public void onError(Throwable e) {
        ExceptionHandle.ResponeThrowable throwable = ExceptionHandle.handleException(e);
        onCommonError(throwable);
    }

    @Override
    public void onComplete() {

    }

    public abstract void onCommonSuccess(T data,K ext);

    public abstract void onCommonError(ExceptionHandle.ResponeThrowable e);

}
