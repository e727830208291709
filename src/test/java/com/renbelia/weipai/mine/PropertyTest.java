/*
 * Checks MyPropertyActivity after one bid. The gift coin balance must read 19 and the deal coin
 * balance 0. The two pager pages must list one expense row for the bid and one income row for the
 * new-user gift, and the intro link must open the web screen. The static rows helper returns an
 * empty list while a page's fragment has no view, so polls on it do not fail before the page
 * exists.
 */
package com.renbelia.weipai.mine;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renbelia.weipai.R;
import com.renbelia.weipai.WithServer;
import com.renbelia.weipai.base.BaseFragmentAdapter;
import com.renbelia.weipai.mine.bean.UserPropertyInfoBean;
import com.renbelia.weipai.net.ServiceFactory;
import com.renbelia.weipai.web.NormalWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PropertyTest extends WithServer {

    /** The rows of a pager page's list (none while the page has no view). */
    static List<?> rows(ViewPager pager, int page) {
        // The fragment comes from BaseFragmentAdapter.getItem. Its view stays null until the
        // fragment is created, which is the empty case below.
        View view = ((BaseFragmentAdapter) pager.getAdapter()).getItem(page).getView();
        return view == null ? Collections.emptyList()
                : ((BaseQuickAdapter<?, ?>) ((RecyclerView) view.findViewById(R.id.swipe_target)).getAdapter()).getData();
    }

    @Test
    public void propertyShowsBalancesExpensesAndIncome() throws Exception {
        login();
        // one bid: a gift coin spent, an expense row
        String period = ServiceFactory.getGoodsService().getGoodsNextPeriod("1").blockingFirst()
                .getData().get("period_id").getAsString();
        // One bid costs one gift coin, which is the 19 expected below, and it records the expense
        // row.
        ServiceFactory.getGoodsService().postBiding(period, 1).blockingFirst();

        MyPropertyActivity activity = Robolectric.buildActivity(MyPropertyActivity.class).setup().get();
        final TextView gift = activity.findViewById(R.id.tv_gift_coin_count);
        // Balances are formatted through R.string.money, so the expected texts are built with the
        // same resource.
        waitUntil(() -> gift.getText().toString().equals(activity.getString(R.string.money, "19")));
        assertEquals(activity.getString(R.string.money, "0"),
                ((TextView) activity.findViewById(R.id.tv_deal_coin_count)).getText().toString());

        final ViewPager pager = activity.findViewById(R.id.vp_my_property);
        assertEquals("支出明细", pager.getAdapter().getPageTitle(0));
        assertEquals("收益明细", pager.getAdapter().getPageTitle(1));
        // Both pages must have loaded before either row is inspected, and each holds one row.
        waitUntil(() -> rows(pager, 0).size() == 1 && rows(pager, 1).size() == 1);
        assertTrue(((UserPropertyInfoBean) rows(pager, 0).get(0)).title.startsWith("出价"));
        assertEquals("新用户赠币", ((UserPropertyInfoBean) rows(pager, 1).get(0)).title);

        activity.findViewById(R.id.ll_coin_intro).performClick();
        assertEquals(NormalWebActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle(); // re-enables the debounced clicks for later tests
    }
}
