/*
 * Covers the user-centre tab of HomeActivity and the order and comment screens it leads to, all
 * with a logged-in user against the test server. The first test reaches the tab's fragment through
 * the pager adapter and clicks each entry from a table of view id and expected activity. It also
 * checks that an OK result from recharge reloads the profile. The second test walks the order tabs
 * by index: paying, cancelling, picking up a server-side cancel by re-tapping the tab, then the
 * logistics and comment actions, which must carry the order sn. The third opens the user's comment
 * list and taps its row.
 */
package com.renbelia.weipai.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renbelia.weipai.R;
import com.renbelia.weipai.Rows;
import com.renbelia.weipai.WithServer;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.goods.GoodsCommentDetailActivity;
import com.renbelia.weipai.home.HomeActivity;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.mine.fragment.MineFragment;
import com.renbelia.weipai.net.ServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest extends WithServer {

    @Test
    public void mineTabShowsTheUserCentreAndOpensItsEntries() throws Exception {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.fl_myspace).performClick();
        ViewPager pager = home.findViewById(R.id.vp_content);
        // Page 3 is the tab selected by the fl_myspace click, and its fragment's view holds the
        // user-centre fields read below.
        final View mine = ((MineFragment) pager.getAdapter().instantiateItem(pager, 3)).getView();
        final TextView name = mine.findViewById(R.id.tv_user_name);
        waitUntil(() -> "Test User".equals(name.getText().toString()));
        assertEquals("20", ((TextView) mine.findViewById(R.id.tv_gift_coint)).getText().toString());

        // Each row pairs a clickable view id with the activity that click must start. The next
        // started intent is read after every click, so each entry is checked on its own. The
        // ll_not_pay entry must also pass tab index 4 to MyAllDealActivity.
        Object[][] entries = {{R.id.rl_my_market, ShopZoneActivity.class}, {R.id.rl_my_collect, MyCollectionActivity.class},
                {R.id.rl_my_get_money, GetMoneyActivity.class}, {R.id.ll_shop_coin, MyPropertyActivity.class},
                {R.id.rl_my_show_shop, MyCommentActivity.class}, {R.id.ll_not_pay, MyAllDealActivity.class},
                {R.id.rl_my_property, VipActivity.class}};
        for (Object[] entry : entries) {
            Rows.click(mine.findViewById((Integer) entry[0]));
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class) entry[1]).getName(), next.getComponent().getClassName());
            if (entry[1] == MyAllDealActivity.class) {
                assertEquals(4, next.getIntExtra(MyAllDealActivity.VIEW_PAGE_INDEX, -1));
            }
        }
        // This entry starts an intent by its data, the make-money scheme, instead of an explicit
        // component, so the data string is compared.
        Rows.click(mine.findViewById(R.id.rl_my_make_money));
        assertEquals(CommonConstants.SCHEME.SCHEME_USER_MAKE_MONEY, shadowOf(home).getNextStartedActivity().getDataString());

        // an OK from recharge reloads the user centre
        name.setText("");
        // The name was cleared first, so the wait below can only pass once a reload writes it
        // again after the OK result for a VipActivity intent.
        shadowOf(home).receiveResult(new Intent(home, VipActivity.class), Activity.RESULT_OK, null);
        waitUntil(() -> "Test User".equals(name.getText().toString()));
    }

    @Test
    public void myOrdersShowRowsByStateWithTheirActions() throws Exception {
        login();
        final MyAllDealActivity activity = Robolectric.buildActivity(MyAllDealActivity.class,
                new Intent().putExtra(MyAllDealActivity.VIEW_PAGE_INDEX, 4)).setup().get();
        // Opening with VIEW_PAGE_INDEX 4 must select pager item 4, the unpaid list used below.
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.vp_all_deal)).getCurrentItem());
        final RecyclerView unpaid = activity.mFragments.get(4).getView().findViewById(R.id.swipe_target);
        // The wait passes once the user's two unpaid orders are bound.
        waitUntil(() -> unpaid.getAdapter().getItemCount() == 2);
        GoodsInfoBean order = (GoodsInfoBean) ((BaseQuickAdapter) unpaid.getAdapter()).getItem(0);

        Rows.tap(unpaid, 0, R.id.tv_pay_minus);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        // The pay action must pass that row's sn under INTENT_SN.
        assertEquals(order.sn, pay.getStringExtra(PayOrderActivity.INTENT_SN));

        Rows.tap(unpaid, 0, R.id.tv_cancle_order);
        // Cancelling drops the row from the list, leaving one, and shows the success toast.
        waitUntil(() -> unpaid.getAdapter().getItemCount() == 1);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        // the other one is cancelled elsewhere; tapping the selected tab refreshes it
        GoodsInfoBean other = (GoodsInfoBean) ((BaseQuickAdapter) unpaid.getAdapter()).getItem(0);
        // This cancel goes straight through the service, so the list stays stale until the tab tap
        // below reloads it and empties it.
        ServiceFactory.getMineService().cancleOrder(other.sn).blockingFirst();
        // The tab strip's first child holds one view per tab in pager order, so getChildAt(n) is
        // the tab for fragment n.
        final ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tl_tabs_all_deal)).getChildAt(0);
        Rows.click(tabs.getChildAt(4));
        waitUntil(() -> ((BaseQuickAdapter) unpaid.getAdapter()).getData().isEmpty());

        // shipped: logistics for a result; to comment: comment for a result
        Object[][] actions = {{6, R.id.tv_logistics_detail_sign, LogisticsDetailActivity.class},
                {7, R.id.tv_comment, CommentActivity.class}};
        // Each row holds a tab index, the action's view id and the expected activity. Tabs 6 and 7
        // each hold one order, and both actions must pass that row's sn under
        // PayOrderActivity.INTENT_SN.
        for (Object[] tab : actions) {
            Rows.click(tabs.getChildAt((Integer) tab[0]));
            final RecyclerView list = activity.mFragments.get((Integer) tab[0]).getView().findViewById(R.id.swipe_target);
            waitUntil(() -> list.getAdapter().getItemCount() == 1);
            Rows.tap(list, 0, (Integer) tab[1]);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class) tab[2]).getName(), next.getComponent().getClassName());
            assertEquals(((GoodsInfoBean) ((BaseQuickAdapter) list.getAdapter()).getItem(0)).sn,
                    next.getStringExtra(PayOrderActivity.INTENT_SN));
        }
    }

    @Test
    public void myCommentsListTheUsersCommentsAndOpenOne() throws Exception {
        login();
        MyCommentActivity activity = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.swipe_target);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Tapping the single comment row must open the comment detail screen.
        Rows.tap(list, 0, 0);
        assertEquals(GoodsCommentDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
