/*
 * Fills each item_shop_zone row from a ShopBean: the cover URL goes to a NetImageView, the title
 * to a text view, and the sell price through the money string resource.
 */
package com.renbelia.weipai.mine.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renbelia.weipai.R;
import com.renbelia.weipai.mine.bean.ShopBean;
import com.renbelia.weipai.widget.NetImageView;
import com.renbelia.weipai.widget.refresh.adapter.QuickAdapter;

public class ShopZoneAdapter extends QuickAdapter<ShopBean, BaseViewHolder> {

    private Context mContext;

    public ShopZoneAdapter(Context context) {
        super(R.layout.item_shop_zone);

        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopBean item) {
        ((NetImageView) helper.getView(R.id.niv_shop_img)).setImageUrl(item.img_cover);
        helper.setText(R.id.tv_shop_name, item.title);

        // sell_price is passed as the format argument of the money resource, so mContext must be
        // non-null whenever a row is bound.
        helper.setText(R.id.tv_shop_price, mContext.getString(R.string.money, item.sell_price));
    }
}
