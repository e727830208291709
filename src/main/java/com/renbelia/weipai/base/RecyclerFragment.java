/*
 * Configures a shared RecyclerView (rv_common_recycler in fragment_recyler) from three subclass
 * hooks: once the view is created, initData applies the layout manager, adapter and item
 * decoration, each only when its hook returns non-null, and keeps the adapter in mAdapter for
 * subclasses.
 */
package com.renbelia.weipai.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renbelia.weipai.R;
import com.renbelia.weipai.base.interf.Initable;

public abstract class RecyclerFragment extends AppFragment implements Initable {
    protected BaseQuickAdapter mAdapter;
    @BindView(R.id.rv_common_recycler)
    RecyclerView mRvCommonRecycler;

    /**
     * 获取布局文件id
     *
     * @return 布局文件id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyler;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the RecyclerView field must already be bound by then.
        initData();
    }

    /**
     * 初始化RecyclerView
     */
    @Override
    public void initData() {
        if (getLayoutManager() != null) {
            mRvCommonRecycler.setLayoutManager(getLayoutManager());
        }

        BaseQuickAdapter adapter = getAdapter();
        if (adapter != null) {
            // mAdapter stays null when getAdapter returns null.
            mAdapter = adapter;
            mRvCommonRecycler.setAdapter(adapter);
        }

        RecyclerView.ItemDecoration decoration = getDecoration();
        if (decoration != null) {
            // addItemDecoration adds rather than replaces, so each initData call adds another
            // decoration.
            mRvCommonRecycler.addItemDecoration(decoration);
        }
    }

    /**
     * 获取布局管理器
     *
     * @return RecyclerView管理布局
     */
    protected abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * 需要使用的adapter
     *
     * @return adapter
     */
    protected abstract BaseQuickAdapter getAdapter();

    /**
     * 如果有分割线需求，设置分割线
     *
     * @return 可以为空
     */
    protected abstract RecyclerView.ItemDecoration getDecoration();

    @Override
    public void initView() {}

    @Override
    public void initListener() {}

    @Override
    public void onClick(View v) {}
}
