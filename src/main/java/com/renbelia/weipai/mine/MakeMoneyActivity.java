/*
 * Shows the invite-earnings screen: a one-tab pager holding a TuDiFragment, three count fields, an
 * invite description and a share action. onCreate runs initData, which builds the pager and sends
 * two presenter requests. Replies come back through onNetSuccess, told apart by request id: one
 * fills the counts, the other is cached as the invite detail bean. That cached bean is shared
 * state, read by the description text and by the description-row click, which opens its URL in
 * NormalWebActivity. The invite button builds a ShareInfo from AccountManager values, with
 * resource fallbacks, and shows it in a BottomDialog.
 */
package com.renbelia.weipai.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torletor.ShareInfo;
import com.renbelia.weipai.R;
import com.renbelia.weipai.account.AccountManager;
import com.renbelia.weipai.base.BaseErrorLayoutActivity;
import com.renbelia.weipai.base.BaseFragmentAdapter;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.base.interf.Initable;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.home.bean.HomeBanner;
import com.renbelia.weipai.mine.bean.InviteDetailBean;
import com.renbelia.weipai.mine.bean.MakeMoneyBean;
import com.renbelia.weipai.mine.dialog.BottomDialog;
import com.renbelia.weipai.mine.fragment.TuDiFragment;
import com.renbelia.weipai.mine.presenter.MinePresenterImpl;
import com.renbelia.weipai.web.NormalWebActivity;
import com.renbelia.weipai.widget.tab.TabLayoutExt;

import java.util.ArrayList;
import java.util.List;

/**
 * 赚钱
 */

public class MakeMoneyActivity extends BaseErrorLayoutActivity implements Initable {

    @BindView(R.id.tv_invite_desc)
    TextView mTvInviteDesc;
    @BindView(R.id.ll_make_money_desc)
    RelativeLayout mLlMakeMoneyDesc;
    @BindView(R.id.tv_total_count)
    TextView mTvTotalCount;
    @BindView(R.id.tv_tu_di_count)
    TextView mTvTuDiCount;
    @BindView(R.id.tv_sun_tu_di_count)
    TextView mTvSunTuDiCount;
    @BindView(R.id.tv_invite_friend)
    TextView mTvInviteFriend;
    @BindView(R.id.tl_tabs_make_money)
    TabLayoutExt mTlTabsMakeMoney;
    @BindView(R.id.vp_makemone)
    ViewPager mVpMakemone;

    /**
     * setupViewPager creates one fragment per title, so the length of this array sets the page
     * count, which is one here.
     */
    private String[] mTitles = {"徒弟"};
    private List<Fragment> mFragments;

    /**
     * Static launcher; it passes no extras, so the screen gets its data only from its own
     * requests.
     */
    public static void invoke(Context context) {
        context.startActivity(new Intent(context, MakeMoneyActivity.class));
    }

    private MinePresenterImpl mIMinePresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_money);
        setMiddleTitle("赚钱");
        // initData uses the pager and tab fields, so it runs after setContentView has inflated the
        // layout.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The adapter is attached first so that setupWithViewPager builds the tabs from its titles
        // straight away.
        setupViewPager(mVpMakemone);
        mTlTabsMakeMoney.setupWithViewPager(mVpMakemone);
        // fixed tab mode
        mTlTabsMakeMoney.setTabMode(TabLayout.MODE_FIXED);
        // Both requests go out together; their replies can arrive in either order and are told
        // apart by requestId in onNetSuccess.
        getMakeMoneyIndex();
        getMakeMoneyInviteDetail();
    }

    @Override
    public void initListener() {

    }

    /**
     * Creates the presenter on the first call and returns the same instance on later calls. The
     * two request helpers read this field, so they do nothing until it is set.
     */
    @Override
    public IPresenter createPresenter() {
        if (mIMinePresenter == null) {
            mIMinePresenter = new MinePresenterImpl(this);
        }
        return mIMinePresenter;
    }

    private void getMakeMoneyIndex() {
        if (mIMinePresenter != null) {
            mIMinePresenter.getMakeMoneyIndex();
        }
    }

    private void getMakeMoneyInviteDetail() {
        if (mIMinePresenter != null) {
            mIMinePresenter.getMakeMoneyInviteDetail();
        }
    }

    /**
     * After the base class handles a network error, both requests are sent again, so each error
     * leads to one more pair of calls.
     */
    @Override
    protected void onNetError() {
        super.onNetError();
        getMakeMoneyIndex();
        getMakeMoneyInviteDetail();
    }

    @Override
    public void onNetSuccess(Object bean, Object list, int requestId) {
        super.onNetSuccess(bean, list, requestId);
        if (requestId == CommonConstants.REQUEST_ID.GETMAKEMONEYINDEX) {
            updateView((MakeMoneyBean) bean);
        } else if (requestId == CommonConstants.REQUEST_ID.GETMAKEMONEYINVITEDETAIL) {
            mInviteDetailBean = (InviteDetailBean) bean;
            updateInviteDesc();
        }
    }

    /**
     * Writes the three counts straight from the bean with no null check, so the bean passed in
     * must be non-null.
     */
    private void updateView(MakeMoneyBean makeMoneyBean) {
        mTvTotalCount.setText(makeMoneyBean.total_users);
        mTvTuDiCount.setText(makeMoneyBean.first_level);
        mTvSunTuDiCount.setText(makeMoneyBean.second_level);
    }

    /**
     * Set only by the invite-detail reply and null until then. Both the description text and the
     * description-row click skip their work while this bean or its get_invite_currency is null.
     */
    private InviteDetailBean mInviteDetailBean;

    private void updateInviteDesc() {
        if (mInviteDetailBean != null && mInviteDetailBean.get_invite_currency != null) {
            mTvInviteDesc.setText(mInviteDetailBean.get_invite_currency.title);
        }
    }

    /**
     * viewpager适配
     *
     * @param viewPager
     */
    private void setupViewPager(ViewPager viewPager) {
        // Each fragment gets its page position under the key "index" in its arguments; with one
        // title, only index 0 is created.
        mFragments = new ArrayList<Fragment>();
        for (int i = 0; i < mTitles.length; i++) {
            TuDiFragment fragment = new TuDiFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * A row click opens the invite-currency banner's URL with its title as the page heading; taps
     * before the invite detail arrives do nothing.
     */
    @OnClick({R.id.ll_make_money_desc, R.id.tv_invite_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_make_money_desc:
                if (mInviteDetailBean != null) {
                    HomeBanner get_invite_currency = mInviteDetailBean.get_invite_currency;
                    if (get_invite_currency != null) {
                        NormalWebActivity.invoke(mContext, get_invite_currency.getUrl(), false, get_invite_currency.title);
                    }
                }
                break;
            case R.id.tv_invite_friend:
                share();
                break;
        }
    }

    /**
     * Builds the share data from AccountManager. The target URL is used as returned, while null or
     * empty content and title fall back to the app_name and save_deal string resources, since
     * TextUtils.isEmpty treats null and empty alike.
     */
    private void share() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.defaultImage = R.mipmap.ic_launcher;
        shareInfo.targetUrl = AccountManager.getShareUrl();
        String shareContent = AccountManager.getShareContent();
        if (TextUtils.isEmpty(shareContent)) {
            shareInfo.content = getResources().getString(R.string.app_name);
        } else {
            shareInfo.content = shareContent;
        }
        String shareTitle = AccountManager.getShareTitle();
        if (TextUtils.isEmpty(shareTitle)) {
            shareInfo.title = getResources().getString(R.string.save_deal);
        } else {
            shareInfo.title = shareTitle;
        }
        BottomDialog shareDialog = new BottomDialog(mContext);
        shareDialog.setShareContent(shareInfo);
        shareDialog.show();
    }
}
