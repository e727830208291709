/*
 * Engine-neutral handle for one built image request, delivered into a view or through a callback.
 */
package com.xiaomi.imageloader;

import android.widget.ImageView;

import com.xiaomi.imageloader.utils.Size;

/**
 * 不关心到底是那个框架的图片请求
 */
public interface IRequest {
    //加载到ImageView中
    void go(ImageView target);

    //通过回调获取加载好的Drawable
    void go(OnResponseCallback onResponseCallback);

    void go(Size size, OnResponseCallback onResponseCallback);
}
