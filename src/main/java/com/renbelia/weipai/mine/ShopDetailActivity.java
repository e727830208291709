/*
 * Shows one product by id: the tab pager and banner are set up, then a detail request is sent
 * through MinePresenterImpl, and a success response fills the banner, name, price, favorite icon
 * and the first tab's pictures. Callbacks for both requests arrive in onNetSuccess and onError and
 * are told apart by requestID. mGoodsDetailBean is the shared state: it is set by the detail
 * response, and the buy and favorite actions do nothing until it exists. A favorite tap goes
 * through a separate GoodsPresenterImpl, and its success flips is_favorite locally. The comment
 * tab receives the product id when it is built, so the id has to be read before the pager is set
 * up.
 */
package com.renbelia.weipai.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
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
import com.renbelia.weipai.goods.bean.GoodsDetailBean;
import com.renbelia.weipai.goods.presenter.GoodsPresenterImpl;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.mine.fragment.GoodsCommentFragment;
import com.renbelia.weipai.mine.fragment.GoodsPictureShowFragment;
import com.renbelia.weipai.mine.presenter.MinePresenterImpl;
import com.renbelia.weipai.net.ExceptionHandle;
import com.renbelia.weipai.widget.ErrorLayout;
import com.renbelia.weipai.widget.banner.GlideImageLoader;
import com.renbelia.weipai.widget.tab.TabLayoutExt;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailActivity extends BaseImmerseActivity implements Initable, INetRespones {

    @BindView(R.id.el_layout)
    ErrorLayout mElLayout;
    @BindView(R.id.iv_i_collect)
    ImageView mIvICollect;
    @BindView(R.id.banner_shop_detail)
    Banner mBannerShopDetail;
    @BindView(R.id.tv_shop_detail_name)
    TextView mTvShopDetailName;
    @BindView(R.id.tv_shop_detail_price)
    TextView mTvShopDetailPrice;
    @BindView(R.id.tl_tabs_shop_detail)
    TabLayoutExt mTlTabsShopDetail;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.vp_shop_detail)
    ViewPager mVpShopDetail;
    @BindView(R.id.main_content)
    CoordinatorLayout mMainContent;
    @BindView(R.id.ll_shop_detail_collect)
    LinearLayout mLlShopDetailCollect;
    @BindView(R.id.tv_shop_detail_buy)
    TextView mTvShopDetailBuy;


    private MinePresenterImpl mMinePresenter;
    private static final String INTENT_PRODUCT_ID = "intent_product_id";
    private String mProductId;
    String mTitles[] = {"商品展示", "宝贝评价"};
    List<Fragment> mFragments;

    /**
     * Entry point for callers; the product id travels as a string extra, and a caller that passes
     * null leaves mProductId null.
     */
    public static void invoke(Context context, String productId) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra(INTENT_PRODUCT_ID, productId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        initData();
        initListener();
    }

    @Override
    public void initData() {
        setMiddleTitle("商品详情");
        Intent intent = getIntent();
        if (intent != null) {
            mProductId = intent.getStringExtra(INTENT_PRODUCT_ID);
        }

        setupViewPager(mVpShopDetail);
        mTlTabsShopDetail.setupWithViewPager(mVpShopDetail);
        mTlTabsShopDetail.setTabMode(TabLayout.MODE_FIXED);
        mBannerShopDetail.setImageLoader(new GlideImageLoader());
        mBannerShopDetail.setBannerAnimation(Transformer.DepthPage);
        mBannerShopDetail.setIndicatorGravity(BannerConfig.CENTER);
        // The banner waits 3000 ms before each page turn.
        mBannerShopDetail.setDelayTime(3000);
        loadData();
    }

    @OnClick({R.id.tv_shop_detail_price, R.id.ll_shop_detail_collect, R.id.tv_shop_detail_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_shop_detail_collect:
                // Favoriting needs a session: users who are not logged in go to the login screen
                // instead of sending a request.
                if (!AccountManager.isLogin()) {
                    SchemeUtil.invokeLoginActivity(mContext);
                } else {
                    loadMyCollect();
                }
                break;
            case R.id.tv_shop_detail_buy:
                if (mGoodsDetailBean != null) {
                    GoodsInfoBean goodsInfoBean = new GoodsInfoBean();
                    // The buy action builds a GoodsInfoBean from the loaded detail, turning its
                    // product_id into an Integer, and passes an empty sn to the pay-order screen.
                    goodsInfoBean.product_id = Integer.valueOf(mGoodsDetailBean.product_id);
                    goodsInfoBean.id = mGoodsDetailBean.id;
                    goodsInfoBean.sn = "";
                    SchemeUtil.invokePayOrder(mContext,goodsInfoBean);
                }
                break;
        }
    }

    @Override
    public void initListener() {
        mElLayout.setOnErrorLayoutListener(new ErrorLayout.OnErrorLayoutListener() {
            @Override
            public void onRetry(int type) {
                // 2: error layout, 1: loading layout
                if (type == ErrorLayout.TYPE_NET_ERROR) {
                    mElLayout.showTypeLayout(ErrorLayout.TYPE_LOADING);
                    loadData();
                }
            }
        });

    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View view) {

    }

    private void loadData() {
        // No request is sent unless createPresenter has already stored mMinePresenter, so loading
        // depends on that call having run first.
        if (mMinePresenter != null) {
            mMinePresenter.getShopDetail(AccountManager.getToken(), mProductId);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        mFragments = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            // Index 0 must stay the picture fragment: updateView casts mFragments.get(0) to
            // GoodsPictureShowFragment. Only indexes 0 and 1 add fragments, so mFragments has as
            // many entries as mTitles only while mTitles has two entries.
            if (i == 0) {
                mFragments.add(new GoodsPictureShowFragment());
            } else if (i == 1) {
                GoodsCommentFragment commentFragment = new GoodsCommentFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(GoodsCommentFragment.BUNDLE_UI_TYPE, GoodsCommentFragment.UI_GOODS_DETAIL_COMMENT);
                bundle.putString(GoodsCommentFragment.BUNDLE_PRODUCT_ID, mProductId);
                commentFragment.setArguments(bundle);
                mFragments.add(commentFragment);
            }
        }

        BaseFragmentAdapter baseFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(),
                mFragments, mTitles);
        viewPager.setAdapter(baseFragmentAdapter);
    }

    private void updateView(final GoodsDetailBean bean) {
        JsonArray banners = bean.imgs;
        // Each element of imgs is read as a string URL. When imgs is null the banner is neither
        // updated nor started.
        if (banners != null) {
            int count = banners.size();
            List<String> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                list.add(banners.get(i).getAsString());
            }
            mBannerShopDetail.update(list);//放入图片地址
            mBannerShopDetail.start();

        }
        mTvShopDetailName.setText(bean.title);
        mTvShopDetailPrice.setText(mContext.getString(R.string.money, bean.sell_price));

        // Only 1 means favorited; any other value shows the normal icon.
        if (1 == bean.is_favorite) {
            mIvICollect.setImageResource(R.drawable.ic_collect_pressed);
        } else {
            mIvICollect.setImageResource(R.drawable.ic_collect_normal);
        }

        GoodsPictureShowFragment pictureShowFragment = (GoodsPictureShowFragment) mFragments.get(0);
        pictureShowFragment.updateData(bean.getPicsList(bean.desc_imgs));

    }


    @Override
    public void onNetSuccess(Object data, Object metadata, int requestID) {
        // The error layout is hidden on any successful response, whichever request it answers.
        mElLayout.setVisibility(View.GONE);
        if (requestID == CommonConstants.REQUEST_ID.GETSHOPDETAIL) {
            if (data != null) {
                mGoodsDetailBean = (GoodsDetailBean) data;
                updateView(mGoodsDetailBean);
            }
        } else if (requestID == CommonConstants.REQUEST_ID.GETCOLLECTGOODS) {
            dissmissLoadingDialog();
            // The server's new state is not read; the local flag is flipped instead, for example 0
            // becomes 1 and the success toast shows, while any non-zero value becomes 0.
            // mGoodsDetailBean is non-null here because loadMyCollect sends this request only when
            // it exists.
            if (mGoodsDetailBean.is_favorite == 0) {
                mGoodsDetailBean.is_favorite = 1;
                ToastUtil.showToast(mContext, "收藏成功");
            } else {
                mGoodsDetailBean.is_favorite = 0;
                ToastUtil.showToast(mContext, "取消收藏");
            }
            mIvICollect.setImageResource(mGoodsDetailBean.is_favorite == 0 ? R.drawable.ic_collect_normal : R.drawable.ic_collect_pressed);
        }

    }

    @Override
    public void onError(ExceptionHandle.ResponeThrowable error, int requestID) {
        // Every failure of either request shows the error layout, and closes the favorite's
        // loading dialog.
        dissmissLoadingDialog();
        mElLayout.showTypeLayout(ErrorLayout.TYPE_NET_ERROR);
    }

    @Override
    public IPresenter createPresenter() {
        // Creates the presenter once and returns the same instance on later calls, which is the
        // field loadData reads.
        if (mMinePresenter == null) {
            mMinePresenter = new MinePresenterImpl(this);
        }
        return mMinePresenter;
    }


    private void loadMyCollect() {
        if (mGoodsDetailBean != null) {
            showLoadingDialog();
            // A new GoodsPresenterImpl is built for every favorite tap, with this activity as its
            // callback, so its result comes back through onNetSuccess or onError like the detail
            // request.
            GoodsPresenterImpl goodsPresenter = new GoodsPresenterImpl(this);
            goodsPresenter.getCollectGoods(mGoodsDetailBean.product_id);
        }
    }

    GoodsDetailBean mGoodsDetailBean;
}
