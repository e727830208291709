/*
 * Implements the engine contract on top of Glide. init configures Glide's disk cache and default
 * decode format from Config and installs the Glide singleton. createRequest translates each
 * ImageOptions into a Glide RequestBuilder with RequestOptions, a transition and a combined
 * transformation, and wraps it in a GlideRequest that starts the load only when one of its go
 * methods runs. Pause, resume and memory calls are passed straight to Glide for the given Context.
 */
package com.xiaomi.imageloader.glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.xiaomi.imageloader.Config;
import com.xiaomi.imageloader.IEngine;
import com.xiaomi.imageloader.IRequest;
import com.xiaomi.imageloader.ImageOptions;
import com.xiaomi.imageloader.OnResponseCallback;
import com.xiaomi.imageloader.utils.ImagePriority;
import com.xiaomi.imageloader.utils.Size;

import java.util.ArrayList;
import java.util.List;

public class GlideEngine implements IEngine {

    //根据ImageOptions创建具体的request
    @SuppressLint("CheckResult")
    @Override
    public IRequest createRequest(Context context, ImageOptions option) {
        // The model is the raw source object from Session.load, so Glide chooses the loader by its
        // type.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(option.getModel());
        RequestOptions requestOptions = new RequestOptions();
        DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();

        //错误图和占位图很容易配,通过ImageOptions传入
        if (option.getErrorImage() != 0) {
            requestOptions.error(option.getErrorImage());
        }

        if (option.getPlaceHolder() != 0) {
            requestOptions.placeholder(option.getPlaceHolder());
        }

        // A null priority matches no branch and keeps Glide's default.
        if (option.getPriority() == ImagePriority.IMMEDIATE) {
            requestOptions.priority(Priority.IMMEDIATE);
        } else if (option.getPriority() == ImagePriority.HIGH) {
            requestOptions.priority(Priority.HIGH);
        } else if (option.getPriority() == ImagePriority.LOW) {
            requestOptions.priority(Priority.LOW);
        } else if (option.getPriority() == ImagePriority.NORMAL) {
            requestOptions.priority(Priority.NORMAL);
        }

        // Thumbnail goes on the builder, not on RequestOptions; for example 0.5 loads a half-size
        // version first.
        if (option.getThumbnail() != 0) {
            requestBuilder.thumbnail(option.getThumbnail());
        }

        if (option.getOverride() != null) {
            requestOptions.override(option.getOverride().getWidth(), option.getOverride().getHeight());
        }
        // Always applied, so the default false explicitly keeps memory caching on.
        requestOptions.skipMemoryCache(option.isSkipMemoryCache());
        // Only disabling is mapped; otherwise Glide's default disk strategy stays.
        if (option.isSkipDiskCache()) {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        }

        if (option.isCrossFade()) {
            transitionOptions.crossFade();
        }

        //最复杂的setTransform/setOption!
        applyTransform(requestOptions, option);

        // applyTransform has already written into requestOptions, so they are complete when merged
        // into the builder here.
        requestBuilder.apply(requestOptions);

        //将这些交由requestBuilder处理
        requestBuilder.transition(transitionOptions);

        // Nothing loads yet; the request starts when a go method calls into.
        return new GlideRequest(requestBuilder);
    }

    /**
     * Collects the enabled transformations in a fixed order (blur, pixelation, center crop, then
     * rounded corners) and applies them as one MultiTransformation, which runs them in list order;
     * for example centerCrop(true) plus roundRadius(16) crops first and then rounds the cropped
     * corners.
     */
    @SuppressLint("CheckResult")
    private void applyTransform(RequestOptions requestOptions, ImageOptions imageOptions) {
        List<Transformation<Bitmap>> transformations = new ArrayList<>();

        if (imageOptions.isBlur()) {
            int radius = imageOptions.getBlurRadius();
            jp.wasabeef.glide.transformations.BlurTransformation blurTransformation;
            // A radius of 0 means blurRadius was not given, so the library's default radius is
            // used.
            if (radius != 0) {
                blurTransformation = new jp.wasabeef.glide.transformations.BlurTransformation(radius);
            } else {
                blurTransformation = new jp.wasabeef.glide.transformations.BlurTransformation();
            }
            transformations.add(blurTransformation);
        }

        if (imageOptions.isPixelation()) {
            transformations.add(new jp.wasabeef.glide.transformations.gpu.PixelationFilterTransformation());
        }

        if (imageOptions.isCenterCrop()) {
            transformations.add(new com.bumptech.glide.load.resource.bitmap.CenterCrop());
        }

        if (imageOptions.getRoundRadius() != 0) {
            // The second argument is the margin, kept at 0.
            transformations.add(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(
                    imageOptions.getRoundRadius(), 0));
        }

        // With nothing enabled, no transform is set and Glide's defaults apply.
        if (!transformations.isEmpty()) {
            requestOptions.transform(new MultiTransformation(transformations));
        }
    }

    /**
     * Called from Config.done() with that Config; sizes and format are read here once, so later
     * Config changes have no effect.
     */
    @SuppressLint("VisibleForTests")
    @Override
    public void init(Context context, Config config) {
        GlideBuilder builder = new GlideBuilder();
        long diskCacheSize = config.getMaxDiskCacheSize();
        if (diskCacheSize == 0) {
            // A size of 0 means unset; the default is 250 * 1024 * 1024 = 262,144,000 bytes, which
            // fits in int arithmetic before widening to long.
            diskCacheSize = 250 * 1024 * 1024;//250MB
        }
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskCacheSize));
        // Only RGB_565 and ARGB_8888 are mapped; null or any other format leaves Glide's default
        // decode format.
        if (config.getPreferFormat() == Bitmap.Config.RGB_565) {
            builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
        } else if (config.getPreferFormat() == Bitmap.Config.ARGB_8888) {
            builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));
        }

        //初始化glide实例化
        Glide.init(context.getApplicationContext(), builder);
    }

    @Override
    public void pauseRequest(Context context) {
        // Pauses the requests of this Context's request manager and its descendants.
        Glide.with(context).pauseRequestsRecursive();
    }

    @Override
    public void resumeRequest(Context context) {
        Glide.with(context).resumeRequestsRecursive();
    }

    @Override
    public void trimMemory(Context context, int level) {
        Glide.get(context).onTrimMemory(level);
    }

    @Override
    public void onLowMemory(Context context) {
        Glide.get(context).onLowMemory();
    }

    /**
     * Wraps a configured RequestBuilder; each go call starts the load with a different Glide
     * target.
     */
    private static class GlideRequest implements IRequest {
        private RequestBuilder mRequestBuilder;

        GlideRequest(RequestBuilder requestBuilder) {
            this.mRequestBuilder = requestBuilder;
        }

        @Override
        public void go(ImageView target) {
            mRequestBuilder.into(target);
        }

        @Override
        public void go(final OnResponseCallback onResponseCallback) {
            // A null callback returns without starting any load.
            if (onResponseCallback == null)
                return;
            //注意SimpleTarget中的泛型，回调过来的就是什么类型的数据
            SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable>
                        transition) {
                    onResponseCallback.onSuccess(resource);
                }

                // Glide gives no reason here, so NET_FAIL and DECODE_FAIL are not produced by this
                // engine.
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    //无法区分具体原因,统一返回UNKNOWN_FAIL
                    onResponseCallback.onFail(OnResponseCallback.UNKNOWN_FAIL);
                }
            };
            mRequestBuilder.into(simpleTarget);
        }

        //按指定的size加载并回调
        @Override
        public void go(Size size, final OnResponseCallback onResponseCallback) {
            if (onResponseCallback == null)
                return;

            // size must be non-null; its width and height become the target size Glide requests.
            int width = size.getWidth();
            int height = size.getHeight();

            SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>(width, height) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable>
                        transition) {
                    onResponseCallback.onSuccess(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    onResponseCallback.onFail(OnResponseCallback.UNKNOWN_FAIL);
                }
            };

            mRequestBuilder.into(simpleTarget);
        }
    }
}
