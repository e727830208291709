/*
 * Declares the home-screen HTTP endpoints as a Retrofit interface, where each method maps to a GET
 * request whose query parameters come from its arguments. Each returns an Observable that emits a
 * Result wrapping the parsed body. Paged lists take limit and pages arguments, which are sent as
 * query parameters of the same names.
 */
package com.renbelia.weipai.home.request;

import com.dramero.commonlib.http.Result;
import com.renbelia.weipai.category.bean.CategoryFirstBean;
import com.renbelia.weipai.goods.bean.GoodsCommentBean;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.home.bean.HomeResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface  IHomeService {

    @GET("api/home")
    Observable<Result<HomeResult,Void>> getBannerAndFuctionZone();

    /**
     * 获取中奖跑马灯
     * @return
     */
    @GET("/api/home/deal-end")
    Observable<Result<List<GoodsInfoBean>,Void>> getTips();
    /*首页类型商品列表*/
    @GET("api/product")
    Observable<Result<List<GoodsInfoBean>,Void>> getProductList(@Query("type") int type, @Query("limit") int limit, @Query("pages") int pages);
    /*首页产品分类*/
    @GET("api/product/type")
    Observable<Result<List<CategoryFirstBean>,Void>> getProductType();
    /*首页推荐商品列表*/
    @GET("/api/home/deal-end")
    Observable<Result<List<GoodsInfoBean>,Void>> getRecommedGoods(@Query("type") int num);

    /*个人中心商品评价列表接口*/
    @GET("api/user/evaluate")
    Observable<Result<List<GoodsCommentBean>,Void>> getMyGoodsCommentList(@Query("limit") int limit, @Query("pages") int pages);
    /*首页商品评价列表接口*/
    @GET("api/evaluate/lists")
    Observable<Result<List<GoodsCommentBean>,Void>> getHomeGoodsCommentList(@Query("limit") int limit, @Query("pages") int pages);
    /* 中奖动态接口*/
    @GET("api/latest-deal")
    Observable<Result<List<GoodsInfoBean>,Void>> getLatestDeal(@Query("limit") int limit, @Query("pages") int pages);

    /* 商品期数*/
    @GET("api/home/get-period")
    Observable<Result<List<GoodsInfoBean>,Void>> getPeriodGoods(@Query("limit") int limit, @Query("pages") int pages,@Query("type")int type);
}
