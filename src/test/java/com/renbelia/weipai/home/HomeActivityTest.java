/*
 * Robolectric test that starts the home activity through its lifecycle and checks its main pager.
 * The pager has four pages whose fragments, by position, are the home, latest-deal, category and
 * mine screens, and each of the four bottom tab labels is non-empty.
 */
package com.renbelia.weipai.home;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.renbelia.weipai.R;
import com.renbelia.weipai.WithServer;
import com.renbelia.weipai.category.CategorylFragment;
import com.renbelia.weipai.latestdeal.LeatestDealFragment;
import com.renbelia.weipai.mine.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends WithServer {

    @Test
    public void homeShowsItsFourTabs() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_content);
        assertEquals(4, pager.getAdapter().getCount());
        // instantiateItem is asked for each position in turn, so these assertions fix the order of
        // the pages, not just their kinds.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof HomeFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof LeatestDealFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 2) instanceof CategorylFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 3) instanceof MineFragment);
        // Only the length of each label is checked, so the wording may change without breaking the
        // test.
        for (int id : new int[]{R.id.tv_home, R.id.tv_message, R.id.tv_category, R.id.tv_myspace}) {
            assertTrue(((TextView) activity.findViewById(id)).getText().length() > 0);
        }
    }
}
