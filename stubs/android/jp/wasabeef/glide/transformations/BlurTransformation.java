/*
 * Stand-in for glide-transformations' BlurTransformation (library not served here): a box blur
 * of the given radius, as a Glide BitmapTransformation. Own code, written from GlideEngine's calls.
 */
package jp.wasabeef.glide.transformations;

public class BlurTransformation extends PixelTransformation {
    private static final int DEFAULT_RADIUS = 25;

    private final int mRadius;

    public BlurTransformation() {
        this(DEFAULT_RADIUS);
    }

    public BlurTransformation(int radius) {
        super("radius=" + radius);
        mRadius = radius;
    }

    @Override
    protected void apply(int[] pixels, int width, int height) {
        int[] tmp = new int[pixels.length];
        blurLines(pixels, tmp, width, height, true);
        blurLines(tmp, pixels, width, height, false);
    }

    /**
     * Averages each channel over a window of 2 * radius + 1 pixels along rows or columns; the
     * window is cut at the edges.
     */
    private void blurLines(int[] src, int[] dst, int width, int height, boolean rows) {
        int lines = rows ? height : width;
        int n = rows ? width : height;
        int step = rows ? 1 : width;
        for (int line = 0; line < lines; line++) {
            int start = rows ? line * width : line;
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            for (int j = 0; j <= Math.min(mRadius, n - 1); j++) {
                int p = src[start + j * step];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
            for (int i = 0; i < n; i++) {
                dst[start + i * step] = (int) ((a / count) << 24 | (r / count) << 16 | (g / count) << 8 | b / count);
                int in = i + mRadius + 1;
                if (in < n) {
                    int p = src[start + in * step];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
                int out = i - mRadius;
                if (out >= 0) {
                    int p = src[start + out * step];
                    a -= p >>> 24; r -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
                    count--;
                }
            }
        }
    }
}
