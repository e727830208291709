package com.renbelia.weipai.widget.refresh.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The app's list adapter: a BaseQuickAdapter whose rows all use one layout; subclasses bind a row
 * in convert.
 */
public abstract class QuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public QuickAdapter(int layoutResId) {
        super(layoutResId);
    }
}
