/*
 * Fetches each home-screen data set through the home service and reports it back to the view.
 * Every method builds the same RxJava chain: the request runs on the io scheduler and results
 * arrive on the Android main thread. A WeiPaiObserver then forwards success or failure to
 * mNetRespones, tagged with a per-request id from CommonConstants.REQUEST_ID. Each subscription's
 * Disposable goes into the composite from BasePresenter. When the view does not implement
 * INetRespones, requests still run but their results are dropped.
 */
package com.renbelia.weipai.home.presenter;

import com.renbelia.weipai.base.BasePresenter;
import com.renbelia.weipai.base.interf.INetRespones;
import com.renbelia.weipai.base.interf.IView;
import com.renbelia.weipai.category.bean.CategoryFirstBean;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.goods.bean.GoodsCommentBean;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.home.bean.HomeResult;
import com.renbelia.weipai.home.contract.HomeContract;
import com.renbelia.weipai.net.ExceptionHandle;
import com.renbelia.weipai.net.ServiceFactory;
import com.renbelia.weipai.net.WeiPaiObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomePresenterImpl extends BasePresenter implements HomeContract.HomePresenter {

    /**
     * Set only in the constructor. It is null when the view lacks INetRespones, which is why every
     * callback checks it.
     */
    private INetRespones mNetRespones;

    public HomePresenterImpl(IView iview) {
        super(iview);
        // An IView that is not an INetRespones is accepted without error, and mNetRespones then
        // stays null.
        if (iview instanceof INetRespones) {
            mNetRespones = (INetRespones) iview;
        }
    }

    @Override
    public void getBannerAndFuctionZone() {
        // Results arrive as one HomeResult holding both banners and display modules, reported
        // under GETBANNERANDFUCTIONZONE.
        ServiceFactory.getHomeService().getBannerAndFuctionZone()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<HomeResult, Void>() {
                    // Failures arrive already wrapped as ResponeThrowable. Tagging them with the
                    // same id as success lets the view tell which request failed.
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (mNetRespones != null) {
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETBANNERANDFUCTIONZONE);
                        }
                    }

                    // aVoid is passed through unchanged as the second result argument.
                    @Override
                    public void _onSuccess(HomeResult homeResult, Void aVoid) {
                        if (mNetRespones != null) {
                            // HomeResult is handed over whole; nothing here splits it or calls
                            // toStringList.
                            mNetRespones.onNetSuccess(homeResult, aVoid, CommonConstants.REQUEST_ID.GETBANNERANDFUCTIONZONE);
                        }
                    }

                    // Registers the Disposable with the presenter's composite so it can be
                    // disposed together with the other requests.
                    @Override
                    public void _onSubscribe(Disposable d) {
                        getCompositeDisposable().add(d);
                    }
                });
    }

    @Override
    public void getTips() {
        // Tip data comes back as a list of GoodsInfoBean under GETTIPS, the same bean type used by
        // the goods lists.
        ServiceFactory.getHomeService().getTips()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<List<GoodsInfoBean>, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (mNetRespones != null) {
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETTIPS);
                        }
                    }

                    @Override
                    public void _onSuccess(List<GoodsInfoBean> goodsInfoBeans, Void aVoid) {
                        if (mNetRespones != null) {
                            mNetRespones.onNetSuccess(goodsInfoBeans, aVoid, CommonConstants.REQUEST_ID.GETTIPS);
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getCompositeDisposable().add(d);
                    }
                });
    }

    @Override
    public void getRecommedGoods(int page) {
        // Only page is sent; no page size is passed for recommended goods.
        ServiceFactory.getHomeService().getRecommedGoods(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<List<GoodsInfoBean>, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (mNetRespones != null) {
                            // Errors go out under GETRECOMMEDGOODS, so a failed page can be told
                            // apart from other requests' failures.
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETRECOMMEDGOODS);
                        }
                    }

                    @Override
                    public void _onSuccess(List<GoodsInfoBean> goodsInfoBeans, Void aVoid) {
                        if (mNetRespones != null) {
                            mNetRespones.onNetSuccess(goodsInfoBeans, aVoid, CommonConstants.REQUEST_ID.GETRECOMMEDGOODS);
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getCompositeDisposable().add(d);
                    }
                });
    }

    /**
     * Arguments come in the order pageSize, page, periodType, unlike the comment-list methods,
     * which take page first.
     */
    @Override
    public void getPeriodGoods(int pageSize,int page, int periodType) {
        // pageSize, page and periodType go to the service unchanged, with no range check here.
        ServiceFactory.getHomeService().getPeriodGoods(pageSize,page, periodType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<List<GoodsInfoBean>, Void>() {
                    // periodType is not part of the reported id, so failures for different period
                    // types look the same to the view.
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (mNetRespones != null) {
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETPERIODGOODS);
                        }
                    }

                    @Override
                    public void _onSuccess(List<GoodsInfoBean> goodsInfoBeans, Void aVoid) {
                        // Several methods deliver List<GoodsInfoBean>, so the request id is the
                        // only way the view can tell period goods from tips, recommendations,
                        // deals or category lists.
                        if (mNetRespones != null) {
                            mNetRespones.onNetSuccess(goodsInfoBeans, aVoid, CommonConstants.REQUEST_ID.GETPERIODGOODS);
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getCompositeDisposable().add(d);
                    }
                });
    }

    @Override
    public void getLatestDeal(int pageSize, int page) {
        // pageSize and page are passed unchanged; results are reported under GETLATESTDEAL.
        ServiceFactory.getHomeService().getLatestDeal(pageSize, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<List<GoodsInfoBean>, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (mNetRespones != null) {
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETLATESTDEAL);
                        }
                    }

                    @Override
                    public void _onSuccess(List<GoodsInfoBean> goodsInfoBeans, Void aVoid) {
                        // An empty list is forwarded like any other result; nothing here treats it
                        // as the last page.
                        if (mNetRespones != null) {
                            mNetRespones.onNetSuccess(goodsInfoBeans, aVoid, CommonConstants.REQUEST_ID.GETLATESTDEAL);
                        }

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getCompositeDisposable().add(d);
                    }
                });
    }

    @Override
    public void getProductType() {
        // Categories come back as CategoryFirstBean from the category package and are reported
        // under GETPRODUCTTYPE.
        ServiceFactory.getHomeService().getProductType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<List<CategoryFirstBean>, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (mNetRespones != null) {
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETPRODUCTTYPE);
                        }
                    }

                    @Override
                    public void _onSuccess(List<CategoryFirstBean> categoryFirstBeans, Void aVoid) {
                        if (mNetRespones != null) {
                            // The list is forwarded unchanged; this presenter does no sorting or
                            // filtering.
                            mNetRespones.onNetSuccess(categoryFirstBeans, aVoid, CommonConstants.REQUEST_ID.GETPRODUCTTYPE);
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getCompositeDisposable().add(d);
                    }
                });
    }

    @Override
    public void getProductList(int product_type,int pageSize, int page) {
        // product_type picks the category; it goes to the service with pageSize and page,
        // unchanged and in that order.
        ServiceFactory.getHomeService().getProductList(product_type,pageSize, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<List<GoodsInfoBean>, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (mNetRespones != null) {
                            // Errors are tagged GETPRODUCTLIST whatever product_type was asked
                            // for, so concurrent category requests cannot be told apart by id
                            // alone.
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETPRODUCTLIST);
                        }
                    }

                    @Override
                    public void _onSuccess(List<GoodsInfoBean> goodsInfoBeans, Void aVoid) {
                        if (mNetRespones != null) {
                            mNetRespones.onNetSuccess(goodsInfoBeans, aVoid, CommonConstants.REQUEST_ID.GETPRODUCTLIST);
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        // Each call subscribes anew. Repeated calls, such as loading the next
                        // page, each add one more Disposable to the composite instead of replacing
                        // the earlier one.
                        getCompositeDisposable().add(d);
                    }
                });
    }

    @Override
    public void getHomeGoodsCommentList(int page, int pageSize) {
        // page comes before pageSize here, the reverse of getPeriodGoods and getLatestDeal. Both
        // are int, so the compiler would not catch the two being swapped at a call site.
        ServiceFactory.getHomeService().getHomeGoodsCommentList(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<List<GoodsCommentBean>, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        if (mNetRespones != null) {
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETHOMEGOODSCOMMENTLIST);
                        }
                    }

                    // Comment entries use GoodsCommentBean from the goods package and are reported
                    // under GETHOMEGOODSCOMMENTLIST.
                    @Override
                    public void _onSuccess(List<GoodsCommentBean> goodsCommentBeans, Void aVoid) {
                        if (mNetRespones != null) {
                            mNetRespones.onNetSuccess(goodsCommentBeans, aVoid, CommonConstants.REQUEST_ID.GETHOMEGOODSCOMMENTLIST);
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getCompositeDisposable().add(d);
                    }
                });
    }

    @Override
    public void getMyGoodsCommentList(int page, int pageSize) {
        // Takes page then pageSize like getHomeGoodsCommentList, but calls getMyGoodsCommentList
        // on the service and reports under GETMYGOODSCOMMENTLIST.
        ServiceFactory.getHomeService().getMyGoodsCommentList(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<List<GoodsCommentBean>, Void>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        // Failures here carry their own id, separate from the home comment list,
                        // so the view can handle each list's error state separately.
                        if (mNetRespones != null) {
                            mNetRespones.onError(e, CommonConstants.REQUEST_ID.GETMYGOODSCOMMENTLIST);
                        }
                    }

                    @Override
                    public void _onSuccess(List<GoodsCommentBean> goodsCommentBeans, Void aVoid) {
                        if (mNetRespones != null) {
                            mNetRespones.onNetSuccess(goodsCommentBeans, aVoid, CommonConstants.REQUEST_ID.GETMYGOODSCOMMENTLIST);
                        }
                    }

                    // As in every method here, nothing is disposed in this class; the composite
                    // from BasePresenter holds the subscription.
                    @Override
                    public void _onSubscribe(Disposable d) {
                        getCompositeDisposable().add(d);
                    }
                });
    }
}
