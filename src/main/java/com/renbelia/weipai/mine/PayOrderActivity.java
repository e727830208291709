/*
 * Shows an order confirmation screen for one product where the user picks a shipping address, an
 * optional shop coin discount and a payment channel, then pays through a payment SDK. On create it
 * reads ids from the launching Intent and asks the presenter for the default address and the
 * order. Results come back through onNetSuccess or onError, keyed by request id. Tapping pay first
 * checks the agreement box and the address, then requests a PayBean from the presenter. Its reply
 * starts thirdPay with the channel of the checked radio button, and a successful payment sets
 * RESULT_OK and closes the screen.
 */
package com.renbelia.weipai.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pay.sdk.PayFactory;
import com.pay.sdk.common.PayAPI;
import com.pay.sdk.common.PayResultListener;
import com.pay.sdk.common.entity.PayParameter;
import com.dramero.commonlib.utils.ToastUtil;
import com.renbelia.weipai.R;
import com.renbelia.weipai.account.AccountManager;
import com.renbelia.weipai.base.BaseImmerseActivity;
import com.renbelia.weipai.base.interf.INetRespones;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.base.interf.Initable;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.mine.bean.AddressInfo;
import com.renbelia.weipai.mine.bean.PayBean;
import com.renbelia.weipai.mine.bean.PayOrderBean;
import com.renbelia.weipai.mine.presenter.MinePresenterImpl;
import com.renbelia.weipai.net.ExceptionHandle;
import com.renbelia.weipai.web.NormalWebActivity;
import com.renbelia.weipai.widget.ErrorLayout;
import com.renbelia.weipai.widget.NetImageView;

import java.math.BigDecimal;

public class PayOrderActivity extends BaseImmerseActivity implements INetRespones, Initable {

    @BindView(R.id.iv_address)
    ImageView mIvAddress;

    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_address)
    TextView mTvUserAddress;
    @BindView(R.id.tv_user_phone)
    TextView mTvUserPhone;

    @BindView(R.id.niv_goods_img)
    NetImageView mNivGoodsImg;
    @BindView(R.id.tv_market_price)
    TextView mTvMarketPrice;
    @BindView(R.id.tv_user_agreement)
    TextView mTvUserAgreement;

    @BindView(R.id.tv_actual_price)
    TextView mTvActualPrice;
    @BindView(R.id.tv_actual_price_1)
    TextView mTvActualPrice1;
    @BindView(R.id.cb_shop_coin)
    CheckBox mCbShopCoin;
    @BindView(R.id.et_save_word)
    EditText mEtSaveWord;

    @BindView(R.id.rb_pay_wechat)
    RadioButton mRbPayWechat;
    @BindView(R.id.rb_pay_ali)
    RadioButton mRbPayAli;
    @BindView(R.id.rg_pay)
    RadioGroup mRgPay;
    @BindView(R.id.cb_i_agree)
    CheckBox mCbIAgree;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.rl_address)
    RelativeLayout mRlAddress;
    @BindView(R.id.rl_user_shop_coin)
    RelativeLayout mRlUserShopCoin;
    @BindView(R.id.rl_no_address)
    RelativeLayout mRlNoAddress;

    @BindView(R.id.el_layout)
    ErrorLayout mElLayout;

    /**
     * Created lazily by createPresenter; while it is null, loadData and pay do nothing.
     */
    private MinePresenterImpl mMinePresenter;
    /**
     * Extra keys shared by invoke, which writes them, and initData, which reads them back.
     */
    public static String INTENT_PRODUCT_ID = "intent_product_id";
    public static String INTENT_PEROID_ID = "intent_peroid_id";
    public static String INTENT_SN = "intent_sn";
    public static String INTENT_ORDER_TYPE = "intent_order_type";

    private String mProductId;
    private String mPeroidId;
    private String mSn;
    private int mOrderType;
    /**
     * Set by the default-address reply or by an address picked in AddressActivity; canAllow
     * requires it to have a non-empty name, address and phone.
     */
    private AddressInfo mAddressInfo;
    /**
     * Stays null until the order reply arrives, which keeps the shop coin toggle and both address
     * rows inert.
     */
    private PayOrderBean mPayOrderBean;
    /**
     * Latest payment session, cancelled after any result and again in onDestroy.
     */
    private PayAPI mPayAPI;

    public static void invoke(Context context, GoodsInfoBean goodsInfoBean) {
        Intent intent = new Intent(context, PayOrderActivity.class);
        intent.putExtra(INTENT_PRODUCT_ID, goodsInfoBean.product_id);
        intent.putExtra(INTENT_PEROID_ID, goodsInfoBean.id);
        intent.putExtra(INTENT_SN, goodsInfoBean.sn);
        intent.putExtra(INTENT_ORDER_TYPE, goodsInfoBean.order_type);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        setMiddleTitle("确认订单");
        Intent intent = getIntent();
        // Without an Intent nothing is loaded and the ids stay null.
        if (intent != null) {
            // Read as an int and stored as text because loadData and the presenter calls take
            // strings; a missing or non-int extra becomes "0".
            mProductId = String.valueOf(intent.getIntExtra(INTENT_PRODUCT_ID, 0));
            mPeroidId = intent.getStringExtra(INTENT_PEROID_ID);
            mSn = intent.getStringExtra(INTENT_SN);
            mOrderType = intent.getIntExtra(INTENT_ORDER_TYPE, 0);
            loadData(mProductId, mPeroidId, mSn);
        }
    }

    @Override
    public void initListener() {
        mElLayout.setOnErrorLayoutListener(new ErrorLayout.OnErrorLayoutListener() {
            @Override
            public void onRetry(int type) {
                // Only network errors retry, and a retry reissues both the address request and the
                // order request.
                if (type == ErrorLayout.TYPE_NET_ERROR) {
                    loadData(mProductId, mPeroidId, mSn);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.rb_pay_wechat, R.id.rb_pay_ali, R.id.tv_pay, R.id.cb_shop_coin, R.id.rl_no_address, R.id.rl_address, R.id.tv_user_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_shop_coin:
                // Once the order has loaded, the amount to pay follows the box as thirdPay charges.
                if (mPayOrderBean == null) {
                    break;
                }
                if (mCbShopCoin.isChecked()) {
                    mTvActualPrice.setText(mContext.getString(R.string.money, mPayOrderBean.pay_amount));
                } else {
                    BigDecimal payAmount = new BigDecimal(mPayOrderBean.discount_amount).add(new BigDecimal(mPayOrderBean.pay_amount));
                    mTvActualPrice.setText(mContext.getString(R.string.money, payAmount.toPlainString()));
                }
                break;
            case R.id.rl_address:
                // Both address rows wait for the order to load; the filled row opens the editor
                // with the current address, and the empty row opens it with null.
                if (mPayOrderBean != null && mAddressInfo != null) {
                    AddressActivity.invokeAddressActivity(this, mAddressInfo);
                }
                break;
            case R.id.rl_no_address:
                if (mPayOrderBean != null && mAddressInfo == null) {
                    AddressActivity.invokeAddressActivity(this, mAddressInfo);
                }
                break;
            case R.id.tv_pay:
                // Validation runs before any request, so the loading dialog appears only for
                // orders that pass canAllow.
                if (canAllow())
                    pay();
                break;
            case R.id.tv_user_agreement:
                NormalWebActivity.invoke(mContext, "https://api.shop.example/api/user/user-agreement", false, "用户协议");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply carrying an AddressInfo replaces the address; a cancel or an
        // empty reply keeps the current one.
        if (requestCode == CommonConstants.REQUEST_CODE.PAYORDERACTIVITY) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra(AddressActivity.ADDRESS_INFO);
                    if (addressInfo != null) {
                        mAddressInfo = addressInfo;
                        updateAddressInfo(mAddressInfo);
                    }
                }
            }
        }
    }

    private void updateAddressInfo(AddressInfo addressInfo) {
        // Null shows the no-address row in place of the filled one.
        if (addressInfo == null) {
            mRlAddress.setVisibility(View.GONE);
            mRlNoAddress.setVisibility(View.VISIBLE);
        } else {
            mRlAddress.setVisibility(View.VISIBLE);
            mRlNoAddress.setVisibility(View.GONE);
            mTvUserName.setText(addressInfo.username);
            mTvUserAddress.setText(addressInfo.address);
            mTvUserPhone.setText(addressInfo.telephone);
        }
    }

    private boolean isCanUserShopCoin() {
        // Order type 1 hides the shop coin row; any other type, including the default 0, shows it.
        return mOrderType != 1;
    }

    private void updateView(PayOrderBean payOrderBean) {
        mNivGoodsImg.setImageUrl(payOrderBean.img_cover);
        mTvMarketPrice.setText(mContext.getString(R.string.money, payOrderBean.sell_price));

        // Both price labels start at pay_amount, the amount charged when the shop coin box is
        // checked, while the box's own text shows the discount amount.
        mTvActualPrice.setText(mContext.getString(R.string.money, payOrderBean.pay_amount));
        mTvActualPrice1.setText(mContext.getString(R.string.money, payOrderBean.pay_amount));
        mCbShopCoin.setText(mContext.getString(R.string.money, payOrderBean.discount_amount));
        mRlUserShopCoin.setVisibility(isCanUserShopCoin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNetSuccess(Object response, Object extRes, int requestId) {
        if (requestId == CommonConstants.REQUEST_ID.CONFIRMORDER) {
            // Hides the error layout even when the reply is null, in which case mPayOrderBean
            // stays unset.
            mElLayout.setVisibility(View.GONE);
            if (response != null) {
                mPayOrderBean = (PayOrderBean) response;
                updateView(mPayOrderBean);
            }
        } else if (requestId == CommonConstants.REQUEST_ID.GETDEFAULTADDRESS) {
            // A null reply shows the no-address row but leaves any address already held in
            // mAddressInfo.
            AddressInfo addressInfo = null;
            if (response != null) {
                addressInfo = (AddressInfo) response;
                mAddressInfo = addressInfo;
            }
            updateAddressInfo(addressInfo);
        } else if (requestId == CommonConstants.REQUEST_ID.PAY) {
            // Closes the dialog opened in pay before handing off to the payment SDK.
            dissmissLoadingDialog();
            if (response != null) {
                PayBean payBean = (PayBean) response;
                // Wechat selects pay type 4 and Alipay selects type 1; if neither radio is
                // checked, no payment starts.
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
    public void onError(ExceptionHandle.ResponeThrowable responeThrowable, int requestId) {
        // Failure of either load shows the network error layout, whose retry reloads both.
        if (requestId == CommonConstants.REQUEST_ID.CONFIRMORDER) {
            mElLayout.showTypeLayout(ErrorLayout.TYPE_NET_ERROR);
        } else if (requestId == CommonConstants.REQUEST_ID.GETDEFAULTADDRESS) {
            mElLayout.showTypeLayout(ErrorLayout.TYPE_NET_ERROR);
        } else if (requestId == CommonConstants.REQUEST_ID.PAY) {
            // Error code 4 gets a toast; any other pay error only closes the loading dialog.
            if (responeThrowable.getCode() == 4) {
                ToastUtil.showToast(mContext, "您已经成功购买");
            }
            dissmissLoadingDialog();
        }
    }

    private void thirdPay(PayBean payBean, int payType) {
        // price is passed in cents
        double payMoney;
        // Checked means the shop coin discount is used, so only pay_amount is charged. Unchecked
        // adds discount_amount back. Example: pay "12.50" with discount "2.00" gives 1250.0 when
        // checked and 1450.0 when unchecked. Rounded to whole cents, as "19.99" * 100 alone gives
        // 1998.9999999999998.
        if (mCbShopCoin.isChecked()) {
            payMoney = Math.round(Double.valueOf(mPayOrderBean.pay_amount) * 100);
        } else {
            payMoney = Math.round((Double.valueOf(mPayOrderBean.discount_amount) + Double.valueOf(mPayOrderBean.pay_amount)) * 100);
        }
        // Body, subject and price go to the SDK together with the signed fields copied from the
        // server's PayBean.
        PayParameter payParameter = new PayParameter();
        payParameter.setBody("支付");
        payParameter.setPrice(String.valueOf(payMoney));
        payParameter.setSubject("支付");
        payParameter.appId = payBean.appid;
        payParameter.partnerId = payBean.partnerid;
        payParameter.prepayId = payBean.prepayid;
        payParameter.packageValue = payBean.packageValue;
        payParameter.nonceStr = payBean.noncestr;
        payParameter.timeStamp = payBean.timestamp;
        payParameter.sign = payBean.sign;
        // Each outcome shows a toast and cancels the session; only success also finishes the
        // screen with RESULT_OK.
        mPayAPI = PayFactory.createPayAPI(mContext, payType, new PayResultListener() {
            @Override
            public void success() {
                ToastUtil.showToast(mContext, "支付成功");
                if (mPayAPI != null) {
                    mPayAPI.cancle();
                }
                finishSelf();
            }

            @Override
            public void fail() {
                ToastUtil.showToast(mContext, "支付失败");
                if (mPayAPI != null) {
                    mPayAPI.cancle();
                }
            }

            @Override
            public void cancle() {
                ToastUtil.showToast(mContext, "支付取消");
                if (mPayAPI != null) {
                    mPayAPI.cancle();
                }
            }
        });
        mPayAPI.pay(payParameter);
    }

    private void finishSelf() {
        // RESULT_OK reaches the caller only if it started this screen for a result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any payment session still held when the screen is destroyed.
        if (mPayAPI != null) {
            mPayAPI.cancle();
        }
    }

    @Override
    public IPresenter createPresenter() {
        // Returns the same instance on every call after the first.
        if (mMinePresenter == null) {
            mMinePresenter = new MinePresenterImpl(this);
        }
        return mMinePresenter;
    }

    private void loadData(String productId, String peroidId, String sn) {
        if (mMinePresenter != null) {
            // Both requests go out together, and their replies arrive separately in onNetSuccess
            // by request id, in either order.
            mMinePresenter.getDefaultAddress();
            mMinePresenter.confirmOrder(AccountManager.getToken(), productId, peroidId, sn);
        }
    }

    private void pay() {
        if (mMinePresenter != null) {
            showLoadingDialog();
            // The server gets the coin choice as 1 or 0 plus the remark text, which may be empty.
            int shopCoinChecked = mCbShopCoin.isChecked() ? 1 : 0;
            String saveWord = mEtSaveWord.getText().toString();
            mMinePresenter.pay(mProductId, mPeroidId, mSn, shopCoinChecked, saveWord);
        }
    }

    private boolean canAllow() {
        // Agreement is checked first, so a missing address is reported only once the box is
        // ticked.
        boolean isAgree = mCbIAgree.isChecked();
        if (!isAgree) {
            ToastUtil.showToast(mContext, "请仔细阅读协议并勾选阅读协议");
            return false;
        }
        // Name, address and phone must each be non-empty; a null address also fails.
        if (mAddressInfo != null && (!TextUtils.isEmpty(mAddressInfo.username) && !TextUtils.isEmpty(mAddressInfo.address) && !TextUtils.isEmpty(mAddressInfo.telephone))) {
            return true;
        }
        ToastUtil.showToast(mContext, "请填写收货地址！");
        return false;
    }
}
