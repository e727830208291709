/*
 * Builder-made compressor: build copies only the source path. starCompress works in three passes:
 * a bounds-only decode to choose a power-of-two sample size, a real decode followed by an exact
 * scale-down to MAX_SIDE, and then a JPEG quality loop. Each call clears imgBytes first, so a
 * failed run never leaves an earlier result behind.
 */
package com.renbelia.weipai.widget.photopick;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shrinks a picture file for upload: decoded at most MAX_SIDE px on its long side, then written as
 * JPEG, lowering the quality until it fits MAX_BYTES. The result is in imgBytes, null when the
 * file can't be decoded.
 */
public class ImgCompressor {
    private static final int MAX_SIDE = 1280;
    private static final int MAX_BYTES = 200 * 1024;
    /**
     * Floor of the quality loop: at 40 the bytes are kept even if they are still above MAX_BYTES.
     */
    private static final int MIN_QUALITY = 40;

    private final String mSrcPath;
    public byte[] imgBytes;

    private ImgCompressor(Builder builder) {
        mSrcPath = builder.mSrcPath;
    }

    /**
     * Runs on the caller's thread.
     */
    public ImgCompressor starCompress() {
        imgBytes = null;
        if (mSrcPath == null) {
            return this;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mSrcPath, options);
        int sample = 1;
        int longSide = Math.max(options.outWidth, options.outHeight);
        // Doubles while the halved side still reaches MAX_SIDE. For a 4000 px long side, 4000/2 =
        // 2000 is at least 1280, so sample becomes 2; 4000/4 = 1000 is below 1280, so it stops at
        // 2. An undecodable file gives a zero side and sample 1.
        while (longSide / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(mSrcPath, options);
        if (bitmap == null) {
            return this;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // After sampling the long side is below twice MAX_SIDE. For example, a 2000 px side scales
        // by 0.64 to 1280, and a short side of 1500 scales to 960.
        if (Math.max(width, height) > MAX_SIDE) {
            float scale = (float) MAX_SIDE / Math.max(width, height);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
            // createScaledBitmap can return the same object, and that bitmap must not be recycled
            // while it is still used.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Tries quality 90, 80, 70, 60, 50 and 40, recompressing the whole bitmap after each
        // reset.
        while (out.size() > MAX_BYTES && quality > MIN_QUALITY) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        imgBytes = out.toByteArray();
        return this;
    }

    public static class Builder {
        /**
         * The result comes back as JPEG bytes in imgBytes.
         */
        public static final int TYPE_BYTES = 1;
        private String mSrcPath;
        private int mResultType = TYPE_BYTES;

        public Builder setSrcImageUri(String srcPath) {
            mSrcPath = srcPath;
            return this;
        }

        public Builder asResult(int resultType) {
            mResultType = resultType;
            return this;
        }

        public ImgCompressor build() {
            return new ImgCompressor(this);
        }
    }
}
