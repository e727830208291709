/*
 * Shows one goods review. initData reads the review ID from the INTENT_ID extra and asks
 * GoodsPresenterImpl for its detail; onNetSuccess then fills the picture, title, texts and an
 * image list from the returned GoodsCommentBean. The activity receives the presenter's replies
 * through INetRespones, which are matched by requestId. A failed request shows ErrorLayout's
 * network-error view, and its retry calls loadData again. The @BindView fields are assigned by
 * GoodsCommentDetailActivity_ViewBinding.
 */
package com.renbelia.weipai.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renbelia.weipai.R;
import com.renbelia.weipai.base.BaseImmerseActivity;
import com.renbelia.weipai.base.interf.INetRespones;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.base.interf.Initable;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.goods.bean.GoodsCommentBean;
import com.renbelia.weipai.goods.presenter.GoodsPresenterImpl;
import com.renbelia.weipai.mine.adapter.GoodsPictureAdapter2;
import com.renbelia.weipai.net.ExceptionHandle;
import com.renbelia.weipai.widget.ErrorLayout;
import com.renbelia.weipai.widget.NetImageView;

/**
 * Description : 商品晒单详情
 */

public class GoodsCommentDetailActivity extends BaseImmerseActivity implements Initable, INetRespones {

    /**
     * The extra key shared by invoke, which writes the review ID, and initData, which reads it
     * back.
     */
    public final static String INTENT_ID = "intent_id";
    @BindView(R.id.niv_goods_pic)
    NetImageView mNivGoodsPic;
    @BindView(R.id.tv_goods_title)
    TextView mTvGoodsTitle;
    @BindView(R.id.tv_goods_date)
    TextView mTvGoodsDate;
    @BindView(R.id.tv_goods_detail_content)
    TextView mTvGoodsDetailContent;
    @BindView(R.id.rv_goods_comment_detail)
    RecyclerView mRvGoodsCommentDetail;
    @BindView(R.id.el_layout)
    ErrorLayout mElLayout;
    /**
     * The ID of the review to load. It is null if the intent carries no such extra, and it is
     * passed to the presenter as it is.
     */
    private String mId;
    /**
     * Created lazily by createPresenter and then reused; loadData does nothing while it is still
     * null.
     */
    private GoodsPresenterImpl mGoodsPresenter;

    public static void invoke(Context context, String id) {
        Intent intent = new Intent(context, GoodsCommentDetailActivity.class);
        intent.putExtra(INTENT_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shai_dan_detail);
        // initData starts the request before initListener installs the retry handler on the error
        // layout.
        initData();
        initView();
        initListener();

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        setMiddleTitle("晒单详情");
        Intent intent = getIntent();
        if (intent != null) {
            mId = intent.getStringExtra(INTENT_ID);
        }
        loadData();

    }

    @Override
    public void initListener() {
        mElLayout.setOnErrorLayoutListener(new ErrorLayout.OnErrorLayoutListener() {
            @Override
            public void onRetry(int type) {
                // 2 is the error layout type
                if (type == ErrorLayout.TYPE_NET_ERROR) {
                    loadData();
                }
            }
        });
    }

    @Override
    public IPresenter createPresenter() {
        // Because the presenter is created lazily, repeated calls return the same instance.
        if (mGoodsPresenter == null) {
            mGoodsPresenter = new GoodsPresenterImpl(this);
        }
        return mGoodsPresenter;
    }

    private void loadData() {
        // The request is skipped if createPresenter has not run yet, so the presenter must exist
        // before initData for the first load to happen.
        if (mGoodsPresenter != null) {
            mGoodsPresenter.getGoodsCommentDetail(mId);
        }
    }


    @Override
    public void onNetSuccess(Object data, Object extra, int requestId) {
        // Replies for other request IDs are ignored. For this request the error layout is hidden
        // even when data is null, which leaves the views as they were.
        if (requestId == CommonConstants.REQUEST_ID.GETGOODSCOMMENTDETAIL) {
            mElLayout.setVisibility(View.GONE);
            if (data != null) {
                GoodsCommentBean bean = (GoodsCommentBean) data;
                updateView(bean);
            }
        }
    }

    @Override
    public void onError(ExceptionHandle.ResponeThrowable throwable, int requestId) {
        // Every error, whatever its requestId, switches to the network-error layout, whose retry
        // reloads.
        mElLayout.showTypeLayout(ErrorLayout.TYPE_NET_ERROR);
    }

    @Override
    public void onClick(View v) {

    }

    private void updateView(GoodsCommentBean bean) {
        mNivGoodsPic.setImageUrl(bean.img_cover);
        mTvGoodsDate.setText(bean.nickname);
        mTvGoodsTitle.setText(bean.product_title);
        mTvGoodsDetailContent.setText(bean.content);
        mTvGoodsDate.setText(bean.created_at);

        // A new layout manager and adapter are set on each call, so a reload replaces the image
        // list rather than adding to it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvGoodsCommentDetail.setLayoutManager(layoutManager);
        GoodsPictureAdapter2 adapter = new GoodsPictureAdapter2(mContext);
        mRvGoodsCommentDetail.setAdapter(adapter);
        adapter.setNewData(bean.imgs);
    }
}
