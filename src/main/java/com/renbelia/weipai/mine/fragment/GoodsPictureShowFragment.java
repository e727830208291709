/*
 * Shows product pictures in a vertical list with no paging or refresh. Pictures collect in
 * mPicsList through updateData, which may run before the fragment is attached. initData then hands
 * the collected list to the adapter. onDestroy clears and drops the list, so later updates are
 * ignored.
 */
package com.renbelia.weipai.mine.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renbelia.weipai.base.RecyclerFragment;
import com.renbelia.weipai.mine.adapter.GoodsPictureAdapter;
import com.renbelia.weipai.mine.bean.PicsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品图片展示
 */

public class GoodsPictureShowFragment extends RecyclerFragment {

    /**
     * Holds pictures from every updateData call and is the same list instance the adapter is
     * given.
     */
    private List<PicsBean> mPicsList = new ArrayList<>();

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        return manager;
    }

    @Override
    protected RecyclerView.ItemDecoration getDecoration() {
        return null;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new GoodsPictureAdapter(mContext);
    }

    @Override
    public void initData() {
        super.initData();
        // Shows any pictures that arrived through updateData before the views existed.
        mAdapter.setNewData(mPicsList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPicsList != null) {
            // Emptying the list also empties the adapter's data, because they share the same list
            // instance.
            mPicsList.clear();
            mPicsList = null;
        }
        if (mAdapter != null) {
            mAdapter = null;
        }
    }

    /**
     * Appends to the pictures already held rather than replacing them.
     */
    public void updateData(List<PicsBean> picsList) {
        // mPicsList is null after onDestroy, so late calls do nothing.
        if (picsList != null && mPicsList != null) {
            mPicsList.addAll(picsList);
            // Before the fragment is attached the pictures are only stored, and initData shows
            // them later.
            if (isAdded()) {
                mAdapter.setNewData(mPicsList);
            }
        }
    }
}
