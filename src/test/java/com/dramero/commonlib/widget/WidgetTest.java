/*
 * Checks the base widgets. A fragment nested in a parent fragment reports when it becomes visible
 * or hidden. Four view kinds drop repeat clicks that come within a set window, and can fail a
 * click whose handler runs too long. The fragments are driven through the activity's fragment
 * manager, and the views are configured through attribute sets built with Robolectric.
 */
package com.dramero.commonlib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

import com.dramero.commonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetTest {

    /**
     * Records each visibility callback: "first" for the first time the fragment is shown, "shown"
     * for later times, and "hidden".
     */
    public static class PageFragment extends BaseFragment {
        final List<String> events = new ArrayList<>();

        @Override
        public void onFragmentVisiable(boolean isFirst) {
            events.add(isFirst ? "first" : "shown");
        }

        @Override
        public void onFragmentInvisiable() {
            events.add("hidden");
        }
    }

    @Test
    public void fragmentReportsEachVisibilityChangeOnce() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        PageFragment parent = new PageFragment();
        PageFragment child = new PageFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(parent, "parent").commitNow();
        // The child lives in the parent's own fragment manager, so its visibility follows the
        // parent's.
        parent.getChildFragmentManager().beginTransaction().add(child, "child").commitNow();
        // commitNow applies each transaction at once; idling the main looper runs anything they
        // post before the next step.
        shadowOf(Looper.getMainLooper()).idle();

        controller.get().getSupportFragmentManager().beginTransaction().hide(parent).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().getSupportFragmentManager().beginTransaction().show(parent).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // Stopping the activity counts as hidden for the fragments and restarting it counts as
        // shown, just as hide and show do.
        controller.pause().stop();
        controller.restart();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[first, hidden, shown, hidden, shown]", parent.events.toString());
        // The child gets the same five events as the parent: hiding or showing the parent is
        // reported to the child, and each change arrives once.
        assertEquals("[first, hidden, shown, hidden, shown]", child.events.toString());
    }

    @Test
    public void baseWidgetsDropFastRepeatClicks() {
        Context ctx = RuntimeEnvironment.getApplication();
        // filter_fastclick turns the filter on and fastclick_duration sets a 60000 ms window, so
        // the second click below falls well inside it.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.filter_fastclick, "true")
                .addAttribute(R.attr.fastclick_duration, "60000").build();
        final int[] tracked = new int[1];
        // Each anonymous subclass counts its onTrackClick calls, to show that tracking runs only
        // for clicks that get through.
        View[] views = {
                new BaseButton(ctx, attrs) {
                    public void onTrackExposed() {
                    }

                    public void onTrackClick() {
                        tracked[0]++;
                    }
                },
                new BaseTextView(ctx, attrs) {
                    public void onTrackExposed() {
                    }

                    public void onTrackClick() {
                        tracked[0]++;
                    }
                },
                new BaseImageView(ctx, attrs) {
                    public void onTrackExposed() {
                    }

                    public void onTrackClick() {
                        tracked[0]++;
                    }
                },
                new BaseLinearLayout(ctx, attrs) {
                    public void onTrackExposed() {
                    }

                    public void onTrackClick() {
                        tracked[0]++;
                    }
                }};
        final int[] clicks = new int[1];
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clicks[0]++;
                }
            });
            view.performClick();
            view.performClick();
        }
        // Four views are clicked twice each; only the first click on each reaches the listener and
        // the tracker, giving 4 and 4.
        assertEquals(4, clicks[0]);
        assertEquals(4, tracked[0]);

        // With execution timing on, a handler at or over max_exectime fails the click.
        BaseButton timed = new BaseButton(ctx, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.stat_exectime, "true")
                .addAttribute(R.attr.max_exectime, "0").build()) {
            public void onTrackExposed() {
            }

            public void onTrackClick() {
            }
        };
        timed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        try {
            timed.performClick();
            fail("slow click not reported");
        } catch (RuntimeException expected) {
            // the handler ran, then the click failed
        }
    }
}
