/*
 * Checks through Robolectric that ImageLoader, set up with a Glide engine, puts bitmaps into an
 * ImageView with the requested size, rounded corners, blur, pixelation and cache skipping, for
 * both a URL and a resource id. A PNG built in memory is served by a local MockWebServer, and the
 * load helper starts each request and then pumps the main looper until the view holds a bitmap
 * drawable.
 */
package com.xiaomi.imageloader;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.xiaomi.imageloader.glide.GlideEngine;
import com.xiaomi.imageloader.utils.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderTest {

    @Test
    public void loadsUrlAndResourceIntoImageViewWithOptions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 250 * 1024 * 1024 is 262,144,000 bytes of disk cache; this setup runs once, before every
        // load below.
        ImageLoader.doInitialize(app).maxDiskCacheSize(250 * 1024 * 1024)
                .preferFormat(Bitmap.Config.RGB_565).engine(new GlideEngine()).done();
        // 40x40 image, left half black, right half white
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        // A new TYPE_INT_RGB image is all black, so filling columns 20 to 39 with white leaves the
        // left half black.
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                image.setRGB(x, y, 0xffffff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        MockWebServer server = new MockWebServer();
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        }
        String url = server.url("/a.png").toString();

        // skipped memory and disk caches send both loads to the server; corners are cleared
        for (int i = 0; i < 2; i++) {
            // At 20x20 with radius 5, pixel (0,0) falls in a cleared corner and is expected to be
            // transparent, while the centre (10,10) stays opaque.
            Bitmap bitmap = load(ImageLoader.with(app).load(url).override(new Size(20, 20))
                    .skipMemoryCache(true).skipDiskCache(true).roundRadius(5));
            assertEquals(20, bitmap.getWidth());
            assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
            assertEquals(255, Color.alpha(bitmap.getPixel(10, 10)));
        }
        assertEquals(2, server.getRequestCount());

        // blur greys the black half, pixelation makes 10x10 blocks of one colour
        Bitmap bitmap = load(ImageLoader.with(app).load(url).override(new Size(40, 40)).blur().pixelation());
        assertNotEquals(Color.BLACK, bitmap.getPixel(0, 0));
        // Blocks of 10 pixels put (0,0) and (9,9) in one block and (10,9) in the next.
        assertEquals(bitmap.getPixel(0, 0), bitmap.getPixel(9, 9));
        assertNotEquals(bitmap.getPixel(9, 9), bitmap.getPixel(10, 9));

        bitmap = load(ImageLoader.with(app).load(app.getApplicationInfo().icon).override(new Size(16, 16)));
        assertEquals(16, bitmap.getWidth());
        server.shutdown();
    }

    private static Bitmap load(ImageOptions.Builder builder) throws InterruptedException {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        builder.into(view);
        // Polls up to 500 times, 10 ms apart, so about five seconds, and stops as soon as a bitmap
        // drawable is set; if none arrives, the cast below fails the test.
        for (int i = 0; i < 500 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            // Runs the tasks queued on the main looper so far, so that any main-thread work of the
            // load can complete.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
