/*
 * Collects cache sizes, a preferred bitmap format and the engine through chained setters, then
 * done() initializes that engine with this Config and registers it as ImageLoader's global engine.
 * An instance is obtained from ImageLoader.doInitialize.
 */
package com.xiaomi.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 配置信息都写在Config里面
 */
public class Config {
    private IEngine mEngine;

    private long mMaxMemCacheSize;  //最大内存缓存大小
    private long mMaxDiskCacheSize; //最大磁盘缓存大小
    private Bitmap.Config mPreferFormat;//配置默认的解码质量
    private Context mContext;

    Config(Context context) {
        this.mContext = context;
    }

    public long getMaxDiskCacheSize() {
        return mMaxDiskCacheSize;
    }

    public long getMaxMemCacheSize() {
        return mMaxMemCacheSize;
    }

    public Config maxDiskCacheSize(long size) {
        mMaxDiskCacheSize = size;
        return this;
    }

    public Bitmap.Config getPreferFormat() {
        return mPreferFormat;
    }

    public Config maxMemCacheSize(long size) {
        mMaxMemCacheSize = size;
        return this;
    }

    public Config engine(IEngine engine) {
        this.mEngine = engine;
        return this;
    }

    public Config preferFormat(Bitmap.Config config) {
        this.mPreferFormat = config;
        return this;
    }

    /**
     * Requires engine(...) to have been called first, and all other setters must come before this
     * call because the engine reads their values during init.
     */
    public void done() {
        //初始化引擎
        mEngine.init(mContext, this);
        ImageLoader.init(mEngine);
    }
}
