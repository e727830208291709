/*
 * Runs the goods-detail screen's backend calls, one method per call. Each method builds a request
 * through ServiceFactory.getGoodsService(), runs it on the RxJava IO scheduler, and delivers the
 * outcome on the Android main thread. Every method has the same shape. The subscription's
 * Disposable goes into the base presenter's composite. A success goes to mNetRespones.onNetSuccess
 * and a failure to mNetRespones.onError, both tagged with the method's own
 * CommonConstants.REQUEST_ID constant. One view receives the results of every call, so that
 * constant is how it tells them apart. No call depends on another, and the only state they share
 * is mNetRespones and the composite.
 */
package com.renbelia.weipai.goods.presenter;

import com.google.gson.JsonObject;
import com.renbelia.weipai.base.BaseBean;
import com.renbelia.weipai.base.BasePresenter;
import com.renbelia.weipai.base.interf.INetRespones;
import com.renbelia.weipai.base.interf.IView;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.goods.bean.BidAutoInfo;
import com.renbelia.weipai.goods.bean.BidInfo;
import com.renbelia.weipai.goods.bean.BiddingBean;
import com.renbelia.weipai.goods.bean.DealedChartResultBean;
import com.renbelia.weipai.goods.bean.GoodsCommentBean;
import com.renbelia.weipai.goods.bean.GoodsDetailResultBean;
import com.renbelia.weipai.goods.contract.IGoodsContract;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.mine.bean.UserInfoBean;
import com.renbelia.weipai.net.ExceptionHandle;
import com.renbelia.weipai.net.ServiceFactory;
import com.renbelia.weipai.net.WeiPaiObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Passes the view to BasePresenter and uses the base class's composite to hold the Disposable of
 * every request made below.
 */
public class GoodsPresenterImpl extends BasePresenter implements IGoodsContract.IGoodsPresenter {
    /**
     * Set only when the view given to the constructor also implements INetRespones. Otherwise it
     * stays null and every result and error of every request below is discarded, because each
     * callback checks for null before forwarding.
     */
    private INetRespones mNetRespones;

    public GoodsPresenterImpl(IView iView) {
        super(iView);
        // The cast is guarded, so a view that implements IView alone can still build this
        // presenter without a ClassCastException; it just receives no callbacks.
        if (iView instanceof INetRespones) {
            this.mNetRespones = (INetRespones) iView;
        }
    }

    /**
     * Requests the detail of one goods item. id and token go to the service untouched, and the
     * GoodsDetailResultBean reaches the view under GETPRODUCTDETAIL.
     */
    @Override
    public void getProductDetail(String id, String token) {
        // The third argument is always "1" from this presenter, and callers cannot change it.
        ServiceFactory.getGoodsService().getProductDetail(id, token, "1")
                .subscribeOn(Schedulers.io())//IO线程请求网络
                .observeOn(AndroidSchedulers.mainThread())//主线程处理网络请求
                .subscribe(new WeiPaiObserver<GoodsDetailResultBean, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        // This null check is needed on every path because mNetRespones is null for
                        // views that do not implement INetRespones; without it the callback would
                        // throw on the main thread.
                        if (mNetRespones != null) {
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETPRODUCTDETAIL);
                        }
                    }

                    @Override
                    public void _onSuccess(GoodsDetailResultBean goodsDetailResultBean, Void aVoid) {
                        // The second type argument is Void, so aVoid can only be null here. It is
                        // forwarded only to match the onNetSuccess signature.
                        if (mNetRespones != null) {
                            mNetRespones.onNetSuccess(goodsDetailResultBean, aVoid, CommonConstants.REQUEST_ID.GETPRODUCTDETAIL);
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        // Hands the subscription to the base presenter's composite. Without this
                        // line the presenter would hold no reference with which to dispose the
                        // running request.
                        getCompositeDisposable().add(d);
                    }
                });
    }

    @Override
    public void cancleVisitDetail(String id) {
        // Only a generic BaseBean comes back, so the view learns whether the call succeeded but
        // gets no payload specific to this request.
        ServiceFactory.getGoodsService().cancleVisitDetail(id)
                .subscribeOn(Schedulers.io())//IO线程请求网络
                .observeOn(AndroidSchedulers.mainThread())//主线程处理网络请求
                .subscribe(new WeiPaiObserver<BaseBean, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (mNetRespones != null) {
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.CANCLEVISITDETAIL);
                        }
                    }

                    @Override
                    public void _onSuccess(BaseBean baseBean, Void aVoid) {
                        if (mNetRespones != null) {
                            mNetRespones.onNetSuccess(baseBean, aVoid, CommonConstants.REQUEST_ID.CANCLEVISITDETAIL);
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getCompositeDisposable().add(d);
                    }
                });
    }

    @Override
    public void getDealRecord(String id, int count, int pageno) {
        // count and pageno are passed through unchecked, so paging and page size are the caller's
        // concern. Each page arrives on its own as a List<UserInfoBean> under GETDEALRECORD, and
        // nothing here keeps earlier pages.
        ServiceFactory.getGoodsService().getDealRecord(id, count, pageno)
                .subscribeOn(Schedulers.io())//IO线程请求网络
                .observeOn(AndroidSchedulers.mainThread())//主线程处理网络请求
                .subscribe(new WeiPaiObserver<List<UserInfoBean>, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (mNetRespones != null) {
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETDEALRECORD);
                        }
                    }

                    @Override
                    public void _onSuccess(List<UserInfoBean> userInfoBeans, Void aVoid) {
                        if (mNetRespones != null) {
                            mNetRespones.onNetSuccess(userInfoBeans, aVoid, CommonConstants.REQUEST_ID.GETDEALRECORD);
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getCompositeDisposable().add(d);
                    }
                });
    }

    @Override
    public void getDealRule() {
        // Takes no arguments and leaves the reply as a raw Gson JsonObject, so the view has to
        // read the fields itself by name.
        ServiceFactory.getGoodsService().getDealRule()
                .subscribeOn(Schedulers.io())//IO线程请求网络
                .observeOn(AndroidSchedulers.mainThread())//主线程处理网络请求
                .subscribe(new WeiPaiObserver<JsonObject, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (mNetRespones != null) {
                            // The view gets the ResponeThrowable produced by WeiPaiObserver
                            // together with the request id, so it can react differently to a
                            // failed rule fetch than to other failed calls.
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETDEALRULE);
                        }
                    }

                    @Override
                    public void _onSuccess(JsonObject jsonObject, Void aVoid) {
                        if (mNetRespones != null) {
                            mNetRespones.onNetSuccess(jsonObject, aVoid, CommonConstants.REQUEST_ID.GETDEALRULE);
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getCompositeDisposable().add(d);
                    }
                });
    }

    /**
     * pageSize, pageno and id are passed straight to the service. The list goes to the view under
     * GETGOODSCOMMENTLIST.
     */
    @Override
    public void getGoodsCommentList(String id, int pageSize, int pageno) {
        ServiceFactory.getGoodsService().getGoodsCommentList(id, pageSize, pageno)
                .subscribeOn(Schedulers.io())//IO线程请求网络
                .observeOn(AndroidSchedulers.mainThread())//主线程处理网络请求
                .subscribe(new WeiPaiObserver<List<GoodsCommentBean>, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (mNetRespones != null) {
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETGOODSCOMMENTLIST);
                        }
                    }

                    @Override
                    public void _onSuccess(List<GoodsCommentBean> goodsCommentBeans, Void aVoid) {
                        if (mNetRespones != null) {
                            // The list is forwarded as received, and an empty page is passed on
                            // like any other, so deciding that the last page was reached is left
                            // to the view.
                            mNetRespones.onNetSuccess(goodsCommentBeans, aVoid, CommonConstants.REQUEST_ID.GETGOODSCOMMENTLIST);
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getCompositeDisposable().add(d);
                    }
                });
    }

    @Override
    public void getPastDealList(String id, int count, int pageno) {
        // Same paging shape as getDealRecord, but the items are GoodsInfoBean and the tag is
        // GETPASTDEALLIST. Both methods take count before pageno, so swapping the arguments would
        // send the page number as the page size.
        ServiceFactory.getGoodsService().getPastDealList(id, count, pageno)
                .subscribeOn(Schedulers.io())//IO线程请求网络
                .observeOn(AndroidSchedulers.mainThread())//主线程处理网络请求
                .subscribe(new WeiPaiObserver<List<GoodsInfoBean>, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (mNetRespones != null) {
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETPASTDEALLIST);
                        }
                    }

                    @Override
                    public void _onSuccess(List<GoodsInfoBean> goodsInfoBeans, Void aVoid) {
                        if (mNetRespones != null) {
                            mNetRespones.onNetSuccess(goodsInfoBeans, aVoid, CommonConstants.REQUEST_ID.GETPASTDEALLIST);
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getCompositeDisposable().add(d);
                    }
                });
    }

    @Override
    public void getGoodsCommentDetail(String id) {
        // Returns a single GoodsCommentBean, the same type getGoodsCommentList delivers in a list,
        // tagged GETGOODSCOMMENTDETAIL.
        ServiceFactory.getGoodsService().getGoodsCommentDetail(id)
                .subscribeOn(Schedulers.io())//IO线程请求网络
                .observeOn(AndroidSchedulers.mainThread())//主线程处理网络请求
                .subscribe(new WeiPaiObserver<GoodsCommentBean, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (mNetRespones != null) {
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETGOODSCOMMENTDETAIL);
                        }
                    }

                    @Override
                    public void _onSuccess(GoodsCommentBean goodsCommentBean, Void aVoid) {
                        if (mNetRespones != null) {
                            mNetRespones.onNetSuccess(goodsCommentBean, aVoid, CommonConstants.REQUEST_ID.GETGOODSCOMMENTDETAIL);
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getCompositeDisposable().add(d);
                    }
                });
    }

    @Override
    public void getGoodsNextPeriod(String id) {
        // The reply is an untyped JsonObject, as in getDealRule, so a change in the server's field
        // names shows up in the view's parsing, not here.
        ServiceFactory.getGoodsService().getGoodsNextPeriod(id)
                .subscribeOn(Schedulers.io())//IO线程请求网络
                .observeOn(AndroidSchedulers.mainThread())//主线程处理网络请求
                .subscribe(new WeiPaiObserver<JsonObject, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (mNetRespones != null) {
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETGOODSNEXTPERIOD);
                        }
                    }

                    @Override
                    public void _onSuccess(JsonObject jsonObject, Void aVoid) {
                        if (mNetRespones != null) {
                            mNetRespones.onNetSuccess(jsonObject, aVoid, CommonConstants.REQUEST_ID.GETGOODSNEXTPERIOD);
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getCompositeDisposable().add(d);
                    }
                });
    }

    @Override
    public void getCollectGoods(String id) {
        // Sends only the goods id and passes the JsonObject reply to the view unread; whatever the
        // reply reports is interpreted by the view.
        ServiceFactory.getGoodsService().getCollectGoods(id)
                .subscribeOn(Schedulers.io())//IO线程请求网络
                .observeOn(AndroidSchedulers.mainThread())//主线程处理网络请求
                .subscribe(new WeiPaiObserver<JsonObject, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (mNetRespones != null) {
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETCOLLECTGOODS);
                        }
                    }

                    @Override
                    public void _onSuccess(JsonObject jsonObject, Void aVoid) {
                        if (mNetRespones != null) {
                            mNetRespones.onNetSuccess(jsonObject, aVoid, CommonConstants.REQUEST_ID.GETCOLLECTGOODS);
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getCompositeDisposable().add(d);
                    }
                });
    }

    @Override
    public void getBidAutoInfo(String id) {
        // Results arrive asynchronously. Calling this again while an earlier call is pending
        // yields two GETBIDAUTOINFO responses, delivered in the order the requests complete, not
        // the order they were made.
        ServiceFactory.getGoodsService().getBidAutoInfo(id)
                .subscribeOn(Schedulers.io())//IO线程请求网络
                .observeOn(AndroidSchedulers.mainThread())//主线程处理网络请求
                .subscribe(new WeiPaiObserver<BidAutoInfo, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (mNetRespones != null) {
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETBIDAUTOINFO);
                        }
                    }

                    @Override
                    public void _onSuccess(BidAutoInfo bidAutoInfo, Void aVoid) {
                        if (mNetRespones != null) {
                            mNetRespones.onNetSuccess(bidAutoInfo, aVoid, CommonConstants.REQUEST_ID.GETBIDAUTOINFO);
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getCompositeDisposable().add(d);
                    }
                });
    }

    /**
     * count is forwarded unchanged as an int. Nothing here alters it, so the value the caller
     * passes is the value sent.
     */
    @Override
    public void postBiding(String id, int count) {
        ServiceFactory.getGoodsService().postBiding(id, count)
                .subscribeOn(Schedulers.io())//IO线程请求网络
                .observeOn(AndroidSchedulers.mainThread())//主线程处理网络请求
                .subscribe(new WeiPaiObserver<BiddingBean, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (mNetRespones != null) {
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.POSTBIDING);
                        }
                    }

                    @Override
                    public void _onSuccess(BiddingBean biddingBean, Void aVoid) {
                        if (mNetRespones != null) {
                            // The BiddingBean reaches the view under POSTBIDING. This presenter
                            // requests nothing further after a bid, so any follow-up such as
                            // postNewestBid or getProductDetail is up to the view.
                            mNetRespones.onNetSuccess(biddingBean, aVoid, CommonConstants.REQUEST_ID.POSTBIDING);
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getCompositeDisposable().add(d);
                    }
                });
    }

    @Override
    public void postNewestBid(String id) {
        // Only the id is sent; the reply, a List<BidInfo>, goes to the view under POSTNEWESTBID.
        ServiceFactory.getGoodsService().postNewestBid(id)
                .subscribeOn(Schedulers.io())//IO线程请求网络
                .observeOn(AndroidSchedulers.mainThread())//主线程处理网络请求
                .subscribe(new WeiPaiObserver<List<BidInfo>, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (mNetRespones != null) {
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.POSTNEWESTBID);
                        }
                    }

                    @Override
                    public void _onSuccess(List<BidInfo> bidInfos, Void aVoid) {
                        if (mNetRespones != null) {
                            mNetRespones.onNetSuccess(bidInfos, aVoid, CommonConstants.REQUEST_ID.POSTNEWESTBID);
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getCompositeDisposable().add(d);
                    }
                });
    }

    @Override
    public void getHistoryTrend(String id) {
        // The chart data comes back as one DealedChartResultBean under GETHISTORYTREND. As with
        // every method here, the call returns at once and the result arrives later on the main
        // thread.
        ServiceFactory.getGoodsService().getHistoryTrend(id)
                .subscribeOn(Schedulers.io())//IO线程请求网络
                .observeOn(AndroidSchedulers.mainThread())//主线程处理网络请求
                .subscribe(new WeiPaiObserver<DealedChartResultBean, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (mNetRespones != null) {
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETHISTORYTREND);
                        }
                    }

                    @Override
                    public void _onSuccess(DealedChartResultBean dealedChartResultBean, Void aVoid) {
                        if (mNetRespones != null) {
                            mNetRespones.onNetSuccess(dealedChartResultBean, aVoid, CommonConstants.REQUEST_ID.GETHISTORYTREND);
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getCompositeDisposable().add(d);
                    }
                });
    }
}
