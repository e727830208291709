/*
 * Shows the logistics detail of one order, identified by an sn read from the launching intent, and
 * lets the user confirm receipt, open the comment page, or copy the express number. onCreate sets
 * the layout and then calls initData, which asks the presenter for the detail. The response comes
 * back through onNetSuccess, and updateView fills the views from it. Confirming receipt shows a
 * loading dialog and sends a second request; on success the screen closes with RESULT_OK, while
 * onError dismisses the dialog for any failed request. The loading, retry, confirm, comment and
 * copy paths share the state held in mSn and mExpressNumber.
 */
package com.renbelia.weipai.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramero.commonlib.utils.ToastUtil;
import com.renbelia.weipai.R;
import com.renbelia.weipai.base.BaseErrorLayoutActivity;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.base.interf.Initable;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.common.utils.SchemeUtil;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.mine.bean.AddressInfo;
import com.renbelia.weipai.mine.bean.LogisticsDetailBean;
import com.renbelia.weipai.mine.contract.IMineContract;
import com.renbelia.weipai.mine.presenter.MinePresenterImpl;
import com.renbelia.weipai.net.ExceptionHandle;
import com.renbelia.weipai.widget.NetCircleImageView;

public class LogisticsDetailActivity extends BaseErrorLayoutActivity implements Initable {


    /**
     * These view fields have no access modifier because LogisticsDetailActivity_ViewBinding, in
     * the same package, writes them directly by resource id. They are null after that binding's
     * unbind.
     */
    @BindView(R.id.tv_order_status)
    TextView mTvOrderStatus;
    @BindView(R.id.iv_circle_dealed)
    ImageView mIvCircleDealed;
    @BindView(R.id.tv_dealed_status)
    TextView mTvDealedStatus;
    @BindView(R.id.tv_dealed_time)
    TextView mTvDealedTime;
    @BindView(R.id.iv_circle_dealed_price)
    ImageView mIvCircleDealedPrice;
    @BindView(R.id.tv_dealed_price_status)
    TextView mTvDealedPriceStatus;
    @BindView(R.id.tv_pay_time)
    TextView mTvPayTime;
    @BindView(R.id.iv_circle_prepare_good)
    ImageView mIvCirclePrepareGood;
    @BindView(R.id.tv_prepare_goods_status)
    TextView mTvPrepareGoodsStatus;
    @BindView(R.id.tv_prepare_time)
    TextView mTvPrepareTime;
    @BindView(R.id.iv_circle_delivery_goods)
    ImageView mIvCircleDeliveryGoods;
    @BindView(R.id.tv_delivery_goods_status)
    TextView mTvDeliveryGoodsStatus;
    @BindView(R.id.tv_express_company)
    TextView mTvExpressCompany;
    @BindView(R.id.tv_express_number)
    TextView mTvExpressNumber;
    @BindView(R.id.tv_delivery_time)
    TextView mTvDeliveryTime;
    @BindView(R.id.iv_circle_sign_goods)
    ImageView mIvCircleSignGoods;
    @BindView(R.id.tv_sign_goods_status)
    TextView mTvSignGoodsStatus;
    @BindView(R.id.tv_confirm_goods)
    TextView mTvConfirmGoods;
    @BindView(R.id.iv_circle_comment_goods)
    ImageView mIvCircleCommentGoods;
    @BindView(R.id.tv_comment_goods_status)
    TextView mTvCommentGoodsStatus;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.tv_goods_dealed_date)
    TextView mTvGoodsDealedDate;
    @BindView(R.id.niv_goods_logo)
    NetCircleImageView mNivGoodsLogo;
    @BindView(R.id.tv_goods_dealed_market_price)
    TextView mTvGoodsDealedMarketPrice;
    @BindView(R.id.ll_market_price)
    LinearLayout mLlMarketPrice;
    @BindView(R.id.tv_goods_dealed_price)
    TextView mTvGoodsDealedPrice;
    @BindView(R.id.ll_deal_price)
    LinearLayout mLlDealPrice;
    @BindView(R.id.tv_goods_dealed_name)
    TextView mTvGoodsDealedName;
    @BindView(R.id.ll_goods_dealed_person)
    LinearLayout mLlGoodsDealedPerson;
    @BindView(R.id.tv_goods_dealed_save_percent)
    TextView mTvGoodsDealedSavePercent;
    @BindView(R.id.tv_delivery_name)
    TextView mTvDeliveryName;
    @BindView(R.id.tv_delivery_phone)
    TextView mTvDeliveryPhone;
    @BindView(R.id.tv_delivery_address)
    TextView mTvDeliveryAddress;
    @BindView(R.id.tv_copy_express_number)
    TextView mTvCopyExpressNumber;
    /**
     * Created lazily in createPresenter. While it is null, loadData and confirmGoods send nothing
     * and report no error.
     */
    private IMineContract.IMinePresenter mIMinePresenter;

    /**
     * Order sn from the PayOrderActivity.INTENT_SN extra, reused by the first load, the retry,
     * confirm receipt and the comment page. It stays null if there is no intent or no such extra.
     */
    private String mSn;
    /**
     * Cached by updateView for copy. It is null until a detail response has arrived.
     */
    private String mExpressNumber;

    /**
     * The layout is set before initView, initData and initListener run, and initData is the step
     * that starts the detail request.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_detail);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // With no intent, no request is sent and mSn stays null, so a later retry or confirm would
        // pass null to the presenter.
        if (intent != null) {
            mSn = intent.getStringExtra(PayOrderActivity.INTENT_SN);
            loadData(mSn);
        }
    }

    @Override
    public void onNetSuccess(Object baseBean, Object dataPackage, int requestId) {
        super.onNetSuccess(baseBean, dataPackage, requestId);
        // Only the detail and confirm request ids are handled here. For the detail id the response
        // is cast to LogisticsDetailBean, so any other type arriving under that id throws
        // ClassCastException.
        if (requestId == CommonConstants.REQUEST_ID.GETLOGISTICSDETAIL) {
            updateView((LogisticsDetailBean) baseBean);
        } else if (requestId == CommonConstants.REQUEST_ID.CONFIRMGOODS) {
            dissmissLoadingDialog();
            ToastUtil.showToast(mContext, "收货成功");
            // A caller that started this screen for a result receives RESULT_OK only on this path.
            finishSelf();
        }
    }

    @Override
    public void onError(ExceptionHandle.ResponeThrowable throwable, int requestId) {
        // This dismisses the dialog for every failed request, including the detail load, for which
        // this class opens no dialog.
        super.onError(throwable, requestId);
        dissmissLoadingDialog();
    }

    private void finishSelf() {
        // The result is set before finish so it is in place when the activity closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onNetError() {
        // A tap on the error layout's retry sends the detail request again with the same sn.
        super.onNetError();
        loadData(mSn);
    }

    private void loadData(String sn) {
        if (mIMinePresenter != null) {
            mIMinePresenter.getLogisticsdetail(sn);
        }
    }

    /**
     * The goods and address sections are skipped when their beans are null, and those views then
     * keep whatever text they held before. Every other field is written on each call.
     */
    private void updateView(LogisticsDetailBean bean) {
        mTvOrderStatus.setText(bean.getStatusStr());
        GoodsInfoBean goodsInfoBean = bean.getGoodsInfoBean();
        if (goodsInfoBean != null) {
            mNivGoodsLogo.setImageUrl(goodsInfoBean.img_cover);
            mTvGoodsDealedMarketPrice.setText(goodsInfoBean.sell_price);
            mTvGoodsDealedName.setText(goodsInfoBean.nickname);
            mTvGoodsDealedSavePercent.setText(goodsInfoBean.save_price);
        }

        // bean.amount goes through the R.string.money format here, and through
        // logistics_detail_dealed_price for the status line further down.
        mTvGoodsDealedPrice.setText(mContext.getResources().getString(R.string.money, bean.amount));
        AddressInfo addressInfoBean = bean.getAddressInfoBean();
        if (addressInfoBean != null) {
            mTvDeliveryName.setText(addressInfoBean.username);
            mTvDeliveryPhone.setText(addressInfoBean.telephone);
            mTvDeliveryAddress.setText(addressInfoBean.address);
        }

        mTvDealedTime.setText(bean.begin_at);

        mTvPayTime.setText(bean.audit_at);


        mTvPrepareTime.setText(bean.prepare);

        mTvDeliveryTime.setText(bean.delivery_at);

        mTvDealedPriceStatus.setText(mContext.getString(R.string.logistics_detail_dealed_price, bean.amount));

        // Each timeline dot turns red once status reaches its threshold (10, 15, 20, 25, 25, 50)
        // and stays grey otherwise. For example, status 20 fills the first three dots and leaves
        // the last three grey.
        mIvCircleDealed.setImageResource(bean.status >= 10 ? R.drawable.shape_oval_soild_ec1c48 : R.drawable.shape_oval_soild_eeeeee);
        mIvCircleDealedPrice.setImageResource(bean.status >= 15 ? R.drawable.shape_oval_soild_ec1c48 : R.drawable.shape_oval_soild_eeeeee);
        mIvCirclePrepareGood.setImageResource(bean.status >= 20 ? R.drawable.shape_oval_soild_ec1c48 : R.drawable.shape_oval_soild_eeeeee);
        mIvCircleDeliveryGoods.setImageResource(bean.status >= 25 ? R.drawable.shape_oval_soild_ec1c48 : R.drawable.shape_oval_soild_eeeeee);
        mIvCircleSignGoods.setImageResource(bean.status >= 25 ? R.drawable.shape_oval_soild_ec1c48 : R.drawable.shape_oval_soild_eeeeee);
        mIvCircleCommentGoods.setImageResource(bean.status >= 50 ? R.drawable.shape_oval_soild_ec1c48 : R.drawable.shape_oval_soild_eeeeee);

        // Only statuses 25, 50 and 100 change the two buttons. For example, status 25 shows
        // confirm and hides comment, while a status such as 20 or 30 leaves both buttons as the
        // layout or the previous update left them.
        if (bean.status == 25) {
            mTvConfirmGoods.setVisibility(View.VISIBLE);
            mTvComment.setVisibility(View.GONE);
        } else if (bean.status == 50) {
            mTvConfirmGoods.setVisibility(View.GONE);
            mTvComment.setVisibility(View.VISIBLE);
        } else if (bean.status == 100) {
            mTvConfirmGoods.setVisibility(View.GONE);
            mTvComment.setVisibility(View.GONE);
        }

        mTvExpressCompany.setText(mContext.getString(R.string.logistics_detail_express_company, bean.delivery_company));
        mTvExpressNumber.setText(mContext.getString(R.string.logistics_detail_express_number, bean.delivery_number));
        // Taken from the latest response, so copy always uses the number currently shown.
        mExpressNumber = bean.delivery_number;
    }





    /**
     * Repeated calls return the same instance rather than building a new presenter.
     */
    @Override
    public IPresenter createPresenter() {
        if (mIMinePresenter == null) {
            mIMinePresenter = new MinePresenterImpl(this);
        }
        return mIMinePresenter;
    }

    /**
     * The view binding's listeners deliver clicks here, and each one is routed by view id.
     */
    @OnClick({R.id.tv_confirm_goods, R.id.tv_comment, R.id.tv_copy_express_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm_goods:
                confirmGoods(mSn);
                break;
            case R.id.tv_comment:
                // Opens the comment page for this order through SchemeUtil, passing the same sn.
                SchemeUtil.invokeComment(this, mSn);
                break;
            case R.id.tv_copy_express_number:
                copy();
            default:
                break;
        }
    }

    private void copy() {
        // Nothing is copied and no toast appears while there is no express number.
        String content = mExpressNumber;
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Puts the number on the system clipboard as plain text with the label "text", replacing
        // the current primary clip.
        ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", content));
        ToastUtil.showToast(mContext, "复制订单号成功");
    }

    private void confirmGoods(String sn) {
        // The loading dialog is shown before the request and is dismissed in the CONFIRMGOODS
        // success branch of onNetSuccess, or in onError.
        showLoadingDialog();
        if (mIMinePresenter != null) {
            mIMinePresenter.confirmGoods(sn);
        }
    }

    /**
     * Nothing is registered here, because the three click listeners are installed by the view
     * binding.
     */
    @Override
    public void initListener() {

    }

    /**
     * The views come from the binding, so nothing is set up here.
     */
    @Override
    public void initView() {

    }

    /**
     * Left empty; clicks on the bound views are handled by onViewClicked instead.
     */
    @Override
    public void onClick(View v) {

    }
}
