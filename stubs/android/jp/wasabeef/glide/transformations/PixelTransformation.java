/*
 * Stand-in for the glide-transformations library (not served here): shared base of the
 * stand-in transformations. Own code, written from GlideEngine's calls.
 */
package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * A Glide BitmapTransformation that works on the ARGB pixels of the bitmap and returns an
 * ARGB_8888 bitmap of the same size.
 */
public abstract class PixelTransformation extends BitmapTransformation {
    private final String mKey;

    protected PixelTransformation(String params) {
        mKey = getClass().getName() + "(" + params + ")";
    }

    protected abstract void apply(int[] pixels, int width, int height);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int[] pixels = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        apply(pixels, width, height);
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(mKey.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PixelTransformation && mKey.equals(((PixelTransformation) o).mKey);
    }

    @Override
    public int hashCode() {
        return mKey.hashCode();
    }
}
