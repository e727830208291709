/*
 * Collects a recipient's name, phone number, a province/city/district chosen on a three-level city
 * wheel, a detail address and a postal field, then posts them through MinePresenterImpl and hands
 * the result back to the calling screen. The picker listener stores the chosen region beans. The
 * save click runs canAllow, which checks each field in turn and fills mAddressMap, and then submit
 * sends that map. onNetSuccess rebuilds an AddressInfo from the same map, so the map must keep its
 * contents until the response arrives.
 */
package com.renbelia.weipai.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.dramero.commonlib.utils.ToastUtil;
import com.renbelia.weipai.R;
import com.renbelia.weipai.base.BaseImmerseActivity;
import com.renbelia.weipai.base.interf.INetRespones;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.base.interf.Initable;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.common.utils.InputMethodUtil;
import com.renbelia.weipai.mine.bean.AddressInfo;
import com.renbelia.weipai.mine.presenter.MinePresenterImpl;
import com.renbelia.weipai.net.ExceptionHandle;

import java.util.HashMap;
import java.util.Map;

public class AddressActivity extends BaseImmerseActivity implements INetRespones, Initable {

  /**
   * Intent extra key used both for the AddressInfo passed in to prefill the form and for the
   * AddressInfo returned in the result intent.
   */
  public static final String ADDRESS_INFO = "address_info";

  @BindView(R.id.et_name)
  EditText mEtName;
  @BindView(R.id.et_phone)
  EditText mEtPhone;
  @BindView(R.id.tv_address)
  TextView mTvAddress;
  @BindView(R.id.ll_address)
  LinearLayout mLlAddress;
  @BindView(R.id.et_address_detail)
  EditText mEtAddressDetail;
  @BindView(R.id.et_email)
  EditText mEtEmail;
  @BindView(R.id.tv_save_address)
  TextView mTvSaveAddress;
  /**
   * Request parameters keyed by server field name; canAllow fills the map and onNetSuccess reads
   * it back.
   */
  private Map<String,String> mAddressMap;
  CityPickerView mPicker = new CityPickerView();

  private MinePresenterImpl mIMinePresenter;

  /**
   * Starts the screen for a result with request code REQUEST_CODE.PAYORDERACTIVITY; the caller
   * gets the saved AddressInfo under ADDRESS_INFO in its onActivityResult.
   */
  public static void invokeAddressActivity(Activity activity,AddressInfo addressInfo){
    Intent intent = new Intent(activity,AddressActivity.class);
    intent.putExtra(ADDRESS_INFO,addressInfo);
    activity.startActivityForResult(intent,CommonConstants.REQUEST_CODE.PAYORDERACTIVITY);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout is set before initData, which writes into the bound EditTexts.
    setContentView(R.layout.activity_address);
    initView();
    initData();
    initListener();
  }

  @Override public void initView() {

  }

  @Override public void initData() {
    setMiddleTitle("我的地址");
    Intent intent = getIntent();
    if(intent != null){
      // Only the name and phone are prefilled, so the user must pick the region and type the
      // detail address again.
      mAddressInfo = (AddressInfo) intent.getSerializableExtra(ADDRESS_INFO);
      if(mAddressInfo != null){
        mEtName.setText(mAddressInfo.username);
        mEtPhone.setText(mAddressInfo.telephone);
      }
    }

    // Created here because canAllow clears and fills this map without a null check.
    mAddressMap = new HashMap<>();
    // The picker is initialised with this activity before the config is set, and the config
    // supplies the region the wheel shows first.
    mPicker.init(this);
    //添加默认的配置，不需要可以不添加
    CityConfig cityConfig = new CityConfig.Builder()
        .province("北京市")
        .city("北京市")
        .district("海淀区")
        .build();
    mPicker.setConfig(cityConfig);
  }

  @Override public void initListener() {
    // The callback stores all three levels together; canAllow checks only mDistrictBean and then
    // reads the province and city beans as well.
    mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
      @Override public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
        mProvinceBean = province;
        mCityBean = city;
        mDistrictBean = district;
        //返回的分别是三个级别的选中项
        mTvAddress.setText(province.getName() + " " + city.getName() + " " + district.getName());
      }

      @Override public void onCancel() {

      }
    });
  }
  /**
   * These stay null until the first pick from the city wheel, and a null district blocks saving.
   */
  ProvinceBean mProvinceBean;
  CityBean mCityBean;
  DistrictBean mDistrictBean;

  @OnClick({ R.id.ll_address, R.id.tv_save_address }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_address:
        // Hides the soft keyboard so it does not cover the wheel picker.
        InputMethodUtil.showOrHideInputMethod(mContext,mEtPhone,false);
        mPicker.showCityPicker();
        break;
      case R.id.tv_save_address:
        // The dialog is shown here and again inside submit.
        if(canAllow()){
          showLoadingDialog();
          submit();
        }
        break;
    }
  }

  /**
   * Checks the fields in a fixed order: name, phone, region, detail address, postal. The first
   * empty one shows a toast and returns false, which leaves the map only partly filled. The map is
   * cleared first, so values from an earlier attempt are not sent.
   */
  private boolean canAllow() {
    mAddressMap.clear();
    String name = mEtName.getText().toString();
    if(TextUtils.isEmpty(name)){
      ToastUtil.showToast(mContext,"请填写收件人姓名");
      return false;
    }else{
      mAddressMap.put("user_name",name);
    }

    String phone = mEtPhone.getText().toString();
    if(TextUtils.isEmpty(phone)){
      ToastUtil.showToast(mContext,"请填写收件人手机号码");
      return false;
    }else{
      mAddressMap.put("telephone",phone);
    }

    if(mDistrictBean == null){
      ToastUtil.showToast(mContext,"请选择收件地址");
      return false;
    }else{
      mAddressMap.put("province",mProvinceBean.getName());
      mAddressMap.put("city",mCityBean.getName());
      mAddressMap.put("area",mDistrictBean.getName());

    }

    String address = mEtAddressDetail.getText().toString();
    if(TextUtils.isEmpty(address)){
      ToastUtil.showToast(mContext,"请填写收件详细地址");
      return false;
    }else{
      mAddressMap.put("detail_address",address);
    }

    String email = mEtEmail.getText().toString();
    if(TextUtils.isEmpty(email)){
      ToastUtil.showToast(mContext,"请填写邮编");
      return false;
    }else{
      // The text of mEtEmail is sent under the key postal.
      mAddressMap.put("postal",email);
    }

    // Every saved address is sent with is_default set to 1.
    mAddressMap.put("is_default","1");

    return true;
  }

  /**
   * mIMinePresenter is assigned only in createPresenter. Until that has run, this shows the
   * loading dialog but sends no request.
   */
  private void submit(){
    showLoadingDialog();
    if(mIMinePresenter != null){
      mIMinePresenter.submitAddress(mAddressMap);
    }
  }

  @Override public IPresenter createPresenter() {

    if(mIMinePresenter == null){
      mIMinePresenter = new MinePresenterImpl(this);
    }

    return mIMinePresenter;
  }

  @Override public void onClick(View v) {

  }

  /**
   * Returns only when isValid() is true. It joins province, city, area and detail with single
   * spaces, for example "北京市 北京市 海淀区 X路1号". The postal and is_default values are not copied into
   * the result.
   */
  @Override public void onNetSuccess(Object object, Object extra, int requestId) {
    dissmissLoadingDialog();
    if(isValid()){
      Intent intent = new Intent();
      AddressInfo addressInfo = new AddressInfo();
      addressInfo.username = mAddressMap.get("user_name");
      addressInfo.telephone = mAddressMap.get("telephone");
      addressInfo.address = mAddressMap.get("province") + " " + mAddressMap.get("city") + " " + mAddressMap.get("area") + " " + mAddressMap.get("detail_address");
      intent.putExtra(ADDRESS_INFO, addressInfo);
      setResult(RESULT_OK,intent);
      finish();
    }
  }

  private AddressInfo mAddressInfo;
  /**
   * The map is left as it was, so the user can tap save again and resubmit.
   */
  @Override public void onError(ExceptionHandle.ResponeThrowable e, int requestId) {
    dissmissLoadingDialog();
    ToastUtil.showToast(mContext,"提交地址失败，请重新提交");
  }
}
