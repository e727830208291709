/*
 * Binds picked ImgBeans to item_comment cells and forces each cell into a 60dp square with 2dp
 * padding on every side. The padding leaves a ring where the cell's background shows. That ring is
 * red (color_ec1c48) for the selected bean and transparent otherwise, which frames the picture.
 * The image view is stretched to fill the cell, unless it is the cell's root, and center-cropped.
 */
package com.renbelia.weipai.widget.photopick.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renbelia.weipai.R;
import com.renbelia.weipai.common.utils.DensityUtils;
import com.renbelia.weipai.widget.NetImageView;
import com.renbelia.weipai.widget.photopick.beans.ImgBean;

/**
 * Thumbnail strip of the preview screen: the picked pictures in the cell the comment screen
 * shows them in, sized to small squares. The picture shown in the pager is framed in red.
 */
public class PhotoPreviewAdapter extends BaseQuickAdapter<ImgBean, BaseViewHolder> {

    private Context mContext;

    public PhotoPreviewAdapter(Context context) {
        super(R.layout.item_comment);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgBean item) {
        View itemView = helper.itemView;
        // 60dp converted to pixels and truncated to an int, recomputed on every bind.
        int size = (int) DensityUtils.dpx2px(60);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        // Overrides whatever size item_comment gives its root, so every cell is square here.
        itemView.setLayoutParams(layoutParams);

        NetImageView nivImg = helper.getView(R.id.niv_comment);
        // When the image view is itself the root, it was just sized above, and MATCH_PARENT would
        // undo the square.
        if (nivImg != itemView) {
            ViewGroup.LayoutParams imgParams = nivImg.getLayoutParams();
            imgParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            imgParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            nivImg.setLayoutParams(imgParams);
        }
        nivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        nivImg.setImageUrl(item.getPath());

        int border = (int) DensityUtils.dpx2px(2);
        // Insets the picture by 2dp so the background shows around it as a frame.
        itemView.setPadding(border, border, border, border);
        // Set both ways on every bind because cells are reused; otherwise a recycled cell would
        // keep an old red frame.
        itemView.setBackgroundColor(item.isSelected()
                ? mContext.getResources().getColor(R.color.color_ec1c48) : Color.TRANSPARENT);
    }
}
