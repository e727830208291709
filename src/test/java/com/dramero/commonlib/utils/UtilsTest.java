/*
 * Checks small helpers against Robolectric's shadows: toast text and duration, whether an activity
 * counts as living, copying text to the clipboard, and typeface lookup with caching.
 */
package com.dramero.commonlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {

    @Test
    public void toastsShowTextWithTheirDuration() {
        Application app = RuntimeEnvironment.getApplication();
        ToastUtil.showToast(app, "long one");
        assertEquals("long one", ShadowToast.getTextOfLatestToast());
        // showToast with a string uses the long duration; showTip with a resource id resolves the
        // text and uses the short one.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        ToastUtil.showTip(app, android.R.string.ok);
        assertEquals(app.getString(android.R.string.ok), ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        ToastUtil.showToast(null, "none");
        // A null context shows nothing, so the count stays at the two toasts above.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void systemUtilsCopiesTextAndTellsLivingActivities() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        assertTrue(SystemUtils.validActivityLiving(activity));
        activity.finish();
        // Calling finish is enough for the check to fail; the activity does not have to be
        // destroyed.
        assertFalse(SystemUtils.validActivityLiving(activity));
        assertFalse(SystemUtils.validActivityLiving(null));

        SystemUtils.copyTextToClipboard("copied", activity);
        // Copying the empty string leaves the clipboard unchanged, so the earlier "copied" is
        // still the primary clip.
        SystemUtils.copyTextToClipboard("", activity);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void typefacesComeFromSystemFontsAndAreCached() throws Exception {
        // Robolectric loads no system fonts: give the platform's font map the one a device has.
        Field field = Typeface.class.getDeclaredField("sSystemFontMap");
        field.setAccessible(true);
        ((Map<String, Typeface>) field.get(null)).put("sans-serif", Typeface.create("sans-serif", Typeface.NORMAL));

        Typeface bold = TypefaceUtils.createTypeFace("sans-serif", Typeface.BOLD);
        assertNotNull(bold);
        // A second request with the same name and style returns the very same object, so the
        // result is cached.
        assertSame(bold, TypefaceUtils.createTypeFace("sans-serif", Typeface.BOLD));
        // A name missing from the font map gives null rather than a fallback typeface.
        assertNull(TypefaceUtils.createTypeFace("no-such-font", Typeface.NORMAL));
    }
}
