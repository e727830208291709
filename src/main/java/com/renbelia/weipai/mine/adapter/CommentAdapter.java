/*
 * Shows one image cell per ImgBean. A cell with a path loads that picture, and a cell with no path
 * shows an add-image placeholder. Taps and long presses on the picture go to the adapter's
 * child-click listeners.
 */
package com.renbelia.weipai.mine.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renbelia.weipai.R;
import com.renbelia.weipai.widget.NetImageView;
import com.renbelia.weipai.widget.photopick.beans.ImgBean;

public class CommentAdapter extends BaseQuickAdapter<ImgBean, BaseViewHolder> {

    private Context mContext;

    public CommentAdapter(Context context) {
        super(R.layout.item_comment);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgBean item) {
        NetImageView nivCommentImg = helper.getView(R.id.niv_comment);
        // TextUtils.isEmpty is true for both null and "", so a bean without a path always renders
        // as the add button.
        if (TextUtils.isEmpty(item.imgPath)) {
            nivCommentImg.setImageUrl(R.drawable.ic_add_img);
        }else {
            nivCommentImg.setImageUrl(item.imgPath);
        }

        helper.addOnClickListener(R.id.niv_comment);
        helper.addOnLongClickListener(R.id.niv_comment);
    }
}
