/*
 * Holds one load's model and display settings, filled in through the nested Builder and exposed
 * only through getters. The Builder starts with Java defaults (null, 0, false), and zero or null
 * values act as "not set", so the engine skips placeholder, error image, thumbnail, override,
 * priority and rounding when they are 0 or null. Each into() call builds a fresh ImageOptions from
 * the builder's current values and hands it, with the builder's Context, to the installed engine,
 * so one builder can issue several requests.
 */
package com.xiaomi.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.xiaomi.imageloader.utils.ImagePriority;
import com.xiaomi.imageloader.utils.Size;

public class ImageOptions {
    private Object mModel;
    private ImagePriority mPriority;
    private int mPlaceHolder;
    private int mErrorImage;
    private float mThumbnail;
    private boolean mCrossFade;
    private Size mOverride;
    private boolean mSkipMemoryCache;
    private boolean mSkipDiskCache;

    private boolean mBlur;
    private int mBlurRadius;
    private boolean mPixelation;
    private int mRoundRadius;
    private boolean mCenterCrop;

    public Object getModel() {
        return mModel;
    }

    //通过ImageOptions的Builder类来进行具体的初始化
    ImageOptions(Builder builder) {
        mModel = builder.mModel;
        mPriority = builder.mPriority;
        mPlaceHolder = builder.mPlaceHolder;
        mErrorImage = builder.mErrorImage;
        mThumbnail = builder.mThumbnail;
        mCrossFade = builder.mCrossFade;
        mOverride = builder.mOverride;
        mSkipDiskCache = builder.mSkipdiskcache;
        mSkipMemoryCache = builder.mSkipMemoryCache;
        mBlur = builder.mBlur;
        mBlurRadius = builder.mBlurRadius;
        mPixelation = builder.mPixelation;
        mRoundRadius = builder.mRoundRadius;
        mCenterCrop = builder.mCenterCrop;
    }

    public ImagePriority getPriority() {
        return mPriority;
    }

    public int getPlaceHolder() {
        return mPlaceHolder;
    }

    public int getErrorImage() {
        return mErrorImage;
    }

    public float getThumbnail() {
        return mThumbnail;
    }

    public boolean isCrossFade() {
        return mCrossFade;
    }

    public Size getOverride() {
        return mOverride;
    }

    public boolean isSkipMemoryCache() {
        return mSkipMemoryCache;
    }

    public boolean isSkipDiskCache() {
        return mSkipDiskCache;
    }

    public boolean isBlur() {
        return mBlur;
    }

    public int getBlurRadius() {
        return mBlurRadius;
    }

    public boolean isPixelation() {
        return mPixelation;
    }

    public boolean isCenterCrop() {
        return mCenterCrop;
    }

    public int getRoundRadius() {
        return mRoundRadius;
    }

    //构建ImageLoader使用的ImageOptions实例类
    public static class Builder {
        private Context mContext;
        private Object mModel;
        private ImagePriority mPriority;
        private int mPlaceHolder;
        private int mErrorImage;
        private float mThumbnail;
        private boolean mCrossFade;
        private Size mOverride;
        private boolean mSkipMemoryCache;
        private boolean mSkipdiskcache;

        private boolean mBlur;
        private int mBlurRadius;
        private int mRoundRadius;
        private boolean mPixelation;
        private boolean mCenterCrop;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Left null, no priority is set on the request.
         */
        public Builder priority(ImagePriority priority) {
            mPriority = priority;
            return this;
        }

        public Builder placeHolder(int resourceId) {
            mPlaceHolder = resourceId;
            return this;
        }

        public Builder error(int resourceId) {
            mErrorImage = resourceId;
            return this;
        }

        /**
         * A multiplier such as 0.25 asks for a quarter-size thumbnail first; 0 means no thumbnail.
         */
        public Builder thumbnail(float sizeMultiplier) {
            mThumbnail = sizeMultiplier;
            return this;
        }

        public Builder crossFade(boolean crossFade) {
            mCrossFade = crossFade;
            return this;
        }

        /**
         * Null means no override is applied.
         */
        public Builder override(Size size) {
            mOverride = size;
            return this;
        }

        public Builder skipMemoryCache(boolean skip) {
            mSkipMemoryCache = skip;
            return this;
        }

        /**
         * Only true changes the disk strategy; false keeps the engine's default caching.
         */
        public Builder skipDiskCache(boolean skip) {
            mSkipdiskcache = skip;
            return this;
        }

        /**
         * Uses the default blur radius unless blurRadius is also called.
         */
        public Builder blur() {
            mBlur = true;
            return this;
        }

        /**
         * Also turns blur on; a radius of 0 falls back to the default radius.
         */
        public Builder blurRadius(int radius) {
            mBlur = true;
            mBlurRadius = radius;
            return this;
        }

        /**
         * Zero means no rounded corners.
         */
        public Builder roundRadius(int radius) {
            mRoundRadius = radius;
            return this;
        }

        public Builder pixelation() {
            mPixelation = true;
            return this;
        }

        public Builder centerCrop(boolean centerCrop) {
            mCenterCrop = centerCrop;
            return this;
        }

        //构建一个新的ImageOptions实例类
        ImageOptions build() {
            return new ImageOptions(this);
        }

        /**
         * Package-private; ImageLoader.Session.loadActual sets it when the builder is created.
         */
        Builder model(Object model) {
            this.mModel = model;
            return this;
        }

        //加载到ImageView中
        public void into(ImageView target) {
            createRequest().go(target);
        }

        //通过回调获取结果
        public void into(OnResponseCallback onResponseCallback) {
            createRequest().go(onResponseCallback);
        }

        //设置了特定的size
        public void into(Size size, OnResponseCallback onResponseCallback) {
            createRequest().go(size, onResponseCallback);
        }

        //先通过引擎获取request实例类
        private IRequest createRequest() {
            return ImageLoader.getEngine().createRequest(mContext, build());
        }
    }
}
