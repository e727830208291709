/*
 * Binds each GoodsInfoBean to an item_goods row: cover image, sell price through the money string
 * format, title, a logo shown only when the item reports itself complete, and a second mark shown
 * only while productType is 1. productType is shared by the whole adapter, so every row follows
 * the value set last. A caller that changes it after rows are drawn must refresh them for the
 * change to appear.
 */
package com.renbelia.weipai.goods.adaper;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renbelia.weipai.R;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.widget.CustomRatioImageView;
import com.renbelia.weipai.widget.refresh.adapter.QuickAdapter;

public class GoodsAdapter extends QuickAdapter<GoodsInfoBean, BaseViewHolder> {

    private Context mContext;

    /**
     * Defaults to 0, which hides the mark on every row until setProductType is called with 1.
     */
    public int productType = 0;//商品类型 1 时显示十元购标识

    public GoodsAdapter(Context context) {
        super(R.layout.item_goods);
        mContext = context;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfoBean item) {
        CustomRatioImageView netImageView = helper.getView(R.id.niv_goods_pic);
        netImageView.setImageUrl(item.img_cover);
        helper.setText(R.id.tv_goods_price, mContext.getString(R.string.money, item.sell_price));
        helper.setText(R.id.tv_goods_des, item.title);
        if (!item.isShowComplete()) {
            helper.getView(R.id.iv_goods_logo).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_goods_logo).setVisibility(View.VISIBLE);
        }
        if(productType == 1) {
            helper.setGone(R.id.iv_ten_logo, true);
        }else {
            helper.setGone(R.id.iv_ten_logo, false);
        }
    }
}
