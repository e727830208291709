/*
 * Declares the Retrofit endpoints used by the goods screens: product detail, placing a bid, newest
 * bids, past deals, collecting, bid ranking, comments, next period, price trend, bid rules, bid
 * auto-info and leaving a detail page. Retrofit builds the implementation from the annotations,
 * and each method returns an RxJava Observable of a Result holding either a typed bean or a raw
 * Gson JsonObject, so nothing is sent until a caller subscribes.
 */
package com.renbelia.weipai.goods.service;

import com.google.gson.JsonObject;
import com.dramero.commonlib.http.Result;
import com.renbelia.weipai.base.BaseBean;
import com.renbelia.weipai.goods.bean.BidAutoInfo;
import com.renbelia.weipai.goods.bean.BidInfo;
import com.renbelia.weipai.goods.bean.BiddingBean;
import com.renbelia.weipai.goods.bean.DealedChartResultBean;
import com.renbelia.weipai.goods.bean.GoodsCommentBean;
import com.renbelia.weipai.goods.bean.GoodsDetailResultBean;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.mine.bean.UserInfoBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paged calls take a limit and a page number sent as the pages query parameter, even where the
 * Java parameter is named page. The getHistoryTrend and cancleVisitDetail paths start with a
 * slash, so Retrofit resolves them from the host root rather than under any path on the base URL.
 * The other paths are relative. JsonObject results are left unparsed for the caller to read.
 */
public interface IGoodsService {

    /**
     * 获取商品详情
     */
    @GET("api/product/detail")
    Observable<Result<GoodsDetailResultBean, Void>> getProductDetail(@Query("period_id") String period_id
    , @Query("token") String token, @Query("flag") String flag);

    /***
     * 提交出价
     * @param period_id
     * @param times
     */
    @FormUrlEncoded
    @POST("api/bid/bidding")
    Observable<Result<BiddingBean,Void>> postBiding(@Field("period_id") String period_id,@Field("times") int times);

    /**
     * Form-encoded POST that sends every requested period id in the single periods field, and
     * returns one BidInfo list for them all. How the ids are joined into that string is up to the
     * caller.
     */
    @FormUrlEncoded
    @POST("api/bid/newest-bid")
    Observable<Result<List<BidInfo>,Void>> postNewestBid(@Field("periods") String period_ids);

    /**
     * 商品过去的拍卖
     * @param product_id 商品ID
     */
    @GET("api/product/past-deals")
    Observable<Result<List<GoodsInfoBean>,Void>> getPastDealList(@Query("product_id") String product_id, @Query("limit") int limit, @Query("pages") int page);

    /**
     * 收藏商品
     * @param product_id 商品ID
     */
    @GET("api/collection/collect")
    Observable<Result<JsonObject, Void>> getCollectGoods(@Query("product_id") String product_id);

    /**
     * 查看商品竞拍排名
     * @param period_id
     * @param limit
     * @param pages
     */
    @GET("api/bid/record")
    Observable<Result<List<UserInfoBean>, Void>> getDealRecord(@Query("period_id") String period_id, @Query("limit") int limit, @Query("pages") int pages);

    /**
     * 商品评价接口
     * @param product_id
     * @param limit
     * @param page
     */
    @GET("api/evaluate")
    Observable<Result<List<GoodsCommentBean>, Void>> getGoodsCommentList(@Query("product_id") String product_id, @Query("limit") int limit, @Query("pages") int page);

    /**
     * 获取单个商品评论
     * @param id
     */
    @GET("api/evaluate/detail")
    Observable<Result<GoodsCommentBean, Void>> getGoodsCommentDetail(@Query("id") String id);

    /**
     * 下一期商品
     * @param product_id
     */
    @GET("api/period/next-period")
    Observable<Result<JsonObject, Void>> getGoodsNextPeriod(@Query("product_id") String product_id);

    /**
     * 获取历史趋势
     * @param product_id
     */
    @GET("/api/product/history-trend")
    Observable<Result<DealedChartResultBean, Void>> getHistoryTrend(@Query("product_id") String product_id);

    /**
     * 获取竞拍规则
     */
    @GET("api/product/bid-rules")
    Observable<Result<JsonObject, Void>> getDealRule();

    /**
     * 获取自动投保信息
     * @param period_id
     */
    @GET("api/bid/auto-info")
    Observable<Result<BidAutoInfo, Void>> getBidAutoInfo(@Query("period_id") String period_id);

    /**
     * 取消访问商品详情
     * @param period_id
     */
    @GET("/api/product/cancel-visit")
    Observable<Result<BaseBean, Void>> cancleVisitDetail(@Query("period_id") String period_id);
}
