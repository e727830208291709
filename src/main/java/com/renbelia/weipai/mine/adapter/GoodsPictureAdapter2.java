/*
 * Shows full-width picture rows like the PicsBean version, but each item is the image URL string
 * itself. convert tags the view with that string and loads it asynchronously. The callback sizes
 * the view to the screen width and the image's aspect ratio before setting the drawable.
 */
package com.renbelia.weipai.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dramero.commonlib.utils.ScreenUtil;
import com.xiaomi.imageloader.ImageLoader;
import com.xiaomi.imageloader.OnResponseCallback;
import com.renbelia.weipai.R;

/**
 * 商品图片
 */
public class GoodsPictureAdapter2 extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;

    public GoodsPictureAdapter2(Context context) {
        super(R.layout.item_goods_picture);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        //图片自适应高度
        final ImageView scaleImageView = helper.getView(R.id.niv_goods_pic_img);
        // The view is sized and given the drawable only after a successful load. A failed load
        // clears the picture. The tag drops a late reply once the row is bound to another item.
        scaleImageView.setTag(item);
        ImageLoader.with(mContext).load(item).into(new OnResponseCallback() {
            @Override
            public void onSuccess(Drawable result) {
                // This is a reference comparison on the String, so the reply applies only if the
                // tag is the exact instance this bind stored, not merely an equal one.
                if (scaleImageView.getTag() != item) {
                    return;
                }
                float screenWidth = ScreenUtil.getScreenWidth(mContext);
                float resultWidth = result.getIntrinsicWidth();
                // For example, a 720×1280 image on a 1080-wide screen scales by 1.5, giving a
                // height of 1920.
                float imgHeight = result.getIntrinsicHeight() * (screenWidth / resultWidth);
                // The int casts truncate fractions. The width is fixed to the screen width
                // regardless of the parent's width.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) screenWidth,(int)imgHeight);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                scaleImageView.setLayoutParams(params);
                scaleImageView.setImageDrawable(result);
            }

            @Override
            public void onFail(int error) {
                // A failed load clears the picture only if the row still shows this same string
                // instance.
                if (scaleImageView.getTag() == item) {
                    scaleImageView.setImageDrawable(null);
                }
            }
        });
    }
}
