package com.xiaomi.imageloader;

import android.content.Context;

/**
 * 引擎面向接口编程，更换图片框架时只需实现这些接口
 */
public interface IEngine {

    //创建对应的图片请求
    IRequest createRequest(Context context, ImageOptions imageOptions);

    //初始化
    void init(Context context, Config config);

    //暂停图片请求
    void pauseRequest(Context context);

    //恢复之前的请求
    void resumeRequest(Context context);

    //释放资源
    void trimMemory(Context context, int level);

    //当系统内存不够的时候
    void onLowMemory(Context context);
}
