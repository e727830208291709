/*
 * Recharge screen that loads the coin packages from the presenter and shows them in a three-column
 * grid with the first one preselected. The user then picks a package and a pay option. Tapping
 * recharge requires a logged-in user and a checked agreement box; it then sends the selected
 * package id to the presenter. The presenter's reply carries the payment fields that are handed to
 * a PayAPI from PayFactory. Both presenter replies arrive in onNetSuccess or onError and are told
 * apart by request id. selectedBean is the shared selection: it is set on load and on every tap,
 * read when paying, and a successful payment returns RESULT_OK to the caller of invokeForResult.
 */
package com.renbelia.weipai.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pay.sdk.PayFactory;
import com.pay.sdk.common.PayAPI;
import com.pay.sdk.common.PayResultListener;
import com.pay.sdk.common.entity.PayParameter;
import com.dramero.commonlib.utils.ToastUtil;
import com.renbelia.weipai.R;
import com.renbelia.weipai.account.AccountManager;
import com.renbelia.weipai.account.activity.LoginActivity;
import com.renbelia.weipai.base.BaseImmerseActivity;
import com.renbelia.weipai.base.interf.INetRespones;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.base.interf.Initable;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.common.utils.DensityUtils;
import com.renbelia.weipai.mine.bean.PayBean;
import com.renbelia.weipai.mine.bean.VipBean;
import com.renbelia.weipai.mine.bean.VipResult;
import com.renbelia.weipai.mine.contract.IMineContract;
import com.renbelia.weipai.mine.presenter.MinePresenterImpl;
import com.renbelia.weipai.net.ExceptionHandle;
import com.renbelia.weipai.web.NormalWebActivity;
import com.renbelia.weipai.widget.ErrorLayout;

import java.util.List;

/**
 * 充值
 */
public class VipActivity extends BaseImmerseActivity implements Initable, INetRespones {
    
    @BindView(R.id.tv_recharge)
    TextView mTvRecharge;
    @BindView(R.id.rb_pay_wechat)
    RadioButton mRbPayWechat;
    @BindView(R.id.rb_pay_ali)
    RadioButton mRbPayAli;
    @BindView(R.id.rg_pay)
    RadioGroup mRgPay;
    @BindView(R.id.rv_vip)
    RecyclerView mRvVip;
    @BindView(R.id.tv_coin)
    TextView mTvCoin;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.cb_agreement)
    CheckBox mCbAgreement;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.el_layout)
    ErrorLayout mElLayout;

    /**
     * Adapter whose items' isSelected flags drive the highlighted background.
     */
    VipAdapter mVipAdapter;

    /**
     * Package currently chosen; it stays null until the first list arrives, and while it is null
     * the recharge button does nothing.
     */
    private VipBean selectedBean;
    
    private IMineContract.IMinePresenter mIMinePresenter;
    /**
     * Kept so the pay callbacks and onDestroy can call cancle on the same payment instance.
     */
    private PayAPI mPayAPI;
    /**
     * Last recharge-center reply; the agreement text opens its user_agreement link and does
     * nothing until this is set.
     */
    VipResult mVipResult;

    /**
     * Both overloads start this screen with request code VIP, so the caller can see RESULT_OK
     * after a successful payment.
     */
    public static void invokeForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, VipActivity.class), CommonConstants.REQUEST_CODE.VIP);
    }

    public static void invokeForResult(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), VipActivity.class), CommonConstants.REQUEST_CODE.VIP);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        // Data setup and listeners run right after the layout is set; initData uses mRvVip and
        // initListener uses mElLayout, so both need bound views.
        initData();
        initListener();
    }

    @Override
    public void initView() {
    }

    @Override
    public void onClick(View view) {

    }

    @OnClick({R.id.tv_recharge, R.id.tv_agreement, R.id.cb_agreement})
    public void onViewClicked(View view) {
        // cb_agreement also reaches this switch but matches no case, so a click on it only toggles
        // its checked state.
        switch (view.getId()) {
            case R.id.tv_recharge:
                // Order of checks: a user who is not logged in is sent to login for result; a
                // logged-in user without the agreement checked gets a toast; otherwise the loading
                // dialog is shown and stays until a pay callback or a recharge error dismisses it.
                if (AccountManager.isLogin()) {
                    if (mCbAgreement.isChecked()) {
                        if (selectedBean != null) {
                            showLoadingDialog();
                            recharge(selectedBean.id);
                        }
                    } else {
                        ToastUtil.showToast(VipActivity.this, "请先同意用户谢谢");
                    }
                } else {
                    LoginActivity.invokeForResult(this);
                }
                break;
            case R.id.tv_agreement:
                if (mVipResult != null) {
                    NormalWebActivity.invoke(this, mVipResult.user_agreement, false, "用户协议");
                }
                break;
        }
    }

    @Override
    public void initData() {
        setMiddleTitle("充值");
        // Three packages per row, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRvVip.setLayoutManager(gridLayoutManager);
        mRvVip.addItemDecoration(new SpaceItemDecoration());
        mVipAdapter = new VipAdapter(this);
        mRvVip.setAdapter(mVipAdapter);
        loadData();
    }


    private void loadData() {
        // No request is sent if createPresenter has not set the presenter.
        if (mIMinePresenter != null) {
            mIMinePresenter.getRechargeCenter();
        }
    }

    private void recharge(String vipId) {
        if(mIMinePresenter != null) {
            mIMinePresenter.recharge(vipId);
        }
    }

    /**
     * 第三方支付
     * @param payBean
     * @param channelId
     */
    private void thirdPay(PayBean payBean, int channelId) {
        //实际金额，币值乘以100
        double topUpAmount = Double.valueOf(selectedBean.amount) * 100;
        // topUpAmount multiplies the package amount by 100 as a double, so an amount of "6" gives
        // 600.0 and the price string becomes "600.0"; the remaining payment fields are copied from
        // the server's PayBean.
        PayParameter parameter = new PayParameter();
        parameter.setBody("支付");
        parameter.setPrice(String.valueOf(topUpAmount));
        parameter.setSubject("支付");
        parameter.appId = payBean.appid;
        parameter.partnerId = payBean.partnerid;
        parameter.prepayId = payBean.prepayid;
        parameter.packageValue = payBean.packageValue;
        parameter.nonceStr = payBean.noncestr;
        parameter.timeStamp = payBean.timestamp;
        parameter.sign = payBean.sign;
        // Every outcome dismisses the loading dialog and calls cancle on the PayAPI; only success
        // finishes with RESULT_OK, while fail and cancel leave the screen open for another try.
        mPayAPI = PayFactory.createPayAPI(mContext, channelId, new PayResultListener() {
            @Override
            public void success() {
                ToastUtil.showToast(mContext, "支付成功");
                dissmissLoadingDialog();
                if (mPayAPI != null) {
                    mPayAPI.cancle();
                }
                finishSelf();
            }

            @Override
            public void fail() {
                ToastUtil.showToast(mContext, "支付失败");
                dissmissLoadingDialog();
                if (mPayAPI != null) {
                    mPayAPI.cancle();
                }
            }

            @Override
            public void cancle() {
                dissmissLoadingDialog();
                ToastUtil.showToast(mContext, "支付取消");
                if (mPayAPI != null) {
                    mPayAPI.cancle();
                }
            }
        });
        // Payment starts only after the listener is attached, so its result reaches the callbacks
        // above.
        mPayAPI.pay(parameter);
    }

    private void finishSelf() {
        // RESULT_OK tells the caller of invokeForResult that a payment succeeded.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls cancle on any PayAPI still held when the screen is destroyed, as the pay callbacks
        // do.
        if (mPayAPI != null) {
            mPayAPI.cancle();
        }
    }

    @Override
    public void onNetSuccess(Object data, Object originData, int requestCode) {
        if(requestCode == CommonConstants.REQUEST_ID.GETRECHARGECENTER) {
            // The error layout is hidden on any recharge-center reply; only an empty list calls
            // showTypeLayout again.
            mElLayout.setVisibility(View.GONE);
            if (data != null) {
                VipResult vipResult = (VipResult) data;
                mVipResult = vipResult;
                List<VipBean> list = vipResult.list;
                mVipAdapter.setNewData(list);
                // Example: with three packages, the first gets isSelected true, becomes
                // selectedBean, and its coin and money fill the summary texts; an empty list calls
                // showTypeLayout with TYPE_EMPTY instead.
                if (list.size() > 0) {
                    VipBean defaultBean = list.get(0);
                    defaultBean.isSelected = true;
                    selectedBean = defaultBean;
                    // The refresh is needed because isSelected was set after setNewData had
                    // already taken the items.
                    mVipAdapter.notifyDataSetChanged();
                    updateView(defaultBean);
                } else {
                    mElLayout.showTypeLayout(ErrorLayout.TYPE_EMPTY);
                }

            }
        } else if (requestCode == CommonConstants.REQUEST_ID.RECHARGE) {
            if (data != null) {
                PayBean payBean = (PayBean) data;
                // The checked pay button picks the channel id passed to PayFactory: 4 for
                // mRbPayWechat and 1 for mRbPayAli; if neither is checked, no payment starts.
                if (mRbPayWechat.isChecked()) {
                    thirdPay(payBean, 4);
                }
                if (mRbPayAli.isChecked()) {
                    thirdPay(payBean, 1);
                }
            }
        }
    }

    @Override
    public void onError(ExceptionHandle.ResponeThrowable e, int requestCode) {
        // A failed package load shows the network-error layout, whose retry reloads; a failed
        // recharge only dismisses the loading dialog.
        if(requestCode == CommonConstants.REQUEST_ID.GETRECHARGECENTER) {
            mElLayout.setVisibility(View.VISIBLE);
            mElLayout.showTypeLayout(ErrorLayout.TYPE_NET_ERROR);
        } else if (requestCode == CommonConstants.REQUEST_ID.RECHARGE) {
            dissmissLoadingDialog();
        }
    }

    private void updateView(VipBean defaultBean) {
        // Summary texts fill the coin and money format strings from the chosen package.
        mTvCoin.setText(mContext.getString(R.string.coin, defaultBean.getCoin()));
        mTvMoney.setText(mContext.getString(R.string.money, defaultBean.getMoney()));
    }

    @Override
    public IPresenter createPresenter() {
        if (mIMinePresenter == null) {
            mIMinePresenter = new MinePresenterImpl(this);
        }
        return mIMinePresenter;
    }

    @Override
    public void initListener() {

        mElLayout.setOnErrorLayoutListener(new ErrorLayout.OnErrorLayoutListener() {
            @Override
            public void onRetry(int currentType) {
                // Retry reacts only from the network-error state, showing the loading state before
                // reloading.
                if (currentType == ErrorLayout.TYPE_NET_ERROR) {
                    //重试
                    mElLayout.showTypeLayout(ErrorLayout.TYPE_LOADING);
                    loadData();
                }
            }
        });

        mRvVip.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every flag is cleared, then the tapped item is flagged and
                // becomes selectedBean, and the whole grid is redrawn so the old highlight
                // disappears.
                List<VipBean> list = adapter.getData();
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        VipBean bean = list.get(i);
                        bean.isSelected = false;
                    }
                    VipBean vipBean = (VipBean) adapter.getItem(position);
                    selectedBean = vipBean;
                    vipBean.isSelected = true;
                    adapter.notifyDataSetChanged();
                    //刷新界面
                    updateView(vipBean);
                }
            }
        });
    }
    
    /**
     * Binds a package's amount and gift to the cell and highlights the cell according to its
     * isSelected flag.
     */
    private static class VipAdapter extends BaseQuickAdapter<VipBean, BaseViewHolder> {

        private Context mContext;

        public VipAdapter(Context context) {
            super(R.layout.item_vip);
            this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, VipBean item) {
            helper.setText(R.id.tv_coin, item.amount + "拍币");
            // 赠送拍币是否有0赠送 0赠送不显示
            if (item.gift_amount.equals("0")) {
                helper.getView(R.id.tv_coin_give).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_coin_give).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_coin_give, "赠送" + item.gift_amount + "拍币");
            }

            if (item.isSelected) {
                helper.setBackgroundRes(R.id.ll_vip_bg, R.drawable.shape_ec1c48_corner_5_dp);
            } else {
                helper.setBackgroundRes(R.id.ll_vip_bg, R.drawable.shape_eeeeee_corner_5_dp);
            }

        }
    }

    /**
     * Gives every grid cell a 5 dp left gap and a 2 dp top gap, converted to pixels once in the
     * constructor.
     */
    private static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int mLeft;
        private int mTop;

        public SpaceItemDecoration(){
            mLeft = (int) DensityUtils.dpx2px(5);
            mTop = (int) DensityUtils.dpx2px(2);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Right and bottom stay at the zero set by the base call, so gaps come only from the
            // left and top.
            outRect.left = mLeft;
            outRect.top = mTop;
        }
    }
}
