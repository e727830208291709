/*
 * The user center screen. It fills the avatar, name, user id and four currency balances from the
 * GETUSERCENTER reply, and sends taps on its rows and labels to other screens through SchemeUtil
 * or VipActivity. User info is requested on each visibility change, after view creation when
 * logged in, after a successful login or VIP result, and on a network-error retry. A success hides
 * the error layout, and any error shows the network-error layout. Every request goes through
 * mMinePresenter, which createPresenter builds lazily, and loadUserInfo does nothing until it
 * exists.
 */
package com.renbelia.weipai.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renbelia.weipai.R;
import com.renbelia.weipai.account.AccountManager;
import com.renbelia.weipai.base.AppFragment;
import com.renbelia.weipai.base.interf.INetRespones;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.base.interf.Initable;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.common.utils.SchemeUtil;
import com.renbelia.weipai.mine.MyAllDealActivity;
import com.renbelia.weipai.mine.VipActivity;
import com.renbelia.weipai.mine.bean.UserInfo;
import com.renbelia.weipai.mine.presenter.MinePresenterImpl;
import com.renbelia.weipai.net.ExceptionHandle;
import com.renbelia.weipai.widget.ErrorLayout;
import com.renbelia.weipai.widget.NetCircleImageView;

/**
 * 我的
 */

public class MineFragment extends AppFragment implements INetRespones, Initable {

    /**
     * Views bound by ButterKnife from fragment_mine; the ids also key the click switch in
     * onViewClicked.
     */
    @BindView(R.id.tv_all_deal)
    TextView mTvAllDeal;
    @BindView(R.id.civ_user_head)
    NetCircleImageView mCivUserHead;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_id)
    TextView mTvUserId;
    @BindView(R.id.iv_market)
    ImageView mIvMarket;
    @BindView(R.id.rl_my_market)
    RelativeLayout mRlMyMarket;
    @BindView(R.id.iv_property)
    ImageView mIvProperty;
    @BindView(R.id.rl_my_property)
    RelativeLayout mRlMyProperty;
    @BindView(R.id.iv_show)
    ImageView mIvShow;
    @BindView(R.id.rl_my_show_shop)
    RelativeLayout mRlMyShowShop;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.rl_my_collect)
    RelativeLayout mRlMyCollect;
    @BindView(R.id.iv_get_money)
    ImageView mIvGetMoney;
    @BindView(R.id.rl_my_get_money)
    RelativeLayout mRlMyGetMoney;
    @BindView(R.id.iv_make_money)
    ImageView mIvMakeMoney;
    @BindView(R.id.rl_my_make_money)
    RelativeLayout mRlMyMakeMoney;
    @BindView(R.id.tv_my_deal_coin)
    TextView mTvMyDealCoin;
    @BindView(R.id.ll_my_deal_coin)
    LinearLayout mLlMyDealCoin;
    @BindView(R.id.tv_gift_coint)
    TextView mTvGiftCoint;
    @BindView(R.id.ll_gift_coin)
    LinearLayout mLlGiftCoin;
    @BindView(R.id.tv_shop_coin)
    TextView mTvShopCoin;
    @BindView(R.id.ll_shop_coin)
    LinearLayout mLlShopCoin;
    @BindView(R.id.tv_make_money)
    TextView mTvMakeMoney;
    @BindView(R.id.ll_get_money)
    LinearLayout mLlMakeMoney;
    @BindView(R.id.ll_buy_minus)
    LinearLayout mLlBuyMinus;
    @BindView(R.id.iv_deal)
    ImageView mIvDeal;
    @BindView(R.id.ll_dealing)
    LinearLayout mLlDealing;
    @BindView(R.id.tv_my_pay)
    TextView mTvMyPay;
    @BindView(R.id.ll_not_pay)
    LinearLayout mLlNotPay;
    @BindView(R.id.el_layout)
    ErrorLayout mErrorLayout;
    @BindView(R.id.ll_dealed)
    LinearLayout mLlDealed;
    @BindView(R.id.ll_show_my_shop)
    LinearLayout mLlShowMyShop;
    /**
     * Stays null until createPresenter runs, and every load checks for that.
     */
    MinePresenterImpl mMinePresenter;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * Reloads on both showing and hiding, since isVisiable is not checked, and it does not check
     * whether the user is logged in.
     */
    @Override
    public void onFragmentVisiable(boolean isVisiable) {
        super.onFragmentVisiable(isVisiable);
        loadUserInfo();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs the Initable steps by hand once the view exists: the first load, then the retry
        // listener on the error layout.
        initView();
        initData();
        initListener();
    }

    @OnClick({R.id.rl_my_market, R.id.rl_my_property, R.id.rl_my_collect,
            R.id.rl_my_get_money, R.id.rl_my_make_money, R.id.tv_all_deal,
            R.id.ll_my_deal_coin, R.id.ll_gift_coin, R.id.ll_shop_coin,
            R.id.ll_get_money, R.id.ll_buy_minus, R.id.ll_dealing,
            R.id.tv_my_pay, R.id.ll_not_pay, R.id.rl_my_show_shop,
            R.id.ll_dealed, R.id.ll_show_my_shop, R.id.civ_user_head})
    public void onViewClicked(View view) {
        // Some targets are shared. The three coin rows all open the property screen, both
        // get-money ids open the get-money screen, and rl_my_property and tv_my_pay both start
        // VipActivity for a result. Deal rows open the all-deals screen on the page given by a
        // MyAllDealActivity constant.
        switch (view.getId()) {
            case R.id.rl_my_market:
                SchemeUtil.invokeShopZone(this);
                break;
            case R.id.rl_my_property:
                VipActivity.invokeForResult(this);
                break;
            case R.id.rl_my_collect:
                SchemeUtil.invokeMyCollect(this);
                break;
            case R.id.rl_my_get_money:
                SchemeUtil.invokeGetMoney(this);
                break;
            case R.id.rl_my_make_money:
                SchemeUtil.invokeMakeMoney(this);
                break;
            case R.id.ll_my_deal_coin:
            case R.id.ll_gift_coin:
            case R.id.ll_shop_coin:
                SchemeUtil.invokeMyProperty(this);
                break;
            case R.id.tv_all_deal:
                SchemeUtil.invokeMyAllDeal(this, MyAllDealActivity.VIEW_PAGE_ALL);
                break;
            case R.id.ll_get_money:
                SchemeUtil.invokeGetMoney(this);
                break;
            case R.id.ll_buy_minus:
                SchemeUtil.invokeMyAllDeal(this, MyAllDealActivity.VIEW_PAGE_PAY_MINUS);
                break;
            case R.id.ll_dealing:
                SchemeUtil.invokeMyAllDeal(this, MyAllDealActivity.VIEW_PAGE_I_AM_DEALING);
                break;
            case R.id.tv_my_pay:
                VipActivity.invokeForResult(this);
                break;
            case R.id.ll_not_pay:
                SchemeUtil.invokeMyAllDeal(this, MyAllDealActivity.VIEW_PAGE_PAY_NOT);
                break;
            case R.id.rl_my_show_shop:
                SchemeUtil.invokeMyComment(this);
                break;
            case R.id.ll_dealed:
                SchemeUtil.invokeMyAllDeal(this, MyAllDealActivity.VIEW_PAGE_I_AM_DEALED);
                break;
            case R.id.ll_show_my_shop:
                SchemeUtil.invokeMyAllDeal(this, MyAllDealActivity.VIEW_PAGE_SHOW_MY_SHOP);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the login and VIP results reload the user info. Cancelled results and other request
        // codes change nothing.
        if (requestCode == CommonConstants.REQUEST_CODE.LOGIN && resultCode == Activity.RESULT_OK) {
            loadUserInfo();
        } else if (requestCode == CommonConstants.REQUEST_CODE.VIP && resultCode == Activity.RESULT_OK) {
            loadUserInfo();
        }
    }

    @Override
    public void onNetSuccess(Object data, Object other, int requestId) {
        // Other request ids are ignored.
        if (requestId == CommonConstants.REQUEST_ID.GETUSERCENTER) {
            mErrorLayout.setVisibility(View.GONE);
            updateView((UserInfo) data);
        }
    }

    /**
     * Every failure, whatever the code, shows the network-error layout, which is the one type the
     * retry listener reacts to.
     */
    @Override
    public void onError(ExceptionHandle.ResponeThrowable throwable, int code) {
        // 2: network error layout
        mErrorLayout.showTypeLayout(ErrorLayout.TYPE_NET_ERROR);
    }

    private void updateView(UserInfo info) {
        // A null reply leaves the values already on screen.
        if (info != null) {
            mCivUserHead.setImageUrl(info.avatar);
            mTvUserName.setText(info.nickname);
            mTvUserId.setText(info.user_id);
            mTvMyDealCoin.setText(info.bid_currency);
            mTvGiftCoint.setText(info.gift_currency);
            mTvShopCoin.setText(info.shopping_currency);
            mTvMakeMoney.setText(info.invite_currency);
        }
    }

    /**
     * Does nothing before createPresenter has run. The reply arrives in onNetSuccess or onError.
     */
    private void loadUserInfo() {
        if (mMinePresenter != null) {
            mMinePresenter.getUserCenter();
        }
    }


    @Override
    public IPresenter createPresenter() {
        if (mMinePresenter == null) {
            mMinePresenter = new MinePresenterImpl(this);
        }
        return mMinePresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Logged-out users get no request at view creation, though a later visibility change still
        // sends one.
        if (AccountManager.isLogin()) {
            loadUserInfo();
        }
    }

    @Override
    public void initListener() {
        mErrorLayout.setOnErrorLayoutListener(new ErrorLayout.OnErrorLayoutListener() {
            @Override
            public void onRetry(int type) {
                // Only the network-error layout, the one onError shows, triggers a reload.
                if (type == ErrorLayout.TYPE_NET_ERROR) {
                    loadUserInfo();
                }
            }
        });
    }

    /**
     * Left empty; taps on the bound views go to onViewClicked.
     */
    @Override
    public void onClick(View view) {
    }

}
