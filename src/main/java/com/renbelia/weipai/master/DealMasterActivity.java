/*
 * Shows one auctioneer's page: a profile header, work details and a two-column grid of their lots.
 * onCreate sets the layout and builds the grid and adapter. It then reads the auctioneer id from
 * the launching intent, starts the request, and finally wires the retry and item-click listeners.
 * The request runs on an IO thread and its result is delivered on the main thread. Success fills
 * the header and grid; failure shows the network-error layout, whose retry repeats the same
 * request. The request's Disposable is kept so onDestroy can cancel it.
 */
package com.renbelia.weipai.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renbelia.weipai.R;
import com.renbelia.weipai.base.BaseImmerseActivity;
import com.renbelia.weipai.base.interf.Initable;
import com.renbelia.weipai.common.utils.DensityUtils;
import com.renbelia.weipai.common.utils.SchemeUtil;
import com.renbelia.weipai.goods.adaper.GoodsAdapter;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.master.bean.DealMasterBean;
import com.renbelia.weipai.net.ExceptionHandle;
import com.renbelia.weipai.net.ServiceFactory;
import com.renbelia.weipai.net.WeiPaiObserver;
import com.renbelia.weipai.widget.ErrorLayout;
import com.renbelia.weipai.widget.RecycleViewDivider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DealMasterActivity extends BaseImmerseActivity implements Initable {
    @BindView(R.id.dmv_master_layout)
    DealMasterView mDmvMasterLayout;
    @BindView(R.id.tv_master_certificate)
    TextView mTvMasterCertificate;
    @BindView(R.id.tv_master_year)
    TextView mTvMasterYear;
    @BindView(R.id.tv_master_unit)
    TextView mTvMasterUnit;
    @BindView(R.id.appbar_deal_master)
    AppBarLayout mAppbarDealMaster;
    @BindView(R.id.rv_master_goods)
    RecyclerView mRvMasterGoods;//拍卖师拍品列表
    @BindView(R.id.el_layout)
    ErrorLayout mElLayout;
    private GoodsAdapter mGoodsAdapter;
    private String mAuctioneerId;//拍卖师Id
    private Disposable mDisposable;
    /**
     * Intent extra key shared by invoke and initData. The id it carries is sent as the request's
     * auctioneer_id.
     */
    public static final String AUCTIONEER_ID = "auctioneer_id";

    public static void invoke(Context context, String auctioneerId) {
        Intent intent = new Intent(context, DealMasterActivity.class);
        intent.putExtra(AUCTIONEER_ID, auctioneerId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_master);
        // initView must run before any result arrives, because updateView hands the lots to the
        // adapter created there.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initData() {
        setMiddleTitle("拍卖师主页");
        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent the id stays null, and the request is still made with it.
            mAuctioneerId = intent.getStringExtra(AUCTIONEER_ID);
        }
        loadMasterDetail(mAuctioneerId);
    }

    @Override
    public void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRvMasterGoods.setLayoutManager(gridLayoutManager);
        // Dividers between grid cells are 1dp, converted to pixels and truncated to int, drawn in
        // color_eeeeee.
        RecycleViewDivider itemDecoration = new RecycleViewDivider(mContext,
                2, (int) DensityUtils.dpx2px(1),
                mContext.getResources().getColor(R.color.color_eeeeee));
        mRvMasterGoods.addItemDecoration(itemDecoration);
        mGoodsAdapter = new GoodsAdapter(mContext);
        mGoodsAdapter.bindToRecyclerView(mRvMasterGoods);
        mRvMasterGoods.setAdapter(mGoodsAdapter);
    }

    @Override
    public void initListener() {
        mElLayout.setOnErrorLayoutListener(new ErrorLayout.OnErrorLayoutListener() {
            @Override
            public void onRetry(int type) {
                // Only a network-error layout triggers a reload; retries from other layout types
                // are ignored.
                if (type == ErrorLayout.TYPE_NET_ERROR) {
                    loadMasterDetail(mAuctioneerId);
                }
            }
        });
        mRvMasterGoods.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsInfoBean item = (GoodsInfoBean) adapter.getItem(position);
                // getItem gives null for a position outside the data, so a stale touch opens
                // nothing.
                if (item != null) {
                    SchemeUtil.invokeGoodsDetail(mContext, item);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取拍卖师信息
     */
    private void loadMasterDetail(String id) {
        // Work runs on the IO scheduler while callbacks come back on the main thread, since every
        // callback touches views.
        ServiceFactory.getMasterService().getMasterDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiPaiObserver<DealMasterBean, Void>() {
                    @Override
                    public void _onSubscribe(Disposable d) {
                        // Each call, retries included, overwrites this field, so onDestroy
                        // disposes only the latest request.
                        mDisposable = d;
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponeThrowable e) {
                        // The error layout stays up until a retry succeeds.
                        mElLayout.showTypeLayout(ErrorLayout.TYPE_NET_ERROR);
                    }

                    @Override
                    public void _onSuccess(DealMasterBean masterBean, Void aVoid) {
                        // Success hides the error layout entirely before the data is shown.
                        mElLayout.setVisibility(View.GONE);
                        updateView(masterBean);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending request ends with the screen.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    private void updateView(DealMasterBean master) {
        // A null bean leaves every view unchanged, with the error layout already hidden.
        if (master != null) {
            //拍卖师个人基本信息
            mDmvMasterLayout.setMasterHead(master.img);
            // The view's text setters skip empty strings, so a blank name or tag keeps whatever
            // text was there before.
            mDmvMasterLayout.setMasterName(master.name);
            mDmvMasterLayout.setMasterNumber(mContext.getString(R.string.master_number, master.number));
            mDmvMasterLayout.setMasterTag(master.tags);
            //工作经验
            mTvMasterCertificate.setText(master.certificate);
            // Year and unit are each placed into their own string resource as its format argument.
            mTvMasterYear.setText(mContext.getString(R.string.master_year, master.year));
            mTvMasterUnit.setText(mContext.getString(R.string.master_unit, master.unit));
            //拍品
            mGoodsAdapter.setNewData(master.list);
        }
    }
}
