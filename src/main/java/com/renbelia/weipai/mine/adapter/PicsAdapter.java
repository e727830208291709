/*
 * Inflates one item_pics row per string in its list, so the row count equals the list size;
 * ShaiDanAdapter uses it as each row's picture grid adapter.
 */
package com.renbelia.weipai.mine.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renbelia.weipai.R;

public class PicsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;

    public PicsAdapter(Context context) {
        super(R.layout.item_pics);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }

}
