package com.renbelia.weipai.mine.contract;

import com.renbelia.weipai.base.interf.IPresenter;

import java.util.Map;

/**
 * Contract of the "mine" screens. MinePresenterImpl reports each result to the view through
 * INetRespones, tagged with a matching REQUEST_ID.
 */
public interface IMineContract {

    interface IMinePresenter extends IPresenter {
        //商品列表
        void getShopList(int page, int pageSize);

        //商品详情
        void getShopDetail(String token, String productId);

        //创建订单
        void confirmOrder(String token, String productId, String periodId, String sn);

        //获取支付信息
        void pay(String productId, String periodId, String sn, int usedShopping, String message);

        //充值
        void recharge(String giftId);

        //支付中心
        void getRechargeCenter();

        //个人中心
        void getUserCenter();

        //我的资产
        void getMyProperty();

        void getPropertyIncome(int page, int pageSize);

        void getPropertyExpend(int page, int pageSize);

        //我的收益
        void getMyPerformance();

        void getMyPerformanceIncome(int page, int pageSize);

        void getMyPerformanceWithdraw(int page, int pageSize);

        //设置提现账户: account, real name, password, confirmed password
        void setWithdrawAccount(String account, String username, String password, String confirmPassword);

        //提现
        void withdraw(String amount, String password);

        void getMyAllDeal(int page, int pageSize, int status);

        void cancleOrder(String orderId);

        void confirmGoods(String orderId);

        void getLogisticsdetail(String orderId);

        void getEvaluateRule();

        void evaluateSubmit(String orderId, String content, String imgs);

        //赚钱
        void getMakeMoneyIndex();

        void getMakeMoneyInviteList(int type, int page, int pageSize);

        void getMakeMoneyInviteDetail();

        //新增地址
        void submitAddress(Map<String, String> params);

        //默认地址
        void getDefaultAddress();
    }
}
