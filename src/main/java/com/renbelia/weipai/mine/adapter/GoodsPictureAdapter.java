/*
 * Shows product pictures as full-width rows whose height follows each image's aspect ratio.
 * convert tags the image view with its PicsBean and starts loading item.img. The callback resizes
 * and fills the view only while that tag still matches.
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
import com.renbelia.weipai.mine.bean.PicsBean;

public class GoodsPictureAdapter extends BaseQuickAdapter<PicsBean, BaseViewHolder>{

    private Context mContext;

    public GoodsPictureAdapter(Context context) {
        super(R.layout.item_goods_picture);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PicsBean item) {
        //图片自适应高度
        final ImageView scaleImageView = helper.getView(R.id.niv_goods_pic_img);
        // The load is asynchronous, and the view is resized and filled only in onSuccess. onFail
        // clears the picture. The tag drops a late reply once the row is bound to another item.
        scaleImageView.setTag(item);
        ImageLoader.with(mContext).load(item.img).into(new OnResponseCallback() {
            @Override
            public void onSuccess(Drawable result) {
                // This is a reference comparison, so the reply applies only if this very bean
                // object is still bound to the row.
                if (scaleImageView.getTag() != item) {
                    return;
                }
                float screenWidth = ScreenUtil.getScreenWidth(mContext);
                float resultWidth = result.getIntrinsicWidth();
                // Height is scaled by screen width over image width. For example, a 540×300 image
                // on a 1080-wide screen scales by 1080/540 = 2, giving 600 pixels.
                float imgHeight = result.getIntrinsicHeight() * (screenWidth / resultWidth);
                // Both sizes are truncated, not rounded, to whole pixels. The width is always the
                // full screen width, whatever the parent's size.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) screenWidth,(int)imgHeight);
                // Centering keeps the picture in the middle of its parent when the parent is
                // taller than the scaled image.
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                scaleImageView.setLayoutParams(params);
                scaleImageView.setImageDrawable(result);
            }

            @Override
            public void onFail(int error) {
                if (scaleImageView.getTag() == item) {
                    scaleImageView.setImageDrawable(null);
                }
            }
        });
    }
}
