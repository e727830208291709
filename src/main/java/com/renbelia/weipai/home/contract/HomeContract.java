/*
 * Defines the presenter contract for the home screen, with one request method per home data set;
 * each method takes only paging or type arguments and returns nothing.
 */
package com.renbelia.weipai.home.contract;

import com.renbelia.weipai.base.interf.IPresenter;

/**
 * Paging order differs: getPeriodGoods and getLatestDeal take pageSize then page, while the two
 * comment-list methods take page then pageSize.
 */
public interface HomeContract {
    /**
     * 首页P层必须继承的接口
     */
    interface HomePresenter extends IPresenter {
        /**
         * 获取广播及功能区
         */
        void getBannerAndFuctionZone();

        /**
         * 获取跑马灯
         */
        void getTips();

        /**
         * 获取推荐商品列表
         */
        void getRecommedGoods(int page);

        /**
         * 获取竞拍场列表
         */
        void getPeriodGoods(int pageSize,int page,int periodType);

        /**
         * 获取最新成交列表
         */
        void getLatestDeal(int pageSize,int page);

        /**
         * 获取商品类别列表(首页)
         */
        void getProductType();

        /**
         * 获取商品列表（按分类）
         */
        void getProductList(int product_type,int pageSize,int page);

        /**
         * 获取首页晒图列表
         */
        void getHomeGoodsCommentList(int page, int pageSize);

        /**
         * 我的晒图列表
         */
        void getMyGoodsCommentList(int page, int pageSize);
    }
}
