/*
 * Declares the account-area HTTP endpoints as a Retrofit interface. Each method maps to a relative
 * path resolved against the Retrofit base URL and returns an RxJava Observable of Result whose
 * payload type is the first type argument. GET methods put their arguments in the query string,
 * FormUrlEncoded POST methods send them as form fields, and the image upload sends multipart
 * parts. Retrofit sends the request when the Observable is subscribed, not when the method is
 * called, and paged lists take a pages and limit pair.
 */
package com.renbelia.weipai.mine;

import com.dramero.commonlib.http.Result;
import com.renbelia.weipai.base.BaseBean;
import com.renbelia.weipai.goods.bean.GoodsDetailBean;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.mine.bean.AddressInfo;
import com.renbelia.weipai.mine.bean.EvaluateImgBean;
import com.renbelia.weipai.mine.bean.EvaluateRuleBean;
import com.renbelia.weipai.mine.bean.GetMoneyBean;
import com.renbelia.weipai.mine.bean.GetMoneyInfoBean;
import com.renbelia.weipai.mine.bean.InviteDetailBean;
import com.renbelia.weipai.mine.bean.LogisticsDetailBean;
import com.renbelia.weipai.mine.bean.MakeMoneyBean;
import com.renbelia.weipai.mine.bean.PayBean;
import com.renbelia.weipai.mine.bean.PayOrderBean;
import com.renbelia.weipai.mine.bean.ShopBean;
import com.renbelia.weipai.mine.bean.TuDiBean;
import com.renbelia.weipai.mine.bean.UserInfo;
import com.renbelia.weipai.mine.bean.UserProperty;
import com.renbelia.weipai.mine.bean.UserPropertyInfoBean;
import com.renbelia.weipai.mine.bean.VipResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface IMineService {

    @GET("api/user/center")
    Observable<Result<UserInfo, Void>> getUserCenter();

    @GET("api/user/default-address")
    Observable<Result<AddressInfo, Void>> getDefaultAddress();

    /**
     * Parameters are pages, limit, type in that order, unlike getMakeMoneyInviteList, which takes
     * type first; swapping positional ints would compile and silently send wrong values.
     */
    @GET("api/order/my-auction")
    Observable<Result<List<GoodsInfoBean>, Void>> getMyAllDeal(@Query("pages") int pages, @Query("limit") int limit, @Query("type") int type);

    /**
     * Each map entry becomes one form field; Retrofit rejects a map with a null key or value.
     */
    @FormUrlEncoded
    @POST("api/user/address")
    Observable<Result<BaseBean, Void>> submitAddress(@FieldMap Map<String, String> map);

    @GET("api/pay/recharge-center")
    Observable<Result<VipResult, Void>> getRechargeCenter();

    @FormUrlEncoded
    @POST("api/pay/client-recharge")
    Observable<Result<PayBean, Void>> recharge(@Field("id") String id);

    /**
     * Retrofit leaves null String arguments out of the form body, while used_shopping, an int, is
     * always sent.
     */
    @FormUrlEncoded
    @POST("api/pay/client-pay")
    Observable<Result<PayBean, Void>> pay(
            @Field("product_id") String product_id
            , @Field("period_id") String period_id
            , @Field("sn") String sn
            , @Field("used_shopping") int used_shopping
            , @Field("message") String message);

    /**
     * Here the token travels as a form field, while getShopDetail sends its token in the query
     * string.
     */
    @FormUrlEncoded
    @POST("api/pay/confirm")
    Observable<Result<PayOrderBean, Void>> confirmOrder(
            @Field("token") String token
            , @Field("product_id") String product_id
            , @Field("period_id") String period_id
            , @Field("sn") String sn);

    @GET("api/product/shop-detail")
    Observable<Result<GoodsDetailBean, Void>> getShopDetail(@Query("token") String token, @Query("product_id") String product_id);

    @GET("api/order/cancel-order")
    Observable<Result<BaseBean, Void>> cancleOrder(@Query("sn") String sn);

    @GET("api/order/confirm-receipt")
    Observable<Result<BaseBean, Void>> confirmGoods(@Query("sn") String sn);

    @GET("api/order/transport-detail")
    Observable<Result<LogisticsDetailBean, Void>> getLogisticsdetail(@Query("sn") String sn);

    @GET("api/evaluate/rule")
    Observable<Result<EvaluateRuleBean, Void>> getEvaluateRule();

    /**
     * Each MultipartBody.Part carries its own name and headers, which is why the annotation has no
     * name; the list is sent as the request's parts in order.
     */
    @Multipart
    @POST("api/evaluate/upload-img")
    Observable<Result<EvaluateImgBean, Void>> evaluateImgs(@Part List<MultipartBody.Part> params);

    /**
     * The images are passed as a single String in the imgs field rather than as parts, so any
     * image references must already be joined into that one value.
     */
    @FormUrlEncoded
    @POST("api/evaluate/submit")
    Observable<Result<BaseBean, Void>> evaluateSubmit(
            @Field("sn") String sn
            , @Field("contents") String contents
            , @Field("imgs") String imgs);

    @GET("api/user/property")
    Observable<Result<UserProperty, Void>> getMyProperty();

    @GET("api/user/property-expend")
    Observable<Result<List<UserPropertyInfoBean>, Void>> getPropertyExpend(@Query("pages") int pages, @Query("limit") int limit);

    @GET("api/user/property-income")
    Observable<Result<List<UserPropertyInfoBean>, Void>> getPropertyIncome(@Query("pages") int pages, @Query("limit") int limit);

    /**
     * Returns the GetMoneyBean that GetMoneyActivity reads total_amount, withdraw and
     * already_withdraw from.
     */
    @GET("api/user/performance")
    Observable<Result<GetMoneyBean, Void>> getMyPerformance();

    @GET("api/user/performance-income")
    Observable<Result<List<GetMoneyInfoBean>, Void>> getMyPerformanceIncome(@Query("pages") int pages, @Query("limit") int limit);

    @GET("api/user/performance-withdraw")
    Observable<Result<List<GetMoneyInfoBean>, Void>> getMyPerformanceWithdraw(@Query("pages") int pages, @Query("limit") int limit);

    /**
     * All four values are form fields; a null argument is omitted, not sent empty.
     */
    @FormUrlEncoded
    @POST("api/user/set-withdraw-account")
    Observable<Result<BaseBean, Void>> setWithdrawAccount(@Field("account") String account
            , @Field("username") String username
            , @Field("password") String password
            , @Field("confirm_password") String confirm_password);

    /**
     * amount is a String, so it is sent exactly as the caller formats it, with no numeric
     * conversion here.
     */
    @FormUrlEncoded
    @POST("api/user/withdraw")
    Observable<Result<BaseBean, Void>> withdraw(@Field("amount") String amount
            , @Field("password") String password);

    @GET("api/product/shop-list")
    Observable<Result<List<ShopBean>, Void>> getShopList(@Query("pages") int pages, @Query("limit") int limit);

    @GET("api/invite/index")
    Observable<Result<MakeMoneyBean, Void>> getMakeMoneyIndex();

    @GET("api/invite/detail")
    Observable<Result<InviteDetailBean, Void>> getMakeMoneyInviteDetail();

    @GET("api/invite/invite-list")
    Observable<Result<List<TuDiBean>, Void>> getMakeMoneyInviteList(@Query("type") int type, @Query("pages") int pages, @Query("limit") int limit);


}
