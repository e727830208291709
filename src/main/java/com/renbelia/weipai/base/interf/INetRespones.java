/*
 * Views receive request replies here, told apart by requestId: success with the result and an
 * extra value, or failure with the error.
 */
package com.renbelia.weipai.base.interf;

import com.renbelia.weipai.net.ExceptionHandle;

/**
 * 网络请求结果回调
 */

public interface INetRespones<T, K> extends IView {
    void onNetSuccess(T object, K extra, int requestId);

    void onError(ExceptionHandle.ResponeThrowable throwable, int requestId);
}
