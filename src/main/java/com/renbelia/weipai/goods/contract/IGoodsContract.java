/*
 * Declares the goods-page contract: a view that receives WebSocket bid and settlement messages,
 * and a presenter with one method per goods request. Every presenter method returns void, so
 * results have to reach the view by some other path than a return value.
 */
package com.renbelia.weipai.goods.contract;

import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.base.interf.IView;
import com.renbelia.weipai.goods.bean.WebSocketBidResultBean;

public interface IGoodsContract {

    interface IWebSocketView extends IView {

        /**
         * Called with each parsed WebSocket message; for a settlement message the content list may
         * be absent.
         */
        void onReceiveMessage(WebSocketBidResultBean message);
    }

    /**
     * The paged calls take the page size before the page.
     */
    interface IGoodsPresenter extends IPresenter {

        //获取收藏结果
        void getCollectGoods(String id);

        //获取商品页面信息
        void getProductDetail(String periodId, String token);

        //获取商品评价信息
        void getGoodsCommentList(String productId, int pageSize, int page);

        //出价
        void postBiding(String periodId, int count);

        //获取出价规则
        void getDealRule();

        //获取评价详情
        void getGoodsCommentDetail(String id);

        //获取历史走势曲线
        void getHistoryTrend(String periodId);

        //结束商品访问
        void cancleVisitDetail(String periodId);

        //获取下一期的信息
        void getGoodsNextPeriod(String periodId);

        //获取过去的商品成交列表
        void getPastDealList(String productId, int pageSize, int page);

        //获取出价记录
        void getDealRecord(String periodId, int pageSize, int page);

        //获取自动出价详情
        void getBidAutoInfo(String periodId);

        //首页热拍实时更新卖价
        void postNewestBid(String periodId);
    }
}
