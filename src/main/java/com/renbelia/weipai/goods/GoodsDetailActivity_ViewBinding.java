/*
 * Wires a GoodsDetailActivity's fields to the views of its layout and routes clicks on seventeen
 * of those views into the activity's single onViewClicked(View) method. The constructor looks up
 * each view by resource id under a root view, casts it to the field's type and stores it on the
 * activity. A clickable view is also kept in one of this binding's own fields and given a
 * listener. unbind() later clears every activity field and detaches every listener, and it may run
 * only once. Binding must come after the activity's layout is set, since every lookup is required.
 */
package com.renbelia.weipai.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.youth.banner.Banner;
import com.renbelia.weipai.R;
import com.renbelia.weipai.goods.view.TradeCompletionView;
import com.renbelia.weipai.master.DealMasterView;
import com.renbelia.weipai.widget.ErrorLayout;
import com.renbelia.weipai.widget.NetImageView;
import com.renbelia.weipai.widget.tab.TabLayoutExt;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind() sets this to null, which is how a second unbind() call is
   * detected.
   */
  private GoodsDetailActivity target;

  /**
   * Each of these View fields keeps one clickable view, so unbind() can remove its listener after
   * the matching activity field has been cleared. There are seventeen, one for each view wired to
   * onViewClicked.
   */
  private View llBottomView;

  private View rbBidCount10View;

  private View rbBidCount20View;

  private View rbBidCount50View;

  private View llCollectView;

  private View tvMinusTimesView;

  private View etDealedTimesView;

  private View tvAddTimesView;

  private View llDealView;

  private View llDealNextView;

  private View dmvLayoutView;

  private View llDealRecordTimesView;

  private View rvGoodsDealRecordView;

  private View rlMyConsumeCoinView;

  private View rlDealedView;

  private View rlHistroyDealChartView;

  private View rlDealGuideView;

  /**
   * Uses the window's decor view as the root, so lookups search the whole window, including the
   * content set through setContentView.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: Butter Knife's Utils throws IllegalStateException if an id is
   * absent under source or the view is not of the expected class. The quoted description string
   * only names the field and method in that message. Fields are assigned in order, so a missing id
   * stops binding partway through, with the earlier fields already set.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found untyped first, so the same instance can be
    // cast into the activity field, kept in a binding field and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom' and method 'onViewClicked'");
    target.mLlBottom = Utils.castView(view, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    llBottomView = view;
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable has run on
    // the main thread, so a quick double tap reaches onViewClicked once. The anonymous class
    // captures target, so the view holds the activity until unbind() removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seventeen listeners call this same method with the clicked view, so the activity has
        // to tell them apart by the view passed in.
        target.onViewClicked(v);
      }
    });
    // Display-only views are bound with findRequiredViewAsType, which finds and casts in one step
    // and attaches no listener.
    target.mTvSelectedBidCount = Utils.findRequiredViewAsType(source, R.id.tv_selected_bid_count, "field 'mTvSelectedBidCount'", TextView.class);
    target.mRgSelect = Utils.findRequiredViewAsType(source, R.id.rg_select, "field 'mRgSelect'", RadioGroup.class);
    target.mLlBidBottom = Utils.findRequiredViewAsType(source, R.id.ll_bid_bottom, "field 'mLlBidBottom'", LinearLayout.class);
    // Each clickable view follows the same four steps: required lookup, cast into the activity
    // field, copy into a binding field, then attach the debounced listener. Skipping the copy
    // would leave unbind() unable to detach that listener.
    view = Utils.findRequiredView(source, R.id.rb_bid_count_10, "field 'mRbBidCount10' and method 'onViewClicked'");
    target.mRbBidCount10 = Utils.castView(view, R.id.rb_bid_count_10, "field 'mRbBidCount10'", RadioButton.class);
    rbBidCount10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The 10, 20 and 50 bid-count buttons share the handler used by every other clickable view.
    // Only their ids distinguish them when onViewClicked runs.
    view = Utils.findRequiredView(source, R.id.rb_bid_count_20, "field 'mRbBidCount20' and method 'onViewClicked'");
    target.mRbBidCount20 = Utils.castView(view, R.id.rb_bid_count_20, "field 'mRbBidCount20'", RadioButton.class);
    rbBidCount20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_bid_count_50, "field 'mRbBidCount50' and method 'onViewClicked'");
    target.mRbBidCount50 = Utils.castView(view, R.id.rb_bid_count_50, "field 'mRbBidCount50'", RadioButton.class);
    rbBidCount50View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMainRoot = Utils.findRequiredViewAsType(source, R.id.main_root, "field 'mMainRoot'", RelativeLayout.class);
    target.mLlDealAuto = Utils.findRequiredViewAsType(source, R.id.ll_deal_auto, "field 'mLlDealAuto'", LinearLayout.class);
    target.mTvAutoBindPercent = Utils.findRequiredViewAsType(source, R.id.tv_auto_bind_percent, "field 'mTvAutoBindPercent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'mLlCollect' and method 'onViewClicked'");
    target.mLlCollect = Utils.castView(view, R.id.ll_collect, "field 'mLlCollect'", LinearLayout.class);
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Minus, the count field and plus are three separate clickable views, each passing itself to
    // onViewClicked. Any change to the count has to be made by the activity, because nothing in
    // this binding edits text.
    view = Utils.findRequiredView(source, R.id.tv_minus_times, "field 'mTvMinusTimes' and method 'onViewClicked'");
    target.mTvMinusTimes = Utils.castView(view, R.id.tv_minus_times, "field 'mTvMinusTimes'", TextView.class);
    tvMinusTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // An EditText gets a click listener too, so a tap on it reaches onViewClicked through the same
    // debounced path.
    view = Utils.findRequiredView(source, R.id.et_dealed_times, "field 'mEtDealedTimes' and method 'onViewClicked'");
    target.mEtDealedTimes = Utils.castView(view, R.id.et_dealed_times, "field 'mEtDealedTimes'", EditText.class);
    etDealedTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_times, "field 'mTvAddTimes' and method 'onViewClicked'");
    target.mTvAddTimes = Utils.castView(view, R.id.tv_add_times, "field 'mTvAddTimes'", TextView.class);
    tvAddTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvDealStep = Utils.findRequiredViewAsType(source, R.id.tv_deal_step, "field 'mTvDealStep'", TextView.class);
    target.mTvDealDeal = Utils.findRequiredViewAsType(source, R.id.tv_deal_deal, "field 'mTvDealDeal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_deal, "field 'mLlDeal' and method 'onViewClicked'");
    target.mLlDeal = Utils.castView(view, R.id.ll_deal, "field 'mLlDeal'", LinearLayout.class);
    llDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_deal_next, "field 'mLlDealNext' and method 'onViewClicked'");
    target.mLlDealNext = Utils.castView(view, R.id.ll_deal_next, "field 'mLlDealNext'", LinearLayout.class);
    llDealNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlDealTimes = Utils.findRequiredViewAsType(source, R.id.ll_deal_times, "field 'mLlDealTimes'", LinearLayout.class);
    target.mTvInitPrice = Utils.findRequiredViewAsType(source, R.id.tv_init_price, "field 'mTvInitPrice'", TextView.class);
    target.mTvBindCount = Utils.findRequiredViewAsType(source, R.id.tv_bind_count, "field 'mTvBindCount'", TextView.class);
    target.mTvBuyByDiff = Utils.findRequiredViewAsType(source, R.id.tv_buy_by_diff, "field 'mTvBuyByDiff'", TextView.class);
    target.mTvPriceAddLength = Utils.findRequiredViewAsType(source, R.id.tv_price_add_length, "field 'mTvPriceAddLength'", TextView.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
    target.mTvReturnProportion = Utils.findRequiredViewAsType(source, R.id.tv_return_proportion, "field 'mTvReturnProportion'", TextView.class);
    // Cast to DealMasterView, so the layout element with this id must be that class or a subclass,
    // or castView throws.
    view = Utils.findRequiredView(source, R.id.dmv_layout, "field 'mDmvLayout' and method 'onViewClicked'");
    target.mDmvLayout = Utils.castView(view, R.id.dmv_layout, "field 'mDmvLayout'", DealMasterView.class);
    dmvLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Third-party views such as Banner and CountdownView are cast to their library classes, so the
    // layout must declare those types or subclasses.
    target.mBannerGoodsDetail = Utils.findRequiredViewAsType(source, R.id.banner_goods_detail, "field 'mBannerGoodsDetail'", Banner.class);
    target.mCdvClock = Utils.findRequiredViewAsType(source, R.id.cdv_clock, "field 'mCdvClock'", CountdownView.class);
    target.mTvGoodsDetailName = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_name, "field 'mTvGoodsDetailName'", TextView.class);
    target.mTvGoodsCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_current_price, "field 'mTvGoodsCurrentPrice'", TextView.class);
    target.mTvGoodsMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_market_price, "field 'mTvGoodsMarketPrice'", TextView.class);
    target.mTvDealPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_deal_person_count, "field 'mTvDealPersonCount'", TextView.class);
    target.mTvDealGoodsCollect = Utils.findRequiredViewAsType(source, R.id.tv_deal_goods_collect, "field 'mTvDealGoodsCollect'", TextView.class);
    target.mTvDealBuyTimes = Utils.findRequiredViewAsType(source, R.id.tv_deal_buy_times, "field 'mTvDealBuyTimes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_deal_record_times, "field 'mLlDealRecordTimes' and method 'onViewClicked'");
    target.mLlDealRecordTimes = Utils.castView(view, R.id.ll_deal_record_times, "field 'mLlDealRecordTimes'", LinearLayout.class);
    llDealRecordTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_goods_deal_record, "field 'mRvGoodsDealRecord' and method 'onViewClicked'");
    target.mRvGoodsDealRecord = Utils.castView(view, R.id.rv_goods_deal_record, "field 'mRvGoodsDealRecord'", RecyclerView.class);
    rvGoodsDealRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvChaJia = Utils.findRequiredViewAsType(source, R.id.tv_cha_jia, "field 'mTvChaJia'", TextView.class);
    target.mTvMyCousumeCoin = Utils.findRequiredViewAsType(source, R.id.tv_my_cousume_coin, "field 'mTvMyCousumeCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_consume_coin, "field 'mRlMyConsumeCoin' and method 'onViewClicked'");
    target.mRlMyConsumeCoin = Utils.castView(view, R.id.rl_my_consume_coin, "field 'mRlMyConsumeCoin'", RelativeLayout.class);
    rlMyConsumeCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as ImageView despite the field's Tv prefix. The element with id tv_dealed must be an
    // ImageView or a subclass for the cast to pass.
    target.mTvDealed = Utils.findRequiredViewAsType(source, R.id.tv_dealed, "field 'mTvDealed'", ImageView.class);
    target.mTvDealedMore = Utils.findRequiredViewAsType(source, R.id.tv_dealed_more, "field 'mTvDealedMore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_dealed, "field 'mRlDealed' and method 'onViewClicked'");
    target.mRlDealed = Utils.castView(view, R.id.rl_dealed, "field 'mRlDealed'", RelativeLayout.class);
    rlDealedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvHistroyDeal = Utils.findRequiredViewAsType(source, R.id.iv_histroy_deal, "field 'mIvHistroyDeal'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_histroy_deal_chart, "field 'mRlHistroyDealChart' and method 'onViewClicked'");
    target.mRlHistroyDealChart = Utils.castView(view, R.id.rl_histroy_deal_chart, "field 'mRlHistroyDealChart'", RelativeLayout.class);
    rlHistroyDealChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // NetImageView and the other app widgets below are likewise cast to their own classes. A
    // layout that declared a plain ImageView here would fail castView at binding time.
    target.mIvDealGuide = Utils.findRequiredViewAsType(source, R.id.iv_deal_guide, "field 'mIvDealGuide'", NetImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_deal_guide, "field 'mRlDealGuide' and method 'onViewClicked'");
    target.mRlDealGuide = Utils.castView(view, R.id.rl_deal_guide, "field 'mRlDealGuide'", RelativeLayout.class);
    rlDealGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTlTabsGoodsDetail = Utils.findRequiredViewAsType(source, R.id.tl_tabs_goods_detail, "field 'mTlTabsGoodsDetail'", TabLayoutExt.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mVpGoodsDetail = Utils.findRequiredViewAsType(source, R.id.vp_goods_detail, "field 'mVpGoodsDetail'", ViewPager.class);
    target.mMainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContent'", CoordinatorLayout.class);
    target.mNivGoodDetailIntro = Utils.findRequiredViewAsType(source, R.id.niv_good_detail_intro, "field 'mNivGoodDetailIntro'", NetImageView.class);
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    // Field and id names differ here: the id tcv_dealed_list fills mTradeCompletionView, so a
    // layout rename has to follow the id, not the field name.
    target.mTradeCompletionView = Utils.findRequiredViewAsType(source, R.id.tcv_dealed_list, "field 'mTradeCompletionView'", TradeCompletionView.class);
    target.mTvSumConsume = Utils.findRequiredViewAsType(source, R.id.tv_sum_consume, "field 'mTvSumConsume'", TextView.class);
    // If this id were removed from the layout, binding would throw before the remaining fields
    // below were assigned.
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.el_layout, "field 'mErrorLayout'", ErrorLayout.class);
    target.mIvTenLogo = Utils.findRequiredViewAsType(source, R.id.iv_ten_logo, "field 'mIvTenLogo'", ImageView.class);
    target.mIvGoodsStatus = Utils.findRequiredViewAsType(source, R.id.iv_goods_status, "field 'mIvGoodsStatus'", ImageView.class);
    target.mTvCountDownResult1 = Utils.findRequiredViewAsType(source, R.id.tv_count_down_result_1, "field 'mTvCountDownResult1'", TextView.class);
    target.mTvCountDownResult2 = Utils.findRequiredViewAsType(source, R.id.tv_count_down_result_2, "field 'mTvCountDownResult2'", TextView.class);
    target.mLlClockBg = Utils.findRequiredViewAsType(source, R.id.ll_clock_bg, "field 'mLlClockBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second call finds target already null and throws, so unbind() must be called exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the work below, so the binding stops referencing the activity
    // while the local copy finishes the cleanup.
    this.target = null;

    // Nulling each bound field drops the activity's view references. Activity code that reads
    // these fields after unbind() gets null.
    target.mLlBottom = null;
    target.mTvSelectedBidCount = null;
    target.mRgSelect = null;
    target.mLlBidBottom = null;
    target.mRbBidCount10 = null;
    target.mRbBidCount20 = null;
    target.mRbBidCount50 = null;
    target.mMainRoot = null;
    target.mLlDealAuto = null;
    target.mTvAutoBindPercent = null;
    target.mLlCollect = null;
    target.mTvMinusTimes = null;
    target.mEtDealedTimes = null;
    target.mTvAddTimes = null;
    target.mTvDealStep = null;
    target.mTvDealDeal = null;
    target.mLlDeal = null;
    target.mLlDealNext = null;
    target.mLlDealTimes = null;
    target.mTvInitPrice = null;
    target.mTvBindCount = null;
    target.mTvBuyByDiff = null;
    target.mTvPriceAddLength = null;
    target.mTvCountDown = null;
    target.mTvReturnProportion = null;
    target.mDmvLayout = null;
    target.mBannerGoodsDetail = null;
    target.mCdvClock = null;
    target.mTvGoodsDetailName = null;
    target.mTvGoodsCurrentPrice = null;
    target.mTvGoodsMarketPrice = null;
    target.mTvDealPersonCount = null;
    target.mTvDealGoodsCollect = null;
    target.mTvDealBuyTimes = null;
    target.mLlDealRecordTimes = null;
    target.mRvGoodsDealRecord = null;
    target.mTvChaJia = null;
    target.mTvMyCousumeCoin = null;
    target.mRlMyConsumeCoin = null;
    target.mTvDealed = null;
    target.mTvDealedMore = null;
    target.mRlDealed = null;
    target.mIvHistroyDeal = null;
    target.mRlHistroyDealChart = null;
    target.mIvDealGuide = null;
    target.mRlDealGuide = null;
    target.mTlTabsGoodsDetail = null;
    target.mAppbar = null;
    target.mVpGoodsDetail = null;
    target.mMainContent = null;
    target.mNivGoodDetailIntro = null;
    target.mIvCollect = null;
    target.mTradeCompletionView = null;
    target.mTvSumConsume = null;
    target.mErrorLayout = null;
    target.mIvTenLogo = null;
    target.mIvGoodsStatus = null;
    target.mTvCountDownResult1 = null;
    target.mTvCountDownResult2 = null;
    target.mLlClockBg = null;

    // Removing each listener drops the anonymous class that captured the activity, so the views no
    // longer keep it reachable. Each binding view reference is then cleared as well.
    llBottomView.setOnClickListener(null);
    llBottomView = null;
    rbBidCount10View.setOnClickListener(null);
    rbBidCount10View = null;
    rbBidCount20View.setOnClickListener(null);
    rbBidCount20View = null;
    rbBidCount50View.setOnClickListener(null);
    rbBidCount50View = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    tvMinusTimesView.setOnClickListener(null);
    tvMinusTimesView = null;
    etDealedTimesView.setOnClickListener(null);
    etDealedTimesView = null;
    tvAddTimesView.setOnClickListener(null);
    tvAddTimesView = null;
    llDealView.setOnClickListener(null);
    llDealView = null;
    llDealNextView.setOnClickListener(null);
    llDealNextView = null;
    dmvLayoutView.setOnClickListener(null);
    dmvLayoutView = null;
    llDealRecordTimesView.setOnClickListener(null);
    llDealRecordTimesView = null;
    rvGoodsDealRecordView.setOnClickListener(null);
    rvGoodsDealRecordView = null;
    rlMyConsumeCoinView.setOnClickListener(null);
    rlMyConsumeCoinView = null;
    rlDealedView.setOnClickListener(null);
    rlDealedView = null;
    rlHistroyDealChartView.setOnClickListener(null);
    rlHistroyDealChartView = null;
    rlDealGuideView.setOnClickListener(null);
    rlDealGuideView = null;
  }
}
