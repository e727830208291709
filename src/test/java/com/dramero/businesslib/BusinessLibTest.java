/*
 * Robolectric tests of the business library. The first fakes an active wifi connection, checks the
 * request block and event fields that StatUtil builds, and runs each tracking call. The second
 * puts a small adapter into a RecyclerView, lays it out by hand and sends taps. It checks that
 * only a tap on an item reaches the click listener, with the tapped view and position.
 */
package com.dramero.businesslib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramero.businesslib.recyclerview.OnItemClickListenerCompat;
import com.dramero.businesslib.recyclerview.RVArrayAdapter;
import com.dramero.businesslib.statistic.StatUtil;
import com.dramero.businesslib.statistic.model.PvItem;
import com.dramero.businesslib.statistic.model.ReachItem;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Robolectric supplies the Android framework; a plain Application is used as the test app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BusinessLibTest {

    @Test
    public void statUtilBuildsEventsWithDeviceAndNetworkInfo() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports a connected wifi network as active, which the event's network field
        // is expected to show.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        StatUtil.init(app);

        JsonObject request = StatUtil.buildeCommonInfo().getAsJsonObject("request");
        assertEquals("Android", request.get("platform").getAsString());
        assertEquals(Build.MODEL, request.get("model").getAsString());
        assertEquals(app.getPackageName(), request.get("bag").getAsString());
        JsonObject event = StatUtil.buildEvent();
        assertEquals("wifi", event.get("network").getAsString());

        // Each kind of event is assembled onto the request block.
        StatUtil.trackPageShowEvent(new PvItem("home", Collections.singletonMap("from", "push")));
        ReachItem item = new ReachItem.Builder().setSubType("banner").setStockId("7").setUrl("wp://x")
                .setPage("home").setExt(Collections.singletonMap("k", "v")).build();
        // The tracking calls have no assertions; the test only requires that they do not throw.
        StatUtil.trackClickEvent(item);
        StatUtil.trackExposeEvent(item);
        StatUtil.trackCustomEvent("home/banner", "tap", "open", null);
        // A one-entry map is expected to become compact JSON.
        assertEquals("{\"a\":\"1\"}", StatUtil.mapToJson(Collections.singletonMap("a", "1")).toString());
    }

    /**
     * A minimal RVArrayAdapter that creates TextViews 100px high and writes "position:item" into
     * each one.
     */
    static class TextAdapter extends RVArrayAdapter<String> {
        TextAdapter(List<String> data) {
            super(data);
        }

        @Override
        public void bindData(View view, String item, int position) {
            ((TextView) view).setText(position + ":" + item);
        }

        @Override
        public View createView(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // The fixed 100px height makes item i span y = 100i to 100i+100.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return view;
        }

        @Override
        public String getItem(int position) {
            // mList is the data list held by RVArrayAdapter.
            return mList.get(position);
        }
    }

    @Test
    public void adapterBindsItemsAndTapsReachTheClickListener() {
        // setup drives the activity to resumed, so the RecyclerView can be attached to it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        TextAdapter adapter = new TextAdapter(Arrays.asList("a", "b"));
        rv.setAdapter(adapter);
        // The assertions below expect three rows, so setData(null) leaves a and b in place, and
        // append adds c after them.
        adapter.setData(null);
        adapter.append(Collections.singletonList("c"));
        final List<String> clicks = new ArrayList<>();
        rv.addOnItemTouchListener(new OnItemClickListenerCompat() {
            @Override
            public void onItemClick(View itemView, int position) {
                clicks.add(position + "=" + ((TextView) itemView).getText());
            }

            @Override
            public void onItemLongClick(View itemView, int position) {
                clicks.add("long " + position);
            }
        });
        activity.setContentView(rv);
        // Measured and laid out by hand at 300x1000, so the rows are placed without waiting for a
        // frame.
        rv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 300, 1000);

        // Three 100px rows fit easily in 1000px, so every row is a child.
        assertEquals(3, rv.getChildCount());
        assertEquals("2:c", ((TextView) rv.getChildAt(2)).getText().toString());

        long now = SystemClock.uptimeMillis();
        // y = 150 falls in row 1 (100 to 200), which shows "1:b".
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 150, 0));
        // Released after 10ms, well short of a long press, so a plain click is expected.
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 50, 150, 0));
        // A tap below the last item hits no child.
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_DOWN, 50, 500, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 50, 500, 0));
        // Exactly one click, on row 1 with its text; the tap at y = 500 and any long click add
        // nothing.
        assertEquals("[1=1:b]", clicks.toString());
    }
}
