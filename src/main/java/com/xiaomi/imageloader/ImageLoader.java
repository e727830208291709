/*
 * Static entry point that holds the engine installed by Config.done() and forwards lifecycle and
 * memory calls to it. with() returns a Session that wraps each supported source as an Object model
 * in a new ImageOptions.Builder, whose into() later asks this engine for a request. Any call that
 * reaches getEngine() before an engine is installed throws.
 */
package com.xiaomi.imageloader;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

import java.net.URL;

/**
 * 加载图片的门面类，负责将各个请求构造起来
 */
public final class ImageLoader {

    @Nullable
    private static volatile IEngine sEngine;


    /**
     * Throws rather than returning null, so every forwarding method and every into() fails fast
     * when init has not run.
     */
    static IEngine getEngine() {
        if (sEngine == null) {
            throw new RuntimeException("Must call doInitialize first!");
        }
        return sEngine;
    }

    public static void init(IEngine engine) {
        sEngine = engine;
    }

    public static Config doInitialize(Context context) {
        return new Config(context);
    }


    //with中根据不同的context进行加载图片
    public static Session with(Context context) {
        return new Session(context);
    }

    //暂停图片请求
    public static void pauseRequest(Context context) {
        getEngine().pauseRequest(context);
    }

    //恢复之前暂停的图片请求
    public static void resumeRequest(Context context) {
        getEngine().resumeRequest(context);
    }

    //按内存等级释放缓存
    public static void trimMemory(Context context, int level) {
        getEngine().trimMemory(context, level);
    }

    //系统内存不足时释放缓存
    public static void onLowMemory(Context context) {
        getEngine().onLowMemory(context);
    }


    //持有加载图片所用的Context
    public static class Session {
        Context mContext;

        Session(Context context) {
            this.mContext = context;
        }

        public ImageOptions.Builder load(String url) {
            return loadActual(url);
        }

        public ImageOptions.Builder load(byte[] data) {
            return loadActual(data);
        }

        public ImageOptions.Builder load(Uri uri) {
            return loadActual(uri);
        }

        public ImageOptions.Builder load(URL url) {
            return loadActual(url);
        }

        /**
         * The resource id is boxed to an Integer, so the engine receives it as a model like the
         * other sources.
         */
        public ImageOptions.Builder load(@DrawableRes int resourceId) {
            return loadActual(resourceId);
        }

        //真正的load操作,传入Context和需要加载的model
        private ImageOptions.Builder loadActual(Object model) {
            return new ImageOptions.Builder(mContext).model(model);
        }
    }
}
