package com.renbelia.weipai.widget.photopick.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbelia.weipai.R;
import com.renbelia.weipai.common.utils.DensityUtils;
import com.renbelia.weipai.widget.NetImageView;
import com.renbelia.weipai.widget.photopick.beans.ImgFloderBean;

import java.util.List;

/**
 * Rows of the picker's folder list, built in code: the folder's newest picture, its name and
 * picture count, and a mark on the folder shown now.
 */
public class ImgListViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<ImgFloderBean> mFloders;

    public ImgListViewAdapter(Context context, List<ImgFloderBean> floders) {
        mContext = context;
        mFloders = floders;
    }

    @Override
    public int getCount() {
        return mFloders == null ? 0 : mFloders.size();
    }

    @Override
    public Object getItem(int position) {
        return mFloders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = createRow(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImgFloderBean floder = mFloders.get(position);
        holder.ivCover.setImageUrl(floder.getFirstImgPath());
        holder.tvName.setText(floder.getDirName());
        // The "all images" entry (type 0) carries no count.
        holder.tvSize.setText(floder.getType() == 0 ? "" : floder.getSize() + "张");
        holder.tvMark.setVisibility(floder.isSelected() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private View createRow(ViewHolder holder) {
        int padding = (int) DensityUtils.dpx2px(10);
        int cover = (int) DensityUtils.dpx2px(60);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setBackgroundColor(Color.WHITE);

        holder.ivCover = new NetImageView(mContext);
        holder.ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.ivCover.setBackgroundColor(mContext.getResources().getColor(R.color.color_eeeeee));
        row.addView(holder.ivCover, new LinearLayout.LayoutParams(cover, cover));

        holder.tvName = new TextView(mContext);
        holder.tvName.setTextColor(mContext.getResources().getColor(R.color.color_222222));
        holder.tvName.setTextSize(15);
        LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        nameLp.leftMargin = padding;
        row.addView(holder.tvName, nameLp);

        holder.tvSize = new TextView(mContext);
        holder.tvSize.setTextColor(Color.GRAY);
        holder.tvSize.setTextSize(13);
        row.addView(holder.tvSize, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        holder.tvMark = new TextView(mContext);
        holder.tvMark.setText("✓");
        holder.tvMark.setTextSize(16);
        holder.tvMark.setTextColor(mContext.getResources().getColor(R.color.color_ec1c48));
        LinearLayout.LayoutParams markLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        markLp.leftMargin = padding;
        row.addView(holder.tvMark, markLp);
        return row;
    }

    private static class ViewHolder {
        NetImageView ivCover;
        TextView tvName;
        TextView tvSize;
        TextView tvMark;
    }
}
