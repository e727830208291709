/*
 * Shows the user's earnings header above a two-page pager of earning lists, and opens
 * account-setting and withdraw dialogs. onCreate runs initData, which builds the pager, links the
 * tabs and requests the summary through the presenter. The presenter's result comes back through
 * updateView, which fills three amount views from the bean's total_amount, withdraw and
 * already_withdraw. Closing either dialog, or retrying from the network error layout, sends the
 * same summary request again, so the header is refreshed after account or balance changes.
 */
package com.renbelia.weipai.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renbelia.weipai.R;
import com.renbelia.weipai.base.BaseErrorLayoutActivity;
import com.renbelia.weipai.base.BaseFragmentAdapter;
import com.renbelia.weipai.base.dialog.BaseDialog;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.base.interf.Initable;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.mine.bean.GetMoneyBean;
import com.renbelia.weipai.mine.contract.IMineContract;
import com.renbelia.weipai.mine.dialog.AccountBalanceDialog;
import com.renbelia.weipai.mine.dialog.WithDrawAccountDialog;
import com.renbelia.weipai.mine.fragment.GetMoneyInfoFragment;
import com.renbelia.weipai.mine.presenter.MinePresenterImpl;
import com.renbelia.weipai.widget.tab.TabLayoutExt;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收益
 */
public class GetMoneyActivity extends BaseErrorLayoutActivity implements Initable {

    @BindView(R.id.tv_get_money_total_count)
    TextView mTvGetMoneyTotalCount;
    @BindView(R.id.tv_get_money_withdraw_count)
    TextView mTvGetMoneyWithdrawCount;
    @BindView(R.id.tv_get_money_withdrawed_count)
    TextView mTvGetMoneyWithdrawedCount;
    @BindView(R.id.tv_account_setting)
    TextView mTvAccountSetting;
    @BindView(R.id.tv_withdraw)
    TextView mTvWithdraw;
    @BindView(R.id.tl_tabs_get_money)
    TabLayoutExt mTlTabsGetMoney;
    @BindView(R.id.tv_get_money_type)
    TextView mTvGetMoneyType;
    @BindView(R.id.tv_get_money)
    TextView mTvGetMoney;
    @BindView(R.id.vp_my_get_money)
    ViewPager mVpMyGetMoney;

    /**
     * One pager page and one tab are built per title, so adding a title here adds a
     * GetMoneyInfoFragment whose index argument equals its position.
     */
    private String[] mTitles = {"收益明细", "提现列表"};
    private List<Fragment> mFragments;
    /**
     * Stays null until createPresenter runs; loadData skips the request while it is null.
     */
    IMineContract.IMinePresenter mIMinePresenter;


    public static void invoke(Context context) {
        context.startActivity(new Intent(context, GetMoneyActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_money);
        // initData uses the bound pager and tab layout, so it has to follow setContentView.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        setMiddleTitle("我的收益");
        setupViewPager(mVpMyGetMoney);
        // Called after the adapter is installed so the tabs are built from the adapter's page
        // titles.
        mTlTabsGetMoney.setupWithViewPager(mVpMyGetMoney);
        // fixed tab mode
        mTlTabsGetMoney.setTabMode(TabLayout.MODE_FIXED);
        loadData();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    private void setupViewPager(ViewPager viewPager) {
        mFragments = new ArrayList<>();
        // With the two titles, this creates fragments with index 0 and 1, matching the tab order.
        for (int i = 0; i < mTitles.length; i++) {
            GetMoneyInfoFragment getMoneyInfoFragment = new GetMoneyInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            getMoneyInfoFragment.setArguments(bundle);
            mFragments.add(getMoneyInfoFragment);
        }
        BaseFragmentAdapter baseFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(baseFragmentAdapter);
    }


    @OnClick({R.id.tv_account_setting, R.id.tv_withdraw})
    public void onViewClicked(View view) {
        // Both dialogs only refresh on dismissal; their cancel and confirm callbacks leave the
        // summary untouched, so any balance change shows up once the dialog closes.
        switch (view.getId()) {
            case R.id.tv_account_setting://账户设置
                WithDrawAccountDialog withDrawAccountDialog = new WithDrawAccountDialog(mContext);
                withDrawAccountDialog.setIDialogStatus(new BaseDialog.IDialogStatus() {
                    @Override
                    public void onCancle() {

                    }

                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onDissmiss() {
                        loadData();
                    }
                });
                withDrawAccountDialog.show();
                break;
            case R.id.tv_withdraw:
                AccountBalanceDialog accountBalanceDialog = new AccountBalanceDialog(mContext);
                accountBalanceDialog.setIDialogStatus(new BaseDialog.IDialogStatus() {
                    @Override
                    public void onCancle() {

                    }

                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onDissmiss() {
                        loadData();
                    }
                });
                accountBalanceDialog.show();
                break;
        }
    }


    @Override
    protected void updateView(Object data, Object anynochronouslyParams, int requestId) {
        super.updateView(data, anynochronouslyParams, requestId);
        // Only a non-null summary result is applied; results for other request ids pass through
        // the superclass alone.
        if (data != null) {
            if (requestId == CommonConstants.REQUEST_ID.GETMYPERFORMANCE) {
                GetMoneyBean getMoneyBean = (GetMoneyBean) data;
                // Each amount is inserted into the money format string, so the view text follows
                // that resource's layout rather than the raw value.
                mTvGetMoneyTotalCount.setText(getString(R.string.money, getMoneyBean.total_amount));
                mTvGetMoneyWithdrawCount.setText(getString(R.string.money, getMoneyBean.withdraw));
                mTvGetMoneyWithdrawedCount.setText(getString(R.string.money, getMoneyBean.already_withdraw));
            }
        }
    }

    @Override
    protected void onNetError() {
        super.onNetError();
        // Runs when the user taps the error layout to retry; it sends the summary request again.
        loadData();
    }

    private void loadData() {
        // No request is sent when no presenter exists yet, so an early call is silently dropped
        // rather than failing.
        if (mIMinePresenter != null) {
            mIMinePresenter.getMyPerformance();
        }
    }

    @Override
    public IPresenter createPresenter() {
        // Created once and reused, so every caller gets the same presenter that loadData uses,
        // bound to this activity.
        if (mIMinePresenter == null) {
            mIMinePresenter = new MinePresenterImpl(this);
        }
        return mIMinePresenter;
    }
}
