/*
 * Stand-in for glide-transformations' RoundedCornersTransformation (library not served here):
 * clears the pixels outside a rectangle, inset by the margin, whose corners are rounded by the
 * radius, as a Glide BitmapTransformation. Own code, written from GlideEngine's calls.
 */
package jp.wasabeef.glide.transformations;

public class RoundedCornersTransformation extends PixelTransformation {
    private final int mRadius;
    private final int mMargin;

    public RoundedCornersTransformation(int radius, int margin) {
        super("radius=" + radius + ",margin=" + margin);
        mRadius = radius;
        mMargin = margin;
    }

    @Override
    protected void apply(int[] pixels, int width, int height) {
        float left = mMargin, top = mMargin, right = width - mMargin, bottom = height - mMargin;
        float radius = Math.min(mRadius, Math.min(right - left, bottom - top) / 2);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float px = x + 0.5f, py = y + 0.5f;
                boolean inside = px >= left && px <= right && py >= top && py <= bottom;
                if (inside) {
                    float dx = px - Math.max(left + radius, Math.min(px, right - radius));
                    float dy = py - Math.max(top + radius, Math.min(py, bottom - radius));
                    inside = dx * dx + dy * dy <= radius * radius;
                }
                if (!inside) {
                    pixels[y * width + x] = 0;
                }
            }
        }
    }
}
