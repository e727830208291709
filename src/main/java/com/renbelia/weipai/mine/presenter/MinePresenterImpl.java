/*
 * Sends each request of the personal area (shop list and detail, order and payment, recharge,
 * assets, performance ledgers, withdrawal, deals, logistics, evaluations, invitations and
 * addresses) to the mine service and reports the outcome to the view. Every method follows the
 * same path: it builds the call from ServiceFactory.getMineService(), runs it on the IO scheduler,
 * switches back to the Android main thread, and subscribes a WeiPaiObserver. That observer hands
 * its Disposable to the composite inherited from BasePresenter. It passes success or failure to
 * mNetRespones with a REQUEST_ID constant that tells the view which call answered. The methods
 * share only mNetRespones and that composite, need no call order among themselves, and return
 * nothing.
 */
package com.renbelia.weipai.mine.presenter;

import com.renbelia.weipai.base.BaseBean;
import com.renbelia.weipai.base.BasePresenter;
import com.renbelia.weipai.base.interf.INetRespones;
import com.renbelia.weipai.base.interf.IView;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.goods.bean.GoodsDetailBean;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.mine.bean.AddressInfo;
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
import com.renbelia.weipai.mine.contract.IMineContract;
import com.renbelia.weipai.net.ExceptionHandle;
import com.renbelia.weipai.net.ServiceFactory;
import com.renbelia.weipai.net.WeiPaiObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * Each method returns at once, and its result arrives later through the view's INetRespones
 * callbacks. Calling a method twice sends two requests, and both answers come back under the same
 * request id in whatever order the network delivers them.
 */
public class MinePresenterImpl extends BasePresenter implements IMineContract.IMinePresenter {
    /**
     * Assigned only in the constructor and never reassigned. It stays null when the view does not
     * implement INetRespones, and then every callback below is dropped while the requests
     * themselves still run.
     */
    private INetRespones mNetRespones;

    public MinePresenterImpl(IView iView) {
        // Passes the view up to BasePresenter, the class that provides getCompositeDisposable()
        // for every subscription in this class.
        super(iView);
        // The instanceof test lets a view that cannot take network results still use this
        // presenter without a ClassCastException. For a null view the test is false, so
        // mNetRespones stays null instead of failing.
        if (iView instanceof INetRespones) {
            mNetRespones = (INetRespones) iView;
        }
    }

    /**
     * 获取商品列表
     *
     * @param page
     * @param pageSize
     */
    @Override
    public void getShopList(int page, int pageSize) {
        // page and pageSize go to the service unchanged; for example page 2 with pageSize 20 is
        // sent as exactly those two ints. Zero, negative or past-the-end pages are not checked
        // here, so the server decides what they return. subscribeOn(Schedulers.io()) keeps the
        // network work off the main thread, and observeOn(AndroidSchedulers.mainThread()) delivers
        // every callback below on it, so the view may update its widgets directly.
        ServiceFactory.getMineService().getShopList(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<List<ShopBean>, Void>() {
                    // WeiPaiObserver hands failures here already typed as
                    // ExceptionHandle.ResponeThrowable, and this presenter passes them on without
                    // inspecting or retrying them.
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        // The null check covers views that do not implement INetRespones.
                        // GETSHOPLIST is the tag the view switches on to know that this error
                        // belongs to the shop list and not to another request in flight.
                        if (null != mNetRespones)
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETSHOPLIST);
                    }

                    // The second type argument of WeiPaiObserver is Void for every request in this
                    // class, so aVoid can only be null. It is still forwarded to keep the
                    // three-argument onNetSuccess call the same for all requests.
                    @Override
                    public void _onSuccess(List<ShopBean> shopBeans, Void aVoid) {
                        if (null != mNetRespones)
                            mNetRespones.onNetSuccess(shopBeans, aVoid, CommonConstants.REQUEST_ID.GETSHOPLIST);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        // Adding the subscription to the presenter's CompositeDisposable means
                        // that disposing or clearing that composite cancels this request along
                        // with the others, so no callback is delivered after that point.
                        getCompositeDisposable().add(disposable);
                    }
                });
    }

    /**
     * 获取商品详情
     */
    @Override
    public void getShopDetail(String token, String productId) {
        // token is sent along with productId, so the same shop can come back with user-specific
        // fields in GoodsDetailBean.
        ServiceFactory.getMineService().getShopDetail(token, productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<GoodsDetailBean, Void>() {
                    // GETSHOPDETAIL lets the view tell a failed detail load from a failed list
                    // load, because both arrive through the same onError method.
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (null != mNetRespones)
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETSHOPDETAIL);
                    }

                    @Override
                    public void _onSuccess(GoodsDetailBean goodsDetailBean, Void aVoid) {
                        // The GoodsDetailBean is forwarded exactly as the observer received it.
                        // This presenter keeps no copy, so a later call cannot reuse it.
                        if (null != mNetRespones)
                            mNetRespones.onNetSuccess(goodsDetailBean, aVoid, CommonConstants.REQUEST_ID.GETSHOPDETAIL);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getCompositeDisposable().add(disposable);
                    }
                });
    }

    /**
     * 创建订单
     */
    @Override
    public void confirmOrder(String token, String productId, String periodId, String sn) {
        // periodId and sn are sent as strings exactly as given. Nothing here parses or checks
        // them, so format errors surface only as a server error through _onError.
        ServiceFactory.getMineService().confirmOrder(token, productId, periodId, sn).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<PayOrderBean, Void>() {
                    // A failed order creation is reported under CONFIRMORDER. No later request is
                    // started or cancelled here, so the view decides whether to go on to pay().
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (null != mNetRespones)
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.CONFIRMORDER);
                    }

                    @Override
                    public void _onSuccess(PayOrderBean payOrderBean, Void aVoid) {
                        // The PayOrderBean goes straight to the view under CONFIRMORDER and is not
                        // stored. Any value from it that a later pay() call needs has to be kept
                        // by the caller.
                        if (null != mNetRespones)
                            mNetRespones.onNetSuccess(payOrderBean, aVoid, CommonConstants.REQUEST_ID.CONFIRMORDER);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getCompositeDisposable().add(disposable);
                    }
                });
    }

    /**
     * 获取支付信息
     *
     * @param productId
     * @param periodId
     * @param sn
     * @param usedShopping
     */
    @Override
    public void pay(String productId, String periodId, String sn, int usedShopping, String message) {
        // usedShopping is an int here while the ids and sn stay strings. productId is expected
        // to be the one confirmOrder was sent; message is passed through
        // unchanged.
        ServiceFactory.getMineService().pay(productId, periodId, sn, usedShopping, message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<PayBean, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        // Payment failures arrive under PAY, which is separate from RECHARGE. A
                        // view that hosts both flows can therefore route each error to the right
                        // screen state.
                        if (null != mNetRespones)
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.PAY);
                    }

                    @Override
                    public void _onSuccess(PayBean payBean, Void aVoid) {
                        // pay and recharge both deliver a PayBean, so the REQUEST_ID (PAY here,
                        // RECHARGE in recharge) is the only way the view can tell which flow
                        // produced it.
                        if (null != mNetRespones)
                            mNetRespones.onNetSuccess(payBean, aVoid, CommonConstants.REQUEST_ID.PAY);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getCompositeDisposable().add(disposable);
                    }
                });
    }

    /**
     * 点击支付中心的充值按钮
     */
    @Override
    public void recharge(String giftId) {
        // giftId is forwarded unchanged as the only argument. Unlike getShopDetail and
        // confirmOrder, no token is passed to this call.
        ServiceFactory.getMineService().recharge(giftId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<PayBean, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (null != mNetRespones)
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.RECHARGE);
                    }

                    @Override
                    public void _onSuccess(PayBean payBean, Void aVoid) {
                        // Tagged RECHARGE. The bean type matches pay(), so code that handles
                        // PayBean for both ids must branch on the id and not on the type.
                        if (null != mNetRespones)
                            mNetRespones.onNetSuccess(payBean, aVoid, CommonConstants.REQUEST_ID.RECHARGE);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getCompositeDisposable().add(disposable);
                    }
                });
    }

    /**
     * 支付中心
     */
    @Override
    public void getRechargeCenter() {
        // Takes no arguments, and each call issues a fresh request. Nothing is cached here, so
        // repeated calls each produce one GETRECHARGECENTER callback.
        ServiceFactory.getMineService().getRechargeCenter().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<VipResult, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (null != mNetRespones)
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETRECHARGECENTER);
                    }

                    @Override
                    public void _onSuccess(VipResult vipBeans, Void aVoid) {
                        // vipBeans is a single VipResult, not a list, despite its plural name. It
                        // is forwarded as received.
                        if (null != mNetRespones)
                            mNetRespones.onNetSuccess(vipBeans, aVoid, CommonConstants.REQUEST_ID.GETRECHARGECENTER);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getCompositeDisposable().add(disposable);
                    }
                });
    }

    /**
     * 获取个人中心信息
     */
    @Override
    public void getUserCenter() {
        // A parameterless read like getMyProperty and getMyPerformance. Repeated calls are not
        // merged, so each refresh costs one request and one GETUSERCENTER callback.
        ServiceFactory.getMineService().getUserCenter()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<UserInfo, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (null != mNetRespones)
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETUSERCENTER);
                    }

                    @Override
                    public void _onSuccess(UserInfo userInfo, Void aVoid) {
                        if (null != mNetRespones)
                            mNetRespones.onNetSuccess(userInfo, aVoid, CommonConstants.REQUEST_ID.GETUSERCENTER);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getCompositeDisposable().add(disposable);
                    }
                });
    }

    /**
     * 我的资产
     */
    @Override
    public void getMyProperty() {
        // Loads the asset summary as a single UserProperty. The paged income and expense lists
        // come from the two separate calls that follow, and none of the three waits for or depends
        // on another.
        ServiceFactory.getMineService().getMyProperty().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<UserProperty, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (null != mNetRespones)
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETMYPROPERTY);
                    }

                    @Override
                    public void _onSuccess(UserProperty userProperty, Void aVoid) {
                        if (null != mNetRespones)
                            mNetRespones.onNetSuccess(userProperty, aVoid, CommonConstants.REQUEST_ID.GETMYPROPERTY);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getCompositeDisposable().add(disposable);
                    }
                });
    }

    /**
     * 资产收入明细
     */
    @Override
    public void getPropertyIncome(int page, int pageSize) {
        // getPropertyIncome and getPropertyExpend return the same element type,
        // List<UserPropertyInfoBean>. The view therefore has to use GETPROPERTYINCOME versus
        // GETPROPERTYEXPEND, not the data type, to decide which list to fill.
        ServiceFactory.getMineService().getPropertyIncome(page, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<List<UserPropertyInfoBean>, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (null != mNetRespones)
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETPROPERTYINCOME);
                    }

                    @Override
                    public void _onSuccess(List<UserPropertyInfoBean> userPropertyInfoBeans, Void aVoid) {
                        // The list is passed on whatever its length. An empty page is not turned
                        // into an error and does not stop further paging here, so the view has to
                        // detect the end of the list.
                        if (null != mNetRespones)
                            mNetRespones.onNetSuccess(userPropertyInfoBeans, aVoid, CommonConstants.REQUEST_ID.GETPROPERTYINCOME);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getCompositeDisposable().add(disposable);
                    }
                });
    }

    /**
     * 资产支出明细
     *
     * @param page
     * @param pageSize
     */
    @Override
    public void getPropertyExpend(int page, int pageSize) {
        // Same paging contract as getPropertyIncome: page and pageSize are forwarded unchanged,
        // and results arrive on the main thread under GETPROPERTYEXPEND.
        ServiceFactory.getMineService().getPropertyExpend(page, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<List<UserPropertyInfoBean>, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (null != mNetRespones)
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETPROPERTYEXPEND);
                    }

                    @Override
                    public void _onSuccess(List<UserPropertyInfoBean> userPropertyInfoBeans, Void aVoid) {
                        if (null != mNetRespones)
                            mNetRespones.onNetSuccess(userPropertyInfoBeans, aVoid, CommonConstants.REQUEST_ID.GETPROPERTYEXPEND);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getCompositeDisposable().add(disposable);
                    }
                });
    }

    /**
     * 我的提现
     */
    @Override
    public void getMyPerformance() {
        // Reads the performance summary as one GetMoneyBean with no arguments. Its two paged
        // detail lists are fetched by getMyPerformanceIncome and getMyPerformanceWithdraw.
        ServiceFactory.getMineService().getMyPerformance().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<GetMoneyBean, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (null != mNetRespones)
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETMYPERFORMANCE);
                    }

                    @Override
                    public void _onSuccess(GetMoneyBean getMoneyBean, Void aVoid) {
                        if (null != mNetRespones)
                            mNetRespones.onNetSuccess(getMoneyBean, aVoid, CommonConstants.REQUEST_ID.GETMYPERFORMANCE);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getCompositeDisposable().add(disposable);
                    }
                });
    }

    /**
     * 我的业绩收入明细
     */
    @Override
    public void getMyPerformanceIncome(int page, int pageSize) {
        // Shares the element type List<GetMoneyInfoBean> with getMyPerformanceWithdraw. The two
        // are told apart only by GETMYPERFORMANCEINCOME versus GETMYPERFORMANCEWITHDRAW.
        ServiceFactory.getMineService().getMyPerformanceIncome(page, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<List<GetMoneyInfoBean>, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (null != mNetRespones)
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETMYPERFORMANCEINCOME);
                    }

                    @Override
                    public void _onSuccess(List<GetMoneyInfoBean> getMoneyInfoBeans, Void aVoid) {
                        if (null != mNetRespones)
                            mNetRespones.onNetSuccess(getMoneyInfoBeans, aVoid, CommonConstants.REQUEST_ID.GETMYPERFORMANCEINCOME);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getCompositeDisposable().add(disposable);
                    }
                });
    }

    /**
     * 我的业绩提现明细
     */
    @Override
    public void getMyPerformanceWithdraw(int page, int pageSize) {
        // Forwarded paging values as in the other list calls. If page 1 and page 2 are requested
        // back to back, their answers can arrive in either order with the same id, so the view
        // should match results to the page it expects.
        ServiceFactory.getMineService().getMyPerformanceWithdraw(page, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<List<GetMoneyInfoBean>, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (null != mNetRespones)
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETMYPERFORMANCEWITHDRAW);
                    }

                    @Override
                    public void _onSuccess(List<GetMoneyInfoBean> getMoneyInfoBeans, Void aVoid) {
                        if (null != mNetRespones)
                            mNetRespones.onNetSuccess(getMoneyInfoBeans, aVoid, CommonConstants.REQUEST_ID.GETMYPERFORMANCEWITHDRAW);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getCompositeDisposable().add(disposable);
                    }
                });
    }

    @Override
    public void setWithdrawAccount(String account, String username, String password, String confirmPassword) {
        // All four strings are sent as given. password and confirmPassword are not compared in
        // this method, so a mismatch surfaces only if the service rejects it, through _onError
        // with SETWITHDRAWACCOUNT.
        ServiceFactory.getMineService().setWithdrawAccount(account, username, password, confirmPassword).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<BaseBean, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (null != mNetRespones)
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.SETWITHDRAWACCOUNT);
                    }

                    @Override
                    public void _onSuccess(BaseBean baseBean, Void aVoid) {
                        // The reply is a plain BaseBean with no typed payload. The view learns
                        // only that the account call succeeded and must reload any screen that
                        // shows the account.
                        if (null != mNetRespones)
                            mNetRespones.onNetSuccess(baseBean, aVoid, CommonConstants.REQUEST_ID.SETWITHDRAWACCOUNT);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getCompositeDisposable().add(disposable);
                    }
                });
    }

    /**
     * 提现
     *
     * @param amount
     * @param password
     */
    @Override
    public void withdraw(String amount, String password) {
        // amount is sent as a String, so no numeric parsing, rounding or range check happens here.
        // Zero, negative or badly formatted amounts reach the service exactly as typed.
        ServiceFactory.getMineService().withdraw(amount, password).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<BaseBean, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (null != mNetRespones)
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.WITHDRAW);
                    }

                    @Override
                    public void _onSuccess(BaseBean baseBean, Void aVoid) {
                        // Success yields only a BaseBean under WITHDRAW. Updated figures are not
                        // part of this reply and need a separate read such as getMyPerformance.
                        if (null != mNetRespones)
                            mNetRespones.onNetSuccess(baseBean, aVoid, CommonConstants.REQUEST_ID.WITHDRAW);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getCompositeDisposable().add(disposable);
                    }
                });
    }

    @Override
    public void getMyAllDeal(int page, int pageSize, int status) {
        // status is a plain int filter sent beside page and pageSize, and every status shares
        // GETMYALLDEAL. For example, if status 1 is requested and then status 2, and the status 1
        // reply arrives last, the view receives status 1 deals after switching to status 2 unless
        // it discards them.
        ServiceFactory.getMineService().getMyAllDeal(page, pageSize, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<List<GoodsInfoBean>, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (null != mNetRespones)
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETMYALLDEAL);
                    }

                    @Override
                    public void _onSuccess(List<GoodsInfoBean> dealBeans, Void aVoid) {
                        if (null != mNetRespones)
                            mNetRespones.onNetSuccess(dealBeans, aVoid, CommonConstants.REQUEST_ID.GETMYALLDEAL);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getCompositeDisposable().add(disposable);
                    }
                });
    }

    @Override
    public void cancleOrder(String orderId) {
        // Only the order id is sent. On success the view gets a BaseBean under CANCLEORDER, and no
        // list is refreshed here, so the view calls getMyAllDeal again to show the change.
        ServiceFactory.getMineService().cancleOrder(orderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<BaseBean, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (null != mNetRespones)
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.CANCLEORDER);
                    }

                    @Override
                    public void _onSuccess(BaseBean baseBean, Void aVoid) {
                        // The success callback carries no order data, so the view has to keep the
                        // orderId it cancelled if it wants to update that row locally.
                        if (null != mNetRespones)
                            mNetRespones.onNetSuccess(baseBean, aVoid, CommonConstants.REQUEST_ID.CANCLEORDER);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getCompositeDisposable().add(disposable);
                    }
                });
    }

    @Override
    public void confirmGoods(String orderId) {
        // Like cancleOrder, this sends just the order id and reports a BaseBean, here tagged
        // CONFIRMGOODS. Any order list on screen stays stale until it is reloaded.
        ServiceFactory.getMineService().confirmGoods(orderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<BaseBean, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (null != mNetRespones)
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.CONFIRMGOODS);
                    }

                    @Override
                    public void _onSuccess(BaseBean baseBean, Void aVoid) {
                        if (null != mNetRespones)
                            mNetRespones.onNetSuccess(baseBean, aVoid, CommonConstants.REQUEST_ID.CONFIRMGOODS);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getCompositeDisposable().add(disposable);
                    }
                });
    }

    /**
     * 获取物流详情
     *
     * @param orderId 订单ID
     */
    @Override
    public void getLogisticsdetail(String orderId) {
        // orderId is the only input, and the result is one LogisticsDetailBean, not a paged list.
        // Requests for different orders share GETLOGISTICSDETAIL.
        ServiceFactory.getMineService().getLogisticsdetail(orderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<LogisticsDetailBean, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (null != mNetRespones)
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETLOGISTICSDETAIL);
                    }

                    @Override
                    public void _onSuccess(LogisticsDetailBean logisticsDetailBean, Void aVoid) {
                        if (null != mNetRespones)
                            mNetRespones.onNetSuccess(logisticsDetailBean, aVoid, CommonConstants.REQUEST_ID.GETLOGISTICSDETAIL);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getCompositeDisposable().add(disposable);
                    }
                });
    }

    @Override
    public void getEvaluateRule() {
        // Reads the evaluation rules with no arguments. evaluateSubmit neither waits for nor
        // checks this result, so the two calls can be made in any order.
        ServiceFactory.getMineService().getEvaluateRule().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<EvaluateRuleBean, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (null != mNetRespones)
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETEVALUATERULE);
                    }

                    @Override
                    public void _onSuccess(EvaluateRuleBean evaluateRuleBean, Void aVoid) {
                        if (null != mNetRespones)
                            mNetRespones.onNetSuccess(evaluateRuleBean, aVoid, CommonConstants.REQUEST_ID.GETEVALUATERULE);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getCompositeDisposable().add(disposable);
                    }
                });
    }

    /**
     * content and imgs are sent as strings without length or format checks here, so bad
     * input is rejected only by the server.
     */
    @Override
    public void evaluateSubmit(String orderId, String content, String imgs) {
        // imgs is one String and not a list, so several images must already be packed into it by
        // the caller in whatever form the service accepts.
        ServiceFactory.getMineService().evaluateSubmit(orderId, content, imgs).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<BaseBean, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (null != mNetRespones)
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.EVALUATESUBMIT);
                    }

                    @Override
                    public void _onSuccess(BaseBean baseBean, Void aVoid) {
                        // The BaseBean reply under EVALUATESUBMIT confirms only that the call
                        // succeeded. The evaluation content is not echoed back.
                        if (null != mNetRespones)
                            mNetRespones.onNetSuccess(baseBean, aVoid, CommonConstants.REQUEST_ID.EVALUATESUBMIT);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getCompositeDisposable().add(disposable);
                    }
                });
    }

    /**
     * 赚钱的方法--首页
     */
    @Override
    public void getMakeMoneyIndex() {
        // Loads the MakeMoneyBean for the earning landing screen with no arguments. The invitation
        // list and detail calls below are separate requests on their own ids.
        ServiceFactory.getMineService().getMakeMoneyIndex().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<MakeMoneyBean, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (null != mNetRespones)
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETMAKEMONEYINDEX);
                    }

                    @Override
                    public void _onSuccess(MakeMoneyBean makeMoneyBean, Void aVoid) {
                        if (null != mNetRespones)
                            mNetRespones.onNetSuccess(makeMoneyBean, aVoid, CommonConstants.REQUEST_ID.GETMAKEMONEYINDEX);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getCompositeDisposable().add(disposable);
                    }
                });
    }

    /**
     * 邀请好友列表
     */
    @Override
    public void getMakeMoneyInviteList(int type, int page, int pageSize) {
        // type is forwarded unchanged as a filter, along with page and pageSize. A single
        // REQUEST_ID covers all type values, so the view must track which filter it requested.
        ServiceFactory.getMineService().getMakeMoneyInviteList(type, page, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<List<TuDiBean>, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        // Failures for every type value share GETMAKEMONEYINVITELIST, so an error
                        // cannot be tied to a particular filter by its id alone.
                        if (null != mNetRespones)
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETMAKEMONEYINVITELIST);
                    }

                    @Override
                    public void _onSuccess(List<TuDiBean> tuDiBeans, Void aVoid) {
                        // The list arrives whatever its length, including empty, and is forwarded
                        // without filtering by type on the client side.
                        if (null != mNetRespones)
                            mNetRespones.onNetSuccess(tuDiBeans, aVoid, CommonConstants.REQUEST_ID.GETMAKEMONEYINVITELIST);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getCompositeDisposable().add(disposable);
                    }
                });
    }

    /**
     * 邀请好友-显示邀请码与提成明细
     */
    @Override
    public void getMakeMoneyInviteDetail() {
        // Takes no arguments and returns a single InviteDetailBean, separate from the paged list
        // above. Neither call depends on the other's result.
        ServiceFactory.getMineService().getMakeMoneyInviteDetail().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<InviteDetailBean, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (null != mNetRespones)
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETMAKEMONEYINVITEDETAIL);
                    }

                    @Override
                    public void _onSuccess(InviteDetailBean inviteDetailBean, Void aVoid) {
                        if (null != mNetRespones)
                            mNetRespones.onNetSuccess(inviteDetailBean, aVoid, CommonConstants.REQUEST_ID.GETMAKEMONEYINVITEDETAIL);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getCompositeDisposable().add(disposable);
                    }
                });
    }

    /**
     * 新增地址
     * @param params
     */
    @Override
    public void submitAddress(Map<String, String> params) {
        // The map goes to the service as it is. No required keys or values are checked here, so a
        // missing or empty field shows up only as a server error under SUBMITADDRESS.
        ServiceFactory.getMineService().submitAddress(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<BaseBean, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (null != mNetRespones)
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.SUBMITADDRESS);
                    }

                    @Override
                    public void _onSuccess(BaseBean baseBean, Void aVoid) {
                        // The reply is a BaseBean and does not carry the stored address. A view
                        // that needs it again can call getDefaultAddress afterwards.
                        if (null != mNetRespones)
                            mNetRespones.onNetSuccess(baseBean, aVoid, CommonConstants.REQUEST_ID.SUBMITADDRESS);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getCompositeDisposable().add(disposable);
                    }
                });
    }

    /**
     * 获取默认地址
     */
    @Override
    public void getDefaultAddress() {
        // Reads one AddressInfo with no arguments. It is independent of submitAddress, so calling
        // it right after a submit can return the older address if the submit has not finished.
        ServiceFactory.getMineService().getDefaultAddress().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<AddressInfo, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (null != mNetRespones)
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETDEFAULTADDRESS);
                    }

                    @Override
                    public void _onSuccess(AddressInfo addressInfo, Void aVoid) {
                        // A missing default address gets no special handling here. Whatever
                        // WeiPaiObserver delivers as addressInfo is forwarded under
                        // GETDEFAULTADDRESS unchanged.
                        if (null != mNetRespones)
                            mNetRespones.onNetSuccess(addressInfo, aVoid, CommonConstants.REQUEST_ID.GETDEFAULTADDRESS);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getCompositeDisposable().add(disposable);
                    }
                });
    }
}
