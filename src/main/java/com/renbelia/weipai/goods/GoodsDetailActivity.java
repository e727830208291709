/*
 * Shows one auction period of a product and lets the user bid on it. onCreate builds the views,
 * reads the period and product ids from the launching intent or its Uri, and asks
 * GoodsPresenterImpl for the detail and the deal records; answers come back through onNetSuccess
 * or onError, told apart by request id, and redraw the screen. While the period runs, live bids
 * arrive through a socket callback that restarts the clock and replaces the record list, and an
 * auto-bid in progress is polled once a second until its percent falls to 0. The bid-count box,
 * the plus and minus buttons and the 10/20/50 radio buttons all feed getCurrentBidCount, whose
 * value postBid sends. finish and onDestroy stop the clock, the socket and the polling.
 */
package com.renbelia.weipai.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dramero.commonlib.log.Logger;
import com.dramero.commonlib.utils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.renbelia.weipai.R;
import com.renbelia.weipai.account.AccountManager;
import com.renbelia.weipai.base.BaseFragmentAdapter;
import com.renbelia.weipai.base.BaseImmerseActivity;
import com.renbelia.weipai.base.interf.INetRespones;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.base.interf.Initable;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.common.utils.SchemeUtil;
import com.renbelia.weipai.goods.adaper.GoodsDealRecordAdapter;
import com.renbelia.weipai.goods.bean.BidAutoInfo;
import com.renbelia.weipai.goods.bean.BidInfo;
import com.renbelia.weipai.goods.bean.BiddingBean;
import com.renbelia.weipai.goods.bean.GoodsDetailResultBean;
import com.renbelia.weipai.goods.bean.WebSocketBidResultBean;
import com.renbelia.weipai.goods.contract.IGoodsContract;
import com.renbelia.weipai.goods.fragment.GoodsDealRuleFragment;
import com.renbelia.weipai.goods.presenter.GoodsPresenterImpl;
import com.renbelia.weipai.goods.presenter.WebSocketPresenterImpl;
import com.renbelia.weipai.goods.view.TradeCompletionView;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.home.bean.HomeBanner;
import com.renbelia.weipai.master.DealMasterActivity;
import com.renbelia.weipai.master.DealMasterView;
import com.renbelia.weipai.mine.bean.UserInfoBean;
import com.renbelia.weipai.mine.fragment.GoodsCommentFragment;
import com.renbelia.weipai.mine.fragment.GoodsPictureShowFragment;
import com.renbelia.weipai.net.ExceptionHandle;
import com.renbelia.weipai.web.NormalWebActivity;
import com.renbelia.weipai.widget.ErrorLayout;
import com.renbelia.weipai.widget.NetImageView;
import com.renbelia.weipai.widget.banner.GlideImageLoader;
import com.renbelia.weipai.widget.tab.TabLayoutExt;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Initable for the initView, initData and initListener steps that onCreate runs in that
 * order, and INetRespones so the presenter built in createPresenter can hand results back by
 * request id.
 */
public class GoodsDetailActivity extends BaseImmerseActivity implements Initable, INetRespones {

    /**
     * Keys for the bundle that invoke wraps under the "bundle" extra; initData reads them, but a
     * launching Uri with period_id and product_id query parameters overrides both.
     */
    public static final String INTENT_PERIOD_ID = "intent_period_id";
    public static final String INTENT_PRODUCT_ID = "intent_product_id";

    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.banner_goods_detail)
    Banner mBannerGoodsDetail;
    @BindView(R.id.rl_histroy_deal_chart)
    RelativeLayout mRlHistroyDealChart;
    @BindView(R.id.main_content)
    CoordinatorLayout mMainContent;
    @BindView(R.id.tl_tabs_goods_detail)
    TabLayoutExt mTlTabsGoodsDetail;
    @BindView(R.id.vp_goods_detail)
    ViewPager mVpGoodsDetail;
    @BindView(R.id.main_root)
    RelativeLayout mMainRoot;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.ll_collect)
    LinearLayout mLlCollect;

    @BindView(R.id.ll_deal)
    LinearLayout mLlDeal;
    @BindView(R.id.ll_deal_next)
    LinearLayout mLlDealNext;
    @BindView(R.id.tv_dealed_more)
    TextView mTvDealedMore;
    @BindView(R.id.tv_goods_detail_name)
    TextView mTvGoodsDetailName;
    @BindView(R.id.tv_goods_current_price)
    TextView mTvGoodsCurrentPrice;
    @BindView(R.id.tv_goods_market_price)
    TextView mTvGoodsMarketPrice;
    @BindView(R.id.tv_deal_person_count)
    TextView mTvDealPersonCount;
    @BindView(R.id.tv_deal_goods_collect)
    TextView mTvDealGoodsCollect;
    @BindView(R.id.tv_deal_buy_times)
    TextView mTvDealBuyTimes;
    @BindView(R.id.niv_good_detail_intro)
    NetImageView mNivGoodDetailIntro;
    @BindView(R.id.tcv_dealed_list)
    TradeCompletionView mTradeCompletionView;
    @BindView(R.id.rl_deal_guide)
    RelativeLayout mRlDealGuide;
    @BindView(R.id.rl_my_consume_coin)
    RelativeLayout mRlMyConsumeCoin;

    @BindView(R.id.el_layout)
    ErrorLayout mErrorLayout;
    @BindView(R.id.tv_init_price)
    TextView mTvInitPrice;
    @BindView(R.id.tv_bind_count)
    TextView mTvBindCount;
    @BindView(R.id.tv_buy_by_diff)
    TextView mTvBuyByDiff;
    @BindView(R.id.tv_price_add_length)
    TextView mTvPriceAddLength;
    @BindView(R.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R.id.tv_return_proportion)
    TextView mTvReturnProportion;
    @BindView(R.id.dmv_layout)
    DealMasterView mDmvLayout;
    @BindView(R.id.tv_my_cousume_coin)
    TextView mTvMyCousumeCoin;
    @BindView(R.id.tv_sum_consume)
    TextView mTvSumConsume;
    @BindView(R.id.iv_deal_guide)
    NetImageView mIvDealGuide;
    @BindView(R.id.rv_goods_deal_record)
    RecyclerView mRvGoodsDealRecord;
    @BindView(R.id.tv_deal_step)
    TextView mTvDealStep;
    @BindView(R.id.tv_cha_jia)
    TextView mTvChaJia;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.tv_deal_deal)
    TextView mTvDealDeal;
    @BindView(R.id.iv_goods_status)
    ImageView mIvGoodsStatus;
    @BindView(R.id.ll_deal_record_times)
    LinearLayout mLlDealRecordTimes;
    @BindView(R.id.ll_clock_bg)
    LinearLayout mLlClockBg;
    @BindView(R.id.tv_count_down_result_1)
    TextView mTvCountDownResult1;
    @BindView(R.id.tv_count_down_result_2)
    TextView mTvCountDownResult2;
    @BindView(R.id.cdv_clock)
    CountdownView mCdvClock;
    @BindView(R.id.tv_add_times)
    TextView mTvAddTimes;
    @BindView(R.id.et_dealed_times)
    EditText mEtDealedTimes;
    @BindView(R.id.tv_minus_times)
    TextView mTvMinusTimes;
    @BindView(R.id.rb_bid_count_10)
    RadioButton mRbBidCount10;
    @BindView(R.id.rb_bid_count_20)
    RadioButton mRbBidCount20;
    @BindView(R.id.rb_bid_count_50)
    RadioButton mRbBidCount50;
    @BindView(R.id.rg_select)
    RadioGroup mRgSelect;
    @BindView(R.id.ll_bid_bottom)
    LinearLayout mLlBidBottom;
    @BindView(R.id.iv_ten_logo)
    ImageView mIvTenLogo;
    @BindView(R.id.ll_deal_times)
    LinearLayout mLlDealTimes;

    @BindView(R.id.iv_histroy_deal)
    ImageView mIvHistroyDeal;
    @BindView(R.id.rl_dealed)
    RelativeLayout mRlDealed;
    @BindView(R.id.tv_dealed)
    ImageView mTvDealed;
    @BindView(R.id.ll_deal_auto)
    LinearLayout mLlDealAuto;
    @BindView(R.id.tv_selected_bid_count)
    TextView mTvSelectedBidCount;
    @BindView(R.id.tv_auto_bind_percent)
    TextView mTvAutoBindPercent;

    /**
     * Tab titles whose order must match the index checks in setupViewPager: 0 is the picture
     * fragment, 1 the comment fragment, 2 the rules fragment.
     */
    String[] mTitles = new String[]{"拍品展示", "宝贝评价", "竞拍规则"};
    /**
     * Filled by setupViewPager; updateDetailView casts index 0 to GoodsPictureShowFragment, so the
     * order here cannot change without changing that cast.
     */
    List<Fragment> mFragments;
    /**
     * Created only once a detail arrives with period_status 0, and set back to null by
     * destroyWebSocket so initWebSocket can build a new one.
     */
    private WebSocketPresenterImpl mWebSocketPresenter;
    /**
     * Sent with almost every request and also used to filter socket messages, so it must be set
     * before loadData runs.
     */
    private String mPeriodId;
    /**
     * Used for collecting, for finding the next period and as an argument to the comment fragment.
     */
    private String mProductId;
    private GoodsPresenterImpl mGoodsPresenter;
    /**
     * Last detail returned by the server; null until the first GETPRODUCTDETAIL answer and again
     * after finish, which is why most click handlers check it first.
     */
    private GoodsDetailResultBean mGoodsDetailResultBean;
    private GoodsDealRecordAdapter mDealRecordAdapter;
    /**
     * One-second polling timer for auto-bid progress; null whenever no polling runs, and
     * startAutobidPerOneSecond checks for null so two timers never run together.
     */
    private CountDownTimer mAutoBidCountDownTimer;
    /**
     * True from onCreate until the first auto-bid answer with a non-zero percent starts polling;
     * after that, only a bid answered with status 20 starts polling again.
     */
    private boolean isCreate = false;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_good_detail);
        isCreate = true;
        // initView comes first so the banner and the record adapter exist before initData sends
        // the first requests, whose answers fill them.
        initView();
        initData();
        initListener();
    }

    /**
     * Wraps the caller's bundle under the "bundle" extra, the same key initData reads back.
     */
    public static void invoke(Context context, Bundle bundle) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Left empty; taps on this screen reach onViewClicked through the Butterknife binding below.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Butterknife routes a tap on any of these ids here; the switch picks the action by view id.
     */
    @OnClick({R.id.rl_dealed, R.id.tv_dealed_more, R.id.rl_histroy_deal_chart, R.id.rl_my_consume_coin, R.id.rl_deal_guide, R.id.dmv_layout
            , R.id.ll_collect, R.id.ll_deal, R.id.ll_deal_auto, R.id.ll_deal_next, R.id.ll_deal_record_times,
            R.id.tv_add_times, R.id.tv_minus_times, R.id.rb_bid_count_10, R.id.rb_bid_count_20, R.id.rb_bid_count_50, R.id.et_dealed_times})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_dealed:
                // Taps made before the detail has loaded are ignored, because the product id comes
                // from the loaded detail.
                if (mGoodsDetailResultBean != null) {
                    GoodsPastDealedActivity.invoke(mContext, mGoodsDetailResultBean.detail.product_id);
                }
                break;
            case R.id.rl_histroy_deal_chart:
                if (mGoodsDetailResultBean != null) {
                    SchemeUtil.invokeGoodsChart(mContext, mGoodsDetailResultBean.detail.product_id);
                }
                break;
            case R.id.rl_my_consume_coin:
                // Each tap flips the total-spending line between shown and gone.
                if (mTvSumConsume.getVisibility() == View.GONE) {
                    mTvSumConsume.setVisibility(View.VISIBLE);
                } else {
                    mTvSumConsume.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_deal_guide:
                if (mGoodsDetailResultBean != null) {
                    List<HomeBanner> guide = mGoodsDetailResultBean.guide;
                    // Only the first guide entry is used, for both its web page and its title.
                    if (guide != null && guide.size() > 0) {
                        HomeBanner bannerBean = guide.get(0);
                        NormalWebActivity.invoke(mContext, bannerBean.params.value, false, bannerBean.title);
                    }
                }
                break;
            case R.id.dmv_layout:
                if (mGoodsDetailResultBean != null) {
                    DealMasterActivity.invoke(mContext, mGoodsDetailResultBean.detail.auctioneer_id);
                }
                break;
            case R.id.ll_collect:
                // Collecting needs a login; the server answer is handled under GETCOLLECTGOODS,
                // which flips the favourite state locally.
                if (!AccountManager.isLogin()) {
                    SchemeUtil.invokeLoginActivity(mContext);
                } else {
                    if (mGoodsDetailResultBean != null) {
                        mGoodsPresenter.getCollectGoods(mProductId);
                    }
                }
                break;
            case R.id.ll_deal:
                if (!AccountManager.isLogin()) {
                    SchemeUtil.invokeLoginActivity(mContext);
                } else {
                    // 下单价格就是输入 的 出价次数
                    if (mGoodsDetailResultBean != null) {
                        // The bid panel is hidden before the bid is posted so it does not cover
                        // the result.
                        if(mLlBidBottom.getVisibility()==View.VISIBLE){
                            mLlBidBottom.setVisibility(View.GONE);
                        }
                        postBid();
                    }
                }
                break;
            case R.id.ll_deal_next:
                if (mGoodsDetailResultBean != null) {
                    // The dialog is closed in onNetSuccess or onError under GETGOODSNEXTPERIOD.
                    showLoadingDialog();
                    loadGoodsNextPeroid(mProductId);
                }
                break;
            case R.id.ll_deal_record_times:
                if (mGoodsDetailResultBean != null) {
                    GoodsDealRecordActivity.invoke(mContext, mPeriodId);
                }
                break;
            case R.id.tv_add_times:
                // Empty text counts as 0, so the first tap on an empty box gives 1; the
                // selected-count label and the box are updated, and the panel opens.
                int addTime = getCurrentBidCount() + 1;
                mTvSelectedBidCount.setText(getSpanableBidCount(addTime));
                mEtDealedTimes.setText(String.valueOf(addTime));
                mLlBidBottom.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_minus_times:
                // From 0 this gives -1: the label shows -1 for a moment, then setText fires the
                // text watcher, which clears the box and shows 0 again.
                int minusTime = getCurrentBidCount() - 1;
                mTvSelectedBidCount.setText(getSpanableBidCount(minusTime));
                mEtDealedTimes.setText(String.valueOf(minusTime));
                mLlBidBottom.setVisibility(View.VISIBLE);
                break;

            case R.id.rb_bid_count_10:
                // The radio buttons only fill in a fixed count; unlike the plus and minus buttons
                // they do not open the bid panel.
                mEtDealedTimes.setText(String.valueOf(10));
                mTvSelectedBidCount.setText(getSpanableBidCount(10));
                break;

            case R.id.rb_bid_count_20:
                mTvSelectedBidCount.setText(getSpanableBidCount(20));
                mEtDealedTimes.setText(String.valueOf(20));
                break;

            case R.id.rb_bid_count_50:
                mEtDealedTimes.setText(String.valueOf(50));
                mTvSelectedBidCount.setText(getSpanableBidCount(50));
                break;

            case R.id.et_dealed_times:
                // Tapping the count box opens the bid panel below it.
                mLlBidBottom.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the count from the box as a bid; 0, empty text or unreadable text is rejected with a
     * toast before any request is made. The loading dialog stays up until onNetSuccess or onError
     * handles POSTBIDING.
     */
    private void postBid() {
        int bidCount = getCurrentBidCount();
        if (bidCount <= 0) {
            ToastUtil.showToast(mContext, "出价次数 不能等于0");
            return;
        }
        showLoadingDialog("自动出价中...");
        if (mGoodsPresenter != null) {
            mGoodsPresenter.postBiding(mPeriodId, bidCount);
        }
    }

    /**
     * Asks for auto-bid progress; the answer arrives under GETBIDAUTOINFO and decides whether
     * polling goes on.
     */
    private void loadStartAutoBid(String periodId) {
        if (mGoodsPresenter != null) {
            mGoodsPresenter.getBidAutoInfo(periodId);
        }
    }

    /**
     * Empty text counts as 0. Text that is not a number, or does not fit an int, counts as -1,
     * which the text watcher clears.
     */
    private int getCurrentBidCount() {
        String bidCount = mEtDealedTimes.getText().toString();
        try {
            return Integer.valueOf(TextUtils.isEmpty(bidCount) ? "0" : bidCount);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Fills the bid-count text resource with count and colours the first place its digits appear;
     * for 20, the first "20" in the formatted text is coloured, and if the digits never appear the
     * text stays plain.
     */
    private SpannableString getSpanableBidCount(int count) {
        String strCount = String.valueOf(count);
        String format = mContext.getResources().getString(R.string.goods_detail_bind_count, count);
        SpannableString spannableString = new SpannableString(format);
        int indexOf = format.indexOf(strCount);
        if (indexOf != -1) {
            int length = strCount.length();
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ec1c48));
            spannableString.setSpan(span, indexOf, indexOf + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * The title bar's right button opens the same first guide entry as the guide row.
     */
    @Override
    public void onRightClick() {
        super.onRightClick();
        if (mGoodsDetailResultBean != null) {
            List<HomeBanner> guide = mGoodsDetailResultBean.guide;
            if (guide != null && guide.size() > 0) {
                HomeBanner bannerBean = guide.get(0);
                NormalWebActivity.invoke(mContext, bannerBean.params.value, false, bannerBean.title);
            }
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Values from the bundle come first; a Uri in the intent then replaces both ids, even
            // with null when a query parameter is absent.
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                mPeriodId = bundle.getString(INTENT_PERIOD_ID);
                mProductId = bundle.getString(INTENT_PRODUCT_ID);
            }
            Uri data = intent.getData();
            if (data != null) {
                mPeriodId = data.getQueryParameter("period_id");
                mProductId = data.getQueryParameter("product_id");
            }
        }
        // setupViewPager must run after the ids are read, because the comment fragment's arguments
        // take mProductId, and before loadData, because updateDetailView reads mFragments.
        setupViewPager(mVpGoodsDetail);
        mTlTabsGoodsDetail.setupWithViewPager(mVpGoodsDetail);
        mTlTabsGoodsDetail.setTabMode(TabLayout.MODE_FIXED);
        setMiddleTitle("商品详情");
        setRightTitle("竞拍指南");
        loadData();
    }


    /**
     * Builds and connects the socket at most once; later detail answers for a running period reuse
     * the existing presenter.
     */
    private void initWebSocket() {
        if (mWebSocketPresenter == null) {
            mWebSocketPresenter = new WebSocketPresenterImpl(mIWebSocketView);
            mWebSocketPresenter.connect();
        }
    }

    /**
     * Closes and cancels the socket presenter, then drops it so its callback no longer reaches
     * this screen.
     */
    private void destroyWebSocket() {
        if (mWebSocketPresenter != null) {
            mWebSocketPresenter.close();
            mWebSocketPresenter.cancel();
            mWebSocketPresenter = null;
        }
        if (mIWebSocketView != null) {
            mIWebSocketView = null;
        }
    }

    /**
     * Takes milliseconds; a clock that is still running is stopped before the new start, so each
     * call restarts the countdown from the new value.
     */
    private void onStartCountdownTime(long countDownTime) {
        if (mCdvClock != null) {
            if (mCdvClock.getRemainTime() != 0) {
                mCdvClock.stop();
                mCdvClock.start(countDownTime);
            } else {
                mCdvClock.start(countDownTime);
            }
        }
    }

    /**
     * Stops the clock and drops the field; later calls to onStartCountdownTime see null and do
     * nothing.
     */
    private void destoryCountdownTime() {
        if (mCdvClock != null) {
            mCdvClock.stop();
            mCdvClock = null;
        }
    }

    /**
     * Teardown runs here. cancleVisit goes first while mPeriodId and the presenter are still set.
     * Then the clock, the socket and the one-second polling stop, so no callback touches the
     * closing screen; onDestroy stops them too when the screen goes without finish.
     */
    @Override
    public void finish() {
        super.finish();
        cancleVisit();
        destoryCountdownTime();
        destroyWebSocket();
        cancleAutobid();
        if (mGoodsDetailResultBean != null) {
            mGoodsDetailResultBean = null;
        }
        if (mDealRecordAdapter != null) {
            mDealRecordAdapter = null;
        }
    }

    /**
     * Runs the same three stops as finish; each helper does nothing when its field is already
     * null, so running after finish adds nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destoryCountdownTime();
        destroyWebSocket();
        cancleAutobid();
    }

    @Override
    public void initView() {
        // The bid panel starts hidden; the banner turns pages every 3000 ms once updateDetailView
        // gives it images.
        mLlBidBottom.setVisibility(View.GONE);
        mBannerGoodsDetail.setImageLoader(new GlideImageLoader());
        mBannerGoodsDetail.setBannerAnimation(Transformer.DepthPage);
        mBannerGoodsDetail.setIndicatorGravity(BannerConfig.CENTER);
        mBannerGoodsDetail.setDelayTime(3000);

        mDealRecordAdapter = new GoodsDealRecordAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvGoodsDealRecord.setLayoutManager(layoutManager);
        mRvGoodsDealRecord.setAdapter(mDealRecordAdapter);
        // The adapter is bound to the list here, and updateDealRecordListView and the socket
        // callback later replace its data.
        mDealRecordAdapter.bindToRecyclerView(mRvGoodsDealRecord);

    }

    @Override
    public void initListener() {
        mErrorLayout.setOnErrorLayoutListener(new ErrorLayout.OnErrorLayoutListener() {
            @Override
            public void onRetry(int type) {
                // Only a network-error layout retries, and the retry reloads both the detail and
                // the records, the two requests whose failure shows that layout.
                if (type == ErrorLayout.TYPE_NET_ERROR) {
                    mErrorLayout.showTypeLayout(ErrorLayout.TYPE_LOADING);
                    loadData();
                }
            }
        });

        mMainContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //顶级容器
                if(mLlBidBottom.getVisibility()==View.VISIBLE){
                    mLlBidBottom.setVisibility(View.GONE);
                }
                return false;
            }
        });

        mEtDealedTimes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Negative means unreadable or a minus step below 0; clearing the text fires this
                // method again with empty text, which gives 0, so the label ends at 0.
                int bidCount = getCurrentBidCount();
                if (bidCount < 0) {
                    bidCount = 0;
                    s.clear();
                }
                mTvSelectedBidCount.setText(getSpanableBidCount(bidCount));
            }
        });
    }

    /**
     * Builds the three tab fragments in title order; only the comment fragment gets arguments, its
     * UI type and mProductId.
     */
    private void setupViewPager(ViewPager viewPager) {
        mFragments = new ArrayList<>();
        for (int index = 0; index < mTitles.length; index++) {
            if (index == 0) {
                // 商品图文
                GoodsPictureShowFragment goodsFragment = new GoodsPictureShowFragment();
                mFragments.add(goodsFragment);
            } else if (index == 1) {
                GoodsCommentFragment fragment = new GoodsCommentFragment();
                Bundle args = new Bundle();
                args.putInt(GoodsCommentFragment.BUNDLE_UI_TYPE, GoodsCommentFragment.UI_GOODS_DETAIL_COMMENT);
                args.putString(GoodsCommentFragment.BUNDLE_PRODUCT_ID, mProductId);
                fragment.setArguments(args);
                mFragments.add(fragment);
            } else if (index == 2) {
                GoodsDealRuleFragment dealRuleFragment = new GoodsDealRuleFragment();
                mFragments.add(dealRuleFragment);
            }
        }
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(adapter);
    }

    /**
     * Fetches the detail and the deal records for the same period; both are needed to fill the
     * screen and both failures show the error layout.
     */
    private void loadData() {
        loadDataDetail(mPeriodId);
        loadGoodsRecord(mPeriodId);
    }

    private void loadDataDetail(String periodId) {
        if (mGoodsPresenter != null) {
            // The login token goes with the request; the presenter is made in createPresenter, and
            // when it is null the load is skipped.
            mGoodsPresenter.getProductDetail(periodId, AccountManager.getToken());
        }
    }

    private void loadGoodsRecord(String periodId) {
        if (mGoodsPresenter != null) {
            // The answer arrives under GETDEALRECORD and replaces the list through
            // updateDealRecordListView.
            mGoodsPresenter.getDealRecord(periodId, 3, 0);
        }
    }

    /**
     * 出价成功后获取最新的价格和出价人数
     */
    private void loadGoodsNewtestBid(String periodId) {
        if (mGoodsPresenter != null) {
            mGoodsPresenter.postNewestBid(mPeriodId);
        }
    }

    /**
     * On success onNetSuccess opens a new detail screen for the period id the server returns.
     */
    private void loadGoodsNextPeroid(String productId) {
        if (mGoodsPresenter == null) {
            return;
        }
        mGoodsPresenter.getGoodsNextPeriod(productId);
    }

    /**
     * Tells the server this period's detail is no longer being viewed; it must run before the
     * presenter or mPeriodId are dropped.
     */
    private void cancleVisit() {
        if (mGoodsPresenter != null) {
            mGoodsPresenter.cancleVisitDetail(mPeriodId);
        }
    }

    /**
     * Status 0 shows both labels around the clock on the red background; any other status shows
     * only the first label on the orange background.
     */
    private void updateCountDownClockView(int periodStatus) {
        if (periodStatus == 0) {
            mTvCountDownResult1.setText("正在进行   预计");
            mTvCountDownResult2.setText("结束");
            mTvCountDownResult2.setVisibility(View.VISIBLE);
            mTvCountDownResult1.setVisibility(View.VISIBLE);
            mLlClockBg.setBackgroundColor(mContext.getResources().getColor(R.color.color_ec1c48));
        } else {
            mTvCountDownResult1.setVisibility(View.VISIBLE);
            mTvCountDownResult2.setVisibility(View.GONE);
            mLlClockBg.setBackgroundColor(mContext.getResources().getColor(R.color.color_fda529));
            mTvCountDownResult1.setText("初始倒计时");
        }
    }


    /**
     * Callback handed to the socket presenter in initWebSocket; it redraws price, clock and
     * records from each live message.
     */
    private IGoodsContract.IWebSocketView mIWebSocketView = new IGoodsContract.IWebSocketView() {
        @Override
        public void onReceiveMessage(WebSocketBidResultBean webSocketBidResultBean) {
            if (webSocketBidResultBean != null) {
                Logger.i("Websocket", webSocketBidResultBean.period_id);
                // Messages of another type or for another period are ignored.
                if ("bid".equals(webSocketBidResultBean.type) && mPeriodId.equals(webSocketBidResultBean.period_id)) {
                    List<UserInfoBean> content = webSocketBidResultBean.content;
                    if (content != null && content.size() > 0) {
                        UserInfoBean bidInfoBean = content.get(0);
                        String countdown = bidInfoBean.countdown;
                        // The countdown arrives as text seconds, with empty meaning 0; for example
                        // "10" restarts the clock at 10000 ms below.
                        int countDownTime = TextUtils.isEmpty(countdown) ? 0 : Integer.valueOf(countdown);
                        String bidPrice = bidInfoBean.bid_price;
                        String periodStatus = bidInfoBean.status;
                        int status = TextUtils.isEmpty(periodStatus) ? 0 : Integer.valueOf(periodStatus);
                        int bidCount = bidInfoBean.num;
                        // An ended message only shows the ended badge; a running one also replaces
                        // the record list with the message content.
                        if (status == 1) {
                            // 拍卖结束
                            mIvGoodsStatus.setVisibility(View.VISIBLE);
                        } else {
                            mIvGoodsStatus.setVisibility(View.GONE);
                            if (mDealRecordAdapter != null) {
                                mDealRecordAdapter.setNewData(content);
                            }
                        }
                        onStartCountdownTime(countDownTime * 1000);
                        mTvGoodsCurrentPrice.setText(bidPrice);
                        mTvDealBuyTimes.setText(bidCount + "条");
                    }
                }
            }
        }
    };

    /**
     * Stores the detail and fills every detail view from it; the bid controls, the clock and the
     * ended state all follow period_status.
     */
    private void updateDetailView(GoodsDetailResultBean data) {
        mGoodsDetailResultBean = data;
        // Shown only when buying by the difference is open to this user.
        if (data.expended.is_buy_differential_able == 1) {
            mTvChaJia.setVisibility(View.VISIBLE);
        } else {
            mTvChaJia.setVisibility(View.GONE);
        }

        //product_type = 1  十元专场
        if (data.detail.product_type == 1) {
            mIvTenLogo.setVisibility(View.VISIBLE);
        } else {
            mIvTenLogo.setVisibility(View.GONE);
        }

        // 0进行中 1已结束
        if (mGoodsDetailResultBean.detail.period_status == 0) {
            mLlDealAuto.setVisibility(View.GONE);
            mLlDealNext.setVisibility(View.GONE);
            mLlDeal.setVisibility(View.VISIBLE);
            mLlDealTimes.setVisibility(View.VISIBLE);
            mIvGoodsStatus.setVisibility(View.GONE);
            updateCountDownClockView(mGoodsDetailResultBean.detail.period_status);
            // countdown_length is in seconds; for example 30 starts the clock at 30000 ms.
            onStartCountdownTime(mGoodsDetailResultBean.detail.countdown_length * 1000);
        } else {
            mIvGoodsStatus.setVisibility(View.VISIBLE);
            mTvCountDownResult1.setVisibility(View.VISIBLE);
            mTvCountDownResult1.setText("已结束");
            mTvCountDownResult2.setVisibility(View.GONE);
            mLlDeal.setVisibility(View.GONE);
            mLlDealTimes.setVisibility(View.GONE);
            mLlDealAuto.setVisibility(View.GONE);
            mLlDealNext.setVisibility(View.VISIBLE);
        }
        mTvDealStep.setText(mContext.getString(R.string.bind_step, data.detail.bid_step));
        mDmvLayout.setMasterHead(data.detail.auctioneer_avatar);
        mDmvLayout.setMasterName(data.detail.auctioneer_name);
        mDmvLayout.setMasterNumber(mContext.getString(R.string.master_number, data.detail.auctioneer_license));
        mDmvLayout.setMasterTag(data.detail.auctioneer_tags);
        // 初始化banner
        JsonArray imgs = data.detail.imgs;
        if (imgs != null) {
            int size = imgs.size();
            List<String> imgBanner = new ArrayList<>();
            for (int index = 0; index < size; index++) {
                imgBanner.add(imgs.get(index).getAsString());
            }
            mBannerGoodsDetail.update(imgBanner);
            mBannerGoodsDetail.start();
        }
        mTvGoodsDetailName.setText(data.detail.title);
        mTvGoodsCurrentPrice.setText(data.price.c);
        mTvGoodsMarketPrice.setText(mContext.getString(R.string.market_price_1, data.detail.sell_price));
        // Strikes through the market price so it reads as the old price beside the current one.
        mTvGoodsMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTvGoodsMarketPrice.getPaint().setAntiAlias(true);

        String bidUserCount = mContext.getString(R.string.deal_person_count, data.detail.bid_users_count);
        String collectionUserCount = mContext.getString(R.string.deal_goods_collect, data.detail.collection_users_count);
        // Both counts are coloured where they appear inside their formatted text; getSpanableStr
        // needs the count strings to be non-null.
        mTvDealPersonCount.setText(getSpanableStr(bidUserCount, data.detail.bid_users_count));
        mTvDealGoodsCollect.setText(getSpanableStr(collectionUserCount, data.detail.collection_users_count));
        mTvDealBuyTimes.setText(data.detail.bid_count + "条");
        mNivGoodDetailIntro.setImageUrl(data.detail.tags_img);

        mTvInitPrice.setText(mContext.getString(R.string.money, data.detail.init_price));
        mTvBindCount.setText(mContext.getString(R.string.bind_step, data.detail.bid_step));
        if (data.detail.buy_by_diff == 1) {
            mTvBuyByDiff.setText("有");
        } else {
            mTvBuyByDiff.setText("无");
        }
        mTvPriceAddLength.setText(mContext.getString(R.string.money, data.detail.price_add_length));
        mTvCountDown.setText(data.detail.countdown + "s");
        mTvReturnProportion.setText(data.detail.return_proportion + "%");

        // Nested lists are flattened into one list in order; for example [[a, b], [c]] becomes [a,
        // b, c]. An empty outer list leaves the view unchanged.
        List<List<GoodsInfoBean>> past_deal = data.past_deal;
        if (past_deal.size() > 0) {
            List<GoodsInfoBean> pastListData = new ArrayList<>();
            int pastSize = past_deal.size();
            for (int index = 0; index < pastSize; index++) {
                pastListData.addAll(past_deal.get(index));
            }
            mTradeCompletionView.updateData(pastListData);
        }
        List<HomeBanner> guide = data.guide;
        if (guide != null && guide.size() > 0) {
            mIvDealGuide.setImageUrl(guide.get(0).img);
        }
        // Real and gift bids spent are shown on one line, the money total on a second line that
        // the consume row toggles.
        mTvMyCousumeCoin.setText(mContext.getString(R.string.i_consume, data.expended.used_real_bids, data.expended.used_gift_bids));
        mTvSumConsume.setText(mContext.getString(R.string.sum_consume, data.expended.used_money));

        // Index 0 is always the picture fragment built by setupViewPager, so this cast matches it.
        GoodsPictureShowFragment fragment = (GoodsPictureShowFragment) mFragments.get(0);
        fragment.updateData(data.detail.getPicsList(data.detail.desc_imgs));

        // 0 means not collected; the same icon rule is reused after a collect toggle in
        // onNetSuccess.
        if (data.detail.is_favorite == 0) {
            mIvCollect.setImageResource(R.drawable.ic_collect_normal);
        } else {
            mIvCollect.setImageResource(R.drawable.ic_collect_pressed);
        }
    }

    /**
     * Replaces, not appends, the rows shown in the deal record list.
     */
    private void updateDealRecordListView(List<UserInfoBean> data) {
        mDealRecordAdapter.setNewData(data);
    }

    /**
     * Colours the first match of count inside text. count must be non-null.
     */
    private SpannableString getSpanableStr(String text, String count) {
        SpannableString spannableString = new SpannableString(text);
        int indexOf = text.indexOf(count);
        if (indexOf != -1) {
            int length = count.length();
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_222222));
            spannableString.setSpan(span, indexOf, indexOf + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;

    }

    /**
     * Makes one GoodsPresenterImpl with this screen as its result receiver and returns the same
     * instance on later calls.
     */
    @Override
    public IPresenter createPresenter() {
        if (mGoodsPresenter == null) {
            mGoodsPresenter = new GoodsPresenterImpl(this);
        }
        return mGoodsPresenter;
    }

    @Override
    public void onNetSuccess(Object data, Object extra, int requestId) {
        if (requestId == CommonConstants.REQUEST_ID.GETPRODUCTDETAIL) {
            // A successful detail answer hides any error layout left by an earlier failure or
            // retry.
            mErrorLayout.setVisibility(View.GONE);
            if (data != null) {
                GoodsDetailResultBean gData = (GoodsDetailResultBean) data;
                updateDetailView(gData);
                // 开启websocket
                if (gData != null && gData.detail.period_status == 0) {
                    initWebSocket();
                }
                // Auto-bid progress is asked after each detail load, so an auto-bid started
                // earlier shows again on reopening.
                loadStartAutoBid(mPeriodId);
            }
        } else if (requestId == CommonConstants.REQUEST_ID.GETDEALRECORD) {
            if (data != null) {
                updateDealRecordListView((List<UserInfoBean>) data);
            }
        } else if (requestId == CommonConstants.REQUEST_ID.GETGOODSNEXTPERIOD) {
            // The dialog opened by the next-period button is closed whatever the answer holds.
            dissmissLoadingDialog();
            if (data != null) {
                JsonObject object = (JsonObject) data;
                if (object != null) {
                    JsonElement periodId = object.get("period_id");
                    if (periodId != null) {
                        GoodsInfoBean goodsInfoBean = new GoodsInfoBean();
                        // The new screen gets the current product id as an int and the returned
                        // period id; with no period_id in the answer nothing opens.
                        goodsInfoBean.product_id = Integer.valueOf(mProductId);
                        goodsInfoBean.id = periodId.getAsString();
                        SchemeUtil.invokeGoodsDetail(mContext, goodsInfoBean);
                    }
                }
            }
        } else if (requestId == CommonConstants.REQUEST_ID.GETCOLLECTGOODS) {
            // The toggle is applied locally, not refetched: for example, with count "12" and not
            // collected, the count becomes 13 and is_favorite becomes 1; a second toggle brings it
            // back to 12 and 0.
            int collectCount = Integer.valueOf(mGoodsDetailResultBean.detail.collection_users_count);
            int collectionCount;
            if (mGoodsDetailResultBean.detail.is_favorite == 0) {
                mGoodsDetailResultBean.detail.is_favorite = 1;
                collectionCount = collectCount + 1;
                ToastUtil.showToast(mContext, "收藏成功");
            } else {
                collectionCount = collectCount - 1;
                mGoodsDetailResultBean.detail.is_favorite = 0;
                ToastUtil.showToast(mContext, "取消收藏");
            }
            mGoodsDetailResultBean.detail.collection_users_count = String.valueOf(collectionCount);

            mIvCollect.setImageResource(mGoodsDetailResultBean.detail.is_favorite == 0 ? R.drawable.ic_collect_normal : R.drawable.ic_collect_pressed);

            String collectionUserCount = mContext.getString(R.string.deal_goods_collect, String.valueOf(collectionCount));
            mTvDealGoodsCollect.setText(getSpanableStr(collectionUserCount, String.valueOf(collectionCount)));
        } else if (requestId == CommonConstants.REQUEST_ID.POSTBIDING) {
            dissmissLoadingDialog();
            if (data != null) {
                BiddingBean biddingBean = (BiddingBean) data;
                // Status 10 is a plain successful bid: records and newest price are reloaded, and
                // the bidder count is raised by one locally, for example "5" becomes 6.
                if (biddingBean.status == 10) {
                    // 正常出价成功
                    ToastUtil.showToast(mContext, "出价成功");
                    loadGoodsRecord(mPeriodId);
                    loadGoodsNewtestBid(mPeriodId);
                    if (mGoodsDetailResultBean != null) {
                        int personCount = Integer.valueOf(mGoodsDetailResultBean.detail.bid_users_count);
                        personCount++;
                        String bidUserCount = mContext.getString(R.string.deal_person_count, String.valueOf(personCount));
                        mTvDealPersonCount.setText(getSpanableStr(bidUserCount, String.valueOf(personCount)));
                    }
                } else if (biddingBean.status == 20) {
                    ToastUtil.showToast(mContext, "出价成功");
                    // 开启每秒查询自动出价进度
                    updateAutoBidView(100);
                    startAutobidPerOneSecond();
                    loadGoodsRecord(mPeriodId);
                    loadGoodsNewtestBid(mPeriodId);

                    if (mGoodsDetailResultBean != null) {
                        int personCount = Integer.valueOf(mGoodsDetailResultBean.detail.bid_users_count);
                        personCount++;
                        String bidUserCount = mContext.getString(R.string.deal_person_count, String.valueOf(personCount));
                        mTvDealPersonCount.setText(getSpanableStr(bidUserCount, String.valueOf(personCount)));
                    }
                } else if (biddingBean.status == 30) {
                    dissmissLoadingDialog();
                    // vip 提示用户购买
                    SchemeUtil.invokeVip(this);
                } else if (biddingBean.status == 40) {
                    // 重复出价
                    dissmissLoadingDialog();
                    ToastUtil.showToast(mContext, "请等待其他用户出价！");
                }
            }
        } else if (requestId == CommonConstants.REQUEST_ID.GETBIDAUTOINFO) {
            if (data != null) {
                BidAutoInfo bidAutoInfo = (BidAutoInfo) data;
                int biddingPercent = bidAutoInfo.percent;
                // A non-zero percent means an auto-bid is in progress; a zero percent stops
                // polling and restores the normal bid controls.
                if (biddingPercent != 0) {
                    // Polling starts from here only on the first answer after onCreate;
                    // startAutobidPerOneSecond would start no second timer anyway.
                    if (isCreate) {
                        startAutobidPerOneSecond();
                        isCreate = false;
                    }
                    updateAutoBidView(biddingPercent);
                } else {
                    cancleAutobid();
                    updateAutoBidView(biddingPercent);
                }
            }
        } else if (requestId == CommonConstants.REQUEST_ID.POSTNEWESTBID) {
            if (data != null) {
                // 出价成功
                List<BidInfo> bidInfos = (List<BidInfo>) data;
                // Only the first entry is read, for the current price and the bid count.
                if (bidInfos.size() > 0) {
                    BidInfo bidInfo = bidInfos.get(0);
                    mTvGoodsCurrentPrice.setText(bidInfo.c);
                    mTvDealBuyTimes.setText(bidInfo.i + "条");

                    String status = bidInfo.f;
                    // Status "1" ends the period on screen: polling, socket and clock stop, and
                    // the bid controls give way to the next-period button.
                    if ("1".equals(status)) {
                        cancleAutobid();
                        destroyWebSocket();
                        mCdvClock.stop();
                        mIvGoodsStatus.setVisibility(View.VISIBLE);
                        mTvCountDownResult1.setVisibility(View.VISIBLE);
                        mTvCountDownResult1.setText("已结束");
                        mTvCountDownResult2.setVisibility(View.GONE);
                        mLlDeal.setVisibility(View.GONE);
                        mLlDealTimes.setVisibility(View.GONE);
                        mLlDealNext.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onError(ExceptionHandle.ResponeThrowable responeThrowable, int requestId) {
        // Only detail and record failures show the error layout, whose retry reloads both.
        if (requestId == CommonConstants.REQUEST_ID.GETPRODUCTDETAIL
                || requestId == CommonConstants.REQUEST_ID.GETDEALRECORD) {
            mErrorLayout.showTypeLayout(ErrorLayout.TYPE_NET_ERROR);
        } else if (requestId == CommonConstants.REQUEST_ID.POSTBIDING) {
            dissmissLoadingDialog();
            ToastUtil.showToast(mContext, responeThrowable.getMsg());
        } else if (requestId == CommonConstants.REQUEST_ID.GETGOODSNEXTPERIOD) {
            dissmissLoadingDialog();
            ToastUtil.showToast(mContext, responeThrowable.getMsg());
        }
    }

    /**
     * 1,800,000 ms in ticks of 1,000 ms gives about 1,800 polls over thirty minutes at most;
     * onFinish does nothing, so polling simply stops then unless cancleAutobid ends it sooner.
     */
    private void startAutobidPerOneSecond() {
        if (mAutoBidCountDownTimer == null) {
            mAutoBidCountDownTimer = new CountDownTimer(1800000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    loadStartAutoBid(mPeriodId);
                }

                @Override
                public void onFinish() {
                }
            };
            mAutoBidCountDownTimer.start();
        }
    }

    /**
     * Cancels and drops the timer so a later startAutobidPerOneSecond can create a new one.
     */
    private void cancleAutobid() {
        if (mAutoBidCountDownTimer != null) {
            mAutoBidCountDownTimer.cancel();
            mAutoBidCountDownTimer = null;
        }
    }

    /**
     * Shows auto-bid progress as 100 minus the server percent: 0 gives 100 and the normal bid
     * controls, 30 gives 70 and the auto panel, 100 gives 0 and the auto panel. Nothing happens
     * before the detail has loaded.
     */
    private void updateAutoBidView(int biddingPercent) {
        if (mGoodsDetailResultBean == null) {
            return;
        }
        // 状态  0进行中 1已结束
        if (mGoodsDetailResultBean.detail.period_status == 1) {
            // 已结束时不更新
        } else {
            int percent = 100 - biddingPercent;
            if (percent == 100) {
                mLlDealAuto.setVisibility(View.GONE);
                mLlDealNext.setVisibility(View.GONE);
                mLlDeal.setVisibility(View.VISIBLE);
                mLlDealTimes.setVisibility(View.VISIBLE);
            } else {
                mLlDealTimes.setVisibility(View.GONE);
                mLlDeal.setVisibility(View.GONE);
                mLlDealNext.setVisibility(View.GONE);
                mLlDealAuto.setVisibility(View.VISIBLE);
            }
            mTvAutoBindPercent.setText(mContext.getResources().getString(R.string.goods_detail_bind_auto, percent) + "%");
        }
    }
}
