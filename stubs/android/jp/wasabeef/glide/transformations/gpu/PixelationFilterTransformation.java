/*
 * Stand-in for glide-transformations' gpu.PixelationFilterTransformation (library and GPUImage
 * not served here): fills each block of pixels with its average colour, on the CPU, as a Glide
 * BitmapTransformation. Own code, written from GlideEngine's calls.
 */
package jp.wasabeef.glide.transformations.gpu;

import jp.wasabeef.glide.transformations.PixelTransformation;

public class PixelationFilterTransformation extends PixelTransformation {
    private static final int BLOCK = 10;

    public PixelationFilterTransformation() {
        super("block=" + BLOCK);
    }

    @Override
    protected void apply(int[] pixels, int width, int height) {
        for (int top = 0; top < height; top += BLOCK) {
            for (int left = 0; left < width; left += BLOCK) {
                int bottom = Math.min(top + BLOCK, height), right = Math.min(left + BLOCK, width);
                long a = 0, r = 0, g = 0, b = 0;
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        int p = pixels[y * width + x];
                        a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    }
                }
                int count = (bottom - top) * (right - left);
                int avg = (int) ((a / count) << 24 | (r / count) << 16 | (g / count) << 8 | b / count);
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        pixels[y * width + x] = avg;
                    }
                }
            }
        }
    }
}
