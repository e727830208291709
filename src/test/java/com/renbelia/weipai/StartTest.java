/*
 * Runs the app's startup under Robolectric, on the WithServer base class, and checks four things.
 * The Application loads and caches the comment rule and registers itself with the watchdog. The
 * splash opens the intro on the first launch and the home screen afterwards. Leaving the splash
 * early starts nothing. The splash delay is measured on the main looper's Robolectric clock, not
 * in real time.
 */
package com.renbelia.weipai;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dramero.commonlib.mointor.AppRunningWatchDog;
import com.renbelia.weipai.home.HomeActivity;
import com.renbelia.weipai.mine.bean.EvaluateRuleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends WithServer {

    @Test
    public void applicationCachesTheCommentRuleAndWatchesTheApp() throws Exception {
        // The rule arrives after startup, so the test polls until toBean stops returning null.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return EvaluateRuleBean.toBean() != null;
            }
        });
        assertEquals("晒单需上传商品实物照片", EvaluateRuleBean.toBean().first);
        // No context is passed, because the watchdog singleton is expected to exist already from
        // app startup.
        AppRunningWatchDog watchDog = AppRunningWatchDog.getInstance(null);
        Object app = RuntimeEnvironment.getApplication();
        // The lists are private, so they are read by name; the Application must be in both the
        // quit list and the foreground listener list.
        assertTrue(((List<?>) ReflectionHelpers.getField(watchDog, "mAppQuitListeners")).contains(app));
        assertTrue(((List<?>) ReflectionHelpers.getField(watchDog, "mForegroundStautsChangeListeners")).contains(app));
    }

    @Test
    public void splashOpensTheIntroOnceThenHome() {
        Intent next = runSplash();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.vp_intro);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the last of the three pages without animation; idling lays out its views before
        // they are searched.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Every page child is cast to TextView; the one showing the start label is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if ("立即体验".equals(((TextView) pager.getChildAt(i)).getText().toString())) {
                pager.getChildAt(i).performClick();
            }
        }
        assertEquals(HomeActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // On the second launch the intro is skipped, which shows it appears only once, and home
        // opens on page index 0.
        next = runSplash();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra(HomeActivity.PAGE_INDEX, -1));
    }

    @Test
    public void leavingTheSplashBeforeItsTimeOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Four seconds is past the splash delay, so anything still scheduled would have run by
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    /** Shows the splash for its three seconds and returns what it starts. */
    private static Intent runSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing has started after two seconds, but after four the splash is finishing and has
        // started its next screen, so the delay lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }
}
